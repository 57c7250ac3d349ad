/*
 * Lists promotions with pull-to-refresh paging and a right-hand filter drawer. initData first
 * shows the list cached in the database, then onCreate requests page 1 from the server; header
 * refresh restarts at page 1 and footer refresh asks for the next page. A PreferentialEvent from
 * the filter drawer sets type, oneLevel and twoLevel, which requestBase turns into path segments
 * of the request URL. Page-1 results replace the list and are written back to the database only
 * when their first id differs from the one last cached.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.adapters.PreferentialAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dal.PreferentialHelper;
import com.selmeria.zaltadex.entity.PreferentialBean;
import com.selmeria.zaltadex.params.DrawerEvent;
import com.selmeria.zaltadex.params.PreferentialEvent;
import com.selmeria.zaltadex.presenter.MainPresenter;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠模块
 * 
 */
@ContentView(R.layout.activity_preferential)
public class PreferentialActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	@ViewInject(R.id.include_title_text)
	private TextView title;
	@ViewInject(R.id.include_title_right_btn)
	private View rightDrawerBtn;
	@ViewInject(R.id.drawer_layout_preferential)
	private DrawerLayout drawerLayout;// 侧滑控件
	@ViewInject(R.id.preferential_listview)
	private ListView mListview;
	@ViewInject(R.id.preferential_refreshview)
	private PullToRefreshView mPullToRefreshView;

	private PreferentialAdapter pAdapter;
	private List<PreferentialBean> preferentialList = new ArrayList<PreferentialBean>();
	private MainPresenter presenter;

	// request
	private final int fid = -4;
	/**
	 * Current page, starting at 1 and read by every request.
	 */
	private int pageIndex = 1;
	/**
	 * Filter kind: 0 means no filter, 1 filters by type, 2 by tag; oneLevel and twoLevel hold the
	 * chosen ids and go into the URL only when type is 1 or 2.
	 */
	private int type = 0;
	private int oneLevel = 0;
	private int twoLevel = 0;
	/**
	 * Id of the first item loaded from or saved to the database; compared after each page-1 load
	 * to decide whether to rewrite the cache.
	 */
	private int firstCachedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		presenter = MainPresenter.getInstance(this);
		initView();
		initLisenner();
		// Cached rows are shown before the network request, so the list has content while the
		// request runs.
		initData();
		requestBase(type, oneLevel,twoLevel);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * @param view
	 *            title按钮点击事件
	 */
	@OnClick({ R.id.include_title_menu_btn, R.id.include_title_right_btn })
	public void titleClick(View view) {
		if (view.getId() == R.id.include_title_menu_btn) {
			drawerLayout.openDrawer(Gravity.LEFT);
		} else {
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}

	/**
	 * @param position
	 *            选择的位置
	 */
	@OnItemClick(R.id.preferential_listview)
	public void toPreferentialDetailsActivity(AdapterView<?> parent,
			View view, int position, long id) {
		// Position indexes straight into preferentialList, the list the adapter shows, and that
		// row's id goes to the detail screen as the tid extra.
		int tid = preferentialList.get(position).getId();
		Intent intent = new Intent(PreferentialActivity.this,PreferentialDetailsActivity.class);
		intent.putExtra("tid", tid);
		startActivity(intent);
	}

	private void initView() {
		title.setText(getResources().getString(R.string.title_name_preferential));
		rightDrawerBtn.setVisibility(View.VISIBLE);
	}

	private void initData() {
		preferentialList = MainPresenter.getInstance(this).getPreferentialListByDB(preferentialList);
		if(preferentialList.size()>0){
			firstCachedId = preferentialList.get(0).getId();
		}
		pAdapter = new PreferentialAdapter(this,preferentialList);
		mListview.setAdapter(pAdapter);
	}

	private void initLisenner() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.onHeaderRefreshComplete();
		EventBus.getDefault().register(this);
	}

	/**
	 * 关闭左侧页面
	 * 
	 * @param event
	 */
	public void onEventMainThread(DrawerEvent event) {
		// Only index 8 closes the left drawer here.
		if (event.index == 8) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	}
	
	/**
	 * 筛选
	 * @param event
	 */
	public void onEventMainThread(PreferentialEvent event) {
		drawerLayout.closeDrawer(Gravity.RIGHT);
		// A type of 0 only closes the drawer and keeps the current filter and page; any other type
		// restarts at page 1 with the new filter.
		if (event.type != 0) {
			pageIndex = 1;
			type = event.type;
			oneLevel = event.oneLevel;
			twoLevel = event.twoLevel;
			requestBase(type,oneLevel, twoLevel);
		}
	}
	
	// ------------------------------------------请求数据服务器--------------------------------------

	/**
	 * 按筛选条件和页码请求优惠列表
	 */
	private void requestBase(int type, int oneLevel, int twoLevel) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://www.forum.example");
		urlBuffer.append("/newcomment/index.php/Api/Promotion/datalist");
		// Example: type 1, oneLevel 3, twoLevel 7 on page 2 gives
		// .../datalist/type_id/3/sub_type_id/7/p/2.html; a twoLevel of 0 drops the sub segment,
		// and a type other than 1 or 2 adds no filter segment.
		if (type == 0) {
			// 不进行筛选，筛选号默认为0
		} else if (type == 1) {
			// 按类型筛选
			urlBuffer.append("/type_id/" + oneLevel);
			if (twoLevel != 0) {
				urlBuffer.append("/sub_type_id/" + twoLevel);
			}
		} else if (type == 2) {
			// 按标签筛选
			urlBuffer.append("/tag_id/" + oneLevel);
			if (twoLevel != 0) {
				urlBuffer.append("/sub_tag_id/" + twoLevel);
			}
		}
		urlBuffer.append("/p/" + pageIndex);
		urlBuffer.append(".html");
		HttpUtils httpUtils = XutilsHelp.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, urlBuffer.toString(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only pages after 1 are stepped back, so the next footer pull asks for
						// the same page again; page 1 stays at 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						// Both spinners are stopped because the callback cannot tell which gesture
						// started the request.
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();

						List<PreferentialBean> listBean = JsonUtils
								.jsonToPreferentialList(fid, responseInfo.result);

						// Page 1 replaces the contents: removeAll with the list itself empties it
						// in place instead of assigning a new list.
						if (pageIndex == 1) {
							preferentialList.removeAll(preferentialList);
						}
						preferentialList.addAll(listBean);

						// The cache is rewritten only for page 1 and only when the first id
						// changes: with 120 cached, a first item of 120 skips the write, while 125
						// saves the list and records 125.
						if (pageIndex == 1 && preferentialList.size() > 0&& preferentialList.get(0).getId() != firstCachedId) {
							PreferentialHelper preferentialHelper = new PreferentialHelper(PreferentialActivity.this);
							preferentialHelper.savePreferentialListByDB(preferentialList);
							firstCachedId = preferentialList.get(0).getId();
						}

						pAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page number advances before the request and is rolled back if the request fails.
		pageIndex++;
		requestBase(type, oneLevel,twoLevel);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down always restarts at page 1, whose success replaces the whole list.
		pageIndex = 1;
		requestBase(type, oneLevel,twoLevel);
	}

}
