/*
 * Shows the article details screen; on creation the layout named in @ContentView is set and its
 * views are injected through xUtils.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_article_details)
public class ArticleDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
    }
}
