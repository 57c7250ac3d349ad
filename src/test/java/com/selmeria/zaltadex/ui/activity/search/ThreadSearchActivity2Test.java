package com.selmeria.zaltadex.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.net.URLEncoder;

/** Search: the word typed in the box and sent with the keyboard's search key goes to the host; its threads are listed. */
@RunWith(RobolectricTestRunner.class)
public class ThreadSearchActivity2Test {

    private final LocalHttp server;

    public ThreadSearchActivity2Test() throws Exception {
        server = new LocalHttp();
    }

    @Before
    public void pointTheAppAtThisMachine() {
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
        HttpUrlUtils.HttpRequest.setLoginUrl(server.url(""));
        FlyerApplication.systemRecycleStatus = 0; // as the start page leaves it
    }

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        server.close();
    }

    @Test
    public void typedWordIsSearchedInThePlateAndItsThreadsListed() throws Exception {
        // FlyRequestParams encodes the value and xUtils encodes the query once more
        String kw = "kw=" + URLEncoder.encode(URLEncoder.encode("曼谷", "UTF-8"), "UTF-8");
        server.answers.put("type=thread&" + kw, "{\"Variables\":{\"formhash\":\"f\",\"data\":{\"hasnext\":0,\"totalnum\":\"2\",\"threads\":["
                + "{\"tid\":\"501\",\"subject\":\"曼谷三日\",\"forumname\":\"泰国\"},"
                + "{\"tid\":\"502\",\"subject\":\"曼谷酒店\",\"forumname\":\"泰国\"}]}}}");
        // as a plate's search button opens it
        ThreadSearchActivity2 search = Robolectric.buildActivity(ThreadSearchActivity2.class,
                new Intent().putExtra("fid", "7")).setup().get();

        EditText box = search.findViewById(R.id.thread_search_edittext);
        box.setText("曼谷");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        LocalHttp.await(() -> list(search) != null && list(search).getAdapter() != null
                && list(search).getAdapter().getItemCount() > 0);
        String sent = null;
        for (String r : server.requests) {
            if (r.contains("type=thread&" + kw)) sent = URLDecoder.decode(URLDecoder.decode(r, "UTF-8"), "UTF-8");
        }
        assertNotNull(server.requests.toString(), sent);
        assertTrue(sent, sent.contains("module=search") && sent.contains("type=thread")
                && sent.contains("kw=曼谷&") && sent.contains("fid=7") && sent.contains("perpage=1"));

        RecyclerView list = list(search);
        // two threads, the feedback card after them and the "no more" footer
        assertEquals(4, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_subject);
        assertEquals("曼谷三日", first.getText().toString());
    }

    /** The thread tab of the result fragment shown for the last search. */
    private static RecyclerView list(ThreadSearchActivity2 search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof SearchResultFragment) || f.isRemoving()
                    || !"曼谷".equals(f.getArguments().getString("data"))) continue;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof SearchThreadFragment && child.getView() != null) {
                    return child.getView().findViewById(R.id.fragment_refreshview_recycler);
                }
            }
        }
        return null;
    }
}
