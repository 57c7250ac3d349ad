/*
 * Shows a paged list of information articles, first from the cache held by the shared
 * ArticleHelper instance and then from the server. Right-drawer PreferentialEvent posts pick
 * either a category (type 1) or a tag (type 2); requestBase remembers the last category and the
 * last tag so each filtered request carries both. Replies arrive through the IOAuthCallBack
 * methods, which replace the list on page 1 and append on later pages while pageIndex and has_next
 * drive the pull-to-refresh header and footer. The adapter shares the activity's list object, so
 * the list is changed in place.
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

import com.selmeria.zaltadex.adapters.InformationArticleAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dal.ArticleHelper;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.DrawerEvent;
import com.selmeria.zaltadex.params.FilterDrawerEvent;
import com.selmeria.zaltadex.params.PreferentialEvent;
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

@ContentView(R.layout.activity_information_article)
public class InformationArticleActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener, IOAuthCallBack{
	@ViewInject(R.id.preferential_refreshview)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.preferential_listview)
	private ListView mListview;
	/**
	 * Backing list handed to the adapter in initData; after that it is only cleared and refilled
	 * in place, so notifyDataSetChanged shows each change.
	 */
	private List<ArticleTabBean> articleList;
	private InformationArticleAdapter adapter;
	private ArticleHelper articleHelper;
	/**
	 * Page of the most recent request; onFooterRefresh raises it before requesting and
	 * onFailureCallBack lowers it back on error.
	 */
	private int pageIndex = 1;//分页页码
	
	private int type = 0;  //一级筛选的类型：1：类别，2：标签
	private int oneLevel = 0; //一级分类值	
	private int twoLevel = 0; //二级分类值
	/**
	 * These three are written only in requestBase and keep one filter kind's choice while the user
	 * picks the other kind.
	 */
	private int typeOneLevel = 0; //保存类别一级分类值	
	private int typeTwoLevel = 0; //保存类别二级分类值
	private int tagOneLevel = 0; //保存标签一级分类值
	/**
	 * Set to 1 when the last response reported another page; any other value makes onFooterRefresh
	 * stop with a toast.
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
		super .onCreate(savedInstanceState);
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
    		// The value 0 is this screen's filter kind; FlightReportActivity posts 2.
    		EventBus.getDefault().post(new FilterDrawerEvent(0));//更改过滤选项内容
    	}
    }
    
	/**
	 * The position indexes articleList, the same list the adapter shows; the chosen article's aid
	 * and this screen's name go to ArticleDetailsActivity as extras.
	 */
	@OnItemClick(R.id.preferential_listview)
	public void toDetails(AdapterView<?> parent, View view, int position, long id){
		ArticleTabBean articleBean = articleList.get(position);
		Intent intent = new Intent(this,ArticleDetailsActivity.class);
		intent.putExtra("aid", articleBean.getAid());
		intent.putExtra("activity", "InformationArticleActivity");
		startActivity(intent);
	}
	
	private void initView(){
     title.setText(getResources().getString(R.string.title_name_information_article));
		rightDrawerBtn.setVisibility(View.VISIBLE);
		
	}
	
	private void initData(){
		// The helper comes from getInstance, unlike FlightReportActivity, which builds its own
		// ExperienceHelper.
		articleHelper = ArticleHelper.getInstance();
		articleList = articleHelper.getArticleListByDB();//先尝试获取本地数据
		// A null result from the cache becomes an empty list, so later removeAll and addAll calls
		// always have a list to work on.
		if(articleList == null){
			articleList = new ArrayList<ArticleTabBean>();
		}
		adapter = new InformationArticleAdapter(this,articleList);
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
		// Only index 10 closes the left drawer here; FlightReportActivity reacts to 13.
		if(event.index == 10){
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
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://www.forum.example");
		urlBuffer.append("/newcomment/index.php/Api/Article/datalist");
		
		// Type 0, and any type other than 1 or 2, sends only the page, for example
		// datalist/p/1.html.
		if(type != 0){
			if(type == 1){
				// The category is stored and paired with the last tag; a non-zero sub-category
				// replaces the top-level one in type_id. With oneLevel 5, twoLevel 7 and no tag
				// chosen yet this adds /type_id/7/tag_id/0.
				typeOneLevel = oneLevel;
				typeTwoLevel = twoLevel;
				if(twoLevel == 0){
					urlBuffer.append("/type_id/" + oneLevel);
				}else{
					urlBuffer.append("/type_id/" + twoLevel);
				}
				urlBuffer.append("/tag_id/" + tagOneLevel);
			}else if(type == 2){
				// The tag is stored and paired with the last category, its sub-category winning
				// when set. After that 5/7 category, choosing tag 3 on page 1 gives
				// datalist/tag_id/3/type_id/7/p/1.html.
				tagOneLevel = oneLevel;
				urlBuffer.append("/tag_id/" + oneLevel);
				if(typeTwoLevel == 0){
					urlBuffer.append("/type_id/" + typeOneLevel);
				}else{
					urlBuffer.append("/type_id/" + typeTwoLevel);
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
		
		ListObjectBean listBean= JsonUtils.jsonToInformationArticle(result);
		// Unlike FlightReportActivity, no ret code check is made; has_next and the data list are
		// used as parsed.
		has_next = listBean.getHas_next();
		List<ArticleTabBean> dataList = listBean.getDataList();
		// Page 1 always clears the list, so a reply without a data list leaves it empty; the cache
		// is rewritten only when a data list came back.
		if(pageIndex == 1){
			if(dataList != null){
				articleHelper.saveArticleListByDB(dataList);
			}
			// Cleared and refilled in place rather than replaced, because the adapter holds this
			// same list object.
			articleList.removeAll(articleList);
			if(dataList != null){
				articleList.addAll(dataList);
			}
		}else if(dataList != null){
			// Later pages are appended without touching the cache.
			articleList.addAll(dataList);
		}
		adapter.notifyDataSetChanged();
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
