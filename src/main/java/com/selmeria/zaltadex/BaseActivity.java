/*
 * Base for the older screens: it adds stored preferences, user lookups, a toast helper, a return
 * to the main screen and empty IOAuthCallBack methods that subclasses override for their request
 * results. preferences is only set in onCreate, so the user and uid helpers need onCreate to have
 * run first.
 */
package com.selmeria.zaltadex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import de.greenrobot.event.EventBus;

/**
 * 旧版界面的基类：在现用的 ui.activity.base.BaseActivity 上加旧版界面用到的
 * preferences、请求回调(IOAuthCallBack，默认什么也不做)与回主界面。
 */
public class BaseActivity extends com.selmeria.zaltadex.ui.activity.base.BaseActivity implements IOAuthCallBack {

    public SharedPreferencesString preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The old screens register with EventBus themselves when they listen for events, so the
        // registration the current base makes is taken back here.
        EventBus.getDefault().unregister(this);
        // Set after super.onCreate, so the user helpers below cannot be used before this point.
        preferences = SharedPreferencesString.getInstances(this);
    }

    /**
     * 回到已有的主界面(不新建)，并关闭当前界面
     */
    public void StartMainActivityBySingleTask() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP closes the screens above an existing MainActivity and reuses
        // it instead of making a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void BToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录用户(保存的用户信息)，未登录为 null
     */
    public UserBean getUserBean() {
        return preferences.getUserInfo();
    }

    /**
     * 登录时保存的 uid，未登录为空串
     */
    public String getUid() {
        return preferences.getStringToKey("uid");
    }

    public String getUserName() {
        UserBean bean = getUserBean();
        return bean == null || bean.getUsername() == null ? "" : bean.getUsername();
    }

    public String getCookie() {
        return SharedPreferencesString.getCookie();
    }

    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves open a keyboard that the user opened explicitly; a null token
            // does nothing.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Empty defaults, so that each screen overrides only the callbacks it uses.
     */
    @Override
    public void onStartCallBack(String url) {
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
    }

    @Override
    public void onFailureCallBack(String url) {
    }
}
