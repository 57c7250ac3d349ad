/*
 * Hosts BindMobileBySetFragment in the shared fragment-holder activity, under a toolbar titled for
 * phone binding.
 */
package com.selmeria.zaltadex.ui.activity.login;

import com.selmeria.zaltadex.ui.activity.base.AddFmActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.login.BindMobileBySetFragment;
import com.selmeria.zaltadex.ui.view.ToolBar;

/**
 * 绑定手机
 */
public class BindShouJiActivity extends AddFmActivity {

    @Override
    protected void setToolBar(ToolBar toolBar) {
        toolBar.setTitle("手机号绑定");
    }

    @Override
    protected BaseFragment createFragment() {
        return new BindMobileBySetFragment();
    }
}
