/*
 * Loads benefit notifications from the server one page at a time into the inherited `datas` list
 * and pushes that list to an `IPullRefresh` view. `requestDatas` reads the shared `page`,
 * `perpage`, `hasNext` and `isTop` state, and its three callbacks update it. Page 1 replaces the
 * list and later pages append to it. A later page that adds nothing, or a failed request, steps
 * `page` back so the same page is asked for again.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import android.app.Activity;

import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class WelfareRemindPresenter extends PullRefreshPresenter<NotificationBean> {


	@Override
	public void init(Activity activity) {
		super.init(activity);
	}

	@Override
	public void requestDatas() {
		FlyRequestParams params = new FlyRequestParams(
				"/source/plugin/mobile/mobile.php?module=notifications&noticetype=benefit&version=5");
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("perpage", String.valueOf(perpage));
		XutilsHttp.Get(params,
				new StringCallback() {

					@Override
					public void flySuccess(String msg) {
						// The response can arrive after the view has gone, and every later step
						// calls `getView()`, so it is dropped here.
						if (!isViewAttached())
							return;

						ListObjectBean listObjectBean = JsonAnalysis.jsonToWelfareList(msg);
						// A null list skips the whole block, so the view gets no data;
						// `flyFinished` still ends the refresh animation.
						if (listObjectBean.getDataList() != null) {
							hasNext = StringTools.isExist(listObjectBean
									.getHasnext());// 判断是否还有更多
							// The size before appending shows whether this page added rows and
							// where the footer scroll should land; with 20 rows and 10 new ones,
							// the footer scrolls to index 20.
							int datasSize = datas.size();
							if (page == 1) {
								datas.clear();
							}

							datas.addAll(listObjectBean.getDataList());
							if (page == 1) {
								((IPullRefresh) getView())
										.headerRefreshSetListviewScrollLocation();
							}
							if (page > 1) {
								if (datasSize < datas.size()) {
									if (isTop) {
										((IPullRefresh) getView())
												.headerRefreshSetListviewScrollLocation();
									} else {
										((IPullRefresh) getView())
												.footerRefreshSetListviewScrollLocation(
														datasSize);
									}
								} else {
									// This undoes the page step, so a later load asks for the same
									// page again; if page 3 adds nothing, `page` goes back to 2.
									page--;
									hasNext = false;
									//没有更多数据
									((IPullRefresh) getView())
											.notMoreData();
								}
							}
							((IPullRefresh) getView()).pullToRefreshViewComplete();

							((IPullRefresh) getView())
									.callbackData(datas, false);// 数据绑定
						}
					}

					@Override
					public void flyFinished() {
						super.flyFinished();
						if (!isViewAttached())
							return;
						((IPullRefresh) getView()).pullToRefreshViewComplete();
					}

					@Override
					public void flyError() {
						super.flyError();
						// Page 1 is never decremented, so `page` stays at 1 or above after a
						// failed first load.
						if (page > 1) {
							page--;
						}
						if (!isViewAttached())
							return;
						((IPullRefresh) getView()).pullToRefreshViewComplete();
						((IPullRefresh) getView()).callbackData(datas, true);// 数据绑定
					}
				});
	}

	/*
	 * 标记已读
	 */
	public void requestMarkPositionReads(int position) {

		// The change is made only to the local item and redrawn; no request is sent, and a
		// position outside `datas` throws.
		NotificationBean messageBean = datas.get(position);
		messageBean.setIsnew("0");

		((IPullRefresh) getView()).callbackData(datas);

	}

}
