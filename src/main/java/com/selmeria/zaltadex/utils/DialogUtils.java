/*
 * Builds the app's text dialogs and routes sign-in prompts. Screens that implement IBase handle
 * login themselves through toLogin. Every other context falls back to a one-button reminder
 * dialog. All dialog helpers end in textDialog, which configures a TextDialog.Builder, shows the
 * dialog at once and returns it, or returns null when there is no live screen to show it on.
 */
package com.selmeria.zaltadex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.ui.activity.interfaces.IBase;
import com.selmeria.zaltadex.ui.dialog.TextDialog;

/**
 * Shortcuts for the app's text dialogs and the login prompt.
 */
public class DialogUtils {

    /**
     * The old screens' "please sign in" prompt: opens the login flow where the screen offers
     * one, otherwise tells the user to sign in first.
     */
    public static void showDialog(Context context) {
        // Login-capable screens take over here with an empty type; the reminder dialog is only the
        // fallback.
        if (context instanceof IBase) {
            ((IBase) context).toLogin("");
            return;
        }
        textNormalDialog(context, null, context.getString(R.string.login_reminder));
    }

    /**
     * Opens the login flow of the screen; type names what the user was about to do.
     */
    public static void showLoginDialog(Context context, String type) {
        // Unlike showDialog, this tolerates a null context: it matches neither branch, so nothing
        // is shown.
        if (context instanceof IBase) {
            ((IBase) context).toLogin(type);
        } else if (context != null) {
            textNormalDialog(context, null, context.getString(R.string.login_reminder));
        }
    }

    public static void showLoginDialog(Fragment fragment, String type) {
        if (fragment instanceof IBase) {
            ((IBase) fragment).toLogin(type);
        } else {
            // A fragment that is not IBase defers to its host activity. If the fragment is
            // detached, getActivity() gives null and the Context overload then does nothing.
            showLoginDialog(fragment.getActivity(), type);
        }
    }

    /**
     * Asks the user to sign in: the positive button runs toLogin, the negative one onCancel.
     */
    public static Dialog showLoginDialog(Context context, BaseDialog.OnClickListener toLogin,
                                         BaseDialog.OnClickListener onCancel) {
        // Two buttons (isOneButton is false) with fixed labels, under the reminder text from
        // resources.
        return textDialog(context, null, context.getString(R.string.login_reminder), false,
                "去登录", "取消", toLogin, onCancel);
    }

    /**
     * A dialog with a title, a message and one or two buttons. Empty button texts keep the
     * default labels; a null listener just closes the dialog.
     */
    public static Dialog textDialog(Context context, CharSequence title, CharSequence message, boolean isOneButton,
                                    CharSequence positiveText, CharSequence negativeText,
                                    BaseDialog.OnClickListener positiveListener,
                                    BaseDialog.OnClickListener negativeListener) {
        // Callers must handle a null return: nothing is built for a missing context or for an
        // activity that is already finishing, since it has no window left to attach a dialog to.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        TextDialog.Builder builder = new TextDialog.Builder(context, isOneButton);
        builder.setTitle(title);
        builder.setMessage(message);
        // Labels are only overridden when the text is non-empty, so null or empty text keeps the
        // builder's defaults.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText);
        }
        // Listeners are set even when they are null; by the class contract, a null listener just
        // closes the dialog.
        builder.setPositiveButtonListener(positiveListener);
        builder.setNegativeButtonListener(negativeListener);
        Dialog dialog = builder.create();
        // The dialog is shown before it is returned, so the caller gets a visible dialog that it
        // can dismiss later.
        dialog.show();
        return dialog;
    }

    /**
     * One button, no title.
     */
    public static Dialog textNoTitleDialog(Context context, CharSequence message, BaseDialog.OnClickListener listener) {
        // The listener goes to the single positive button, which keeps its default label; the
        // dialog has no title.
        return textDialog(context, null, message, true, null, null, listener, null);
    }

    /**
     * One button under a title and a message.
     */
    public static Dialog textNormalDialog(Context context, CharSequence title, CharSequence message) {
        // A plain notice with the default label and no listeners, so the button only closes the
        // dialog.
        return textDialog(context, title, message, true, null, null, null, null);
    }
}
