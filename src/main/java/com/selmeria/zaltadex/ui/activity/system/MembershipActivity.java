/*
 * Screen built on AddFmActivity that overrides two hooks: the toolbar hook sets a fixed title, and
 * the fragment factory returns a new MembershipCardFragment for the page content.
 */
package com.selmeria.zaltadex.ui.activity.system;

import com.selmeria.zaltadex.ui.activity.base.AddFmActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.MembershipCardFragment;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class MembershipActivity extends AddFmActivity {

    @Override
    protected void setToolBar(ToolBar toolBar) {
        toolBar.setTitle("选会籍");
    }

    @Override
    protected BaseFragment createFragment() {
        return new MembershipCardFragment();
    }
}
