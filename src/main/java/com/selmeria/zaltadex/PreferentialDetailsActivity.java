/*
 * Shows the promotion detail layout named in ContentView, injected by ViewUtils; it reads no
 * Intent extras and loads no data itself.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_preferential_details)
public class PreferentialDetailsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
	}
}
