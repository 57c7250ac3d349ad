/*
 * Drives the presenter's third-party sign-in callback against two local HTTP servers, one set as
 * the login URL and one as the host URL, and records what the presenter tells its view as strings
 * in a shared list. Each signIn call fires the callback with fixed third-party details, so the
 * canned JSON answer set just before it decides the outcome. It then waits until the list grows,
 * so the assertions can index the events in order 0, 1, 2. The @After step puts both URLs back to
 * the default host and saves null user info, so later tests start from the same stored state.
 */
package com.selmeria.zaltadex.ui.activity.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.LoginCodeResponse;
import com.selmeria.zaltadex.ui.activity.interfaces.ILoginVideo;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Third-party sign-in goes to the sign-in host with the server's login type; success signs the
 * user in; an account to rename or to bind opens binding with its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVideoPresenterTest {

    /**
     * A copy-on-write list, because the presenter's replies arrive off the test thread while the
     * test thread polls and reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final ILoginVideo view = new ILoginVideo() {
        @Override
        public void OneClickLogin(boolean isSuoUse, boolean isDianSi, String op, String token, String authcode) {
        }

        @Override
        public void OneClickErr() {
        }

        @Override
        public void callbackGetCOdeData(LoginCodeResponse data) {
        }

        @Override
        public void loginSuccess() {
            events.add("signed in");
        }

        @Override
        public void threadLoginNotBind(Bundle bundle) {
            // Folds the bundle's bind type, registration type and nickname into one string so a
            // single assertEquals checks all three; the QQ case, for example, yields "bind qq 3
            // new1".
            events.add("bind " + bundle.getString("bindtype") + " " + bundle.getInt("regist_type") + " "
                    + bundle.getString("nickname"));
        }
    };

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        // The test method also saves null user info before it starts, so each run begins signed
        // out whatever ran before it.
        SharedPreferencesString.getInstances().saveUserinfo(null);
    }

    private void signIn(LoginVideoPresenter presenter, SHARE_MEDIA media) throws InterruptedException {
        // Counting first lets the wait key on growth rather than on a fixed size, so the same
        // helper serves the first, second and third sign-in.
        int before = events.size();
        presenter.uMengLoginCallback.flyUmengLoginsuccess(media.toString(), "tok", "open1", "http://f/a.jpg", "飞友", "union1");
        // The reply is handled asynchronously, so the helper only returns once the view has been
        // called back.
        LocalHttp.await(() -> events.size() > before);
    }

    @Test
    public void thirdPartySignInSignsInOrAsksToBind() throws Exception {
        SharedPreferencesString.getInstances().saveUserinfo(null);
        try (LocalHttp login = new LocalHttp(); LocalHttp host = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setLoginUrl(login.url(""));
            HttpUrlUtils.HttpRequest.setHostUrl(host.url(""));
            LoginVideoPresenter presenter = new LoginVideoPresenter();
            presenter.attachView(view);

            // A success that also carries needrename leads to binding under the server's
            // member_username, not to sign-in, which is why the user must still be signed out
            // afterwards.
            login.answer = "{\"Variables\":{\"success\":\"1\",\"needrename\":\"1\",\"member_username\":\"new1\"}}";
            signIn(presenter, SHARE_MEDIA.QQ);
            assertEquals("bind qq 3 new1", events.get(0));
            assertFalse(UserManager.isLogin());

            // Empty Variables with this message value also leads to binding, this time with the
            // nickname passed to the callback and type 2 for the weibo kind.
            login.answer = "{\"Variables\":{},\"Message\":{\"messageval\":\"10008\"}}";
            signIn(presenter, SHARE_MEDIA.SINA);
            assertEquals("bind weibo 2 飞友", events.get(1));

            login.answer = "{\"Variables\":{\"success\":\"1\",\"member_uid\":\"42\",\"member_username\":\"fly\"}}";
            signIn(presenter, SHARE_MEDIA.WEIXIN);
            assertEquals("signed in", events.get(2));
            assertEquals("42", UserManager.userUid());
            // The WEIXIN media reaches the server as logintype=webchat in the query, while the ids
            // from the callback travel in the form body.
            assertTrue(login.query, login.query.contains("logintype=webchat"));
            assertTrue(login.body, login.body.contains("unionid=union1") && login.body.contains("openid=open1"));
            // No host request carried module=login, so sign-in went only to the login URL.
            assertEquals(0, host.requests.stream().filter(r -> r.contains("module=login")).count());
        }
    }
}
