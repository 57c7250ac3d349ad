/*
 * Lets the user choose between two launcher icons by switching which of two startup components is
 * enabled. onCreate reads the saved choice from the "app_logo_type" preference into isVip and
 * calls setIsChecked(true), which only paints the tick images. The row listeners change isVip and
 * call setIsChecked(false); that call enables one component, disables the other, saves isVip and
 * calls restartApp. The premium option needs a logged-in user whose vip value is 4; otherwise the
 * user is sent to login or shown a join dialog.
 */
package com.selmeria.zaltadex.ui.activity.system;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.user.XunzhangActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AppLogoSettingActivity extends BaseActivity {
    private ToolBar     toolBar;
    private ImageView   ivNormalSelect, ivVipSelect;
    private LinearLayout llNormal, llVip;

    /**
     * Mirrors the saved preference and must match the enabled component. setIsChecked reads this
     * field, so it has to be assigned before that call.
     */
    private boolean     isVip = false;

    /**
     * Assigned at the end of onCreate, after the listeners are attached. It is used only on click
     * paths, which run after onCreate returns.
     */
    private PackageManager mPackageManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_logo_setting);
        toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle("App图标设置");
        toolBar.setLeftClickListener(view-> finish());
        llNormal = findViewById(R.id.ll_normal);
        ivNormalSelect = findViewById(R.id.iv_normal_select);
        llVip = findViewById(R.id.ll_vip);
        ivVipSelect = findViewById(R.id.iv_vip_select);
        isVip = SharedPreferencesString.getInstances().getBooleanToKey("app_logo_type", false);
        setIsChecked(true);
        llNormal.setOnClickListener(view -> {
            // Login is checked before the current choice, so a logged-out user who taps the
            // already selected normal row is still sent to login.
            if (!UserManager.isLogin()) {
                jumpActivity(LoginVideoActivity.class);
            } else {
                // Tapping the row that is already selected does nothing: no component is toggled
                // and there is no restart.
                if (!isVip) {
                    return;
                } else {
                    isVip = false;
                    setIsChecked(false);
                }

            }
        });
        llVip.setOnClickListener(view -> {
            if (isVip) {
                return;
            } else {
                if (UserManager.isLogin()) {
                    // Only a vip value of exactly 4 unlocks the premium icon; any other value
                    // shows the join dialog.
                    if (UserManager.getUserInfo().getVip()==4) {
                        isVip = true;
                        setIsChecked(false);
                    } else {
                        showJoinDialog();
                    }
                } else {
                    jumpActivity(LoginVideoActivity.class);
                }
            }
        });
        mPackageManager = getPackageManager();
    }

    private void showJoinDialog() {
        // The confirm callback checks login again. If the user is logged in, it logs an analytics
        // event and opens XunzhangActivity with "index" set to 3 in the bundle.
        DialogUtils.textDialog(this, "提示", "App尊享图标特权，\n成为领航者会员即可领取", false, "立即加入", "知道了", () -> {
            if (!UserManager.isLogin()) {
                toLogin("");
            } else {
                MobclickAgent.onEvent(AppLogoSettingActivity.this, "personal_medal_click");
                Bundle bundle = new Bundle();
                bundle.putInt("index", 3);
                jumpActivity(XunzhangActivity.class, bundle);
            }
        }, null);
    }

    /**
     * With isInit true, only the two tick images are updated; with isInit false, components are
     * switched as well. For example, moving from normal to premium enables StartupPageActivityVip
     * and disables StartupPageActivity.
     */
    private void setIsChecked(boolean isInit) {
        ComponentName componentToEnable = null, componentToDisable = null;
        if (isVip) {
            ivVipSelect.setImageResource(R.drawable.icon_set_select_on);
            ivNormalSelect.setImageResource(R.drawable.icon_set_select_un);
            if (!isInit) {
                componentToEnable = new ComponentName(getBaseContext(), "com.selmeria.zaltadex.ui.StartupPageActivityVip");
                componentToDisable = new ComponentName(getBaseContext(), "com.selmeria.zaltadex.ui.StartupPageActivity");
            }
        } else {
            ivVipSelect.setImageResource(R.drawable.icon_set_select_un);
            ivNormalSelect.setImageResource(R.drawable.icon_set_select_on);
            if (!isInit) {
                componentToEnable = new ComponentName(getBaseContext(), "com.selmeria.zaltadex.ui.StartupPageActivity");
                componentToDisable = new ComponentName(getBaseContext(), "com.selmeria.zaltadex.ui.StartupPageActivityVip");
            }
        }
        // The component to keep is enabled before the other is disabled. The choice is committed
        // to preferences before restartApp finishes the activity.
        if (!isInit && componentToEnable!=null && componentToDisable!=null) {
            enableComponent(componentToEnable);
            disableComponent(componentToDisable);
            SharedPreferencesString.getInstances().savaToBoolean("app_logo_type", isVip);
            SharedPreferencesString.getInstances().commit();
            restartApp();
        }
    }

    /**
     * DONT_KILL_APP tells the package manager not to kill this app's process when the component
     * state changes.
     */
    private void enableComponent(ComponentName componentName) {
        mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
    private void disableComponent(ComponentName componentName) {
        mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Queries every activity that handles the HOME intent and calls killBackgroundProcesses on
     * each one's package, then finishes this screen. It does not start any activity itself.
     */
    private void restartApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> resolves = mPackageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo res : resolves) {
            if (res.activityInfo != null) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(res.activityInfo.packageName);
            }
        }
        this.finish();
    }
}
