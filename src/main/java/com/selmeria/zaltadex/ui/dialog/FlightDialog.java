/*
 * Asks for a flight number in the reused tag-entry layout and reports the result through EventBus
 * as a TagEvent with code 16.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.utils.tools.V;

import de.greenrobot.event.EventBus;

public class FlightDialog extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the inflated layout's own shape visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        View view = inflater.inflate(R.layout.dialog_add_tag, container, false);

        TextView descriptionTv = V.f(view, R.id.description_tv);
        descriptionTv.setText("请输入航班号");
        final EditText mEtTag = V.f(view, R.id.et_tag);
        mEtTag.setHint("例如：MU1234");
        // Cancel posts a TagEvent(16) with no bundle and closes the dialog.
        V.f(view, R.id.dialog_fly_alert_cancle).setOnClickListener(v -> {
            TagEvent tagEvent = new TagEvent(16);
            EventBus.getDefault().post(tagEvent);
            dismiss();
        });
        // Confirm posts only when the trimmed input is non-empty, putting the untrimmed text under
        // "data"; it does not call dismiss here.
        V.f(view, R.id.dialog_fly_alert_sure).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mEtTag.getText().toString().trim())) {
                TagEvent tagEvent = new TagEvent(16);
                Bundle bundle = new Bundle();
                bundle.putString("data", mEtTag.getText().toString());
                tagEvent.setBundle(bundle);
                EventBus.getDefault().post(tagEvent);
            }
        });

        return view;
    }
}
