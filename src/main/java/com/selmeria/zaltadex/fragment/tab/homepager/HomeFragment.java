/*
 * Extends the home column list with an advert carousel in a list header. initView inflates the
 * header before the base class sets the list adapter, and initAdvert builds one ImageView per
 * advert, the indicator dots and the ViewPager. When the list is empty, a single blank placeholder
 * is shown, createView fetches the real list, and initAdvert then rebuilds everything. A Runnable
 * on mHandler advances advertPage every TIME ms and viewHandler moves the pager to match;
 * onPageSelected syncs advertPage, dots and title and restarts the timer, and onDestroyView stops
 * it.
 */
package com.selmeria.zaltadex.fragment.tab.homepager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ArticleDetailsHtmlActivity;
import com.selmeria.zaltadex.HttpCallback.StringCallback;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.AdvertAdapter;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.entity.HomePagerBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的界面
 * */
public class HomeFragment extends HomePagerContentFragment{
	
	// 广告轮换的时间 
	private static final int TIME = 5000;
	
	// 广告滑动当前的页数  默认零页
	private int advertPage = 0;
	// 广告页面ViewPager左右滑动
	@ViewInject(R.id.advert_viewPager) private ViewPager advert_viewPager;
	// 圆点切换动态指示
	@ViewInject(R.id.advertisement_dian_layout) private LinearLayout advertisement_dian_layout;
	// 广告的标题
	@ViewInject(R.id.advertisement_name_text) private TextView advertisement_name;
	// 广告标题所在的LinearLayout
	@ViewInject(R.id.advertisement_bottom_layout) private View bottomLayout;
	
	private List<ImageView> dots;
	// 首页广告请求数据列表
	private List<AdvertBean> advertList = new ArrayList<AdvertBean>() ;
	private ImageView[] mImageViews;
	
	private View header;
	private Activity mActivity;
	BitmapUtils bitmapUtils;

	/**
	 * 循环轮播广告
	 * */
	private Handler mHandler = new Handler();
	/**
	 * Reposts itself before advancing, so the loop runs until removeCallbacks; each tick sends the
	 * new page index as the message's what.
	 */
	private Runnable mRunnable = new Runnable(){
		public void run(){
			mHandler.postDelayed(mRunnable, TIME);
			advertPage ++;  
			viewHandler.sendEmptyMessage(advertPage);
		}
	};
	/**
	 * Handles messages on the main thread by moving the pager to msg.what.
	 */
	private final Handler viewHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			advert_viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
	
	public HomeFragment(HomePagerBean homePagerBean){
		super(homePagerBean);
	}

	public HomeFragment(){
	}
	
	@Override
	protected void createView() {
		mActivity = getActivity();
		// Adds the header before super.createView sets the list adapter, an order ListView
		// requires on older Android versions.
		initView();
		super.createView();
		// On a first creation advertList is empty, so initAdvert inside initView adds the
		// placeholder whose url is ""; that single entry is what triggers the request.
		if( advertList.size()==1 && advertList.get(0).getUrl().equals( "" ) ){
			requestAdvert();
		}
	}
	
	@Override
	public void onDestroyView() {
		// Stops the carousel loop so it doesn't keep posting after the pager's views are gone.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroyView();
	}
	
	@Override
	public void initOnClickListener() {
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position counts the advert header as row 0, so the adapter index is one lower;
				// aid must parse as an int or parseInt throws.
				ArticleTabBean bean=(ArticleTabBean) adapter.getItem(position-1);
				Intent intent=new Intent();
				intent.setClass(getActivity(), ArticleDetailsHtmlActivity.class);
				intent.putExtra("aid", Integer.parseInt(bean.getAid()));
				intent.putExtra("activity", "InformationArticleActivity");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 初始化布局，增加顶部Header广告
	 */
	private void initView() {
		bitmapUtils = XutilsHelp.getBitmapUtils(mActivity);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);
		header = LayoutInflater.from(FlyerApplication.getContext()).inflate( R.layout.view_home_advertisement_viewpager_layout, null );
		mListview.addHeaderView(header);
		// Fills the @ViewInject fields from the header, and initAdvert needs them immediately
		// afterwards.
		ViewUtils.inject(this,header);
		initAdvert();
	}
	
	/**
	 * 网络请求广告列表
	 */
	private void requestAdvert(){
		XutilsHttp.Get.getJsonString("http://www.travelforum.example/newcomment/index.php/Api/Banner/datalist.html" , new StringCallback() {
			@Override
			public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
				// Drops the placeholder, appends the parsed adverts and rebuilds the carousel; on
				// failure the placeholder stays.
				advertList.clear();
				List<AdvertBean> adList = JsonUtils.jsonToAdvertList(result,advertList);
				advertList.addAll( adList );
				initAdvert();
			}
			@Override
			public void onFailureCallBack(String url) {
				
			}
		});
	}

	/**
	 * 初始化广告
	 */
	private void initAdvert() {
		// An alpha of 100 out of 255 leaves the title strip's background partly transparent.
		bottomLayout.getBackground().setAlpha(100);
		//添加一个空白的占位广告
		if( !DataUtils.isNotEmpty( advertList ) ){
			AdvertBean advertBean = new AdvertBean();
			advertBean.setImg_path("");
			advertBean.setUrl("");
			advertBean.setTitle("");
			advertList.add( advertBean );
		}
		//显示广告标题下的圆点
		if( advertList.size() > 1 ){
			dots = new ArrayList<ImageView>();
			advertisement_dian_layout.removeAllViews();  
			// One dot per two adverts: 4 adverts give 2 dots, and 3 give 1 by integer division.
			for(int i=0; i< advertList.size()/2; i++){
				ImageView dian_img = new ImageView(getActivity());
				dian_img.setImageResource(R.drawable.ic_dot_black);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(1, 1, 1, 1);
				advertisement_dian_layout.addView(dian_img, lp);  
				dots.add(dian_img);
			}
		}
		if( advertList.get(0).getTitle()!=null ){
			advertisement_name.setText(advertList.get(0).getTitle());
		}
		// Every entry gets an ImageView, the blank placeholder included, which then shows the
		// post_def default.
		mImageViews = new ImageView[advertList.size()];  
		for(int i=0; i< mImageViews.length; i++){
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.post_def);
			DataUtils.isNotPictureGetCache( getActivity(),imageView,advertList.get(i).getImg_path(),bitmapUtils,null,R.drawable.post_def );
			mImageViews[i] = imageView;
			imageView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Maps the running page count onto the dot range: with 4 adverts and
					// advertPage 5, 5 % 2 selects entry 1; the max(1, …) avoids dividing by zero
					// when there are fewer than 2 adverts.
					int page = advertPage % Math.max(1, advertList.size()/2);
					if( advertList.get(page).getUrl()!=null && !advertList.get(page).getUrl().equals("") ){
						Intent intent = new Intent();
						intent.setClass(getActivity(), SystemWebActivity.class);
						intent.putExtra("url",advertList.get(page).getUrl());
						startActivity(intent);
					}
				}
			});
		}
		advert_viewPager.setAdapter(new AdvertAdapter(mImageViews));
		advert_viewPager.setOnPageChangeListener(new PageChange());
		advert_viewPager.setOnTouchListener(new View.OnTouchListener() { 
			@Override
			public boolean onTouch(View v, MotionEvent event) {  
				// Keeps parent views from taking the swipe; with zero or one image the touch is
				// consumed, so the pager can't be dragged.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if (mImageViews.length == 0 || mImageViews.length == 1) {  
					return true;  
				} else {  
					return false;  
				}  
			}  
		});
		if( advertList.size() > 1 ){
			// Starts at a large index, length times 100 (400 for 4 adverts), and clears any
			// pending tick so only one loop is queued.
			advert_viewPager.setCurrentItem(mImageViews.length * 100);
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, TIME);
		}
	}

	class PageChange implements ViewPager.OnPageChangeListener{
		private int oldPosition = 0;
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int pos) {
			// Skipped for the lone placeholder, for which dots was never built.
			if( advertList.size() != 1 ){
				advert_viewPager.getParent().requestDisallowInterceptTouchEvent(true);
				advertPage = pos;
				// Same mapping as the click handler; the clamp keeps pos a valid dot index.
				pos = pos % ( advertList.size()/2 );
				dots.get(oldPosition).setImageResource(R.drawable.ic_dot_black);
				if( pos>=dots.size() ){
					pos = dots.size()-1;
				}
				dots.get(pos).setImageResource(R.drawable.ic_dot_red);
				oldPosition = pos;
				if( advertList.get(pos).getTitle() != null ){
					advertisement_name.setText(advertList.get(pos).getTitle());
				}
				// A manual swipe restarts the delay, so the next automatic move waits a full TIME.
				mHandler.removeCallbacks(mRunnable);
				mHandler.postDelayed(mRunnable, TIME);
			}
		}
	}
}
