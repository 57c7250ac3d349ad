/*
 * Runs a test screen on BasicActivity. Its title bar shows the right button and its body is an
 * empty ImageView. Title-bar clicks load a fragment by class name into basic_content_layout: the
 * right button loads SwipeRefreshFragment and the menu button loads ZhiBoFragment.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class TextActivity extends BasicActivity {
	ImageView imageView;

	@Override
	protected void setTitleBar() {
		mAppTitleBar.setTitleTxt("测试标题");
		mAppTitleBar.rightView.setVisibility(View.VISIBLE);
		mAppTitleBar.setRightOnClickListener(this);
	}

	@Override
	protected View createBodyView(Bundle savedInstanceState) {
		imageView = new ImageView(this);
		return imageView;
	}

	@Override
	protected void onStart() {
		super.onStart();

	}


	@Override
	public void onClick(View v) {
		// The fragment classes are named as plain strings, so renaming or moving them is not
		// caught by the compiler.
		if (v.getId() == R.id.include_title_right_btn) {
			setSelectFragment("com.selmeria.zaltadex.fragment.SwipeRefreshFragment", R.id.basic_content_layout);
		} else if (v.getId() == R.id.include_title_menu_btn) {
			setSelectFragment("com.selmeria.zaltadex.fragment.tab.ZhiBoFragment", R.id.basic_content_layout);
		}
	}
}
