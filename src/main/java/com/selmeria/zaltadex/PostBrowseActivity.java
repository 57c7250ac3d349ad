/*
 * Shows a paged list of forum threads for the forum id passed in the "fid" extra. Rows cached in
 * the database are shown first, and page 1 is then fetched over HTTP. Each reply is merged into
 * invitationList, which the adapter displays, and pageIndex records which page the reply is for. A
 * header pull reloads page 1, a footer pull asks for the next page, and a failed request moves
 * pageIndex back. Tapping a row opens its detail screen for a result; if that screen returns the
 * row position, the row is removed.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.choose.ChooseCommunityFmActivity;
import com.selmeria.zaltadex.adapters.MainViewPagerAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dal.InvitationInfoHelper;
import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.tools.ViewTools;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_post_browse)
public class PostBrowseActivity extends BaseActivity implements IOAuthCallBack,PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	@ViewInject(R.id.fragment_refreshview)
	PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.fragment_refreshview_listview)
	ListView mListview;
	/**
	 * Only written in onFooterRefresh: the list's full content height minus its visible height.
	 */
	int height;//用来判断帖子的高度

	private InvitationInfoHelper invitationInfoHelper;
	private List<InvitationInfo> invitationList;
	private MainViewPagerAdapter adapter;
	private BitmapUtils bitmapUtils;

	private String URL;
	/**
	 * 1-based page sent as the "page" query parameter; onSuccessCallBack clears the list only when
	 * this is 1.
	 */
	private int pageIndex = 1;//翻页
	private int fid = 0;
	/**
	 * Stays true until the first non-empty page-1 result is saved, so the database is written at
	 * most once per activity instance.
	 */
	private boolean saveFlag = true;
	@ViewInject(R.id.include_left_title_text)
	TextView titleView;

	@ViewInject(R.id.include_left_title_right_btn)
	View rightView;
	@ViewInject(R.id.include_left_title_right_btn_img)
	ImageView writePostImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		writePostImg.setImageResource(R.drawable.write_post);
		rightView.setVisibility(View.VISIBLE);
		// A missing extra gives 0, which initData treats as "show cached rows only, no request".
		fid = getIntent().getIntExtra("fid", 0);

		String name = getIntent().getStringExtra("name");
		// Without a "name" extra the title keeps whatever text the layout gives it.
		if(name!=null){
			titleView.setText(name);
		}

		initData();
	}



	@OnClick({R.id.include_left_title_back_layout,R.id.include_left_title_right_btn})//onBack ,write post
	public void onActionClick(View v){
		if(v.getId() == R.id.include_left_title_back_layout){
			finish();
		}else if(v.getId() == R.id.include_left_title_right_btn){
			// The right title button, shown only here, opens the screen for choosing where to
			// write a new post.
			Intent intent = new Intent(this, ChooseCommunityFmActivity.class);
			startActivity(intent);
		}

	}



	//点击进入详情
	@OnItemClick(R.id.fragment_refreshview_listview)
	public void toPostDetailsActivity(AdapterView<?> arg0, View arg1, int arg2, long arg3){
		Intent intent = new Intent();
		intent.setClass(this, PostDetailsHtmlActivity.class);
		// arg2 is the clicked row index; it is also sent as "position" so onActivityResult can
		// remove the same row.
		intent.putExtra("tid", invitationList.get(arg2).getTid());
		intent.putExtra("position", arg2);
		startActivityForResult(intent, 0);
	}

	private  void  initData(){
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(this);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);
		// -1, -2 and -3 choose fixed feeds; any other fid is treated as a forum id and is
		// appended to the URL.
		if( fid == -1){
			URL = "http://www.travelboard.example/api/mobile/index.php?module=appnewthread";
		}else if( fid == -2){
			URL = "http://www.travelboard.example/api/mobile/index.php?module=hotthread";
		}else if( fid == -3){
			URL = "http://www.travelboard.example/api/mobile/index.php?module=appdigest";
		}else{
			URL = "http://www.travelboard.example/source/plugin/mobile/mobile.php?module=forumdisplay&fid=" + fid;
		}
		invitationInfoHelper = new InvitationInfoHelper(this);
		invitationList = new ArrayList<InvitationInfo>();
		// The adapter below is built around the list returned here, pre-filled with rows cached
		// for this fid.
		invitationList = invitationInfoHelper.getInvitationListByDB(invitationList,fid);
		adapter = new MainViewPagerAdapter(this, invitationList, bitmapUtils);
		mListview.setAdapter(adapter);
		// With fid 0 only the cached rows from the database are shown and no network request is
		// made.
		if(fid != 0){
			requestBase();
		}
	}

	private void requestBase(){
		RequestParams params = RequestParamsUtils.getParsms();
		// The page number is read when the request is built, so callers must set pageIndex before
		// calling this.
		params.addQueryStringParameter("page", pageIndex + "");
		XutilsHttp.Get.getJsonString(URL, params, this);
	}

	@Override
	public void onStartCallBack(String url) {

	}
	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		if(null == invitationList){
			invitationList = new ArrayList<InvitationInfo>();
		}
		// A page-1 reply replaces the whole list, both on first load and on header refresh; later
		// pages are appended.
		if(pageIndex == 1){
			invitationList.clear();
		}
		// Size before parsing, which is the index of the first new row. Example: 20 rows shown,
		// page 2 adds 20, so position is 20.
		int position = invitationList.size();
		invitationList = JsonUtils.jsonToInvitationList(fid,result, invitationList);
		adapter.notifyDataSetChanged();
		if(pageIndex!=1){
			// Scrolls so the first new row sits 1350 × scale pixels below the top of the list,
			// keeping the reader near the join.
			mListview.setSelectionFromTop(position, (int)(1350*preferences.getScale()));
		}
		if(invitationList.size()!=0&&pageIndex==1&&saveFlag){
			saveFlag = false;
			invitationInfoHelper.saveInvitationListByDB(fid, invitationList);
		}
	}
	//请求失败
	@Override
	public void onFailureCallBack(String url) {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		// Undoes the increment from onFooterRefresh so the same page is asked for again; page 1 is
		// never decremented.
		if(pageIndex > 1){
			pageIndex--;
		}
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// pageIndex is rolled back if the request fails, so the next footer pull asks for it again.
		pageIndex++;
		requestBase();
		height = ViewTools.getListviewHeight(mListview);
		int h = mListview.getHeight();
		height = height - h;
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reset before the request so the reply is treated as a fresh first page and clears the
		// list.
		pageIndex = 1;
		requestBase();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == RESULT_OK && intent != null){
			int pos = intent.getIntExtra("position",-1);
			// -1 is the default when no position was returned, so the list is left as is.
			if(pos!=-1){
				invitationList.remove(pos);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
