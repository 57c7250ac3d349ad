package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Reading a thread: the screen asks the host for the thread it was opened with and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class NormalThreadActivityTest {

    private LocalHttp server;

    @Before
    public void pointTheAppAtTheLocalHost() throws Exception {
        server = new LocalHttp();
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
        HttpUrlUtils.HttpRequest.setLoginUrl(server.url(""));
        FlyerApplication.systemRecycleStatus = 0; // as the start page leaves it
    }

    @After
    public void restore() {
        server.close();
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    @Test
    public void showsTheThreadAndItsRepliesFromTheHost() throws Exception {
        server.answers.put("module=threadpost", "{\"Variables\":{\"formhash\":\"f\",\"data\":{"
                + "\"threaddetail\":{\"tid\":900,\"pid\":5,\"replies\":1,\"subject\":\"Flying to Lhasa\","
                + "\"forumname\":\"Trip reports\",\"authorid\":\"7\",\"flowers\":3},"
                + "\"posts\":[{\"pid\":\"5\",\"tid\":\"900\",\"authorid\":\"7\",\"author\":\"Dorje\",\"message\":\"The thin air was fine\"},"
                + "{\"pid\":\"6\",\"tid\":\"900\",\"authorid\":\"8\",\"author\":\"Mei\",\"message\":\"Which airline?\"}]}}}");

        // as the thread lists open it (PlateThreadFragment: a bundle with the tid)
        Bundle bundle = new Bundle();
        bundle.putString("tid", "900");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalThreadActivity.class).putExtras(bundle);
        NormalThreadActivity screen = Robolectric.buildActivity(NormalThreadActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r ->
                r.contains("module=threadpost") && r.contains("tid=900") && r.contains("page=1")));
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertNotNull("page drawn", page);
        assertTrue(page.data, page.data.contains("<h2 class=\"thread-title\">Flying to Lhasa</h2>"));
        assertTrue(page.data, page.data.contains("<div class=\"thread-content\">The thin air was fine</div>"));
        assertTrue(page.data, page.data.contains("')\">Dorje</p>"));
        // the reply, not the first post, is in the comment list
        String list = page.data.substring(page.data.indexOf("<ul id=\"comment-list\">"));
        assertTrue(list, list.contains("<div class=\"message\">Which airline?</div>"));
        assertTrue(list, list.contains("<span class=\"name\">Mei</span>"));
        assertTrue(list, !list.contains("The thin air was fine"));
        assertEquals("Trip reports", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.post_details_send_flower)).getText().toString());
    }
}
