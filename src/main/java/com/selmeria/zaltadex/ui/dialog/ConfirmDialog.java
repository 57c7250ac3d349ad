/*
 * Keeps one process-wide helper around an AlertDialog built from the dialog_confirm layout, with a
 * title, an optional reason field, and confirm and cancel buttons. init must run first, and each
 * call rebuilds all views and the dialog, so setters and setListener apply only to the dialog from
 * the latest init. Before any init they change nothing and just return this. Setters chain, and
 * show and dismiss act on the current dialog.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.interfaces.IDialogConfirmImp;
import com.selmeria.zaltadex.utils.ToastUtils;

public class ConfirmDialog {

    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private View rootView;
    private TextView titleView;
    private EditText msgView;
    private TextView confirmView;
    private TextView cancelView;

    private static volatile ConfirmDialog instance;

    private ConfirmDialog() {
    }

    /**
     * Double-checked locking on the class, with instance marked volatile, creates the single
     * object once even when the first calls are concurrent.
     */
    public static ConfirmDialog getInstance() {
        if (instance == null) {
            synchronized (ConfirmDialog.class) {
                if (instance == null) {
                    instance = new ConfirmDialog();
                }
            }
        }
        return instance;
    }

    public ConfirmDialog init(Context context) {
        builder = new AlertDialog.Builder(context, R.style.confirmDialog);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        titleView = rootView.findViewById(R.id.dialog_title);
        msgView = rootView.findViewById(R.id.dialog_msg);
        confirmView = rootView.findViewById(R.id.dialog_confirm);
        cancelView = rootView.findViewById(R.id.dialog_cancel);
        builder.setView(rootView);
        alertDialog = builder.create();
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public ConfirmDialog setMsg(String msg) {
        return this;
    }

    public ConfirmDialog setMsgHit(String hit) {
        if (msgView != null) {
            msgView.setHint(hit);
        }
        return this;
    }

    /**
     * Passing true shows the reason field and false hides it; while it is hidden, confirm sends a
     * fixed reason instead of typed text.
     */
    public ConfirmDialog setMsgVisibility(boolean isGone) {
        if (msgView != null) {
            msgView.setVisibility(isGone ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ConfirmDialog setConfirm(String confirm) {
        if (confirmView != null) {
            confirmView.setText(confirm);
        }
        return this;
    }

    public ConfirmDialog setCancel(String cancel) {
        if (cancelView != null) {
            cancelView.setText(cancel);
        }
        return this;
    }

    /**
     * Cancel always reports an empty string and dismisses. Confirm reads the reason field when it
     * is not GONE; an empty entry shows a toast and keeps the dialog open, otherwise the text goes
     * to onConfirm and the dialog closes.
     */
    public ConfirmDialog setListener(IDialogConfirmImp imp) {
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> {
                if (imp != null) {
                    imp.onCancel("");
                }
                dismiss();
            });
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(v -> {
                String msg;
                if (msgView != null && msgView.getVisibility() != View.GONE) {
                    msg = msgView.getText().toString();
                } else {
                    msg = "用户自己删除";
                }
                if (!TextUtils.isEmpty(msg)) {
                    if (imp != null) {
                        imp.onConfirm(msg);
                    }
                    dismiss();
                } else {
                    ToastUtils.showToast("请填写删除原因");
                }
            });
        }
        return this;
    }

    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
