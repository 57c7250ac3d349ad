/*
 * Shows a full-screen prompt offering to follow the system's dark mode. Its start button stores
 * follow_sys_mode as true and commits the preference, then changes the app's night setting,
 * reports the new state to Umeng analytics, applies the matching skin and closes. The close icon
 * only dismisses.
 */
package com.selmeria.zaltadex.ui.dialog;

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
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;

public class FollowSysModeFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a full-screen no-title theme; the transparent window background set in
        // onCreateView lets the layout's own backdrop show.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        View view = inflater.inflate(R.layout.fragment_dialog_follow_sys_mode, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> dismiss());
        TextView btn_start = view.findViewById(R.id.btn_start);
        btn_start.setOnClickListener(v -> {
            SharedPreferencesString.getInstances().savaToBoolean("follow_sys_mode", true);
            SharedPreferencesString.getInstances().commit();
            //立即切换主题
            changeThemeNight();
            dismiss();
        });
    }

    /**
     * FlyerApplication.isThemeNight is read only after swtichNight() runs, so both the analytics
     * type and the skin follow the value it leaves: night gives type "1" and the "night" skin, day
     * gives type "2" and the default theme.
     */
    private void changeThemeNight() {
        //本地保存下用户的设置
        FlyerApplication.getInstances().swtichNight();
        Map<String, String> map = new HashMap<>();
        if (FlyerApplication.isThemeNight) {
            map.put("type", "1");//1 打开  2关闭
        } else {
            map.put("type", "2");//1 打开  2关闭
        }
        MobclickAgent.onEvent(getActivity(), "personal_night_click", map);
        //根据用户设置，更改主题
        if (FlyerApplication.isThemeNight) {
            SkinCompatManager.getInstance().loadSkin("night", 1);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    /**
     * This show adds the fragment through its own transaction committed with state loss allowed;
     * any exception is printed instead of thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            if (isAdded()) {
                ft.remove(this).commit();
            }
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
