/*
 * An alert with three buttons reports the user's choice to up to two listeners. Allow once and
 * allow always notify both the detailed listener and the simple one, while cancel reaches only the
 * detailed listener. The dialog closes after any button.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Warns that a video will play over mobile data; the user allows it once, always, or cancels.
 */
public class FlowDialog extends DialogFragment {

    /**
     * Called when the user allows playing (once or always).
     */
    public interface FlowClickListener {
        void onClick();
    }

    /**
     * Reports each choice separately, including cancel, unlike FlowClickListener.
     */
    public interface IFlowClickListener {
        void oneAllow();

        void permanentAllow();

        void cancle();
    }

    private FlowClickListener flowClickListener;
    private IFlowClickListener iFlowClickListener;

    /**
     * A lambda can only match this overload, since IFlowClickListener has three methods.
     */
    public void setFlowClickListener(FlowClickListener listener) {
        this.flowClickListener = listener;
    }

    public void setFlowClickListener(IFlowClickListener listener) {
        this.iFlowClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("流量提醒")
                .setMessage("当前为非WiFi网络，播放视频将消耗流量")
                .setPositiveButton("仅本次允许", (dialog, which) -> {
                    if (iFlowClickListener != null) iFlowClickListener.oneAllow();
                    if (flowClickListener != null) flowClickListener.onClick();
                })
                .setNeutralButton("总是允许", (dialog, which) -> {
                    if (iFlowClickListener != null) iFlowClickListener.permanentAllow();
                    if (flowClickListener != null) flowClickListener.onClick();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // The simple listener hears nothing on cancel, so a caller using only it just
                    // sees the dialog close.
                    if (iFlowClickListener != null) iFlowClickListener.cancle();
                })
                .create();
    }
}
