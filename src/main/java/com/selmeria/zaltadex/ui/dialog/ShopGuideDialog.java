/*
 * Shows a full-window guide overlay that closes on a tap anywhere on its root view. A placeholder
 * view inside it is sized from the screen width. onStart stretches the window to match the parent
 * and gives it a transparent background. show is overridden to add the fragment with a commit that
 * tolerates saved state, removing the fragment first if it is already added.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

public class ShopGuideDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_shop_guide_layout, container, false);

        // 按屏幕宽度设置占位视图高度
        int imgWidth = ScreenUtils.getScreenWidth(requireActivity());
        // Height is 0.848 times the screen width plus 45dp in pixels. For a 1080px screen where
        // 45dp is 135px, that is 915.84 + 135 = 1050.84, truncated to 1050.
        int imgHeight = (int) (0.848f * imgWidth + DensityUtil.dip2px(45.0f));
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        // The new params replace the placeholder's XML params, so view_space must sit directly in
        // a RelativeLayout.
        view.findViewById(R.id.view_space).setLayoutParams(imgParam);

        view.setOnClickListener(v -> dismiss());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen in
            // both directions.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // 如果已经添加过，先移除再添加
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (this.isAdded()) {
                ft.remove(this).commit();
            }
            ft.add(this, tag);
            // commitAllowingStateLoss lets show run even after the host has saved its state. Any
            // exception in this block is caught and printed instead of reaching the caller.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
