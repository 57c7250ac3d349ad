/*
 * Shows one forum column as a pull-to-refresh list topped by an auto-rotating advert banner. The
 * column's fid chooses the feed URL and one of two lists and adapters: fid -4 uses promotion
 * entries, and every other fid uses thread entries. onCreateView restores the column and adverts
 * from arguments, builds the banner header, fills the list from the local cache, then requests the
 * current page. The JSON reply arrives in onSuccessCallBack, which merges it into the list and
 * re-caches page 1. Header and footer pulls reset or advance pageIndex before each request, and a
 * Handler-driven runnable advances the banner every five seconds until onDestroy.
 */
package com.selmeria.zaltadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.PostDetailsHtmlActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.PreferentialDetailsActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.AdvertAdapter;
import com.selmeria.zaltadex.adapters.MainViewPagerAdapter;
import com.selmeria.zaltadex.adapters.PreferentialAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.entity.PreferentialBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.presenter.MainPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsGet;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the refresh listener for both pull directions and as the callback handed to XutilsGet,
 * so every request result comes back to this instance.
 */
public class MainViewpagerFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, IOAuthCallBack {
	private View header;

	@ViewInject(R.id.fragment_refreshview)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.fragment_refreshview_listview)
	private ListView mListview;

	@ViewInject(R.id.advert_viewPager_container)
	private RelativeLayout advert_viewPager_container;// 广告viewpager图片热点
	@ViewInject(R.id.advertisement_bottom_layout)
	private View bottomLayout;
	@ViewInject(R.id.advertisement_name_text)
	private TextView advertisement_name;
	@ViewInject(R.id.advertisement_dian_layout)
	private LinearLayout advertisement_dian_layout;
	@ViewInject(R.id.advert_viewPager)
	private ViewPager advert_viewPager;

	/**
	 * Holds one indicator dot per half of the advert list, built only when there is more than one
	 * advert.
	 */
	private List<ImageView> dots;
	private List<InvitationInfo> invitationList;
	private List<PreferentialBean> preferentialList;
	private List<AdvertBean> advertList;
	private ForumSubModuleBean bean;
	private PreferentialAdapter pAdapter;
	private MainViewPagerAdapter adapter;
	/**
	 * onPageSelected also overwrites this, so manual swipes and timed steps share one counter.
	 */
	private int advertPage = 0;// 自动跳动的page
	private ImageView[] mImageViews;
	/**
	 * Holds the 1-based page number sent with the next request.
	 */
	private int pageIndex = 1;
	/**
	 * Copied from bean in initData. The values -1, -2, -3 and -4 choose fixed feeds, and any other
	 * value is sent as a forum id.
	 */
	private int fid = 0;
	/**
	 * Stays -1 until a cached or saved page 1 supplies its first id.
	 */
	private int firstCachedId = -1;

	private String URL;
	private MainPresenter presenter = MainPresenter.getInstance(getActivity());
	private HttpUtils httpUtils = XutilsHelp.getHttpUtils();
	BitmapUtils bitmapUtils;

	/**
	 * The column and adverts are also stored as arguments. This lets a fragment rebuilt through
	 * the no-argument constructor restore them, which needs the advert list to be Serializable at
	 * runtime.
	 */
	public MainViewpagerFragment(ForumSubModuleBean bean, List<AdvertBean> advertList) {
		this.bean = bean;
		this.advertList = advertList;
		Bundle args = new Bundle();
		args.putSerializable("bean", bean);
		args.putSerializable("advertList", (Serializable) advertList);
		setArguments(args);
	}

	/** For the system, which recreates the column from its arguments. */
	public MainViewpagerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_refreshview_listview, container, false);
		ViewUtils.inject(this, view);
		// Reading from the arguments rather than the constructor fields gives recreated and
		// freshly built fragments the same column.
		bean = (ForumSubModuleBean) getArguments().getSerializable("bean");
		advertList = (List<AdvertBean>) getArguments().getSerializable("advertList");
		EventBus.getDefault().register(this);
		// The order matters. initView creates the header and bitmapUtils that initData's adapter
		// uses, and initData sets fid and URL, which requestBase reads.
		initView();
		initData();
		requestBase();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops the rotation and drops queued page moves, so no setCurrentItem reaches the pager
		// after the fragment is destroyed.
		mHandler.removeCallbacks(mRunnable);
		viewHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Handles String events posted on EventBus. Only "advert" reloads the banner images, in
	 * picture mode only, and refreshes the thread adapter. Index j pairs each image view with the
	 * advert it was built from.
	 */
	public void onEventMainThread(String msg) {
		if (msg.equals("advert")) {
			if (DataUtils.isPictureMode(getActivity())) {
				if (mImageViews != null) {
					for (int j = 0; j < mImageViews.length; j++) {
						bitmapUtils.display(mImageViews[j], advertList.get(j).getImg_path());
					}
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initView() {
		// The disk cache directory comes from the stored "sdPath" preference.
		bitmapUtils = new BitmapUtils(getActivity(), SharedPreferencesString.getInstances(getActivity()).getStringToKey("sdPath"), 0.1f, 1);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);
		header = LayoutInflater.from(getActivity()).inflate(R.layout.view_main_advertisement_viewpager_layout, null);
		// The header is added before initData calls setAdapter. Older ListView versions reject
		// addHeaderView once an adapter is set.
		mListview.addHeaderView(header);
		// The banner fields live in the header layout, so they are injected here before setAdvert
		// uses them.
		ViewUtils.inject(this, header);
		setAdvert();
		// Pauses image loading during flings but not ordinary scrolls.
		mListview.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@OnItemClick(R.id.fragment_refreshview_listview)
	public void toPostDetailsActivity(AdapterView<?> parent, final View view, int position, long id) {
		Intent intent = new Intent();
		// Subtracts one from position because the banner header occupies list position 0.
		if (fid == -4) {
			intent.setClass(getActivity(), PreferentialDetailsActivity.class);
			intent.putExtra("tid", preferentialList.get(position - 1).getId());
		} else {
			intent.setClass(getActivity(), PostDetailsHtmlActivity.class);
			intent.putExtra("tid", invitationList.get(position - 1).getTid());
		}
		// Started through the activity with request code 2, so the result goes to the activity
		// rather than this fragment.
		getActivity().startActivityForResult(intent, 2);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageIndex++;
		requestBase();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 makes onSuccessCallBack clear the list instead of appending to it.
		pageIndex = 1;
		requestBase();
	}

	/**
	 * 拿到该模具 fid 的帖子信息
	 */
	private void initData() {
		fid = bean.getFid();
		if (fid == -1) {
			URL = "http://www.forum.example/api/mobile/index.php?module=appnewthread";
		} else if (fid == -2) {
			URL = "http://www.forum.example/api/mobile/index.php?module=hotthread";
		} else if (fid == -3) {
			URL = "http://www.forum.example/api/mobile/index.php?module=appdigest";
		} else if (fid == -4) {
			URL = "http://www.forum.example/newcomment/index.php/Api/Promotion/datalist.html";
		} else {
			URL = "http://www.forum.example/source/plugin/mobile/mobile.php?module=forumdisplay&fid=" + fid;
		}

		// Cached rows are shown before the network reply arrives. firstCachedId records the first cached id,
		// so page 1 is saved again only when its first item differs.
		if (fid == -4) {
			preferentialList = new ArrayList<PreferentialBean>();
			// The cache query fills the passed list and returns it. Its result replaces the field.
			preferentialList = MainPresenter.getInstance(getActivity()).getPreferentialListByDB(preferentialList);
			if (preferentialList.size() > 0) {
				firstCachedId = preferentialList.get(0).getId();
			}

			pAdapter = new PreferentialAdapter(getActivity(), preferentialList);
			mListview.setAdapter(pAdapter);
		} else {
			invitationList = new ArrayList<InvitationInfo>();
			invitationList = MainPresenter.getInstance(getActivity()).getInvitationList(invitationList, fid);
			if (invitationList.size() > 0) {
				firstCachedId = invitationList.get(0).getTid();
			}

			adapter = new MainViewPagerAdapter(getActivity(), invitationList, bitmapUtils);
			mListview.setAdapter(adapter);
		}
	}

	private void requestBase() {
		// The promotion feed carries the page in the path as well. For example, page 3 gives
		// .../Promotion/datalist/p/3.html.
		if (fid == -4) {
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append("http://www.forum.example");
			urlBuffer.append("/newcomment/index.php/Api/Promotion/datalist");
			urlBuffer.append("/p/" + pageIndex);
			urlBuffer.append(".html");
			URL = urlBuffer.toString();
		}
		RequestParams params = new RequestParams();
		// The page is sent as a query parameter for every feed.
		params.addQueryStringParameter("page", pageIndex + "");

		XutilsGet.getJsonString(URL, params, this);
	}

	private Handler mHandler = new Handler();
	private static final int TIME = 5000;
	private Runnable mRunnable = new Runnable() {
		public void run() {
			// Reschedules itself before stepping, so the banner keeps advancing every TIME
			// milliseconds until the callback is removed.
			mHandler.postDelayed(mRunnable, TIME);
			advertPage++;
			// The message's what field carries the target pager item, which viewHandler applies.
			viewHandler.sendEmptyMessage(advertPage);
		}
	};

	private void setAdvert() {
		bottomLayout.getBackground().setAlpha(100);// 设置广告栏背景为半透明
		// When isNotEmpty returns false the banner container is hidden. Otherwise the banner is
		// built.
		if (!DataUtils.isNotEmpty(advertList)) {
			advert_viewPager_container.setVisibility(View.GONE);
		} else {
			if (advertList.size() > 1) {
				dots = new ArrayList<ImageView>();
				// Builds half as many dots as adverts. For example, 6 adverts give 3 dots, and 3
				// adverts give 1 dot.
				for (int i = 0; i < advertList.size() / 2; i++) {
					ImageView dian_img = new ImageView(getActivity());
					dian_img.setImageResource(R.drawable.ic_dot_black);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(1, 1, 1, 1);
					advertisement_dian_layout.addView(dian_img, lp);
					dots.add(dian_img);
				}
			}

			if (advertList.get(0).getTitle() != null)
				advertisement_name.setText(advertList.get(0).getTitle());
			mImageViews = new ImageView[advertList.size()];

			for (int i = 0; i < mImageViews.length; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setBackgroundResource(R.drawable.post_def);

				if (DataUtils.isPictureMode(getActivity())) {
					bitmapUtils.display(imageView, advertList.get(i).getImg_path());
				}
				mImageViews[i] = imageView;

				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Maps the running page counter onto an advert. For example, with 6
						// adverts, advertPage 401 gives 401 % 3 = 2, and a single advert always
						// uses index 0. Only non-empty URLs open the web screen.
						int page = advertList.size() > 1 ? advertPage % (advertList.size() / 2) : 0;
						if (advertList.get(page).getUrl() != null && !advertList.get(page).getUrl().equals("")) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), SystemWebActivity.class);
							intent.putExtra("url", advertList.get(page).getUrl());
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
					// Keeps the enclosing list from taking over horizontal swipes on the banner.
					// Returning true for zero or one image stops the pager from handling the
					// touch.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					if (mImageViews.length == 0 || mImageViews.length == 1) {
						return true;
					}
					return false;
				}
			});

			if (advertList.size() > 1) {
				// Starts at a high item, for example 4 images gives item 400, and only then
				// schedules the first timed step.
				advert_viewPager.setCurrentItem((mImageViews.length * 100));
				mHandler.postDelayed(mRunnable, TIME);
			}

		}
	}

	// 广告的页面改变监听器
	class PageChange implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// A single advert has no dots, so selection changes are ignored.
			if (advertList.size() != 1) {
				advert_viewPager.getParent().requestDisallowInterceptTouchEvent(true);
				advertPage = position;
				// For example, with 6 adverts, position 400 gives 400 % 3 = 1, so the second dot
				// turns red and the second advert's title is shown.
				int newPosition = position % (advertList.size() / 2);
				dots.get(oldPosition).setImageResource(R.drawable.ic_dot_black);
				// Clamps the index to the last dot.
				if (newPosition >= dots.size()) {
					newPosition = dots.size() - 1;
				}
				dots.get(newPosition).setImageResource(R.drawable.ic_dot_red);
				oldPosition = newPosition;
				if (advertList.get(newPosition).getTitle() != null)
					advertisement_name.setText(advertList.get(newPosition).getTitle());
			}
		}
	}

	// 广告的位置改变监听器
	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Moves the pager to the item number sent by the rotation runnable.
			advert_viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	public void onStartCallBack(String url) {

	}

	@Override
	public void onSuccessCallBack(String url, String result) {
		// Both indicators are stopped because the reply may answer either a header or a footer
		// pull.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		if (fid == -4) {
			if (preferentialList == null) {
				preferentialList = new ArrayList<PreferentialBean>();
			}
			// Page 1 replaces the shown rows, and later pages append to them.
			if (pageIndex == 1) {
				preferentialList.clear();
			}
			List<PreferentialBean> listBean = JsonUtils.jsonToPreferentialList(fid, result);
			preferentialList.addAll(listBean);
			pAdapter.notifyDataSetChanged();
			if (preferentialList.size() != 0) {
				if (pageIndex == 1) {
					if (preferentialList.get(0).getId() != firstCachedId) {
						presenter.savePreferentialList(preferentialList);
						firstCachedId = preferentialList.get(0).getId();
					}
				}
			}
		} else {
			if (invitationList == null) {
				invitationList = new ArrayList<InvitationInfo>();
			}
			if (pageIndex == 1) {
				invitationList.clear();
			}
			if(fid == -1 || fid == -2 || fid == -3){
				// The parse helpers receive the current list and return the list to keep. The
				// fixed feeds and forum feeds use different parsers.
				invitationList = JsonUtils.jsonToInvitationList(fid, result, invitationList);
			} else {
				invitationList = JsonUtils.jsonToForumThreadList(fid, result, invitationList);
			}
			adapter.notifyDataSetChanged();
			if (invitationList.size() != 0) {
				// Saves only when page 1's first id changed. For example, with a cached first tid
				// of 500, a reply starting at 502 is saved and firstCachedId becomes 502. A later
				// reply that still starts at 502 is not saved.
				if (pageIndex == 1 && invitationList.get(0).getTid() != firstCachedId) {
					presenter.saveInvitationListByDB(fid, invitationList);
					firstCachedId = invitationList.get(0).getTid();
				}
			}
		}
	}

	@Override
	public void onFailureCallBack(String url) {
		// On failure the indicators are stopped. The list is left unchanged, and pageIndex steps
		// back from the increment made by the footer refresh.
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		if (pageIndex > 1) {
			pageIndex--;
		}
	}
}
