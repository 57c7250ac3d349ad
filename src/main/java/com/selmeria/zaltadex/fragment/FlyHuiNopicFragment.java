/*
 * Reuses all of FlyHuiSutraFragment's loading, paging and click handling. Only setAdapter is
 * overridden, to bind a FlyHuiNopicAdapter with the no-cover row layout.
 */
package com.selmeria.zaltadex.fragment;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FlyHuiNopicAdapter;

/**
 * 飞惠无封面帖子列表
 */
public class FlyHuiNopicFragment extends FlyHuiSutraFragment {

	@Override
	protected void setAdapter() {
		adapter = new FlyHuiNopicAdapter(mActivity, datas,
				R.layout.listview_flyhui_nopic_layout);
		mListview.setAdapter(adapter);
	}

}
