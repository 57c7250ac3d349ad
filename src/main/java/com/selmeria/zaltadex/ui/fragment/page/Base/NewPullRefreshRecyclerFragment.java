/*
 * Abstract base fragment that shows presenter-supplied rows in a vertical RecyclerView inside a
 * SwipeRefreshLayout, with an empty-state container and inline video autoplay. A pull-down goes to
 * the presenter's header refresh. A downward scroll that comes to rest with the last row fully
 * visible goes to its footer refresh. The presenter hands lists back through callbackData: the
 * first call builds the adapter through the subclass's createAdapter, and later calls only notify
 * it. Each idle scroll and each resume runs autoPlayVideo, which passes at most one fully visible
 * video view to handleVideo; handleVideo remembers it so that setPageHidden can mute it later.
 */
package com.selmeria.zaltadex.ui.fragment.page.Base;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.ui.dialog.FlowDialog;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.V;

import zaltadex.ideal.com.video.JZAndroidMedia;
import zaltadex.ideal.com.video.JZMediaManager;
import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdMgr;
import zaltadex.ideal.com.video.JzvdStd;

import java.util.List;

public abstract class NewPullRefreshRecyclerFragment<T> extends MVPBaseFragment<IPullRefresh<T>, PullRefreshPresenter<T>> implements IPullRefresh<T>{

	RecyclerView recyclerView;
	CommonRecyclerAdapter<T> adapter;
	/**
	 * The list from the most recent callbackData. It is held by reference, so the adapter and the
	 * bottom-of-list check both read this same list.
	 */
	public List<T> datas;
	LinearLayoutManager layoutManager;
	private LinearLayout emptyView;
	public boolean isLoading;
	public boolean isAdvVideo = false;







	public boolean isAdvVideo() {
		return isAdvVideo;
	}

	public void setAdvVideo(boolean advVideo) {
		isAdvVideo = advVideo;
	}

	@Override
	public void onResume() {
		super.onResume();
		// visibleCount is still 0 until the first idle scroll, so a resume before any scroll
		// checks no children.
		autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public enum VideoTagEnum {TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO}


	/**
	 * The last player passed to handleVideo, kept for setPageHidden. It is separate from the local
	 * of the same name in autoPlayVideo.
	 */
	private JzvdStd tempJzvdStd;

	private int firstVisibleItem = 0;//第一个可见的View的位置
	private int lastVisibleItem = 0;//最后一个可见的View的位置
	/**
	 * It is written only when a scroll comes to rest, and autoPlayVideo uses it as the number of
	 * child views to inspect.
	 */
	private int visibleCount = 0;//可见的View个数









	private SwipeRefreshLayout swipeRefreshLayout;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_refreshview_recycler, container, false);
		emptyView = V.f(rootView, R.id.emptyView);
		recyclerView = V.f(rootView, R.id.fragment_refreshview_recycler);
		swipeRefreshLayout = V.f(rootView, R.id.swipe);
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Up to 20 off-screen rows are kept bound before they go to the pool, so short scrolls
		// back do not rebind them.
		recyclerView.setItemViewCacheSize(20);
		recyclerView.setHasFixedSize(true);
		// A private pool, so view holders are not shared with other lists.
		RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
		recyclerView.setRecycledViewPool(recycledViewPool);
		// The spinner stays up until pullToRefreshViewComplete clears it.
		swipeRefreshLayout.setOnRefreshListener(() -> mPresenter.onHeaderRefresh());

		// The media manager is a singleton, so this interface is set before any row can start
		// playing; handleVideo sets it again before each start or pause.
		JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(requireContext());
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Holds the sign of the latest onScrolled delta. Load-more fires only when the last
			// movement before rest was downward.
			boolean isSlidingToLast = false;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The load-more check and autoplay run once per gesture, when scrolling stops, not
				// on every scrolled frame.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
					if (layoutManager instanceof LinearLayoutManager) {
						LinearLayoutManager linearManager = (LinearLayoutManager) manager;
						// 获取最后一个完全显示的itemPosition
						int lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
						int itemCount = linearManager.getItemCount();


						// Last minus first visible position plus one, so with rows 3 to 7 on screen this
						// gives 5 and every visible child is checked.
						visibleCount = linearManager.findLastVisibleItemPosition() - linearManager.findFirstVisibleItemPosition() + 1;


						// 判断是否滚动到底部，并且是向下滚动
						if (lastItemPosition == (itemCount - 1) && datas != null && datas.size() > 0) {
							if (isSlidingToLast) {
								//加载更多功能的代码
								mPresenter.onFooterRefresh();
							}
						}
					}
					// This runs on every idle state, even when the branch above was skipped, and
					// then uses the previous visibleCount.
					autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// dy of 0 counts as not downward.
				if (dy > 0) {
					//向下滚动
					isSlidingToLast = true;
				} else {
					//向上滚动
					isSlidingToLast = false;
				}
			}
		});


		recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {

			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
				// When a row whose player holds the URL now playing is scrolled off screen, every
				// video is released, so sound does not continue from a row that is no longer
				// visible.
				Jzvd jzvd = view.findViewById(R.id.videoView);
				if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
					Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
					// 全屏播放时不释放
					if (currentJzvd != null && currentJzvd.currentScreen != 2) {
						Jzvd.releaseAllVideos();
					}
				}
			}
		});

		// The subclass hooks run after the list and listeners are wired, and presenter init runs
		// last, so its callbacks find recyclerView ready.
		initViews();
		initVariables();
		mPresenter.init(mActivity);
		return rootView;
	}



	@Override
	public void onDetach() {
		// After this, emptyView is null, so setEmptyView and showEmptyView do nothing.
		removeEmptyView();
		super.onDetach();
	}

	/**
	 * Replaces whatever placeholder was shown before.
	 */
	protected void setEmptyView(View v) {
		if (emptyView != null) {
			emptyView.removeAllViews();
			emptyView.addView(v);
		}
	}

	protected void removeEmptyView() {
		if (emptyView != null) {
			emptyView.removeAllViews();
			emptyView = null;
		}
	}

	@Override
	public void pullToRefreshViewComplete() {
		if (swipeRefreshLayout != null) {
			if (swipeRefreshLayout.isRefreshing()) {
				if (adapter != null) {
					adapter.notifyItemRemoved(adapter.getItemCount());
				}
			}
			Handler handler = new Handler();
			// The spinner is hidden 1000 ms later on a Handler tied to the calling thread's
			// looper, so this must be called from a looper thread such as the main thread.
			handler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 1000);
		}
	}

	public void gotoTop() {
		if (recyclerView == null) {
			return;
		}
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// Scrolls only when rows are already laid out.
		if (layoutManager != null && layoutManager.getChildCount() > 0) {
			recyclerView.scrollToPosition(0);
		}
	}

	public void showFlowDialog(View v, final int pos) {
		// Removing any earlier dialog with the same tag keeps at most one dialog showing.
		removeDialogFragment("TAG_FLOW_RECYCLER");
		FlowDialog flowDialog = new FlowDialog();
		flowDialog.setFlowClickListener(new FlowDialog.FlowClickListener() {
			@Override
			public void onClick() {
				// On confirm, two settings are saved, autoplay is retried (its non-ad branch reads
				// SetCommonManager.isFlowbyMode), and row pos is rebound.
				SetCommonManager.setFlowByMode(true);
				SetCommonManager.setFlowByModeTip(true);
				autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
				adapter.notifyItemChanged(pos);
			}
		});
		flowDialog.show(getActivity().getSupportFragmentManager(), "TAG_FLOW_RECYCLER");
	}

	@Override
	public void callbackData(List<T> datas) {
		this.datas = datas;
		// The first call creates and attaches the adapter. Later calls refresh it only while
		// swipeRefreshLayout is set.
		if (adapter == null) {
			adapter = createAdapter(datas);
			// Turns off the adapter's load-more once the presenter reports no next page.
			if (mPresenter != null && !mPresenter.getHasNext()) {
				adapter.setLoadMore(false);
			}
			recyclerView.setAdapter(adapter);
		} else {
			if (swipeRefreshLayout != null) {
				if (adapter != null) {
					adapter.notifyItemRemoved(adapter.getItemCount());
				}
				if (mPresenter != null && !mPresenter.getHasNext()) {
					adapter.setLoadMore(false);
				}
				adapter.notifyDataSetChanged();
			}
		}
		// A null or empty list shows the placeholder.
		if (datas != null && datas.size() != 0) {
			showEmptyView(false);
		} else {
			showEmptyView(true);
		}
	}


	/**
	 * 更新ＵＩ
	 */
	public void upNotifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			if (datas != null && datas.size() != 0) {
				showEmptyView(false);
			} else {
				showEmptyView(true);
			}
		}
	}

	/**
	 * Delegates to loadMoreComplete, which also updates the empty view.
	 */
	public void notifyDataSetChanged() {
		loadMoreComplete();
	}

	@Override
	public void callbackData(List<T> datas, boolean isShowEmpty) {
		this.datas = datas;
		if (adapter == null) {
			adapter = createAdapter(datas);
			if (mPresenter != null && !mPresenter.getHasNext()) {
				adapter.setLoadMore(false);
			}
			recyclerView.setAdapter(adapter);
			if (isShowEmpty) {
				if (datas != null && datas.size() != 0) {
					showEmptyView(false);
				} else {
					showEmptyView(true);
				}
			}
		} else {
			if (swipeRefreshLayout != null) {
				if (adapter != null) {
					adapter.notifyItemRemoved(adapter.getItemCount());
				}
				if (mPresenter != null && !mPresenter.getHasNext()) {
					adapter.setLoadMore(false);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	public void headerRefreshSetListviewScrollLocation() {
		recyclerView.scrollToPosition(0);
	}

	@Override
	public void footerRefreshSetListviewScrollLocation(int currentPos) {

	}

	@Override
	public void headerRefreshing() {
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.measure(0, 0);
			swipeRefreshLayout.setRefreshing(true);
			// A programmatic refresh always restarts at page 1, requests data, and scrolls to the
			// top.
			mPresenter.setPage(1);
			mPresenter.requestDatas();
			gotoTop();
		}
	}


	public void loadMoreComplete() {
		if (adapter != null) {
			if (mPresenter != null && !mPresenter.getHasNext()) {
				adapter.setLoadMore(false);
			}
			adapter.notifyDataSetChanged();
		}
		if (datas != null && datas.size() != 0) {
			showEmptyView(false);
		} else {
			showEmptyView(true);
		}
	}

	public void setRecyclerViewLineBg() {

	}


	/**
	 * 显示空的页面
	 */
	public void showEmptyView(boolean isShow) {
		if (emptyView == null) {
			return;
		}
		// Only the VISIBLE-to-GONE and GONE-to-VISIBLE changes happen; an INVISIBLE placeholder is
		// left as it is.
		if (emptyView.getVisibility() == View.VISIBLE && !isShow) {
			emptyView.setVisibility(View.GONE);
		} else if (emptyView.getVisibility() == View.GONE && isShow) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void notMoreData() {
		if (adapter != null) {
			adapter.setLoadMore(false);
			adapter.notifyDataSetChanged();
		}
	}

	protected abstract CommonRecyclerAdapter<T> createAdapter(List<T> datas);

	/**
	 * 自动播放或暂停当前的视频
	 */
	private void autoPlayVideo(RecyclerView view, VideoTagEnum ate) {
		// i is a child index among the attached views, not an adapter position, so it covers
		// children 0 to visibleCount - 1.
		for (int i = 0; i < visibleCount; i++) {
			if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoView) != null) {
				JzvdStd tempJzvdStd = view.getChildAt(i).findViewById(R.id.videoView);
				// A view tagged "video_adv" plays when fully visible unless its is_play_complete
				// tag is true. Other views also need isWifi true or isFlowbyMode false.
				if (tempJzvdStd.getTag() != null && TextUtils.equals(tempJzvdStd.getTag().toString(), "video_adv")) {
					boolean isPlayComplete = false;
					if (tempJzvdStd.getTag(R.id.is_play_complete) != null) {
						isPlayComplete = (boolean) tempJzvdStd.getTag(R.id.is_play_complete);
					}

					if (!isPlayComplete) {
						Rect rect = new Rect();
						tempJzvdStd.getLocalVisibleRect(rect);
						// Fully visible means unclipped. Example: for a view 400 px tall with 50
						// px cut off at the top, rect.top is 50, so it is skipped.
						if (rect.top == 0 && rect.bottom == tempJzvdStd.getHeight()) {
							handleVideo(ate, tempJzvdStd);
							// The break means at most one video is handled per pass: the first
							// qualifying child.
							break;
						}
					}
				} else {
					if (FlyerApplication.isWifi() || !SetCommonManager.isFlowbyMode()) {
						Rect rect = new Rect();
						tempJzvdStd.getLocalVisibleRect(rect);
						if (rect.top == 0 && rect.bottom == tempJzvdStd.getHeight()) {
							handleVideo(ate, tempJzvdStd);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 自动播放或暂停当前的视频
	 */
	final void autoPlayVideoIndex(View view, VideoTagEnum ate) {
		// Unlike autoPlayVideo, this skips the visibility, tag and network checks and handles the
		// given row's player directly.
		if (view != null && view.findViewById(R.id.videoView) != null) {
			handleVideo(ate, view.findViewById(R.id.videoView));
		}
	}

	/**
	 * 处理播放器
	 */
	private void handleVideo(VideoTagEnum ate, JzvdStd tempJzvdStd) {
		this.tempJzvdStd = tempJzvdStd;
		switch (ate) {
			case TAG_AUTO_PLAY_VIDEO:
				// Any exception from starting is printed and swallowed, so a failing player does
				// not propagate out of the scroll callback.
				try {
					if (tempJzvdStd.currentState != 3) {
						JZMediaManager.instance().jzMediaInterface =
								new JZAndroidMedia(requireContext());
						tempJzvdStd.initVolume();
						tempJzvdStd.startVideo();
						tempJzvdStd.setShowCountdown(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case TAG_PAUSE_VIDEO:
				if (tempJzvdStd.currentState != 5) {
					JZMediaManager.instance().jzMediaInterface =
							new JZAndroidMedia(requireContext());
					// Pausing is done by clicking the player's own start button, unless
					// currentState is 5.
					tempJzvdStd.startButton.performClick();
				}
				break;
		}
	}

	public void setPageHidden(boolean isHidden) {
		if (isHidden) {
			// Only the player last passed to handleVideo is muted, and only when its currentState
			// is 3. Unhiding does nothing.
			if (tempJzvdStd != null&&tempJzvdStd.currentState==3) {
				tempJzvdStd.setMuteMode(true);
			}
		}
	}


}
