/*
 * Runs search on top of SearchBaseActivity. The start page comes from createFragment and is
 * tracked again after recreation. Search history, hot words and default words are passed to it as
 * they arrive. A search saves the word, refreshes the history and stacks a new result fragment
 * over the hidden start page. At most one result stays on the back stack.
 */
package com.selmeria.zaltadex.ui.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dal.SearchHistoryHelper;
import com.selmeria.zaltadex.model.entity.HotKeyBean;
import com.selmeria.zaltadex.model.entity.SearchHistoryBean;
import com.selmeria.zaltadex.ui.activity.interfaces.IThreadSearch;
import com.selmeria.zaltadex.ui.activity.interfaces.IThreadSearchActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.util.List;

/**
 * 搜索: opens on the start page (history, default and hot words); a search keeps its word in the
 * history and shows the result tabs: threads (in the plate "fid" when given), users, reports,
 * guides and offers. Back from the results returns to the start page.
 * Extra "type": the result tab to open (4 = users, as from the friends screen).
 */
public class ThreadSearchActivity2 extends SearchBaseActivity implements IThreadSearch, IThreadSearchActivity {

    /**
     * Every callback writes through this reference, so it must point at the attached start page.
     */
    private SearchInitFragment initFragment;

    @Override
    protected BaseFragment createFragment() {
        initFragment = new SearchInitFragment();
        return initFragment;
    }

    /** After recreation the manager restores the start page; it is the one to call back. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SearchInitFragment) {
            initFragment = (SearchInitFragment) fragment;
        }
    }

    /**
     * Only extra 4 opens the users tab (index 1). A missing extra or any other value opens threads
     * (index 0).
     */
    private int tabType() {
        return getIntent().getIntExtra("type", 0) == 4 ? SearchResultFragment.TAB_USER : SearchResultFragment.TAB_THREAD;
    }

    @Override
    protected void gotoSearch(String keyword) {
        // An empty word shows a hint and saves nothing.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast("请输入搜索关键词");
            return;
        }
        // The word is stored first and the history read back afterwards, so the start page shows
        // the new entry.
        SearchHistoryHelper helper = new SearchHistoryHelper(this);
        helper.insertSearchHistory(new SearchHistoryBean(keyword));
        callBackListData(helper.getSearchHistoryList(), keyword);
    }

    @Override
    public void setEtText(String option) {
        // Puts the cursor after the inserted word.
        threadSearchEdittext.setText(option);
        threadSearchEdittext.setSelection(threadSearchEdittext.length());
    }

    @Override
    public void callBackListData(List<SearchHistoryBean> data, String option) {
        initFragment.callbackSearchHistoryData(data);
        toSearchResult(option);
    }

    @Override
    public void callbackHotSearch(List<HotKeyBean.Hotword> data) {
        initFragment.callbackHotKeyData(data);
    }

    @Override
    public void callbackHotWordDatas(List<HotKeyBean.Hotword> data) {
        initFragment.callbackDefaultWordData(data);
    }

    /** Each search shows a new result fragment for the key words over the start page. */
    @Override
    public void toSearchResult(String data) {
        FragmentManager manager = getSupportFragmentManager();
        // Popping the earlier result removes it and shows the start page again. The new
        // transaction then hides the start page, so back from any result returns straight to the
        // start page.
        manager.popBackStackImmediate();
        // Hiding instead of replacing keeps the start page's views and lists as they were.
        manager.beginTransaction()
                .hide(initFragment)
                .add(R.id.content_layout, SearchResultFragment.getFragment(data, tabType()))
                .addToBackStack(null)
                .commit();
    }
}
