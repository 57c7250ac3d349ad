/*
 * Loads a paged list of discount posts into the parent RefreshviewFragment's datas and adapter.
 * Every query parameter comes from the host DiscountActivity's filter fields. The first load asks
 * for category data as well, and its response also fills the area type list and hands the type
 * data to the activity. Pull-down reloads and pull-up fetches the next page only while the last
 * response reported has_next == 1. Tapping a row remembers that item and opens DisInfoActivity. A
 * DisList event posted on EventBus then copies its zhide and buzhide counts into the remembered
 * item.
 */
package com.selmeria.zaltadex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.selmeria.zaltadex.DisInfoActivity;
import com.selmeria.zaltadex.DiscountActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FlyHuiSutraAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.caff.RequestInterface;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.entity.FlyHuiModel;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.entity.TypeAll;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.SmartUtil;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 飞惠帖子列表
 */
public class FlyHuiSutraFragment extends
		RefreshviewFragment<FlyHuiModel.DisList> {

	/**
	 * This is set only when the host is a DiscountActivity. requestFlyHuiList and successCallBack
	 * read from it and write to it.
	 */
	private DiscountActivity activity;

	@Override
	 public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() instanceof DiscountActivity) {
			activity = (DiscountActivity) getActivity();
		}
		// Registration here is paired with unregistering in onDestroy, so events stop arriving
		// once the fragment is destroyed.
		EventBus.getDefault().register(this);
	}

	
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
	
	/**
	 * This comes from the first category response. It is passed with each tapped item to the
	 * detail screen.
	 */
	protected List<TypeAll> diquList;
	/**
	 * This is the request code used when opening DisInfoActivity.
	 */
	protected int intoDetailsCode = 1221;
	/**
	 * This is the last tapped row. onEventMainThread changes this object, which is also the one
	 * held in datas.
	 */
	protected FlyHuiModel.DisList disInfo;
	public static final int REQUEST_TYPE = 0;
	public static final int REQUEST_ALL = 2;

	@Override
	protected void createView() {
		setAdapter();
		// REQUEST_TYPE adds the category parameter, so only this first load can trigger the type
		// parsing in successCallBack.
		requestFlyHuiList(REQUEST_TYPE, true);
		setListViewLine();
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {

				FlyHuiSutraFragment.this.disInfo = adapter.getItem(arg2);
				Bundle bundles = new Bundle();
				bundles.putSerializable("disinfo", adapter.getItem(arg2));
				bundles.putSerializable("diqu", (Serializable)diquList);
				jumpActivityForResult(DisInfoActivity.class, bundles,
						intoDetailsCode);

			}
		});

	}
    /**
     * eventbus 消息变更
     * @param info
     */
    public void onEventMainThread(FlyHuiModel.DisList info) {
		// The update is made on the remembered row object itself, and notifyDataSetChanged redraws
		// it without a reload.
		disInfo.setZhide(info.getZhide());
		disInfo.setBuzhide(info.getBuzhide());
		adapter.notifyDataSetChanged();
    }

	/**
	 * 请求飞惠列表数据
	 * 
	 */
	public void requestFlyHuiList(int request, Boolean isShowDialog) {
		showDialogIf(isShowDialog);
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("a", activity.typeId);
		params.addQueryStringParameter("b", activity.subTypeId);
		params.addQueryStringParameter("s", activity.shopId);
		params.addQueryStringParameter("l", activity.l);
		params.addQueryStringParameter("d", activity.areaId);

		// When keyValue is set, it is sent as both the parameter name and its value.
		if (activity.keyValue != null) {
			params.addQueryStringParameter(activity.keyValue, activity.keyValue);
		}

		if (request == REQUEST_TYPE) {
			params.addQueryStringParameter("category", activity.category);
		}
		// page belongs to the parent class. The header and footer refresh handlers call super
		// first, then request with its current value.
		params.addQueryStringParameter("page", String.valueOf(page));
		RequestInterface.requestFlyHui(params, this);

	}

	@Override
	protected void successCallBack(TakeNotesBean takeNotesBean, String url,
			String result) {
		super.successCallBack(takeNotesBean, url, result);

		// requestUrl is the URL recorded by onStartCallBack. For example, the first load has
		// category=1 in its query, but a refresh with REQUEST_ALL has no category, so the type
		// lists are not parsed again.
		if (requestUrl.indexOf("category=1") != -1) {
			TypeAll typeAll = JsonUtils.getTypes(result);
			diquList = typeAll.getDiquType();
			activity.setTypeAll(typeAll);
		}
		FlyHuiModel model = JsonUtils.getFlyHuiModel(result);
		if (model != null) {
			// has_next is updated only from a response that parsed. A failed parse keeps the
			// previous value for the next footer refresh.
			has_next = model.getHas_next();
		}
		if (model != null && model.getMythreads() != null) {
			// Parsed posts are appended to datas. Whether earlier rows are cleared on a reload is
			// left to the parent's callback handling.
			datas.addAll(model.getMythreads());
		}

	}

	protected void setAdapter() {
		adapter = new FlyHuiSutraAdapter(mActivity, datas,
				R.layout.listview_flyhui_sutra_layout);
		mListview.setAdapter(adapter);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		super.onHeaderRefresh(view);
		requestFlyHuiList(REQUEST_ALL, false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// A value of 1 means the server reported another page. Any other value ends the footer
		// refresh and shows a no-next-page toast without sending a request.
		if (has_next == 1) {
			super.onFooterRefresh(view);
			requestFlyHuiList(REQUEST_ALL, false);
		} else {

			mPullToRefreshView.onFooterRefreshComplete();
			SmartUtil.BToast(mActivity, getString(R.string.not_next_page));
		}

	}

	protected void setListViewLine() {
		mListview.setDivider(null);
		mListview
				.setDividerHeight((int) (50 * SharedPreferencesString
						.getInstances().getScale()));
	}

	protected int has_next;
	private String requestUrl = null;
    @Override
    public void onStartCallBack(String url) {
		super.onStartCallBack(url);
		// The URL is stored before the response arrives, so that successCallBack can tell which
		// kind of request it is handling.
		requestUrl = url;
    }
}
