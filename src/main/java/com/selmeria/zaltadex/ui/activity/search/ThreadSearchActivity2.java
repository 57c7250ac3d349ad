package com.selmeria.zaltadex.ui.activity.search;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.ToastUtils;

/**
 * 搜索: searches threads (in the plate "fid" when given), users, reports, guides and offers.
 * Extra "type": the result tab to open (4 = users, as from the friends screen).
 */
public class ThreadSearchActivity2 extends SearchBaseActivity {

    @Override
    protected BaseFragment createFragment() {
        return SearchResultFragment.getFragment("", tabType());
    }

    private int tabType() {
        return getIntent().getIntExtra("type", 0) == 4 ? SearchResultFragment.TAB_USER : SearchResultFragment.TAB_THREAD;
    }

    @Override
    protected void gotoSearch(String s1) {
        if (TextUtils.isEmpty(s1)) {
            ToastUtils.showToast("请输入搜索关键词");
            return;
        }
        // each search shows a new result fragment for the key words
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_layout, SearchResultFragment.getFragment(s1, tabType()));
        transaction.commit();
    }
}
