/*
 * Shows one home column's articles from a paged JSON feed, with a local cache per column. The bean
 * given to the constructor is also stored in the arguments and read back in onCreate, so a
 * no-argument recreation finds the same column. createView loads cached rows through initData and
 * requests the current page when there is no cache time or the cache is old. successCallBack
 * appends results, rewrites the column's cache on page 1, and rebuilds the adapter through
 * initData. Footer refresh requests more only while has_next is 1; subclasses swap the row adapter
 * by overriding creatAdapter.
 */
package com.selmeria.zaltadex.fragment.tab.homepager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.selmeria.zaltadex.ArticleDetailsHtmlActivity;
import com.selmeria.zaltadex.adapters.ArticleAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dal.ArticleHelper;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.entity.HomePagerBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.fragment.RefreshviewFragment;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 首页栏目的文章列表
 */
public class HomePagerContentFragment extends RefreshviewFragment<ArticleTabBean>{
	protected HomePagerBean homePagerBean;
	protected String url ;
	protected BaseAdapter adapter;
	protected ArticleHelper articleHelper;

	/**
	 * 1 while the server reports more pages; it starts at 1 so the first footer refresh may load.
	 */
	protected int has_next = 1;
	/**
	 * Time stamp of the first cached row or of the last page-1 download; 0 means there is none.
	 */
	protected int time;
	
	public HomePagerContentFragment( HomePagerBean homePagerBean ){
		this.homePagerBean = homePagerBean;
		url = homePagerBean.getTabUrl();
		Bundle args = new Bundle();
		args.putSerializable("homePagerBean", homePagerBean);
		setArguments(args);
	}

	/** For the system, which recreates the column from its arguments. */
	public HomePagerContentFragment(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the constructor's values with the copy in the arguments, which survives
		// recreation.
		homePagerBean = (HomePagerBean) getArguments().getSerializable("homePagerBean");
		url = homePagerBean.getTabUrl();
	}
	
	/**
	 * 点击事件
	 * */
	protected void initOnClickListener() {
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				ArticleTabBean bean=(ArticleTabBean) adapter.getItem(position);
				Intent intent=new Intent();
				intent.setClass(getActivity(), ArticleDetailsHtmlActivity.class);
				intent.putExtra("aid", Integer.parseInt(bean.getAid()));
				intent.putExtra("activity", "InformationArticleActivity");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 初始化 请求返回到的数据列表
	 * */
	private void initData(){
		articleHelper = ArticleHelper.getInstance();
		// The cache is read only into an empty list, so later calls don't duplicate rows.
		if( datas.size() == 0 ){
			List<ArticleTabBean> list = articleHelper.getListByCatid( homePagerBean.getTabName() );
			if( list != null ) datas.addAll(list);
		}
		if( datas.size() > 0 ) time =  datas.get(0).getTime();
		// A new adapter is built on every call, including after each successful response.
		adapter = creatAdapter();
		mListview.setAdapter( adapter );
	}
	
	protected BaseAdapter creatAdapter(){
		return new ArticleAdapter(getActivity(), datas, 0);
	}
	
	private void requestDaily(){
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("page", String.valueOf(page));
		XutilsHttp.Get.getJsonString(url, params, this);
	}

	@Override
	protected void createView() {
		setListviewFromTopHeight(1250);
		initOnClickListener();
		initData();
		int nowTime = (int) DateUtil.getDateline();
		// Refetches when there is no cache time or when the elapsed difference, scaled as written,
		// exceeds 10.
		if (time==0 || (nowTime-time)/1024/60>10) {
			requestDaily();
		}
	}
	
	@Override
	protected boolean hintLine() {
		return true;
	}
	
	/**解析json串*/
	protected ListObjectBean jsonToBean( String result ){
		return JsonUtils.getArticleObjectBean(result);
	}

	@Override
	protected void successCallBack(TakeNotesBean takeNotesBean, String url,
			String result) {
		super.successCallBack(takeNotesBean, url, result);
		ListObjectBean listBean = jsonToBean(result);
		List<ArticleTabBean> dataList = listBean.getDataList();
		has_next = listBean.getHas_next();
		if (dataList!=null) {
			datas.addAll(dataList);
		}
		if( page == 1 ){
			// Page 1 replaces this column's cached rows, and each new row is tagged with the tab
			// name and the fresh time so that initData and the staleness check can find them.
			articleHelper.deleteByCatid(homePagerBean.getTabName());
			time = (int) DateUtil.getDateline();
			if (dataList!=null) {
				for (ArticleTabBean bean : dataList) {
					bean.setType( homePagerBean.getTabName() );
					bean.setTime(time);
				}
				articleHelper.saveArticleListByDB(dataList);
			}
		}
		initData();
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// At has_next 0 the footer spinner is just closed and no request is sent.
		if (has_next == 1) {
			super.onFooterRefresh(view);
			requestDaily();
		}else {
			//页数够最多了自动掐断加载
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		super.onHeaderRefresh(view);
		requestDaily();
	}
}
