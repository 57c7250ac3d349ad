/*
 * Shows a confirm dialog for a report. On the positive button it calls onDialogDone on the hosting
 * activity if that activity implements flyAlertDialogClick; otherwise OK just closes the dialog.
 * Cancel closes it without any callback.
 */
package com.selmeria.zaltadex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Asks the user to confirm a report; on OK it tells the hosting activity (a
 * {@link flyAlertDialogClick}).
 */
public class FlyAlertDialog extends DialogFragment {

    public interface flyAlertDialogClick {
        void onDialogDone();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定要举报吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // The instanceof check is also false for a null activity, so no callback runs
                    // once the fragment is detached.
                    if (getActivity() instanceof flyAlertDialogClick) {
                        ((flyAlertDialogClick) getActivity()).onDialogDone();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
