/*
 * Screen that shows BindMobileBySetFragment, loaded by class name through setSelectFragment, in
 * the content area under a mobile-binding title.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;

public class BindShouJiActivity extends BasicActivity {

    String fragmentName = "com.selmeria.zaltadex.ui.fragment.page.login.BindMobileBySetFragment";

    /**
     * 设置页面标题
     */
    @Override
    protected void setTitleBar() {
        mAppTitleBar.setTitleTxt("手机号绑定");

    }


    @Override
    protected View createBodyView(Bundle savedInstanceStated) {
        setSelectFragment(fragmentName,fBodyViewId);
        return null;
    }
}
