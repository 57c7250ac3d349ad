package com.selmeria.zaltadex.ui.activity.writethread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The author edits their post in the quick editor; the thread then shows the new text. */
@RunWith(RobolectricTestRunner.class)
public class EditPostJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void editingThePostChangesWhatTheThreadShows() throws Exception {
        Data d = forum.data();
        int uid = Integer.parseInt(forum.signIn("13600136000").getMember_uid());
        Data.Topic t = new Data.Topic();
        t.tid = d.nextId("tid");
        t.fid = 20;
        t.authorid = uid;
        t.subject = "Night at the harbour hotel";
        Data.Post first = new Data.Post();
        first.pid = d.nextId("pid");
        first.tid = t.tid;
        first.authorid = uid;
        first.first = true;
        first.message = "Room was small";
        t.pids.add(first.pid);
        d.threads.put(t.tid, t);
        d.posts.put(first.pid, first);

        // the thread as the thread screen holds it, handed to the editor as its edit item does
        AtomicReference<ThreadDetailsBean> thread = new AtomicReference<>();
        ThreadPostManager.getInstance().threadDetails(String.valueOf(t.tid), 1, false, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                thread.set(JSONObject.parseObject(JsonUtils.jsonToListData(json, "data,posts", Object.class).getThreaddetail(),
                        ThreadDetailsBean.class));
            }
        });
        LocalHttp.await(() -> thread.get() != null);
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class, new Intent()
                .putExtra("from_type", "edit").putExtra("edit_type", true).putExtra("data", thread.get())).setup().get();
        EditText text = editor.findViewById(R.id.write_thread_content);
        assertEquals("Room was small", text.getText().toString());
        text.setText("Room was small but the view was wide");
        editor.findViewById(R.id.write_major_send).performClick();
        LocalHttp.await(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));

        NormalThreadActivity screen = Robolectric.buildActivity(NormalThreadActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), NormalThreadActivity.class).putExtra("tid", String.valueOf(t.tid))).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<div class=\"thread-content\">Room was small but the view was wide</div>"));
    }
}
