package com.selmeria.zaltadex.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Explains how to get messages through the WeChat service account; its button goes on to WeChat
 * through the click listener.
 */
public class WXFollowFragment extends DialogFragment {

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("关注微信服务号")
                .setMessage("关注服务号后，回复、私信等消息将通过微信及时提醒你")
                .setPositiveButton("去关注", (dialog, which) -> {
                    if (clickListener != null) clickListener.onClick(null);
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
