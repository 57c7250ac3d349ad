/*
 * Screen built on AddFmActivity that overrides two hooks: the toolbar hook sets a fixed title, and
 * the fragment factory returns a new FunctionalSectionHotelFragment for the page.
 */
package com.selmeria.zaltadex.ui.activity.system;

import com.selmeria.zaltadex.ui.activity.base.AddFmActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.FunctionalSectionHotelFragment;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class HotelLibActivity extends AddFmActivity {
    @Override
    protected void setToolBar(ToolBar toolBar) {
        toolBar.setTitle("酒店库");
    }

    @Override
    protected BaseFragment createFragment() {
        return new FunctionalSectionHotelFragment();
    }


}
