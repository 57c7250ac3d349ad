package com.selmeria.zaltadex.ui.activity.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.RemindFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reading my messages: the message center asks the host for my notices and lists them, marks them
 * read on the host, then shows the host's fresh counts as tab badges.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private LocalHttp server;

    @Before
    public void signInAgainstThisMachine() throws Exception {
        server = new LocalHttp();
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
        HttpUrlUtils.HttpRequest.setLoginUrl(server.url(""));
        FlyerApplication.systemRecycleStatus = 0; // as the start page leaves it
        UserBean user = new UserBean();
        user.setMember_uid("42");
        user.setBind_webchat("0");
        SharedPreferencesString.getInstances().saveUserinfo(user);
    }

    @After
    public void restore() {
        server.close();
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        FlyerApplication.systemRecycleStatus = -1;
        SharedPreferencesString.getInstances().saveUserinfo(null);
    }

    @Test
    public void opensMyNoticesFromTheHostAndMarksThemRead() throws Exception {
        server.answers.put("noticetype=mypost&version=5", "{\"Variables\":{\"formhash\":\"f\",\"data\":{\"hasnext\":\"0\","
                + "\"notifications\":[{\"note\":\"first reply\",\"isnew\":\"1\"},{\"note\":\"second reply\",\"isnew\":\"1\"}]}}}");
        server.answers.put("op=markread", "{\"Variables\":{\"formhash\":\"f\"}}");
        server.answers.put("type=getnum", "{\"Variables\":{\"formhash\":\"f\",\"data\":{\"newprompt\":0,\"newpm\":3}}}");

        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RemindFragment remind = null;
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemindFragment) remind = (RemindFragment) f;
        }
        ListView list = remind.listView;
        PagerSlidingTabStrip tabs = center.findViewById(R.id.task_tabstrip);
        LocalHttp.await(() -> list.getAdapter() != null && tabs.isShowRemindIcon(1) && getnumAfterMarkread());
        ShadowLooper.idleMainLooper();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, list.getChildCount());
        assertEquals("first reply", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("second reply", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("noticetype=mypost&version=5&page=1&perpage=20")));
        // my notices marked read on the host; the counts asked again show no new notice, 3 letters
        assertTrue(getnumAfterMarkread());
        assertFalse(tabs.isShowRemindIcon(0));
        assertTrue(tabs.isShowRemindIcon(1));
    }

    /** A count request went out after the request that marks my notices read. */
    private boolean getnumAfterMarkread() {
        String all = String.join("\n", server.requests);
        int mark = all.indexOf("op=markread&noticetype=mypost");
        return mark >= 0 && all.indexOf("type=getnum", mark) > mark;
    }
}
