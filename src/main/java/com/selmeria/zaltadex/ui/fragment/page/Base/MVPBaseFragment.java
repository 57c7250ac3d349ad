/*
 * Creates the subclass's presenter in onCreate and attaches this fragment to it as view, dialog
 * host and IBase; onDestroy detaches the view. Because this happens in onCreate, mPresenter
 * already exists when onCreateView runs.
 */
package com.selmeria.zaltadex.ui.fragment.page.Base;

import android.os.Bundle;

import com.selmeria.zaltadex.ui.activity.presenter.BasePresenter;

/**
 * MVP Fragment 基类：onCreate 时由 createPresenter 建 presenter 并绑定本 Fragment，销毁时解绑
 */
public abstract class MVPBaseFragment<V, T extends BasePresenter<V>> extends BaseFragment {

    protected T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // The unchecked cast means the concrete subclass must itself implement V;
        // NewPullRefreshFragment does this by implementing IPullRefresh.
        mPresenter.attachView((V) this);
        mPresenter.attachDialog(this);
        mPresenter.attachBase(this);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract T createPresenter();
}
