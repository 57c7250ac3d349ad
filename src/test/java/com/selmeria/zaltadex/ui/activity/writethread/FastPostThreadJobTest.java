package com.selmeria.zaltadex.ui.activity.writethread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;

/** Quick post: a signed-in user writes a title and body in a board, sends, confirms the board; the host gets the thread. */
@RunWith(RobolectricTestRunner.class)
public class FastPostThreadJobTest {

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        SharedPreferencesString.getInstances().saveUserinfo(null);
    }

    @Test
    public void titleAndBodyReachTheHostInTheChosenBoard() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            HttpUrlUtils.HttpRequest.setLoginUrl(server.url(""));
            FlyerApplication.systemRecycleStatus = 0; // as the start page leaves it
            FlyDaoManager.clearAll(); // no boards cached yet: the chooser asks the host
            // the host's answers carry the session's formhash, as every forum answer does
            server.answers.put("type=checktags", "{\"Variables\":{\"formhash\":\"fh7\",\"data\":{\"tags\":{\"tagssubject\":[],\"tagsmessage\":[]}}}}");
            server.answers.put("module=forumindex", "{\"Variables\":{\"formhash\":\"fh7\",\"data\":[{\"fid\":\"1\",\"name\":\"Air\","
                    + "\"subforums\":[{\"fid\":\"41\",\"name\":\"Cabins\"},{\"fid\":\"42\",\"name\":\"Lounges\"}]}]}}");
            server.answers.put("module=newthread", "{\"Variables\":{\"formhash\":\"fh7\",\"data\":{\"tid\":\"777\"}},"
                    + "\"Message\":{\"messageval\":\"post_newthread_succeed\",\"messagestr\":\"ok\"}}");
            UserBean user = new UserBean();
            user.setMember_uid("42");
            SharedPreferencesString.getInstances().saveUserinfo(user);

            // the board the user starts from, as the post menu passes it
            ChoosePlateBean plate = new ChoosePlateBean();
            plate.setFid1("1");
            plate.setFid2("42");
            FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class,
                    new Intent().putExtra("ChoosePlateKey", plate)).setup().get();
            ((EditText) editor.findViewById(R.id.write_thread_title)).setText("Quiet lounge at gate 9");
            ((EditText) editor.findViewById(R.id.write_thread_content)).setText("Seats by the window and good coffee");
            editor.findViewById(R.id.write_major_send).performClick();
            ShadowLooper.idleMainLooper();

            // no tag matched: the board chooser opens with the post
            LocalHttp.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
            Intent choose = shadowOf(editor).getNextStartedActivity();
            assertEquals(ForumChooseActivity.class.getName(), choose.getComponent().getClassName());
            assertNull("opened once", shadowOf(editor).peekNextStartedActivity());
            ForumChooseActivity chooser = Robolectric.buildActivity(ForumChooseActivity.class, choose).setup().get();
            ListView forums = chooser.findViewById(R.id.lv_forum);
            LocalHttp.await(() -> forums.getAdapter().getCount() == 2
                    && "42".equals(((CommunitySubBean) forums.getAdapter().getItem(1)).getFid()));
            chooser.findViewById(R.id.tv_send).performClick();

            LocalHttp.await(() -> shadowOf(chooser).peekNextStartedActivity() != null);
            String post = server.requests.stream().filter(r -> r.contains("module=newthread")).findFirst().orElse("none");
            assertTrue(post, post.contains("fid=42") && post.contains("token=NDJ8")); // the user's token: "42|..."
            String body = URLDecoder.decode(server.body, "GBK");
            assertTrue(body, body.contains("fid=42"));
            assertTrue(body, body.contains("subject=Quiet lounge at gate 9"));
            assertTrue(body, body.contains("message=Seats by the window and good coffee"));
            assertTrue(body, body.contains("formhash=fh7"));

            Intent done = shadowOf(chooser).getNextStartedActivity();
            assertEquals(PostThreadCompleteActivity.class.getName(), done.getComponent().getClassName());
            assertEquals("777", done.getStringExtra("tid"));
            assertTrue(chooser.isFinishing());
        }
    }
}
