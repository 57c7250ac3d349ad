/*
 * Shows a full-screen, see-through guide overlay whose two 1-pixel spacer views are sized from the
 * screen width. onCreate picks a no-title theme, onCreateView sizes the spacers and wires the tap,
 * and onStart stretches the window and clears its background. A tap anywhere on the root view
 * tells the optional listener first, then dismisses.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

public class EastingGuideDialog extends DialogFragment {
    private OnClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_easting_guide_layout, container, false);
        //空余位置 45 dp+ height
        int height = (int) (ScreenUtils.getScreenWidth(requireActivity()) * 0.848F + DensityUtil.dip2px(45f));
        // The spacer height is 84.8% of the screen width plus 45 dp; e.g. on a 1080 px wide screen
        // where 45 dp is 135 px, (int)(915.84 + 135) gives 1050.
        rootView.findViewById(R.id.view_space).setLayoutParams(new ConstraintLayout.LayoutParams(1, height));
        //右边空间
        int width = (ScreenUtils.getScreenWidth(requireActivity()) - DensityUtil.dip2px(20f)) / 5 + DensityUtil.dip2px(10f);
        // The right spacer width is a fifth of the screen width less 20 dp, plus 10 dp, using
        // integer division; with 1080 px and 3 px per dp, (1080 - 60) / 5 + 30 = 234.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, 1);
        // 0 is ConstraintLayout's PARENT_ID, so this pins the spacer's end to the parent's end.
        layoutParams.endToEnd = 0;
        rootView.findViewById(R.id.view_space_right).setLayoutParams(layoutParams);
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
            dismiss();
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //设置Dialog透明，这样才能看到背后的内容
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    /**
     * If the fragment is already added, it is removed and re-added in one transaction, which is
     * committed allowing state loss so a show after state is saved does not throw for that reason;
     * any other exception is printed rather than thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            if (isAdded()) {
                ft.remove(this);
            }
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onDismiss();
    }
}
