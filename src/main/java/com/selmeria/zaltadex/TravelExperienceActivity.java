/*
 * Shows a paged, pull-to-refresh list of experience articles, first filled from rows read through
 * ExperienceHelper and then refreshed from a server list endpoint. onCreate injects the views,
 * fills the adapter from the stored list, registers with EventBus and requests page 1. A header
 * pull resets to page 1, and a footer pull moves to the next page only when the last reply
 * reported has_next == 1. Filter choices arrive from the right drawer as PreferentialEvent and
 * restart paging with new type and level ids. Replies come back through the IOAuthCallBack
 * methods, which write into experienceList, the same list object the adapter renders.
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

import com.selmeria.zaltadex.adapters.ExperienceAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dal.ExperienceHelper;
import com.selmeria.zaltadex.entity.ExperienceBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.DrawerEvent;
import com.selmeria.zaltadex.params.FilterDrawerEvent;
import com.selmeria.zaltadex.params.PreferentialEvent;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsGet;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅行经验
 */
@ContentView(R.layout.activity_travel_experience)
public class TravelExperienceActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, IOAuthCallBack {

	@ViewInject(R.id.preferential_refreshview)
	private PullToRefreshView mPullToRefreshView;

	@ViewInject(R.id.preferential_listview)
	private ListView mListview;

	@ViewInject(R.id.drawer_layout_preferential)
	private DrawerLayout drawerLayout;

	@ViewInject(R.id.include_title_text)
	private TextView title;

	@ViewInject(R.id.include_title_right_btn)
	private View rightDrawerBtn;

	private ExperienceAdapter adapter;
	private List<ExperienceBean> experienceList;
	private ExperienceHelper experienceHelper;

	/**
	 * One-based page number sent in the /p/ segment. It resets to 1 on a header pull or a new
	 * filter, goes up on a footer pull, and goes back down after a failed request above page 1.
	 */
	private int pageIndex = 1;// 当前页面
	private int type = 0;// 当前请求的类型
	private int oneLevel = 0;// 第一类别的ID
	private int twoLevel = 0;// 第二类别的ID

	/**
	 * Copied from each successful reply, where 1 means another page exists. It starts at 0, so a
	 * footer pull before any reply only shows the no-next-page toast.
	 */
	private int has_next = 0;// 是否有下一页
	/**
	 * These keep the last category ids and tag id between requests, so a tag request (type 2)
	 * still sends the last category and a category request (type 1) still sends the last tag.
	 */
	private int typeOneLevel = 0;// 上一次第一类别的ID
	private int typeTwoLevel = 0;// 上一次第二类别的ID
	private int tagOneLevel = 0;// 上一次Tag的ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		initView();
		initData();
		initLisenner();
		// This must run after initData, because the reply handler writes into experienceList and
		// notifies the adapter that initData creates.
		requestBase(type, oneLevel, twoLevel);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initLisenner, so events stop reaching a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}

	@OnClick({ R.id.include_title_menu_btn, R.id.include_title_right_btn })
	public void titleClick(View v) {
		if (v.getId() == R.id.include_title_menu_btn) {
			drawerLayout.openDrawer(Gravity.LEFT);
		} else {
			drawerLayout.openDrawer(Gravity.RIGHT);
			EventBus.getDefault().post(new FilterDrawerEvent(1));
		}
	}

	@OnItemClick(R.id.preferential_listview)
	public void toDetails(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes experienceList directly, which holds because the adapter renders
		// that same list object.
		ExperienceBean bean = experienceList.get(position);
		Intent intent = new Intent(this, ArticleDetailsActivity.class);
		intent.putExtra("aid", bean.getAid());
		intent.putExtra("activity", "TravelExperienceActivity");
		startActivity(intent);
	}

	private void initView() {
		title.setText(getResources().getString(R.string.title_name_travel_experience));
		rightDrawerBtn.setVisibility(View.VISIBLE);
	}

	private void initData() {
		experienceHelper = new ExperienceHelper(this);
		// A null from the helper is replaced by an empty list, so the adapter and the size check
		// in onSuccessCallBack never get null.
		experienceList = experienceHelper.getExperienceListByDB();
		if (experienceList == null) {
			experienceList = new ArrayList<ExperienceBean>();
		}
		adapter = new ExperienceAdapter(this, experienceList);
		mListview.setAdapter(adapter);
	}

	private void initLisenner() {
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.onHeaderRefreshComplete();

		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(DrawerEvent event) {
		if (event.index == 11) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	}

	public void onEventMainThread(PreferentialEvent event) {
		drawerLayout.closeDrawer(Gravity.RIGHT);
		// An event with type 0 only closes the drawer and keeps the current filter and page.
		if (event.type != 0) {
			pageIndex = 1;
			type = event.type;
			oneLevel = event.oneLevel;
			twoLevel = event.twoLevel;
			requestBase(type, oneLevel, twoLevel);
		}
	}

	private void requestBase(int type, int oneLevel, int twoLevel) {
		// A second-level id wins over the first-level one. For example, type 1 with oneLevel 5 and
		// twoLevel 12 stores typeOneLevel 0 and typeTwoLevel 12, then requests
		// /type_id/12/tag_id/<last tag>/sub_type_id/0/p/1.html.
		if (twoLevel != 0) {
			oneLevel = 0;
		}
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://www.forum-host.example");
		urlBuffer.append("/newcomment/index.php/Api/Article/datalist2");
		// Type 0, used on the first load, adds no filter segments and requests only the base path
		// plus /p/N.html.
		if (type != 0) {
			if (type == 1) {// 按类别过滤
				typeOneLevel = oneLevel;
				typeTwoLevel = twoLevel;
				if (twoLevel == 0) {
					urlBuffer.append("/type_id/" + oneLevel);
				} else {
					urlBuffer.append("/type_id/" + twoLevel);
				}
				urlBuffer.append("/tag_id/" + tagOneLevel);
				urlBuffer.append("/sub_type_id/0");
			} else if (type == 2) {// Tag
				tagOneLevel = oneLevel;
				urlBuffer.append("/tag_id/" + oneLevel);
				if (typeTwoLevel == 0) {
					urlBuffer.append("/type_id/" + typeOneLevel);
				} else {
					urlBuffer.append("/type_id/" + typeTwoLevel);
				}
				urlBuffer.append("/sub_type_id/0");
			}
		}
		urlBuffer.append("/p/" + pageIndex);
		urlBuffer.append(".html");
		// The result comes back through onSuccessCallBack or onFailureCallBack on this activity.
		XutilsGet.getJsonString(urlBuffer.toString(), this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (has_next == 1) {
			pageIndex++;
			requestBase(type, oneLevel, twoLevel);
		} else {
			BToast(getString(R.string.not_next_page));
			// No request is made on this path, so the footer indicator has to be stopped here.
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = 1;
		requestBase(type, oneLevel, twoLevel);
	}

	@Override
	public void onStartCallBack(String url) {

	}

	@Override
	public void onSuccessCallBack(String url, String result) {
		// Both indicators are stopped, because the callback cannot tell which pull started the
		// request.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();

		ListObjectBean listBean = JsonUtils.jsonToTravelExperience(result, 1);
		// When this check fails, the list, the page state and has_next stay as they were.
		if (DataUtils.loginIsOK(listBean.getRet_code())) {
			has_next = listBean.getHas_next();

			List<ExperienceBean> dataList = listBean.getDataList();
			if (dataList != null) {
				if (pageIndex == 1) {
					// On page 1 the list is saved through the helper and replaced only when the
					// shown list is empty, the reply is empty, or the first aids differ. A reply
					// whose first aid matches the shown first row leaves the list untouched.
					if (experienceList.size() == 0 || dataList.isEmpty()
							|| experienceList.get(0).getAid() != dataList.get(0).getAid()) {
						experienceHelper.saveExperienceListByDB(dataList, 1);
						// Removing every element from itself empties the list in place, so the
						// adapter keeps the same list reference.
						experienceList.removeAll(experienceList);
						experienceList.addAll(dataList);
					}
				} else {
					experienceList.addAll(dataList);
				}
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onFailureCallBack(String url) {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		// Undoes the footer increment so the next pull asks for the same page again; page 1 is
		// never lowered.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}
}
