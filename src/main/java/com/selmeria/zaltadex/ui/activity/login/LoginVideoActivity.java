/*
 * Hosts the login dialog as this screen's only content and, when the dialog is dismissed, finishes
 * the screen with RESULT_OK if the user is now logged in and RESULT_CANCELED otherwise.
 */
package com.selmeria.zaltadex.ui.activity.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.dialog.LoginDialog;

/**
 * 登录: the login panel (LoginDialog: phone and code, or a third-party account) over this screen,
 * which closes with the panel. Result RESULT_OK when the user is logged in. Extra "type": what the
 * user was doing when asked to log in.
 */
public class LoginVideoActivity extends BaseActivity {

    private static final String TAG_LOGIN = "tag_login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_video);
        // After recreation the fragment manager restores the dialog itself, so it is shown only on
        // a first creation to avoid two copies.
        if (savedInstanceState == null) {
            new ScreenLoginDialog().show(getSupportFragmentManager(), TAG_LOGIN);
        }
    }

    /** The login panel of this screen: closing it closes the screen. */
    public static class ScreenLoginDialog extends LoginDialog {
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            LoginVideoActivity activity = (LoginVideoActivity) getActivity();
            // The finishing check keeps a second dismiss from setting the result or finishing
            // again.
            if (activity != null && !activity.isFinishing()) {
                activity.setResult(UserManager.isLogin() ? RESULT_OK : RESULT_CANCELED);
                activity.finish();
            }
        }
    }
}
