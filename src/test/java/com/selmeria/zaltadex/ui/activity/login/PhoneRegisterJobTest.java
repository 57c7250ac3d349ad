/*
 * Follows a new user from the home screen's mine tab to LoginVideoActivity, whose login panel is a
 * DialogFragment tagged tag_login. The phone number is typed, and the code request is awaited
 * until the server's smsCodes map holds a code for that number. That code is then typed into the
 * password field. After the login screen finishes, UserManager, the server's user record and the
 * still-open home screen must all name the same user.
 */
package com.selmeria.zaltadex.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A new user registers from the mine tab with a phone and the code the server sent; the mine tab shows them. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void phoneAndSmsCodeRegisterAndTheMineTabShowsTheUser() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        // Idling lets the tab switch finish, so the mine tab's tv_login exists before it is
        // clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_login).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        LoginVideoActivity login = Robolectric.buildActivity(LoginVideoActivity.class, toLogin).setup().get();
        ShadowLooper.idleMainLooper();
        // The panel is a dialog fragment, so its views live in its Dialog and not in the
        // activity's own view tree.
        Dialog panel = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("tag_login")).getDialog();

        // getGlobalVisibleRect returns true only when some part of the button lies within the
        // visible window.
        assertTrue("login button on screen", panel.findViewById(R.id.tv_login).getGlobalVisibleRect(new Rect()));
        ((EditText) panel.findViewById(R.id.edit_username)).setText("13800138000");
        panel.findViewById(R.id.text_get_code).performClick();
        // The code is read from the server's record; this is how the test learns what the SMS
        // would have held.
        LocalHttp.await(() -> forum.data().smsCodes.containsKey("13800138000"));
        ((EditText) panel.findViewById(R.id.edit_password)).setText(forum.data().smsCodes.get("13800138000"));
        panel.findViewById(R.id.tv_login).performClick();
        LocalHttp.await(login::isFinishing);

        assertTrue("signed in", UserManager.isLogin());
        // Looking up the server's user by the signed-in name must give the phone number that was
        // typed.
        assertEquals("13800138000", forum.data().userByName(UserManager.getUserInfo().getMember_username()).mobile);
        TextView name = home.findViewById(R.id.tv_username);
        // The home screen was opened before sign-in and updates on its own, so the name is awaited
        // rather than read at once.
        LocalHttp.await(() -> name.isShown() && name.getText().length() > 0);
        assertEquals(UserManager.getUserInfo().getMember_username(), name.getText().toString());
        // The name ends in the phone's last four digits, 8000 for 13800138000.
        assertTrue(name.getText().toString(), name.getText().toString().endsWith("8000"));
    }
}
