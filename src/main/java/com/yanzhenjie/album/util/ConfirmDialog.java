/*
 * Shows a full-screen, untitled confirmation dialog that asks the user to allow camera or
 * photo-album access, picking the message from a "type" argument. onCreateView reads the argument,
 * then initView binds the views and wires the clicks. Because both button handlers call the stored
 * listener, setOnClickListener has to be called before the buttons can be tapped.
 */
package com.yanzhenjie.album.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yanzhenjie.album.R;

public class ConfirmDialog extends DialogFragment {


    private int type;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme, together with the transparent window background set in
        // onCreateView, lets the inflated layout draw the entire screen itself.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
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
        final View view = inflater.inflate(R.layout.album_dialog_confirm, container, false);
        // Missing arguments fall back to 0, which selects the album message, as does any value
        // other than 2.
        type = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        initView(view);
        return view;
    }

    public void initView(View view) {
        tvContent = view.findViewById(R.id.tv_confirm_content);
        tvCancel = view.findViewById(R.id.tv_confirm_cancel);
        tvConfirm = view.findViewById(R.id.tv_confirm_ok);
        if (type == 2) {
            tvContent.setText("请允许星帆访问您的相机");
        } else {
            tvContent.setText("请允许星帆访问您的相册");
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies the listener and leaves the dialog open, so closing it is
                // up to the listener.
                listener.onCancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses first and then notifies, so the listener runs while the dialog
                // is already closing.
                dismiss();
                listener.onConfirm();
            }
        });

        // A tap on the root view outside the buttons closes the dialog without calling either
        // listener method.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }


}
