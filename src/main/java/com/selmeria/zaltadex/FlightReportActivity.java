/*
 * Shows a paged, filterable list of experience entries, first from the local cache and then from
 * page 1 on the server. Filter choices arrive from the right drawer as PreferentialEvent posts on
 * the EventBus, are kept in type, oneLevel and twoLevel, and are turned into a request URL by
 * requestBase. Replies come back through the IOAuthCallBack methods, which replace the list on
 * page 1 and append on later pages, keeping pageIndex and has_next in step for the pull-to-refresh
 * header and footer. The adapter and the activity share one list object, so every change is made
 * to that list in place.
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

@ContentView(R.layout.activity_travel_experience)
public class FlightReportActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener, IOAuthCallBack{
	@ViewInject(R.id.preferential_refreshview)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.preferential_listview)
	private ListView mListview;
	/**
	 * Backing list handed to the adapter in initData; after that it is only cleared and refilled
	 * in place, so notifyDataSetChanged shows each change.
	 */
	private List<ExperienceBean> experienceList;
	private ExperienceAdapter adapter;
	private ExperienceHelper experienceHelper;
	/**
	 * Page of the most recent request; onFooterRefresh raises it before requesting and
	 * onFailureCallBack lowers it back on error.
	 */
	private int pageIndex = 1;//分页页码
	
	private int type = 0;  //一级筛选的类型：1：类别，2：标签
	private int oneLevel = 0; //一级分类值	
	private int twoLevel = 0; //二级分类值
	/**
	 * Set to 1 when the last accepted response reported another page; any other value makes
	 * onFooterRefresh stop with a toast.
	 */
	private int has_next = 0;

    //右边菜单栏
    @ViewInject(R.id.drawer_layout_preferential)
    private DrawerLayout drawerLayout;
    @ViewInject(R.id.include_title_text)
 	private TextView title;
    @ViewInject(R.id.include_title_right_btn)
 	private View rightDrawerBtn;
    /**
     * Injection must run before initView, which uses the injected views; the cached list is
     * attached before the first request, so cached entries are visible while page 1 loads.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
		initData();
		initLisenner();
		requestBase(type, oneLevel, twoLevel);
	}
	
	/**
	 * Unregisters from the EventBus that initLisenner registered with, so events stop reaching
	 * this finished activity.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
	
	//title按钮
    @OnClick({R.id.include_title_menu_btn,R.id.include_title_right_btn})
    public void titleClick(View v){
    	if(v.getId() == R.id.include_title_menu_btn){
    		drawerLayout.openDrawer(Gravity.LEFT);
    	}else{
    		drawerLayout.openDrawer(Gravity.RIGHT);
    		// The value 2 is this screen's filter kind; InformationArticleActivity posts 0
    		// instead.
    		EventBus.getDefault().post(new FilterDrawerEvent(2));//更改过滤选项内容
    	}
    }
    
	/**
	 * The position indexes experienceList, the same list the adapter shows; the chosen entry's aid
	 * and this screen's name go to ArticleDetailsActivity as extras.
	 */
	@OnItemClick(R.id.preferential_listview)
	public void toDetails(AdapterView<?> parent, View view, int position, long id){
		ExperienceBean experienceBean = experienceList.get(position);
		Intent intent = new Intent(this,ArticleDetailsActivity.class);
		intent.putExtra("aid", experienceBean.getAid());
		intent.putExtra("activity", "FlightReportActivity");
		startActivity(intent);
	}
	
	private void initView(){
		title.setText(getResources().getString(R.string.title_name_flight_report));
		rightDrawerBtn.setVisibility(View.VISIBLE);
		
	}
	
	private void initData(){
		experienceHelper = new ExperienceHelper(this);
		experienceList = experienceHelper.getExperienceListByDB();//先尝试获取本地数据
		// A null result from the cache becomes an empty list, so later size, get and addAll calls
		// always have a list to work on.
		if(experienceList == null){
			experienceList = new ArrayList<ExperienceBean>();
		}
		adapter = new ExperienceAdapter(this, experienceList);
		mListview.setAdapter(adapter);
	}
	
	private void initLisenner(){
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Clears the header refresh state; the first load is started by onCreate, not by a pull.
		mPullToRefreshView.onHeaderRefreshComplete();
		
		EventBus.getDefault().register(this);
	}
	
	public void onEventMainThread(DrawerEvent event) {
		// Only index 13 closes the left drawer here; InformationArticleActivity reacts to 10.
		if(event.index == 13){
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	};
	
	public void onEventMainThread(PreferentialEvent event) {
		// The right drawer closes for every event; type 0 keeps the current filter and list, any
		// other type restarts at page 1 with the new values.
		drawerLayout.closeDrawer(Gravity.RIGHT);
		if(event.type != 0){
			//刷新列表数据
			pageIndex = 1;
			type = event.type;
			oneLevel = event.oneLevel;
			twoLevel = event.twoLevel;
			requestBase(type, oneLevel, twoLevel);
		}
	};
	
	/**
	 * 请求列表数据
	 */
	private void requestBase(int type, int oneLevel, int twoLevel){
		//分类参数处理
		if(twoLevel != 0){
			// Only the local copy is cleared, so the fields keep both values. With type 1,
			// oneLevel 5, twoLevel 7 and pageIndex 1 the URL ends in
			// datalist3/type_id/0/sub_type_id/7/p/1.html.
			oneLevel = 0;
		}
		
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://www.forum.example");
		urlBuffer.append("/newcomment/index.php/Api/Article/datalist3");
		
		// Type 0, and any type other than 1 or 2, adds no filter segment, giving just /p/N.html;
		// type 2 with oneLevel 3, twoLevel 0 on page 2 ends in /tag_id/3/p/2.html.
		if(type != 0){
			if(type == 1){
				urlBuffer.append("/type_id/" + oneLevel);
				if(twoLevel != 0){
					urlBuffer.append("/sub_type_id/" + twoLevel);
				}
			}else if(type == 2){//考虑标签的情况
				urlBuffer.append("/tag_id/" + oneLevel);
				if(twoLevel != 0){
					urlBuffer.append("/sub_tag_id/" + twoLevel);
				}
			}
		}
		urlBuffer.append("/p/" + pageIndex);
		urlBuffer.append(".html");
		// The result comes back through this activity's IOAuthCallBack methods.
		XutilsGet.getJsonString(urlBuffer.toString(), this);
	}

	@Override
	public void onStartCallBack(String url) {
		
	}

	@Override
	public void onSuccessCallBack(String url, String result) {
		// Both indicators are stopped because either a header pull or a footer pull may have sent
		// this request.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		
		ListObjectBean listBean= JsonUtils.jsonToTravelExperience(result, 2);
		// A response whose ret code DataUtils.loginIsOK rejects leaves has_next, the list and the
		// cache unchanged.
		if(DataUtils.loginIsOK(listBean.getRet_code())){
			has_next = listBean.getHas_next();
			List<ExperienceBean> dataList = listBean.getDataList();
			if(dataList != null){
				if(pageIndex == 1){
					// Page 1 replaces the list and the cache only if nothing was shown, the server
					// sent nothing, or the first aid differs; a matching first aid keeps the
					// cached list. Each isEmpty or size check comes before its get(0), so get(0)
					// is never called on an empty list.
					if(experienceList.size() == 0 || dataList.isEmpty() ||
							experienceList.get(0).getAid() != dataList.get(0).getAid()){//数据库缓存数据与获取的数据不一致	
						experienceHelper.saveExperienceListByDB(dataList, 2);
						// Cleared and refilled in place rather than replaced, because the adapter
						// holds this same list object.
						experienceList.removeAll(experienceList);
						experienceList.addAll(dataList);
					}
				}else{
					// Later pages are appended without touching the cache.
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
		// Undoes the increment from onFooterRefresh so the next pull asks for the same page again;
		// page 1 is never lowered.
		if(pageIndex > 1){
			pageIndex--;
		}
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads page 1 with the current filter fields.
		pageIndex = 1;
		requestBase(type, oneLevel, twoLevel);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With no next page no request is sent, so no callback would stop the footer indicator; it
		// is stopped here instead.
		if(has_next == 1){
			pageIndex++;
			requestBase(type, oneLevel, twoLevel);
		}else{
			BToast(getString(R.string.not_next_page));
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}
}
