/*
 * Shows guide articles in a pull-to-refresh grid, sending the page number as the "p" query
 * parameter. Each JSON reply is parsed into a RaidersModel whose has_next flag decides whether a
 * footer pull may ask for the next page. Page 1 replaces raiderslistAll and later pages are
 * appended; the adapter displays that same list. Tapping a cell opens the article detail screen
 * with the article id and a marker naming this screen. It extends Activity directly, so toasts go
 * through WidgetUtils.
 */
package com.selmeria.zaltadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.adapters.RaidersAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.entity.RaidersBean;
import com.selmeria.zaltadex.entity.RaidersModel;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.Log;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_raiders)
public class RaidersActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, 
	PullToRefreshView.OnFooterRefreshListener , IOAuthCallBack {
	@ViewInject(R.id.actionbar_back)
	private ImageView actionBack;
	@ViewInject(R.id.actionbar_right)
	private ImageView actionBaRight;
	@ViewInject(R.id.actionbar_center)
	private TextView actionBarCenter;
	@ViewInject(R.id.gv_raiders)
	private GridView gvRaider;
	private RaidersAdapter raidersAdapter;
	@ViewInject(R.id.raiders_refreshview)
	private PullToRefreshView raideRefreshView;
	private int pageIndex=1;
	/**
	 * Set from each reply. 1 allows a footer pull to request the next page; it starts at 0, so
	 * pulls before the first reply only toast.
	 */
	private int has_next = 0;
	@ViewInject(R.id.raiders_head)
	private View actionHead;
	/**
	 * The adapter is built on this list, so the list is cleared and refilled in place and never
	 * reassigned.
	 */
	private List<RaidersBean> raiderslistAll = new ArrayList<RaidersBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
		initLisenner();
		requestRaider();
	}
	private void initView(){
		actionBack.setImageResource(R.drawable.left_back);
		actionHead.setBackgroundColor(getResources().getColor(R.color.blue));
		actionBaRight.setVisibility(View.INVISIBLE);
		actionBarCenter.setText("飞客攻略");
		// The adapter is set up before the first request, so the grid starts empty until the reply
		// arrives.
		raidersAdapter = new RaidersAdapter(this, raiderslistAll);
		gvRaider.setAdapter(raidersAdapter);
	}
	private void initLisenner(){
		raideRefreshView.setOnHeaderRefreshListener(this);
		raideRefreshView.setOnFooterRefreshListener(this);
		// Called once, before the first request is sent.
		raideRefreshView.onHeaderRefreshComplete();
	}

	@OnClick(R.id.actionbar_back_layout)
	private void click(View v){
		switch (v.getId()) {
			case R.id.actionbar_back_layout:
				onBackPressed();
		}
	}
    //点击列表
	@OnItemClick(R.id.gv_raiders)
	public void oneLevelClickItem(AdapterView<?> arg0, View arg1, int arg2,
								  long arg3) {
		RaidersBean bean = (RaidersBean) raidersAdapter.getItem(arg2);
		Intent intent = new Intent();
		intent.setClass(this, ArticleDetailsHtmlActivity.class);
		// aid arrives as a String and is parsed to int; a non-numeric aid throws
		// NumberFormatException.
		intent.putExtra("aid", Integer.parseInt(bean.getAid()));
		// Tells the detail screen which screen opened it.
		intent.putExtra("activity", "RaidersActivity");
		startActivity(intent);
	}
	private void requestRaider(){
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("p",""+pageIndex);
		XutilsHttp.Get.getJsonString("http://www.travelboard.example/newcomment/index.php/Api/Article/datalistguide.html", params, this);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if(has_next == 1){
			pageIndex++;
			requestRaider();
		}else{
			WidgetUtils.showToast(this, getString(R.string.not_next_page));
			raideRefreshView.onFooterRefreshComplete();;
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = 1;
		requestRaider();
	}

	@Override
	public void onStartCallBack(String url) {

	}
	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url,
			String result) {
		Log.e(result);
		raideRefreshView.onHeaderRefreshComplete();
		raideRefreshView.onFooterRefreshComplete();
		RaidersModel raidersModel = JsonUtils.getBean(result, RaidersModel.class);
		has_next = raidersModel.getHas_next();
		List<RaidersBean> raiderlists = raidersModel.getLists();
		// Clears on both the first load and a header refresh, so page 1 never duplicates earlier
		// rows.
		if(pageIndex == 1){
			raiderslistAll.clear();
		}
		// An empty or missing page adds nothing, yet has_next from the same reply is still stored
		// above.
		if(DataUtils.isNotEmpty(raiderlists)){
			raiderslistAll.addAll(raiderlists);
		}
		if(null != raidersAdapter)
		raidersAdapter.notifyDataSetChanged();
	}
	@Override
	public void onFailureCallBack(String url) {
		raideRefreshView.onHeaderRefreshComplete();
		raideRefreshView.onFooterRefreshComplete();
		// Returns to the last loaded page so the next footer pull asks for the failed page again.
		if(pageIndex > 1){
			pageIndex--;
		}
		WidgetUtils.showToast(this, "加载失败");
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}
}
