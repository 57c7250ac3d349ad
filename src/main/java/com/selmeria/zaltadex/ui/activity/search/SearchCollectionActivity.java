/*
 * Supplies the collection search fragment to the base search screen and passes each typed keyword
 * to it. The fragment reference is set when the fragment is created or, after the manager restores
 * it, when it attaches.
 */
package com.selmeria.zaltadex.ui.activity.search;

import android.support.v4.app.Fragment;

import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;

public class SearchCollectionActivity extends SearchBaseActivity {

    SearchCollectionFragment searchCollectionFragment;

    @Override
    protected BaseFragment createFragment() {
        searchCollectionFragment = new SearchCollectionFragment();
        return searchCollectionFragment;
    }

    /** After recreation the manager restores the fragment; searches go to that one. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SearchCollectionFragment) {
            searchCollectionFragment = (SearchCollectionFragment) fragment;
        }
    }

    @Override
    protected void gotoSearch(String keyword) {
        // A keyword entered while no fragment is known is dropped.
        if (searchCollectionFragment != null) {
            searchCollectionFragment.search(keyword);
        }
    }

}
