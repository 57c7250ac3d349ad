/*
 * Walks a new user through registration against ForumTestServer: the mine tab's invite entry opens
 * RegisterShareActivity for phone and code, which then opens a name step for a username and
 * password. The full test ends signed in and reads the new user back from the server's data. Two
 * shorter tests start the name step directly with phone or third-party extras and, with the
 * sign-in URL pointed at a local recorder, check that the password is sent in the body, Base64
 * encoded, and not in the query.
 */
package com.selmeria.zaltadex.ui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.user.PerfectInformationActivity;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A new user registers from the mine tab's invite entry: phone and code, then a name and password. */
@RunWith(RobolectricTestRunner.class)
public class NameRegisterJobTest {

    /**
     * The rule gives the test its own forum server and data.
     */
    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void phoneCodeThenNameAndPasswordRegistersAndSignsIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_register_invite_code).performClick();
        Activity reg = Robolectric.buildActivity(RegisterShareActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().visible().get();
        // The next-step button is laid out on screen but stays disabled until a code is entered.
        assertTrue("next step on screen", reg.findViewById(R.id.login_btn).getGlobalVisibleRect(new Rect()));
        assertFalse("next step waits for the code", reg.findViewById(R.id.login_btn).isEnabled());

        ((EditText) reg.findViewById(R.id.ed_name)).setText("13900000009");
        // Tapping the code button asks the server for a code; the server keeps each code by phone,
        // and the test reads it back in place of an SMS.
        ForumJobs.click(reg.findViewById(R.id.tv_get_code));
        LocalHttp.await(() -> forum.data().smsCodes.containsKey("13900000009"));
        ((EditText) reg.findViewById(R.id.ed_password)).setText(forum.data().smsCodes.get("13900000009"));
        assertTrue("next step ready", reg.findViewById(R.id.login_btn).isEnabled());
        // The protocol box is ticked before the next step is tapped.
        ForumJobs.click(reg.findViewById(R.id.cb_protocol));
        ForumJobs.click(reg.findViewById(R.id.login_btn));
        LocalHttp.await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        // The class is read from the intent, so the test follows whichever screen the register
        // step opens.
        Activity perfect = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // The offered name ends in 0009, as the phone number does.
        assertEquals("Hi，飞友0009 ！", ((TextView) perfect.findViewById(R.id.title)).getText().toString()); // the name the server offers
        ((EditText) perfect.findViewById(R.id.userNameEdit)).setText("Walker Nine");
        ((EditText) perfect.findViewById(R.id.pwdEdit)).setText("secret99");
        perfect.findViewById(R.id.login_btn).performClick();
        // The name step finishes once registration and sign-in are done.
        LocalHttp.await(perfect::isFinishing);

        assertTrue("signed in", UserManager.isLogin());
        assertEquals("Walker Nine", UserManager.getUserInfo().getMember_username());
        // The server stores the new user with the phone from the first step and the chosen
        // password.
        Data.User made = forum.data().userByName("Walker Nine");
        assertEquals("13900000009", made.mobile);
        assertEquals("secret99", made.password);
    }

    @Test
    public void theNameStepSendsThePasswordInTheBodyNotTheUrl() throws Exception {
        // regist_type 1 with a mobile and code is the phone path.
        registersWithThePasswordInTheBody(new Intent().putExtra("regist_type", 1).putExtra("mobile", "CN_13900000009").putExtra("code", "123456"));
    }

    @Test
    public void aThirdPartyAccountsNameStepSendsThePasswordInTheBody() throws Exception {
        // regist_type 2 with a bind type and open id is the third-party path.
        registersWithThePasswordInTheBody(new Intent().putExtra("regist_type", 2).putExtra("bindtype", "qq").putExtra("openid", "qq-9"));
    }

    /** The name step with these extras sends its register request to the sign-in host (here a recorder). */
    private void registersWithThePasswordInTheBody(Intent extras) throws Exception {
        try (LocalHttp login = new LocalHttp()) {
            // Only the sign-in URL is replaced; the recorder closes when the try block ends.
            HttpUrlUtils.HttpRequest.setLoginUrl(login.url(""));
            Activity perfect = Robolectric.buildActivity(PerfectInformationActivity.class, extras).setup().get();
            ((EditText) perfect.findViewById(R.id.userNameEdit)).setText("Walker Nine");
            ((EditText) perfect.findViewById(R.id.pwdEdit)).setText("secret99");
            perfect.findViewById(R.id.login_btn).performClick();
            ShadowLooper.idleMainLooper(); // a moment later (ButterKnife takes one tap per frame)
            LocalHttp.await(() -> login.count.get() > 0);

            // The password may not appear in the query; in the body it goes as pwd1, Base64
            // encoded and then URL encoded, so its trailing = becomes %3D.
            assertFalse(login.query, login.query.contains("pwd"));
            assertTrue(login.body, login.body.contains("pwd1=c2VjcmV0OTk%3D")); // Base64 of secret99
        }
    }
}
