package com.selmeria.zaltadex.ui.activity.search;

import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;

/**
 * Search screen for the user's collection; SearchCollectionFragment does the requests.
 */
public class SearchCollectionActivity extends SearchBaseActivity {

    SearchCollectionFragment searchCollectionFragment;

    @Override
    protected BaseFragment createFragment() {
        searchCollectionFragment = new SearchCollectionFragment();
        return searchCollectionFragment;
    }

    @Override
    protected void gotoSearch(String s1) {
        // The field is set only by createFragment(); if the fragment came from the tag lookup
        // instead, it stays null and the search is dropped.
        if (searchCollectionFragment != null) {
            searchCollectionFragment.search(s1);
        }
    }

}
