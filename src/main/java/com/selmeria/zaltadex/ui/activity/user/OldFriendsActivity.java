/*
 * Shows a FriendsFragment inside the AddFmActivity host, which calls these two hooks for the
 * toolbar title and the page content.
 */
package com.selmeria.zaltadex.ui.activity.user;

import com.selmeria.zaltadex.ui.activity.base.AddFmActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.FriendsFragment;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class OldFriendsActivity extends AddFmActivity {
    @Override
    protected void setToolBar(ToolBar toolBar) {
        toolBar.setTitle("我的好友");
    }

    @Override
    protected BaseFragment createFragment() {
        return new FriendsFragment();
    }
    
}
