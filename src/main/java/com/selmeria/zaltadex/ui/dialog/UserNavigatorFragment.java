/*
 * Shows a full-screen, titleless dialog with a background image and a close icon, and turns the
 * application-wide isShowTabAdv flag off while it is on screen. Closing restores the flag and
 * dismisses. Tapping the image opens AppLogoSettingActivity, restores the flag and dismisses. show
 * is overridden to re-add the fragment even when it is already added and to commit while state may
 * already be saved, printing rather than throwing any exception.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.system.AppLogoSettingActivity;

public class UserNavigatorFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is cleared when the view is built and is set back only by the two click
        // handlers in initView.
        FlyerApplication.getInstances().isShowTabAdv = false;
        // requestWindowFeature has to run before the dialog receives its content, which happens
        // after this method returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));//无背景色
        View view = inflater.inflate(R.layout.fragment_dialog_user_navigator, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        view.<ImageView>findViewById(R.id.iv_close).setOnClickListener(v -> {
            FlyerApplication.getInstances().isShowTabAdv = true;
            dismiss();
        });

        view.<ImageView>findViewById(R.id.iv_bg).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AppLogoSettingActivity.class);
            getActivity().startActivity(intent);
            FlyerApplication.getInstances().isShowTabAdv = true;
            dismiss();
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            if (this.isAdded()){
                // The removal is run at once and a new transaction is begun, because a committed
                // transaction cannot take further operations.
                ft.remove(this).commitNow();
                ft = manager.beginTransaction();
            }
            ft.add(this, tag);
            // commitAllowingStateLoss allows the add after the activity has saved its state, at
            // the cost of losing the addition if that state is restored.
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
