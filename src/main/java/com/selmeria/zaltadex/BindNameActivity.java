/*
 * Screen that shows BindNameFragment, loaded by class name through setSelectFragment, under a
 * bind-existing-account title.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;

public class BindNameActivity extends BasicActivity {

    String fragmentName = "com.selmeria.zaltadex.fragment.login.BindNameFragment";

    /**
     * 设置页面标题
     */
    @Override
    protected void setTitleBar() {
        mAppTitleBar.setTitleTxt("绑定已有账号");

    }

    @Override
    protected View createBodyView(Bundle savedInstanceStated) {
        setSelectFragment(fragmentName, fBodyViewId);
        return null;
    }
}
