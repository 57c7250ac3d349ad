/*
 * Builds a full-screen confirmation dialog for deleting or returning a thread or reply, which
 * collects a required reason and two checkbox choices. The Builder gathers flags and a listener
 * through chained setters. create() then inflates the layout, sets the title and checkbox
 * visibility from those flags, and wires every click. Confirming passes the typed reason and both
 * checkbox states to ThreadDelReturnListener, and the base builder's positive, negative and
 * dismiss listeners fire alongside it.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.ui.popupwindow.StringListPopupWindow;
import com.selmeria.zaltadex.ui.popupwindow.StringPopupWindow;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.elririx.richeditor.utils.SoftKeyboardUtil;

import java.util.List;

public class ThreadDelReturnDialog extends BaseDialog {

    public ThreadDelReturnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so that only the inflated layout's own backgrounds are
        // drawn over the full-screen theme.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Callback for the confirm path and for taps on the violation info text.
     */
    public interface ThreadDelReturnListener {
        /**
         * Receives the non-empty reason, whether the return checkbox was checked, and, in isPower,
         * whether the violation checkbox was checked.
         */
        void onNext(String reason, boolean isReturnReason, boolean isPower);

        void onViolation();
    }

    /**
     * Set the flags with the chained setters before calling create(). Most are read only at that
     * moment, but the violation checkbox listener reads isDelete and isComment again each time the
     * box changes.
     */
    public static class Builder extends BaseDialog.Builder {
        boolean isOneButton = false;
        boolean isHtmlMsg = false;
        CharSequence positiveButtonText;
        CharSequence negativeButtonText;
        ThreadDelReturnListener mThreadDelReturnListener;
        StringListPopupWindow stringListPopupWindow;
        private boolean isDelete, isViolation, isComment;
        private String violation;

        /**
         * Sets the same default title and button texts as the one-argument constructor and also
         * records isOneButton.
         */
        public Builder(Context context, boolean isOneButton) {
            super(context);
            this.isOneButton = isOneButton;
            this.title = context.getString(R.string.warm_tips);
            this.positiveButtonText = context.getString(R.string.ensure);
            this.negativeButtonText = context.getString(R.string.cancel);
        }

        public Builder(Context context) {
            super(context);
            this.title = context.getString(R.string.warm_tips);
            this.positiveButtonText = context.getString(R.string.ensure);
            this.negativeButtonText = context.getString(R.string.cancel);
        }

        /**
         * Text for the info line; create() hides the line when this value is absent.
         */
        public ThreadDelReturnDialog.Builder setViolation(String violation) {
            this.violation = violation;
            return this;
        }

        public ThreadDelReturnDialog.Builder setDelete(boolean isDelete) {
            this.isDelete = isDelete;
            return this;
        }

        public ThreadDelReturnDialog.Builder setIsComment(boolean isComment) {
            this.isComment = isComment;
            return this;
        }

        public ThreadDelReturnDialog.Builder setThreadDelReturnListener(ThreadDelReturnListener mThreadDelReturnListener) {
            this.mThreadDelReturnListener = mThreadDelReturnListener;
            return this;
        }


        /**
         * Builds a new dialog on each call. The preset reasons are read from LocalDataManager once
         * here, so later changes to them do not reach a dialog that is already open.
         */
        public Dialog create() {
            final ThreadDelReturnDialog dialog = new ThreadDelReturnDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.alertdialog_del_return_view, null);
            View llChoose = layout.findViewById(R.id.ll_choose);
            View llEditView = layout.findViewById(R.id.ll_edit_view);
            TextView tvNeg = layout.findViewById(R.id.dialog_button_left);
            TextView tvPos = layout.findViewById(R.id.dialog_button_right);
            TextView mtvTitle = layout.findViewById(R.id.mtv_titlte_alert);
            llEditView.setSelected(true);
            CheckBox cbViolation = layout.findViewById(R.id.cb_violation);
            CheckBox cbReturn = layout.findViewById(R.id.cb_return);
            EditText ed_reason = layout.findViewById(R.id.ed_reason);
            TextView tv_delete_info = layout.findViewById(R.id.tv_delete_info);
            // There are three layouts. Deleting a comment shows only the violation-record
            // checkbox. Deleting a reply that is not a comment hides both checkboxes. Otherwise
            // both checkboxes show, offering delete or return of the thread.
            if (isDelete) {
                WidgetUtils.setText(mtvTitle, "您确定要删除回帖吗？");
                WidgetUtils.setVisible(cbReturn, false);
                if (isComment) {
                    WidgetUtils.setVisible(cbViolation, true);
                    WidgetUtils.setText(cbViolation, "计入违规记录");
                } else {
                    WidgetUtils.setVisible(cbViolation, false);
                    WidgetUtils.setText(cbViolation, "仅计入一次警告");
                }
            } else {
                WidgetUtils.setText(mtvTitle, "您确定要删除或退回本帖吗？");
                WidgetUtils.setVisible(cbReturn, true);
                WidgetUtils.setText(cbViolation, "计入违规记录");
            }

            WidgetUtils.setText(tv_delete_info, violation);
            // The info line shows only when StringTools.isExist accepts the violation text;
            // tapping it calls onViolation.
            WidgetUtils.setVisible(tv_delete_info, StringTools.isExist(violation));
            tv_delete_info.setOnClickListener(v -> {
                if (mThreadDelReturnListener != null) {
                    mThreadDelReturnListener.onViolation();
                }
            });
            // The positive label follows the return checkbox: checked reads as return, unchecked
            // reads as delete.
            cbReturn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    WidgetUtils.setText(tvPos, "退回");
                } else {
                    WidgetUtils.setText(tvPos, "删除");
                }
            });
            List<String> list = LocalDataManager.getInstance().getThreadReason(LocalDataManager.REASON_TYPE_RETURN);
            llChoose.setOnClickListener(v -> {
                // With no presets, tapping the chooser focuses the reason field and raises the
                // keyboard instead of opening a list.
                if (list == null || list.size() == 0) {
                    ed_reason.setFocusable(true);
                    ed_reason.setFocusableInTouchMode(true);
                    ed_reason.requestFocus();
                    if (context != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                    return;
                }
                // Picking a preset from the drop-down under the edit area overwrites whatever was
                // typed.
                new StringPopupWindow(context, list, 0, reason -> {
                    ed_reason.setText(reason);
                }).showAsDropDown(llEditView);

            });

            // Stores the choice on the builder. The positive label switches between warn and
            // delete only when deleting a reply that is not a comment.
            cbViolation.setOnCheckedChangeListener((buttonView, isViolation) -> {
                this.isViolation = isViolation;
                if (isDelete && !isComment) {
                    if (isViolation) {
                        WidgetUtils.setText(tvPos, "警告");
                    } else {
                        WidgetUtils.setText(tvPos, "删除");
                    }
                }
            });

            tvNeg.setOnClickListener(v -> {
                if (negativeButtonListener != null)
                    negativeButtonListener.onNext();
                dialog.dismiss();
            });

            // An empty reason shows a toast and keeps the dialog open. Otherwise the generic
            // positive listener runs before the specific one, and then the keyboard is closed and
            // the dialog dismissed.
            tvPos.setOnClickListener(v -> {
                String reason = ed_reason.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast("请填写原因");
                    return;
                }
                if (positiveButtonListener != null)
                    positiveButtonListener.onNext();
                if (mThreadDelReturnListener != null) {
                    mThreadDelReturnListener.onNext(reason, cbReturn.isChecked(), cbViolation.isChecked());
                }
                SoftKeyboardUtil.closeSoftKeyboard(cbReturn.getContext(), ed_reason);
                dialog.dismiss();
            });
            // Touch-to-close follows the base builder's isFocusable flag.
            dialog.setTouchClose(isFocusable);
            // Fires on every dismissal, including the ones triggered by both buttons.
            dialog.setOnDismissListener(dialog1 -> {
                if (dismissListener != null)
                    dismissListener.onNext();
            });
            // The content fills the window to match the full-screen theme passed to the dialog
            // constructor.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(layout, layoutParams);
            return dialog;
        }
    }
}
