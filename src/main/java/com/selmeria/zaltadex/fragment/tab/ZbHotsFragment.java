/*
 * Reuses the news feed list, paging and like handling of ZbNewsFragment, and changes only the
 * request: the same pageLimit, page and Cookie values go to the hot feed instead.
 */
package com.selmeria.zaltadex.fragment.tab;

import com.selmeria.zaltadex.caff.RequestInterface;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.lidroid.xutils.http.RequestParams;

public class ZbHotsFragment extends ZbNewsFragment {

	@Override
	protected void requestNewFeeds() {
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("pageLimit", String.valueOf(PAGE_SIZE));
		params.addQueryStringParameter("page", String.valueOf(page));
		params.setHeader("Cookie", mActivity.getCookie());
		RequestInterface.requestHotFeed(params, this);
	}
}
