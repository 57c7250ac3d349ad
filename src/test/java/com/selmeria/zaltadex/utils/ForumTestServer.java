/*
 * A JUnit ExternalResource, so before() and after() run around each test that uses it as a rule.
 * before() starts ForumServer on a free port and points the app's host and login URLs at its
 * address. after() stops the server and resets the URLs, the stored login state, cookies, the DAO
 * cache and two endpoint properties. signIn seeds an SMS code on the server, calls the app's
 * quick-registration, and blocks until the callback stores the user.
 */
package com.selmeria.zaltadex.utils;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.XutilsHelp;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.UserBean;

import forumserver.Data;
import forumserver.ForumServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.atomic.AtomicReference;

/**
 * For job tests: the forum server stand-in started on this machine with the app's host setting
 * pointed at it; afterwards the server stops, the host, the signed-in user and cookies are
 * restored and the app's cached answers dropped. signIn registers a user by phone through the app's
 * own manager, as the login panel does.
 */
public class ForumTestServer extends ExternalResource {

    /**
     * Set in before() and read by tests that reach the server directly; null until then.
     */
    public ForumServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port, which address() then reports.
        server = ForumServer.start(0);
        HttpUrlUtils.HttpRequest.setHostUrl(server.address());
        HttpUrlUtils.HttpRequest.setLoginUrl(server.address());
        FlyerApplication.systemRecycleStatus = 0; // as the start page leaves it
    }

    @Override
    protected void after() {
        // The server is stopped before the URLs are reset.
        server.stop();
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        FlyerApplication.systemRecycleStatus = -1;
        // the preferences object outlives each test's app: the next test starts as a new install again
        SharedPreferencesString.getInstances().savaToBoolean("login_is_first", false);
        // Also drops the stored user, so the next test starts signed out.
        SharedPreferencesString.getInstances().saveUserinfo(null);
        // Cookies are cleared so the next test does not carry this test's session.
        XutilsHelp.clearCookie();
        FlyDaoManager.clearAll();
        // These system properties are JVM-wide, so clearing them keeps one test's endpoints from
        // reaching the next.
        System.clearProperty("upyun.endpoint");
        System.clearProperty("ugc.endpoint");
    }

    public Data data() {
        return server.data;
    }

    /** Registers (or signs in) the user of this phone with the code the server made, as the login panel does. */
    public UserBean signIn(String phone) throws InterruptedException {
        // Puts the code in the server's data under this phone, the same code quickregUser sends
        // below.
        server.data.smsCodes.put(phone, "123456");
        // The callback may run on another thread. The reference carries the user back to the
        // thread waiting below.
        AtomicReference<UserBean> user = new AtomicReference<>();
        // Cookies are cleared so the registration does not run inside an earlier session.
        XutilsHelp.clearCookie();
        UserInfoManager.getInstance().quickregUser("CN_" + phone, "123456", 0, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Only a success answer sets the user. Otherwise it stays null and the wait below
                // never sees its condition met.
                if (JsonAnalysis.isSuccessEquals1(result)) {
                    user.set(JsonAnalysis.getBean(result, LoginBase.class).getVariables());
                    SharedPreferencesString.getInstances().saveUserinfo(user.get());
                }
            }
        });
        // Blocks until the callback has stored a user, so the return is taken after the answer has
        // arrived.
        LocalHttp.await(() -> user.get() != null);
        return user.get();
    }
}
