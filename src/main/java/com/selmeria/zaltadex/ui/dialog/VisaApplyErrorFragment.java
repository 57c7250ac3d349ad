package com.selmeria.zaltadex.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Tells that a visa (or medal) application was not accepted; argument "type" 0 for the visa
 * medal, 1 for the others.
 */
public class VisaApplyErrorFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        String message = type == 0
                ? "签证信息识别失败，请上传清晰完整的签证照片后重新申请"
                : "申请未通过审核，请确认上传的资料清晰完整后重新申请";
        return new AlertDialog.Builder(getActivity())
                .setTitle("申请失败")
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .create();
    }
}
