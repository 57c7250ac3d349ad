/*
 * Lists private-message conversations from the "mypm" module one page at a time. The server's
 * has_next flag controls whether a footer pull fetches another page or just shows a toast. Tapping
 * a row opens ChatActivity with the partner's uid, name and message count. An OK result from that
 * screen, or a new intent delivered to this activity, reloads page 1. Back, whether the title
 * button or the system key, goes to the main activity through the base class instead of finishing.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.messagecenter.ChatActivity;
import com.selmeria.zaltadex.adapters.PrivateLetterAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.model.entity.PersonalLetterBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_private_letter)
public class PrivateLetterActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener, IOAuthCallBack{

	@ViewInject(R.id.fragment_refreshview)
	private PullToRefreshView   mPullToRefreshView;
	@ViewInject(R.id.include_left_title_text)
	private TextView 	titleView;
	@ViewInject(R.id.fragment_refreshview_listview)
	private ListView mListview ;
	private PrivateLetterAdapter adapter;
	private List<PersonalLetterBean> letterList = new ArrayList<PersonalLetterBean>();
	/**
	 * Obtained in onCreate; only its scale is used, to set the scroll offset after a later page is
	 * appended.
	 */
	private SharedPreferencesString preferences;

	private int page = 1;
	/**
	 * 1 means the server reports another page. It starts at 0, so a footer pull before the first
	 * reply only shows a toast.
	 */
	private int has_next = 0;
	/**
	 * Passed when opening ChatActivity and checked in onActivityResult so that only chat results
	 * trigger a reload.
	 */
	private int requestCode = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		titleView.setText(getResources().getString(R.string.title_name_private_letter));
		preferences = SharedPreferencesString.getInstances(this);
		requestMypm();
	}

	@Override
	protected void onActivityResult(int requestId, int resultCode, Intent data) {
		super.onActivityResult(requestId, resultCode, data);
		// Results from other requests, and chats closed without RESULT_OK, leave the current list
		// untouched.
		if(resultCode == RESULT_OK && requestId == requestCode){
			page = 1;
			requestMypm();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity can be reused with a new intent instead of being recreated, so the list is
		// reloaded from page 1.
		page = 1;
		requestMypm();
	};

	private void requestMypm(){
		RequestParams parsms =  RequestParamsUtils.getParsms();
		parsms.addQueryStringParameter("page",""+page);
		XutilsHttp.Get.getJsonString("http://www.travelboard.example/source/plugin/mobile/mobile.php?module=mypm", parsms, this);
	}

	@OnClick(R.id.include_left_title_back_layout)
	public void backClick(View v){
		super.StartMainActivityBySingleTask();
	}

	@Override
	public void onBackPressed() {
		super.StartMainActivityBySingleTask();
	}


	@OnItemClick(R.id.fragment_refreshview_listview)
	public void toDetailsActivity(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		String uid = letterList.get(arg2).getTouid();
		String name = letterList.get(arg2).getMsgfrom();
		int pmnum = letterList.get(arg2).getPmnum();
		Intent intent = new Intent(this,ChatActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("name", name);
		intent.putExtra("pmnum", pmnum);
		startActivityForResult(intent, requestCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		// Stays 0 for page 1. For later pages it becomes the index of the first appended row, e.g.
		// 15 when 15 rows were already shown.
		int position = 0;
		ListObjectBean beanList = JsonUtils.jsonToPersonallLetter(result);
		List<PersonalLetterBean> list = beanList.getDataList();
		has_next = beanList.getHas_next();
		if(page == 1){
			if (letterList != null) {
				letterList.clear();
			}
		}else{
			position = letterList.size();
		}
		// Appends only when isNotEmpty says the page has items, going by how it gates the add.
		if(DataUtils.isNotEmpty(list)){
			letterList.addAll(list);
		}

		// The adapter is created on the first successful reply and reused afterwards, so the list
		// view has no adapter until then.
		if(adapter == null){
			adapter = new PrivateLetterAdapter(this, letterList, R.layout.listview_item_remind_fragment_layout);
			mListview.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		if(page!=1){
			mListview.setSelectionFromTop(position, (int)(1350*preferences.getScale()));
		}
	}

	@Override
	public void onFailureCallBack(String url) {
		// The pull views are reset here, so a failed refresh closes its spinner.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		if(page > 1){
			page--;
		}
		BToast(getResources().getString(R.string.network_no_connection));
	}

	@Override
	public void onStartCallBack(String url) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// When no page is requested the footer spinner is closed here, because no callback will
		// arrive to close it.
		if(has_next == 1){
			page++;
			requestMypm();
		}else{
			BToast(getResources().getString(R.string.not_next_page));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts paging so the next reply clears the list instead of appending to it.
		page = 1;
		requestMypm();
	}
}
