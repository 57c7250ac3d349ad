/*
 * Shows the activity_sosolocation layout and injects its views; it adds no other behaviour.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_sosolocation)
public class SOSOLocationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
	}

}
