/*
 * Builds a ThreadJubaoPresenter against a local HTTP server set as the host, inits it with an
 * activity whose intent carries tid, pid and fid, and records both view data and base callbacks in
 * one shared list. Init starts the fetch of report reasons, whose list reaches the view's single
 * method. The first test checks that server reasons pass through and that an empty list falls back
 * to the built-in five. The second checks that actionCommit asks for login when no user is saved,
 * and otherwise posts the form and ends with jumpActivitySetResult. @After restores the host URL
 * and clears saved user info.
 */
package com.selmeria.zaltadex.ui.activity.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.activity.interfaces.IBase;
import com.selmeria.zaltadex.ui.activity.interfaces.IThreadJubao;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.model.entity.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Reports: reasons from the host (or the built-in ones), sign-in first, the reported reply and reason sent. */
@RunWith(RobolectricTestRunner.class)
public class ThreadJubaoPresenterTest {

    /**
     * Copy-on-write, since network callbacks append while the test thread waits on and reads the
     * list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /** The presenter holds its view weakly: the test keeps it. */
    private final IThreadJubao view = data -> events.add(data.toString());

    private final IBase base = new IBase() {
        @Override
        public void jumpActivity(Intent intent) {
        }

        @Override
        public void jumpActivity(Class<? extends Activity> clazz, Bundle bundle) {
        }

        @Override
        public void jumpActivitySetResult(Bundle bundle) {
            // "done" marks a finished report; the commit test waits on exactly this entry.
            events.add("done");
        }

        @Override
        public void jumpActivitySetResult(Class<? extends Activity> clazz, Bundle bundle) {
        }

        @Override
        public void jumpActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int code) {
        }

        @Override
        public void endActivity() {
        }

        @Override
        public void toLogin(String type) {
            events.add("login " + type);
        }
    };

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        SharedPreferencesString.getInstances().saveUserinfo(null);
    }

    private ThreadJubaoPresenter presenter(LocalHttp server) {
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
        // These extras are what the presenter sends: the expected body has rid=901, tid=900 and
        // fid=3, so pid goes out as rid.
        Intent intent = new Intent().putExtra("tid", "900").putExtra("pid", "901").putExtra("fid", "3");
        ThreadJubaoPresenter presenter = new ThreadJubaoPresenter(1);
        presenter.attachView(view);
        presenter.attachBase(base);
        // Init receives an activity built with this intent and starts the reason request, so a
        // reasons list arrives in events some time after this returns.
        presenter.init(Robolectric.buildActivity(Activity.class, intent).get());
        return presenter;
    }

    @Test
    public void reasonsComeFromTheHostOrTheBuiltInList() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"data\":[\"广告\",\"引战\"]}}";
            presenter(server);
            LocalHttp.await(() -> !events.isEmpty());
            // The reasons request goes to the report module with type=getreason and rtype=post.
            assertTrue(server.query, server.query.startsWith("module=report&version=6&type=getreason&rtype=post"));
            // A second presenter on the same server now gets an empty data array, so it shows the
            // built-in reasons. Events ends up holding both lists in the order they arrived.
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"data\":[]}}";
            presenter(server);
            LocalHttp.await(() -> events.size() == 2);
            assertEquals("[[广告, 引战], [广告, 色情, 暴力, 反动, 其他]]", events.toString());
        }
    }

    @Test
    public void reportNeedsSignInAndSendsTheReplyAndReason() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"success\":\"1\"},\"Message\":{\"messagestr\":\"ok\"}}";
            ThreadJubaoPresenter presenter = presenter(server);
            LocalHttp.await(() -> !events.isEmpty());
            // Clearing after the reasons arrive leaves only the commit's own events to assert on.
            events.clear();
            presenter.actionCommit("引战");
            // With no saved user the commit stops at toLogin("other"), synchronously, so no wait
            // is needed here.
            assertEquals("[login other]", events.toString());

            UserBean user = new UserBean();
            user.setMember_uid("42");
            // A saved user with a uid is enough for the presenter to count as signed in and send
            // the report.
            SharedPreferencesString.getInstances().saveUserinfo(user);
            events.clear();
            presenter.actionCommit("引战");
            LocalHttp.await(() -> events.contains("done"));
            assertEquals("POST", server.method);
            // The reason is sent percent-encoded as UTF-8 after rtype, rid, tid and fid, in that
            // order.
            assertTrue(server.body, server.body.startsWith("rtype=post&rid=901&tid=900&fid=3&message=%E5%BC%95%E6%88%98"));
        }
    }
}
