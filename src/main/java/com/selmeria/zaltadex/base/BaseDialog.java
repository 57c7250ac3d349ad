/*
 * Dialog with a settable window gravity and a flag that controls both outside-touch cancelling and
 * key handling, plus two click-callback interfaces and a plain builder. The gravity and the cancel
 * flags are applied in create(), so setGravity and setTouchClose take effect only if they are
 * called before create().
 */
package com.selmeria.zaltadex.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;

public class BaseDialog extends Dialog {

    /**
     * Defaults to true; when true, create() makes the dialog cancelable and any key event
     * dismisses it.
     */
    private boolean isTouchClose = true;
    private int gravity = Gravity.CENTER;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTouchClose(boolean touchClose) {
        isTouchClose = touchClose;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void create() {
        super.create();
        Window win = this.getWindow();
        if (null != win) {
            win.setGravity(gravity);
        }
        if (isTouchClose) {
            this.setCanceledOnTouchOutside(true);
            this.setCancelable(true);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Each key event reaches here, so with isTouchClose on, the first key press dismisses the
        // dialog and is reported as not handled. With it off, the search key is swallowed and
        // other keys go through normally.
        if (!isTouchClose) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        } else {
            dismiss();
            return false;
        }

    }

    public interface OnClickListener {
        void onNext();
    }

    public interface OnClickStringListener {
        void onNext(String key, String status);
    }

    /**
     * Collects title, message and listeners; subclasses' builders read the protected fields to
     * make their own layouts.
     */
    public static class Builder {
        protected Context context;
        protected CharSequence title;
        protected CharSequence message;
        protected BaseDialog.OnClickListener positiveButtonListener;
        protected BaseDialog.OnClickListener negativeButtonListener;
        protected boolean isFocusable;
        protected BaseDialog.OnClickListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public BaseDialog.Builder setTitle(CharSequence msg) {
            this.title = msg;
            return this;
        }

        public BaseDialog.Builder setMessage(CharSequence msg) {
            this.message = msg;
            return this;
        }

        public BaseDialog.Builder setPositiveButtonListener(BaseDialog.OnClickListener li) {
            this.positiveButtonListener = li;
            return this;
        }

        public BaseDialog.Builder setNegativeButtonListener(BaseDialog.OnClickListener li) {
            this.negativeButtonListener = li;
            return this;
        }

        public BaseDialog.Builder setDismissListener(BaseDialog.OnClickListener li) {
            this.dismissListener = li;
            return this;
        }

        public BaseDialog.Builder setFocusable(boolean isFocusable) {
            this.isFocusable = isFocusable;
            return this;
        }

        /**
         * Builds the dialog; each dialog's own Builder makes its layout. This plain one shows the
         * title and message.
         */
        public Dialog create() {
            // A theme id of 0 makes the platform pick its default dialog theme; the message is
            // shown in a bare TextView.
            BaseDialog dialog = new BaseDialog(context, 0);
            dialog.setTitle(title);
            android.widget.TextView text = new android.widget.TextView(context);
            text.setText(message);
            dialog.setContentView(text);
            return dialog;
        }

    }
}
