package com.selmeria.zaltadex.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import forumserver.ForumServer;

/** Test setup: a new user signs up from the mine tab with a phone and the code the server sent. */
public class SignIn {

    public static void byPhone(ForumServer server, String phone) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_login).performClick();
        LoginVideoActivity login = Robolectric.buildActivity(LoginVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog panel = ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("tag_login")).getDialog();
        ((EditText) panel.findViewById(R.id.edit_username)).setText(phone);
        panel.findViewById(R.id.text_get_code).performClick();
        LocalHttp.await(() -> server.data.smsCodes.containsKey(phone));
        ((EditText) panel.findViewById(R.id.edit_password)).setText(server.data.smsCodes.get(phone));
        panel.findViewById(R.id.tv_login).performClick();
        LocalHttp.await(login::isFinishing);
    }
}
