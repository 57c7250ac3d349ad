/*
 * Runs HomePagerPresenter against a LocalHttp server with a stub HomePagerImpl that records
 * chooseSigninView and notLogin calls. Signed-out calls are answered without the network. A
 * signed-in status check goes to the server, and once it reports a signed-in day, a further
 * sign-in is not sent. restore() resets the host and the saved user.
 */
package com.selmeria.zaltadex.presenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.presenter.fragment.fmpsimpl.HomePagerImpl;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Daily sign-in of the old home page: signed-out users are sent to sign in; the state comes from the host. */
@RunWith(RobolectricTestRunner.class)
public class HomePagerPresenterTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    private final HomePagerImpl view = new HomePagerImpl() {
        @Override
        public void chooseSigninView(boolean isInit) {
            events.add("signed " + isInit);
        }

        @Override
        public void notLogin() {
            events.add("login");
        }
    };

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        SharedPreferencesString.getInstances().saveUserinfo(null);
    }

    @Test
    public void signInStateComesFromTheHostAndASignedInDayIsNotSentAgain() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            HomePagerPresenter presenter = new HomePagerPresenter(view);
            // Signed out, toSingin reports notLogin and requestIsSignin reports not signed at
            // once, both without a request, so no wait is needed.
            SharedPreferencesString.getInstances().saveUserinfo(null);
            presenter.toSingin();
            presenter.requestIsSignin();
            assertEquals("[login, signed false]", events.toString());

            UserBean user = new UserBean();
            user.setMember_uid("42");
            SharedPreferencesString.getInstances().saveUserinfo(user);
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"issign\":\"1\"}}";
            presenter.requestIsSignin();
            // The status request is asynchronous, so the test waits for the third event.
            LocalHttp.await(() -> events.size() == 3);
            assertEquals("signed true", events.get(2));
            assertTrue(server.query, server.query.contains("check=getstatus"));
            // The day is already signed, so toSingin sends nothing and the server count stays at
            // 1.
            presenter.toSingin();
            assertEquals(1, server.count.get());

            // Tab 3's URL is built from the current host, so it points at the local server's
            // newcomment path.
            assertTrue(presenter.getTabData().get(3).getTabUrl().startsWith(server.url("/newcomment/")));
        }
    }
}
