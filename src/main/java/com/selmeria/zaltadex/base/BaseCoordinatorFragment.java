/*
 * Abstract base fragment that shows a list of T in a vertical RecyclerView under a collapsing app
 * bar, with swipe-to-refresh, load-more, an empty view and a bottom bar. PullRefreshPresenter
 * drives paging. The fragment asks it for a header refresh on swipe and for a footer refresh on a
 * downward scroll that reaches the last item. The presenter answers through callbackData,
 * loadMoreComplete and notMoreData. The adapter comes from the subclass's createAdapter on the
 * first data callback and is reused afterwards. On resume and whenever scrolling stops, if on
 * Wi-Fi or flow-by mode is off, the first fully visible video player starts. Detaching a row that
 * holds the playing URL releases all videos.
 */
package com.selmeria.zaltadex.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.ui.dialog.FlowDialog;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.ui.fragment.page.Base.MVPBaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.ui.view.DividerDecoration;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.V;

import zaltadex.ideal.com.video.JZAndroidMedia;
import zaltadex.ideal.com.video.JZMediaManager;
import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdMgr;
import zaltadex.ideal.com.video.JzvdStd;

import java.util.List;

/**
 * 带下拉刷新AppbarLayout的基础布局 主体： RecyclerView
 */

public abstract class BaseCoordinatorFragment<T> extends MVPBaseFragment<IPullRefresh<T>, PullRefreshPresenter<T>> implements IPullRefresh<T> {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private LinearLayout bottomLayout;
    /**
     * Null until the first callbackData builds it through createAdapter, which is why most methods
     * check it before use.
     */
    CommonRecyclerAdapter<T> adapter;
    /**
     * 是否是特殊Feed视频
     */
    public boolean isAdvVideo = false;

    protected ImageView ivTop;

    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private LinearLayout llTopCollapsing;
    private LinearLayout llCenterCollapsing;
    private LinearLayout emptyView;


    public boolean isLoading;
    /**
     * Last list given to callbackData; footer refresh needs it non-empty, and loadMoreComplete
     * shows or hides the empty view from it.
     */
    public List<T> datas;

    /**
     * 自动播放视频滑动 起始 终止位置
     */
    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    /**
     * Number of on-screen rows, recomputed only when scrolling goes idle as last visible minus
     * first visible plus one (positions 3 to 7 give 5). It is 0 until the first idle scroll, so
     * the onResume auto-play checks no rows before then.
     */
    private int visibleCount = 0;

    /**
     * When true, onScrolled shows ivTop once the vertical scroll offset passes 1520 pixels and
     * hides it at or below that.
     */
    private boolean isShowTop = false;

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }


    public boolean isAdvVideo() {
        return isAdvVideo;
    }

    public void setAdvVideo(boolean advVideo) {
        isAdvVideo = advVideo;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Same gate as the idle-scroll path: auto-play only on Wi-Fi or when flow-by mode is off.
        if (FlyerApplication.isWifi() || !SetCommonManager.isFlowbyMode()) {
            autoPlayVideo(recyclerView, NewPullRefreshRecyclerFragment.VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_base_coordinator_recycler, group, false);
        emptyView = (LinearLayout) V.f(view, R.id.emptyView);
        recyclerView = (RecyclerView) V.f(view, R.id.fragment_refreshview_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) V.f(view, R.id.swipe);
        appBarLayout = (AppBarLayout) V.f(view, R.id.app_bar);

        collapsingToolbar = (CollapsingToolbarLayout) V.f(view, R.id.collapsing_toolbar);
        llTopCollapsing = (LinearLayout) V.f(view, R.id.ll_top_collapsing);
        llCenterCollapsing = (LinearLayout) V.f(view, R.id.ll_center_collapsing);
        bottomLayout = (LinearLayout) V.f(view, R.id.bottomLayout);
        ivTop = (ImageView) V.f(view, R.id.ivTop);
        // initRecycler must follow the lookups above because it attaches listeners to recyclerView
        // and swipeRefreshLayout; the presenter is initialised last.
        initRecycler();
        initViews();
        initVariables();
        mPresenter.init(mActivity);
        return view;
    }

    /**
     * 设置头布局view
     */
    public void setTopHeadrView(View view) {
        // Before onCreateView the container is null, so the call is ignored; otherwise any earlier
        // header is replaced by this one at full width.
        if (null == llTopCollapsing || null == view) {
            return;
        }
        llTopCollapsing.removeAllViews();
        llTopCollapsing.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getLlCenterCollapsing() {
        return llCenterCollapsing;
    }

    public LinearLayout getLlTopCollapsing() {
        return llTopCollapsing;
    }

    public void setCenterView(View view) {
        if (null == llCenterCollapsing || null == view) {
            return;
        }
        // Replaces earlier center content rather than stacking on it.
        llCenterCollapsing.removeAllViews();
        llCenterCollapsing.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void showTopIcon(boolean isShow) {
        WidgetUtils.setVisible(ivTop, isShow);
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Installs a fresh Android media backend in the shared player singleton; handleVideo
        // installs another before each start.
        JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(requireContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records the direction of the last scroll delta, true when dy > 0, so a footer
            // refresh only fires after scrolling towards the end.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    //wifi的情况直接自动播放视频
                    if (FlyerApplication.isWifi() || !SetCommonManager.isFlowbyMode()) {
                        autoPlayVideo(recyclerView, NewPullRefreshRecyclerFragment.VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                    }

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // The cast that follows relies on initRecycler having installed a
                    // LinearLayoutManager on this recycler.
                    if (BaseCoordinatorFragment.this.layoutManager != null) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // 获得最后一个可见view的位置
                        int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        // 获得总数
                        int itemCount = linearLayoutManager.getItemCount();
                        // 得到显示范围
                        visibleCount = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition() + 1;

                        // With 20 items, item 19 fully visible, data present and the last drag
                        // having dy > 0, this asks the presenter for the next page; an upward drag
                        // ending at the bottom does not.
                        if ((lastItemPosition == (itemCount - 1)) && datas != null && datas.size() > 0) {
                            if (isSlidingToLast) {
                                mPresenter.onFooterRefresh();
                            }
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) { // 向上滑动
                    isSlidingToLast = true;

                } else { // 向下滑动
                    isSlidingToLast = false;

                }

                if (isShowTop) {
                    if (recyclerView.computeVerticalScrollOffset() > 1520) {
                        showTopIcon(true);
                    } else {
                        showTopIcon(false);
                    }
                }
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //滑出屏幕时，非全屏则释放正在播放的视频
                Jzvd jzvd = view.findViewById(R.id.videoView);
                // Acts only when the detached row's source matches the URL the shared media
                // manager currently plays, so scrolling away an idle player does nothing.
                if (jzvd != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        // Keeps up to 20 off-screen row views, so scrolling back reuses them without rebinding.
        recyclerView.setItemViewCacheSize(20);

        recyclerView.setDrawingCacheEnabled(true);

        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Pulling down hands the reload to the presenter, which calls back into headerRefreshing
        // and callbackData.
        swipeRefreshLayout.setOnRefreshListener(() -> mPresenter.onHeaderRefresh());

    }

    @Override
    public void onDetach() {
        // Drops the empty view before detaching, so later empty-view calls do nothing until
        // onCreateView runs again.
        removeEmptyView();
        super.onDetach();
    }

    protected void setEmptyView(View view) {
        if (emptyView == null) {
            return;
        }
        emptyView.removeAllViews();
        emptyView.addView(view);
    }

    protected void removeEmptyView() {

        if (emptyView == null) {
            return;
        }
        emptyView.removeAllViews();
        // With the reference null, setEmptyView and showEmptyView return early.
        emptyView = null;
    }

    protected void setBottomLayoutView(View view) {
        if (null == bottomLayout) {
            return;
        }
        bottomLayout.removeAllViews();
        bottomLayout.addView(view);
    }

    /**
     * @param isVisible 是否显示底部布局
     */
    protected void showBottomView(boolean isVisible) {
        WidgetUtils.setVisible(bottomLayout, isVisible);
    }

    protected void removeBottomLayoutView() {
        if (null == bottomLayout) {
            return;
        }
        bottomLayout.removeAllViews();
    }

    @Override
    public void pullToRefreshViewComplete() {
        if (null == swipeRefreshLayout) {
            return;
        }
        // When a refresh is showing, notifies a removal at the position just past the last item
        // before the spinner is hidden.
        if (swipeRefreshLayout.isRefreshing()) {
            if (null != adapter) {
                adapter.notifyItemRemoved(adapter.getItemCount());
            }
        }
        // The Handler binds to the calling thread's looper, so this must run on a looper thread,
        // normally the main one. The spinner stops 1000 ms later.
        new Handler().postDelayed(() -> {
            if (null != swipeRefreshLayout) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000L);
    }


    public void setRecyclerViewLineBg() {
        DividerDecoration dividerDecoration1 = new DividerDecoration();
        dividerDecoration1.setDivider(getResources().getColor(R.color.dividing_line_main));
        recyclerView.addItemDecoration(dividerDecoration1);
    }

    public void gotoTop() {
        if (null == recyclerView) {
            return;
        }
        RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
        // Skips scrolling while no rows are laid out yet.
        if (null == layoutManager1 || layoutManager1.getChildCount() <= 0) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    public void upNotifyDataSetChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showFlowDialog(View view, final int position) {
        // Removes any dialog already shown under this tag, so only one data-usage prompt is up at
        // a time.
        removeDialogFragment("TAG_FLOW_RECYCLER");
        FlowDialog dialog = new FlowDialog();
        dialog.setFlowClickListener(new FlowDialog.FlowClickListener() {
            @Override
            public void onClick() {
                if (getActivity() != null) {
                    // 用户确认使用流量后播放所选条目的视频
                    if (position < visibleCount) {
                        // position is used as a child index among on-screen rows, so it plays only
                        // when it is under visibleCount; with visibleCount 3, only 0 to 2 are
                        // accepted.
                        autoPlayVideoIndex(recyclerView.getChildAt(position), NewPullRefreshRecyclerFragment.VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                    }
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "TAG_FLOW_RECYCLER");
    }

    @Override
    public void callbackData(List<T> datas) {
        this.datas = datas;
        if (null == adapter) {
            adapter = createAdapter(datas);
            if (null != mPresenter && !mPresenter.getHasNext()) {

                adapter.setLoadMore(false);
            }
            recyclerView.setAdapter(adapter);
        } else {
            if (null != swipeRefreshLayout) {
                adapter.notifyItemRemoved(adapter.getItemCount());
                if (null != mPresenter && !mPresenter.getHasNext()) {

                    adapter.setLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            }
            if (null == datas || datas.size() == 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
        }

    }

    /**
     * Delegates to loadMoreComplete, which also syncs the empty view.
     */
    public void notifyDataSetChanged() {
        loadMoreComplete();
    }

    @Override
    public void callbackData(List<T> datas, boolean isShowEmpty) {
        this.datas = datas;
        if (null == adapter) {
            adapter = createAdapter(datas);
            if (null != mPresenter && !mPresenter.getHasNext()) {

                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
            recyclerView.setAdapter(adapter);

            // isShowEmpty only decides whether the first call updates the empty view; later calls
            // always update it.
            if (isShowEmpty) {
                if (null == datas || datas.size() == 0) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                }
            }
        } else {
            if (null != swipeRefreshLayout) {
                adapter.notifyItemRemoved(adapter.getItemCount());
                if (null != mPresenter && !mPresenter.getHasNext()) {

                    adapter.setLoadMore(false);
                } else {
                    adapter.setLoadMore(true);
                }
                adapter.notifyDataSetChanged();
            }
            if (null == datas || datas.size() == 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);
            }
        }

    }

    @Override
    public void headerRefreshSetListviewScrollLocation() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void headerRefreshing() {
        if (null == swipeRefreshLayout) {
            return;
        }
        // Measures the layout before starting the spinner, then resets the presenter to page 1 so
        // the request starts from the first page, and scrolls to the top.
        swipeRefreshLayout.measure(0, 0);
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.setPage(1);
        mPresenter.requestDatas();
        gotoTop();
    }

    @Override
    public void footerRefreshSetListviewScrollLocation(int firstVisibleItem) {

    }

    /**
     * Refreshes the adapter, turning load-more off if there is no next page, then shows the empty
     * view only when datas is null or empty.
     */
    public void loadMoreComplete() {
        if (null != adapter) {
            if (null != mPresenter && !mPresenter.getHasNext()) {

                adapter.setLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        }
        if (null == datas || datas.size() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    public void showEmptyView(boolean isShow) {
        if (emptyView == null) {
            return;
        }
        // Only switches VISIBLE to GONE or GONE to VISIBLE, so an INVISIBLE empty view stays as it
        // is.
        if (emptyView.getVisibility() == View.VISIBLE && !isShow) {
            emptyView.setVisibility(View.GONE);
        } else if (emptyView.getVisibility() == View.GONE && isShow) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notMoreData() {
        // Unlike loadMoreComplete, turns load-more off without asking the presenter and leaves the
        // empty view alone.
        if (null != adapter) {
            adapter.setLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    //适配器数据对象
    protected abstract CommonRecyclerAdapter<T> createAdapter(List<T> datas);

    /**
     * Walks the first visibleCount rows in layout order and starts the first player whose local
     * visible rect spans its full height, top 0 and bottom equal to its height. A player clipped
     * at the top has rect.top above 0 and is skipped. The loop breaks after one start, so one
     * video plays.
     */
    private void autoPlayVideo(RecyclerView recyclerView, NewPullRefreshRecyclerFragment.VideoTagEnum videoTag) {
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView != null && recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(R.id.videoView) != null) {
                JzvdStd jzvdStd = recyclerView.getChildAt(i).findViewById(R.id.videoView);
                Rect rect = new Rect();
                jzvdStd.getLocalVisibleRect(rect);
                int videoHeight = jzvdStd.getHeight();
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    //视频完全可见的item
                    handleVideo(videoTag, jzvdStd);
                    break;
                }
            }
        }
    }

    /**
     * Starts the player in the given row without the full-visibility check; the data-usage dialog
     * uses it after the user confirms.
     */
    final void autoPlayVideoIndex(View view, NewPullRefreshRecyclerFragment.VideoTagEnum videoTag) {
        if (null != view && null != view.findViewById(R.id.videoView)) {
            JzvdStd jzvdStd = view.findViewById(R.id.videoView);
            handleVideo(videoTag, jzvdStd);
        }
    }

    /**
     * Both cases act by clicking the player's start button after installing a fresh media backend.
     * Auto-play clicks unless currentState is 3 and turns on the countdown; pause clicks unless
     * currentState is 5. Only the auto-play path catches exceptions, which it prints and drops.
     */
    private void handleVideo(NewPullRefreshRecyclerFragment.VideoTagEnum videoTag, JzvdStd jzvdStd) {
        switch (videoTag) {
            case TAG_AUTO_PLAY_VIDEO:
                try {
                    if (jzvdStd.currentState != 3) {
                        JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(requireContext());
                        jzvdStd.startButton.performClick();
                        jzvdStd.setShowCountdown(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TAG_PAUSE_VIDEO:
                if (jzvdStd.currentState != 5) {
                    JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(requireContext());
                    jzvdStd.startButton.performClick();
                }
                break;
        }
    }
}
