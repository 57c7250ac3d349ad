/*
 * Shows a full-screen permission explanation whose title and body depend on an integer type: 1
 * explains camera use and 2 explains storage use. Callers create it through instance, which stores
 * the type in the fragment arguments. onCreate reads the type back from those arguments, which the
 * framework keeps across recreation, and onCreateView then fills in the two texts.
 */
package com.yanzhenjie.album.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.album.R;

public class PermissionTipFragment extends DialogFragment implements DialogInterface.OnCancelListener {

    LinearLayout rootView;
    TextView tvTitle;
    TextView tvContent;
    private int type = 1;

    /**
     * @param type 相机权限：1 读写权限 2
     */
    public static PermissionTipFragment instance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        PermissionTipFragment fragment = new PermissionTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The field's initial value of 1 is overwritten here by the stored argument, or by 0 if
        // the key is absent.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        final View view = inflater.inflate(R.layout.fragment_dialog_permission_tip, container, false);
        rootView = view.findViewById(R.id.root_view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        // A type other than 1 or 2 leaves whatever text the layout itself defines.
        if (type == 1) {
            tvTitle.setText("相机权限使用说明");
            tvContent.setText("当您在拍摄图片或视频、扫一扫时，需要开启相机权限。");
        } else if (type == 2) {
            tvTitle.setText("存储权限使用说明");
            tvContent.setText("当您在发布图片或视频、保存图片、编辑资料、意见反馈时，需要开启存储权限。");
        }
        // Setting even a null listener makes the root clickable, so taps on it are consumed and do
        // nothing.
        rootView.setOnClickListener(null);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
