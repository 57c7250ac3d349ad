/*
 * Gives each MVP screen a presenter from createPresenter, attached as view, dialog host and
 * navigation base before the base onCreate runs, and detaches it on destroy so later callbacks
 * find no screen.
 */
package com.selmeria.zaltadex.ui.activity.base;

import android.os.Bundle;

import com.selmeria.zaltadex.ui.activity.presenter.BasePresenter;

/**
 * MVP 界面基类：super.onCreate 时由 createPresenter 建 presenter 并绑定本界面，销毁时解绑
 */
public abstract class MVPBaseActivity<V, T extends BasePresenter<V>> extends BaseActivity {

    protected T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the subclass sets its layout, so createPresenter
        // cannot rely on the screen's views.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        mPresenter.attachDialog(this);
        mPresenter.attachBase(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract T createPresenter();
}
