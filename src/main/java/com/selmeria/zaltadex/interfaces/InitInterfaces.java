/*
 * Setup hooks for views, data, listeners and widgets; three of them take a View.
 */
package com.selmeria.zaltadex.interfaces;

import android.view.View;

/**
 * Activity Fragment 初始化接口
 */
public interface InitInterfaces {
    void initView(View view);

    void initData();

    void initLisenner(View view);

    void initWidget(View view);
}
