/*
 * Shows a paged, pull-to-refresh list of one user's topics, replies, featured topics or feeds,
 * chosen by the type argument. getFragment stores uid and type, and initViews reads them back. The
 * presenter's requestDatas passes its current page to requestHisTopic. That method builds the
 * query, parses the response into MyThreadBean items and adds them to myThreadBeanList. It then
 * sets each item's read flag from YueManager and hands the whole list to callbackData. Tapping an
 * item opens NormalThreadActivity and marks the item read, and updateList re-reads read flags for
 * the shown items.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.UserDatumVH;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserDatumFragment extends NewPullRefreshRecyclerFragment<MyThreadBean> {
	public static final String TYPE_TOPIC = "userthread";
	public static final String TYPE_REPLY = "userreply";
	public static final String TYPE_TOPIC_GOOD = "userthreadgood";
	public static final String TYPE_FEED = "userfeeds";
	public String type;
	public String uid;
	/**
	 * Accumulates every page loaded so far; it is only cleared when a page-1 response carries a
	 * list.
	 */
	public List<MyThreadBean> myThreadBeanList = new ArrayList<>();
	/**
	 * Page size sent as "perpage" with every request.
	 */
	int perpage = 10;
	PullRefreshPresenter<MyThreadBean> myThreadBeanPullRefreshPresenter;
	private CommonRecyclerVHAdapter<MyThreadBean> mAdapter;

	public UserDatumFragment() {
	}

	/**
	 * The keys "userid" and "type" must match the ones initViews reads.
	 */
	public static UserDatumFragment getFragment(String uid, String type) {
		Bundle args = new Bundle();
		args.putString("userid", uid);
		args.putString("type", type);
		UserDatumFragment fragment = new UserDatumFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initViews() {
		super.initViews();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing "type" falls back to TYPE_TOPIC; with no arguments bundle at all, type and
			// uid stay null.
			type = bundle.getString("type", TYPE_TOPIC);
			uid = bundle.getString("userid");
		}
	}

	@Override
	protected CommonRecyclerAdapter<MyThreadBean> createAdapter(List<MyThreadBean> datas) {
		mAdapter = new CommonRecyclerVHAdapter<MyThreadBean>(datas, R.layout.user_datum_thread_item) {
			@Override
			public BaseRecyclerVH<MyThreadBean> getVH(View itemView) {
				// Each holder gets the fragment's type, so one holder class can render every list
				// kind.
				UserDatumVH mUserDatumVH = new UserDatumVH(itemView);
				mUserDatumVH.setThreadType(type);
				return mUserDatumVH;
			}
		};
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View v, int adapterPosition) {
				try {
					// Drops clicks whose position no longer fits the list, such as during a
					// refresh.
					if (datas == null || datas.size() == 0 || adapterPosition >= datas.size()) return;
					MyThreadBean threadBean = datas.get(adapterPosition);
					if (threadBean == null) return;
					Bundle bundle = new Bundle();
					bundle.putString("tid", threadBean.getTid());
					// Topics are opened for a result with request code 0 and also carry "index";
					// the other types are opened without a result.
					if (TextUtils.equals(type, TYPE_TOPIC)) {
						bundle.putInt("index", adapterPosition - 1);
						if (threadBean.isNormal()) {
							jumpActivityForResult(NormalThreadActivity.class, bundle, 0);
						} else {
							jumpActivityForResult(NormalThreadActivity.class, bundle, 0);
						}
					} else {
						jumpActivity(NormalThreadActivity.class, bundle);
					}
					// Marks the item read locally and redraws, so the list changes at once without
					// another request.
					datas.get(adapterPosition).setRead(true);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onItemLongClick(View v, int adapterPosition) {

			}
		});
		return mAdapter;
	}

	@Override
	protected PullRefreshPresenter<MyThreadBean> createPresenter() {
		myThreadBeanPullRefreshPresenter = new PullRefreshPresenter<MyThreadBean>() {
			@Override
			public void requestDatas() {
				// page is the presenter's own counter, so paging state lives in the presenter, not
				// here.
				requestHisTopic(uid, page);
			}
		};
		return myThreadBeanPullRefreshPresenter;
	}

	/**
	 * 请求历史发表主题 即他的主题列表
	 */
	private void requestHisTopic(String uid, int page) {
		FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6");
		// The featured list reuses the topic type and adds pushedaid=1; every other type is sent
		// unchanged.
		if (TextUtils.equals(TYPE_TOPIC_GOOD, type)) {
			params.addQueryStringParameter("type", TYPE_TOPIC);
			params.addQueryStringParameter("pushedaid", "1");
		} else {
			params.addQueryStringParameter("type", type);
		}

		params.addQueryStringParameter("uid", uid);
		params.addQueryStringParameter("page", String.valueOf(page));
		params.addQueryStringParameter("perpage", perpage + "");
		XutilsHttp.Get(params, new StringCallback() {
			@Override
			public void flySuccess(String result) {
				// Feed responses keep their list under data,feeds and all others under
				// data,threads.
				ListDataBean mListData = JsonUtils.jsonToListData(result, TextUtils.equals(type, TYPE_FEED) ? "data,feeds" : "data,threads", MyThreadBean.class);
				if (myThreadBeanPullRefreshPresenter != null) {
					myThreadBeanPullRefreshPresenter.setHasNext(mListData.getHasNext());
				}
				if (mListData.getDataList() != null) {
					// Page 1 replaces the accumulated list and later pages append; for example,
					// page 2 with 10 items after a 10-item page 1 gives 20.
					if (page == 1) myThreadBeanList.clear();
					myThreadBeanList.addAll(mListData.getDataList());
				} else {
					myThreadBeanPullRefreshPresenter.setHasNext(false);
				}
				// Compares the accumulated total, not this page's count: 7 items after page 1
				// stops further loading.
				if (myThreadBeanList.size() < 10) {
					myThreadBeanPullRefreshPresenter.setHasNext(false);
				}
				// Read flags are recomputed for the whole list, not only the new page.
				for (int i = 0; i < myThreadBeanList.size(); i++) {
					MyThreadBean myThreadBean = myThreadBeanList.get(i);
					myThreadBean.setRead(YueManager.getInstance().isRead(myThreadBean.getTid()));
				}
				callbackData(myThreadBeanList, true);
				pullToRefreshViewComplete();
                // After a later page loads, the host is cast to UserDatumActvity to show its
                // popup, so this fragment expects that host.
                if (page>1) {
                    UserDatumActvity activity = (UserDatumActvity) getActivity();
                    if (activity != null) {
                        activity.showPop();
                    }
                }
			}

			@Override
			public void flyError() {
				super.flyError();
				// On error the current list is delivered again, so the refresh indicator stops and
				// the shown items stay.
				callbackData(myThreadBeanList, true);
				pullToRefreshViewComplete();
			}
		});
	}

	/**
	 * Refreshes read state from YueManager for every shown item and redraws; it does nothing
	 * before the adapter exists or when the list is empty.
	 */
	public void updateList() {
		if (mAdapter != null && datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				MyThreadBean myThreadBean = datas.get(i);
				myThreadBean.setRead(YueManager.getInstance().isRead(myThreadBean.getTid()));
			}
			mAdapter.notifyDataSetChanged();
		}
	}
}
