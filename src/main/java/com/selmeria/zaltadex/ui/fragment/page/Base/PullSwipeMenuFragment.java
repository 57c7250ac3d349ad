/*
 * Abstract base fragment that lists presenter data in a SwipeMenuListView wrapped by a
 * PullToRefreshView, with a top container and a hidden placeholder container. The inflated tree is
 * cached in mView. When the fragment is recreated, that tree is reattached and the presenter's
 * dataChangeHeaderRefresh is called instead of rebuilding it. Pull gestures reach the presenter
 * through the header and footer listener callbacks, and results come back through callbackData.
 * The first one-argument callbackData builds the adapter, the divider and a single-item delete
 * swipe menu that forwards to onSwipeMenuItemClick.
 */
package com.selmeria.zaltadex.ui.fragment.page.Base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenu;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenuCreator;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenuItem;
import com.selmeria.zaltadex.swipemenulistview.SwipeMenuListView;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.V;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public abstract class PullSwipeMenuFragment<T> extends MVPBaseFragment<IPullRefresh<T>, PullRefreshPresenter<T>> implements IPullRefresh<T>, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	public SwipeMenuListView listView;

	public PullToRefreshView pullToRefreshView;
	public LinearLayout emptyView;
	public CommonAdapter<T> adapter;
	public List<T> datas;
	public LinearLayout topLayout;
	public RelativeLayout normalLayout;
	public TextView normalRemindTv;
	/**
	 * Keeps the root across onCreateView calls, so views and listeners are wired only once.
	 */
	public View mView;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView != null) {
			// A view can have only one parent, so the cached root is detached from its old
			// container before being returned.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
			mPresenter.dataChangeHeaderRefresh();
			return mView;
		}
		mView = inflater.inflate(R.layout.fragment_swipemenu_listview, container, false);
		topLayout = V.f(mView, R.id.fragment_refreshview_toplayout);
		emptyView = V.f(mView, R.id.emptyView);
		pullToRefreshView = V.f(mView, R.id.fragment_refreshview);
		listView = V.f(mView, R.id.fragment_refreshview_listview);
		normalLayout = V.f(mView, R.id.fragment_refreshview_normal_layout);
		normalRemindTv = V.f(mView, R.id.fragment_refreshview_normal_tv);

		pullToRefreshView.setOnFooterRefreshListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		// The list height is read after 3000 ms. Until then listviewHeight is 0, which affects
		// footerRefreshSetListviewScrollLocation.
		listView.postDelayed(() -> listviewHeight = listView.getHeight(), 3000);

		initViews();
		initVariables();
		// Presenter init runs after the subclass hooks, so its callbacks find the views set.
		mPresenter.init(mActivity);
		return mView;
	}

	protected View addTopLayout(int layouId) {
		// Inflating with a null root drops the layout root's own layout params. Each call replaces
		// any earlier top content.
		View rootView = LayoutInflater.from(getActivity()).inflate(layouId, null);
		topLayout.removeAllViews();
		topLayout.addView(rootView);
		return rootView;
	}

	/**
	 * 空白提示界面集合
	 */
	protected void addNormalLayout(int layouId) {
		normalLayout.removeAllViews();
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(layouId, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		normalLayout.addView(layout, layoutParams);
		// The placeholder is added hidden.
		normalLayout.setVisibility(View.GONE);
	}


	@Override
	public void pullToRefreshViewComplete() {
		if (pullToRefreshView == null) {
			return;
		}
		// Both are completed, so the indicator ends whichever gesture started it.
		pullToRefreshView.onFooterRefreshComplete();
		pullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void callbackData(List<T> datas) {
		this.datas = datas;
		if (adapter == null) {
			// Only this first one-argument call installs the swipe menu; the two-argument version
			// does not.
			adapter = createAdapter(datas);
			listView.setAdapter(adapter);
			setListviewDivider(new ColorDrawable(SkinCompatResources.getColor(getContext(), R.color.skin_line_main)));
			setListviewDividerHeight(2);
			initSiwpeMenu();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void initSiwpeMenu() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(mActivity);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xE5, 0x18, 0x5E)));
				// set item width
				openItem.setWidth(DataTools.dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// One red "删除" item, 90 dp wide. A tap on it passes only the row position to
				// onSwipeMenuItemClick.
				openItem.setTitleColor(getResources().getColor(R.color.white));
				// set item title fontsize
				openItem.setTitleSize(16);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				onSwipeMenuItemClick(position);
				return false;
			}
		});
	}

	protected abstract CommonAdapter<T> createAdapter(List<T> datas);


	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * No-op hook for subclasses; position is the swiped row's index as reported by the list.
	 */
	public void onSwipeMenuItemClick(int position) {

	}


	@Override
	public void callbackData(List<T> datas, boolean isShowEmpty) {
		this.datas = datas;
		if (adapter == null) {
			adapter = createAdapter(datas);
			listView.setAdapter(adapter);
			setListviewDivider(new ColorDrawable(SkinCompatResources.getColor(getContext(), R.color.skin_line_main)));
			setListviewDividerHeight(2);
		} else {
			// Later calls re-set the same adapter rather than notifying it.
			listView.setAdapter(adapter);
		}
	}


	@Override
	public void headerRefreshSetListviewScrollLocation() {
		listView.setSelection(0);
	}

	@Override
	public void footerRefreshSetListviewScrollLocation(int currentPos) {
		// Header rows shift positions. Example: currentPos 10 with 1 header gives 11. With a
		// height of 1200 and a footer of 150, that row is placed 1050 px from the top.
		int pos = currentPos + listView.getHeaderViewsCount();
		listView.setSelectionFromTop(pos, listviewHeight - pullToRefreshView.mFooterViewHeight);
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPresenter.onFooterRefresh();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPresenter.onHeaderRefresh();
	}


	public void setListviewDividerHeight(int dividerHeight) {
		listView.setDividerHeight(dividerHeight);

	}

	public void setListviewDivider(Drawable drawable) {
		listView.setDivider(drawable);
	}

	public void setListViewMargins(int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		listView.setLayoutParams(params);
	}

	/**
	 * The list height in pixels, set by the delayed read in onCreateView.
	 */
	private int listviewHeight = 0;

	@Override
	public void headerRefreshing() {
		if (pullToRefreshView != null) {
			pullToRefreshView.headerRefreshing();
		}
	}

	@Override
	public void notMoreData() {
		// Only the footer indicator is ended; the adapter is not touched.
		pullToRefreshView.onFooterRefreshComplete();
	}

}
