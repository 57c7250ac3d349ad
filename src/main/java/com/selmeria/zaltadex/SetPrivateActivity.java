/*
 * Shows a privacy settings screen with three rows (public, friends only, secret). Each row is the
 * same included layout, so its name text and check image are found by shared ids under each row's
 * root. Tapping a row passes its index to swithStatus, which shows that row's check image and
 * hides the other two. The screen opens with the secret row marked, and the back layout closes it.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置隐私模式
 */
@ContentView(R.layout.activity_setting_private)
public class SetPrivateActivity extends BaseActivity {
	@ViewInject(R.id.private_include_open)
	View openPrivateView;
	@ViewInject(R.id.private_include_friend)
	View onlyPrivateView;
	@ViewInject(R.id.private_include_close)
	View closePrivateView;
	@ViewInject(R.id.include_left_title_text)
	TextView titleView;

	/**
	 * Check images of the three rows, filled in initView; swithStatus keeps exactly one of them
	 * visible for indices 0 to 2.
	 */
	ImageView open;
	ImageView friends;
	ImageView close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields, so it must run before initView reads them.
		ViewUtils.inject(this);
		initView();
		// Index 2 marks the secret row as the starting choice.
		swithStatus(2);
	}

	private void initView() {
		titleView.setText("设置隐私");
		// All three rows use the same ids, so each lookup is scoped to its own row view to get
		// distinct widgets.
		TextView openPrivate = (TextView) openPrivateView.findViewById(R.id.creditcard_choose_item_name);
		TextView frirendPrivate = (TextView) onlyPrivateView.findViewById(R.id.creditcard_choose_item_name);
		TextView closePrivate = (TextView) closePrivateView.findViewById(R.id.creditcard_choose_item_name);
		open = (ImageView) openPrivateView.findViewById(R.id.creditcard_choose_item_img);
		friends = (ImageView) onlyPrivateView.findViewById(R.id.creditcard_choose_item_img);
		close = (ImageView) closePrivateView.findViewById(R.id.creditcard_choose_item_img);

		openPrivate.setText("公开");
		frirendPrivate.setText("仅好友可见");
		closePrivate.setText("保密");
	}

	/**
	 * Maps each row to index 0, 1 or 2 for swithStatus; the back layout finishes the activity.
	 */
	@OnClick({ R.id.private_include_open, R.id.private_include_friend, R.id.private_include_close,
			R.id.include_left_title_back_layout })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.private_include_open:
			swithStatus(0);
			break;
		case R.id.private_include_friend:
			swithStatus(1);
			break;
		case R.id.private_include_close:
			swithStatus(2);
			break;
		case R.id.include_left_title_back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	// 切换保密、隐私状态
	private void swithStatus(int index) {
		switch (index) {
		case 0:
			open.setVisibility(View.VISIBLE);
			friends.setVisibility(View.GONE);
			close.setVisibility(View.GONE);
			break;
		case 1:
			open.setVisibility(View.GONE);
			friends.setVisibility(View.VISIBLE);
			close.setVisibility(View.GONE);
			break;
		case 2:
			open.setVisibility(View.GONE);
			friends.setVisibility(View.GONE);
			close.setVisibility(View.VISIBLE);
			break;

		// Any other index leaves all three images as they were.
		default:
			break;
		}
	}
}
