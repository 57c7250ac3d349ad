/*
 * Shows a featured-activities screen by overriding the base class's toolbar and fragment hooks to
 * set the title and supply a recommended-article fragment; back press returns through
 * jumpActivitySetResult with no extras.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import com.selmeria.zaltadex.ui.activity.base.AddFmActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.RecommendArticleFragment;
import com.selmeria.zaltadex.ui.view.ToolBar;

/**
  * 精选活动
  */

public class FlyerActivitiesActivity extends AddFmActivity {

    @Override
    public void onBackPressed() {
        jumpActivitySetResult(null);
    }

    @Override
    protected void setToolBar(ToolBar toolbar) {
        toolbar.setTitle("精选活动");
    }

    @Override
    protected BaseFragment createFragment() {
        return new RecommendArticleFragment();
    }
}
