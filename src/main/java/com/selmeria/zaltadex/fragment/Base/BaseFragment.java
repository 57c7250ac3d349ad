/*
 * Base class for the older fragments. It keeps a typed reference to the host when the host is a
 * BaseActivity, offers shortcuts that start another Activity with optional extras, and implements
 * IOAuthCallBack with empty bodies so subclasses override only the request callbacks they need.
 */
package com.selmeria.zaltadex.fragment.Base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selmeria.zaltadex.BaseActivity;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;

/**
 * 旧版 Fragment 基类：所在 Activity、页面跳转，以及默认什么也不做的请求回调
 */
public class BaseFragment extends Fragment implements IOAuthCallBack {

    /** 所在的旧版界面(root BaseActivity)；挂在别的界面上时为 null */
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is set only when the host is a BaseActivity and stays null on any other host,
        // so every use needs a null check, as loginInit in LoginBaseFragment does.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    public void jumpActivity(Class<? extends Activity> clazz) {
        jumpActivity(clazz, null);
    }

    public void jumpActivity(Class<? extends Activity> clazz, Bundle bundle) {
        // The Intent is built from getActivity(), so call this only while the fragment is
        // attached.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void jumpActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int code) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Because the activity is started through the fragment, the result comes back to this
        // fragment's onActivityResult with the same request code.
        startActivityForResult(intent, code);
    }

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
