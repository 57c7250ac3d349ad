/*
 * Builds a title-less dialog from the subclass layout and pins it to the bottom of the screen at
 * full width over a transparent window background. The ButterKnife binding must exist before
 * initDialogFragment runs, and it is released again in onDestroyView.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 从底部弹出、占满宽度的对话框 Fragment：子类给出布局(getContentViewId)，
 * 控件用 ButterKnife 绑定后在 initDialogFragment 中初始化
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Dialog dialog;
    private Unbinder unbinder;

    /**
     * Called once in each onCreateDialog to inflate the dialog's content.
     */
    protected abstract int getContentViewId();

    protected abstract void initDialogFragment(View view);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's own layout size is set by the window attributes
        // below.
        View view = LayoutInflater.from(getActivity()).inflate(getContentViewId(), null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the layout's own background and shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Binding comes before initDialogFragment, so the subclass already finds its annotated
        // fields filled.
        unbinder = ButterKnife.bind(this, view);
        initDialogFragment(view);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding because a second unbind throws; the check also covers a view
        // destroyed before any dialog was built.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
