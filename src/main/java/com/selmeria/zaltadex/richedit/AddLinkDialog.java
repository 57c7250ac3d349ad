/*
 * Builds a dialog that collects a link address and its display text. It also holds an AlertDialog
 * subclass whose create applies a stored window gravity and optional tap-outside cancel. The
 * Builder inflates its own layout into a plain AlertDialog and prefills both fields from
 * setLinkInfo. The left button goes to the negative listener; the right button validates the
 * address and then calls the string and positive listeners. Button handlers read the builder's
 * listener fields when clicked, not when create runs, so listeners set after create still fire.
 */
package com.selmeria.zaltadex.richedit;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class AddLinkDialog extends AlertDialog {
    /**
     * When true, create makes the dialog cancelable and closable by an outside touch; when false,
     * create leaves the framework's defaults as they are.
     */
    private boolean isTouchClose = false;
    /**
     * Window gravity applied in create; centred unless setGravity is called first.
     */
    private int gravity = Gravity.CENTER;

    protected AddLinkDialog(@NonNull Context context) {
        super(context);
    }

    protected AddLinkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AddLinkDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setTouchClose(boolean isTouchClose) {
        this.isTouchClose = isTouchClose;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Runs after super.create so the window exists; setGravity and setTouchClose must be called
     * before this to take effect.
     */
    @Override
    public void create() {
        super.create();
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        if (this.isTouchClose) {
            this.setCanceledOnTouchOutside(true);
            this.setCancelable(true);
        }
    }

    public static class Builder extends BaseDialog.Builder {
        CharSequence positiveButtonText;
        CharSequence negativeButtonText;
        /**
         * Receives the entered address and display text on a valid confirm, before the positive
         * listener runs.
         */
        BaseDialog.OnClickStringListener onClickStringListener;
        /**
         * Prefill values; each is applied only when StringTools.isExist accepts it.
         */
        private String link, text;

        public Builder(Context context) {
            super(context);
            this.title = context.getString(R.string.warm_tips);
            this.positiveButtonText = context.getString(R.string.ensure);
            this.negativeButtonText = context.getString(R.string.cancel);
        }

        public Builder setLinkInfo(String text, String link) {
            this.link = link;
            this.text = text;
            return this;
        }

        public Builder setOnClickStringListener(BaseDialog.OnClickStringListener onClickStringListener) {
            this.onClickStringListener = onClickStringListener;
            return this;
        }

        public AlertDialog create() {
            // Captured so the click handlers read the builder's listener fields at click time.
            final Builder builder = this;
            View alertview = LayoutInflater.from(context).inflate(R.layout.alertdialog_add_link, null);
            // Uses the framework AlertDialog with its own style rather than the enclosing class,
            // so gravity and touch-close settings of AddLinkDialog do not apply to it.
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.alertView).setView(alertview).create();
            TextView mtv_titlte_alert = alertview.findViewById(R.id.mtv_titlte_alert);
            // edit1 holds the address and edit2 the display text.
            EditText linkEdit = alertview.findViewById(R.id.edit1);
            EditText textEdit = alertview.findViewById(R.id.edit2);
            TextView dialog_button_left = alertview.findViewById(R.id.dialog_button_left);
            TextView dialog_button_right = alertview.findViewById(R.id.dialog_button_right);
            // A prefilled address means an existing link is being edited, so the title text is
            // replaced as well.
            if (StringTools.isExist(link)) {
                linkEdit.setText(link);
                mtv_titlte_alert.setText("编辑超链接");
            }
            if (StringTools.isExist(text)) {
                textEdit.setText(text);
            }
            // Cancel notifies the negative listener, then dismisses, which also triggers the
            // dismiss listener below.
            dialog_button_left.setOnClickListener(v -> {
                if (builder.negativeButtonListener != null) {
                    builder.negativeButtonListener.onNext();
                }
                dialog.dismiss();
            });
            dialog_button_right.setOnClickListener(v -> {
                String url = linkEdit.getText().toString();
                String linkText = textEdit.getText().toString();
                // An address that fails the check keeps the dialog open with a toast and no
                // listener fires; the display text is not checked and may be empty.
                if (!StringTools.isHttpUrlStr(url)) {
                    ToastUtils.showToast("请输入正确的链接地址");
                    return;
                }
                if (builder.onClickStringListener != null) {
                    builder.onClickStringListener.onNext(url, linkText);
                }
                if (builder.positiveButtonListener != null) {
                    builder.positiveButtonListener.onNext();
                }
                dialog.dismiss();
            });

            // Fires on every dismissal path: both buttons and any system cancel.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (builder.dismissListener != null) {
                        builder.dismissListener.onNext();
                    }
                }
            });
            // Fixed width of 260dp converted to pixels; height wraps the content.
            int dialogDefaultWidth = DensityUtil.dip2px(260);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(dialogDefaultWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            return dialog;
        }
    }
}
