/*
 * Opens a shared card in SystemWebActivity by rewriting the launching intent before the parent's
 * onCreate reads it. The ShareBean under "data" is kept in shareBean and replaced by "url" and
 * "title" extras.
 */
package com.selmeria.zaltadex.ui.activity.web;

import android.os.Bundle;

import com.selmeria.zaltadex.model.ShareBean;

/**
 * A shared card's web page in the app's web screen. Extra "data": the ShareBean (page address,
 * title); "status": opened from a plate's card list.
 */
public class ShareWebActivity extends SystemWebActivity {

    protected ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        shareBean = (ShareBean) getIntent().getSerializableExtra("data");
        // the web screen reads "data" as its own image bean, so the card goes in as url and title
        getIntent().removeExtra("data");
        if (shareBean != null) {
            getIntent().putExtra("url", shareBean.getShareUrl());
            getIntent().putExtra("title", shareBean.getTitle());
        }
        // Must run last, after the intent has been rewritten.
        super.onCreate(savedInstanceState);
    }
}
