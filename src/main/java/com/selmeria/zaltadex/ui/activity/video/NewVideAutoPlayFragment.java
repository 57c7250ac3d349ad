/*
 * Shows a paged, vertically scrolling list of videos in which one muted TXVodPlayer is shared by
 * all rows. onCreateView wires up the list, creates the player once and builds an adapter over
 * mDatas, then onViewCreated starts a page-1 load. loadListData fills mDatas in place and notifies
 * the adapter. Each time scrolling stops, the first fully visible video row has the player bound
 * and starts playing; any other scroll state stops it, and rows leaving the window unbind it.
 * Tapping a row's play button plays that row, after a confirmation dialog on mobile data in flow
 * mode, and tapping elsewhere opens NewVideoThreadActivity with the whole loaded list.
 */
package com.selmeria.zaltadex.ui.activity.video;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickSinglelListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.VideoListBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.NewVideoThreadActivity;
import com.selmeria.zaltadex.ui.dialog.FlowDialog;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.qcloud.ugckit.TCVideoInfo;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewVideAutoPlayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickSinglelListener {

    @Nullable
    protected View mRootView;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected RecyclerView mRecyclerView;

    protected LinearLayout mEmptyView;

    /**
     * Single player shared by every row: created once in initVodPlayer, handed to the adapter,
     * bound to whichever TXListAutoVideoView is to play, paused on hide or pause and stopped in
     * onDestroy.
     */
    protected TXVodPlayer mTXVodPlayer;

    protected NewListAutoPlayAdapter autoPlayAdapter;

    /**
     * Whether the server reported another page; false until the first response, and load-more only
     * runs while it is true.
     */
    protected boolean hasNext = false;

    /**
     * Backing list for the adapter; a page-1 response replaces its contents and later pages append
     * to it.
     */
    List<VideoListBean> mDatas = new ArrayList<>();

    /**
     * Page last requested, counted from 1; refresh resets it to 1 and loadMoreData increments it
     * before requesting.
     */
    protected int mPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public NewVideAutoPlayFragment() {

    }

    //触发刷新
    public void headerRefreshing() {
        if (mSwipeRefreshLayout != null) {
            // Measuring before setRefreshing lets the spinner show when this runs from
            // onViewCreated, before the layout has had a pass.
            mSwipeRefreshLayout.measure(0, 0);
            mSwipeRefreshLayout.setRefreshing(true);
            mPage = 1;
            loadListData();
            // The list scrolls to the top right after the request is sent, not after data returns;
            // gotoTop does nothing while the list has no rows.
            gotoTop();
        }
    }

    /**
     * 回到顶部
     */
    public void gotoTop() {
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager == null || layoutManager.getChildCount() <= 0) {
                return;
            }

            mRecyclerView.scrollToPosition(0);

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses only on becoming hidden; showing the fragment again does not resume playback.
        if (mTXVodPlayer != null && hidden) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTXVodPlayer != null) {
            // Stops the shared player as the fragment is destroyed, while onPause only pauses it.
            mTXVodPlayer.stopPlay(true);
        }
    }

    /**
     * Asks the user to confirm playing the row at position on mobile data; any dialog already
     * shown under the same tag is removed first, so only one is open.
     */
    public void showFlowDialog(View view, final int position) {
        removeDialogFragment("TAG_FLOW_RECYCLER");
        FlowDialog fragment = new FlowDialog();
        fragment.setFlowClickListener(new FlowDialog.IFlowClickListener() {
            @Override
            public void oneAllow() {
                // The row is marked and rebound first, then a 500 ms wait lets the adapter redraw
                // it before its view is looked up; if the row is off-screen by then,
                // findViewByPosition gives null and autoPlayVideoIndex does nothing.
                autoPlayAdapter.setAutoPlayIndex(position);
                autoPlayAdapter.notifyItemChanged(position);
                //视频点击后自动播放
                new Handler().postDelayed(() -> {
                    View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                    autoPlayVideoIndex(itemView, true);
                }, 500);
            }

            @Override
            public void permanentAllow() {

                // Differs from oneAllow only by calling closeFlowbyMode before the same play
                // steps.
                SetCommonManager.closeFlowbyMode();

                autoPlayAdapter.setAutoPlayIndex(position);
                autoPlayAdapter.notifyItemChanged(position);
                //视频点击后自动播放
                new Handler().postDelayed(() -> {
                    View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                    autoPlayVideoIndex(itemView, true);
                }, 500);

            }

            @Override
            public void cancle() {

            }
        });
        fragment.show(getActivity().getSupportFragmentManager(), "TAG_FLOW_RECYCLER");
    }

    /**
     * 根据index开始或者停止视频
     *
     * @param itemView
     * @param isStart
     */
    final void autoPlayVideoIndex(View itemView, boolean isStart) {
        // Looks up the row's TXListAutoVideoView and passes it to handleVideo; a null row, or a
        // row without that view, is ignored.
        if (itemView != null) {
            if (itemView.findViewById(R.id.tx_list_auto_video_view) != null) {
                handleVideo(itemView.findViewById(R.id.tx_list_auto_video_view), isStart);
            }
        }
    }

    /**
     * 根据isStart判断开始或者停止视频
     *
     * @param videoView
     * @param isStart
     */
    private void handleVideo(TXListAutoVideoView videoView, boolean isStart) {
        if (videoView == null) {
            return;
        }
        // Binds the shared player to this view on every call, before either starting or stopping,
        // so a stop also acts on that one player.
        videoView.bindTXVodPlayer(mTXVodPlayer);

        if (isStart) {// 开始播放视频
            videoView.startPlay();
        } else {
            videoView.stop();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView must set mRecyclerView before createAdapter attaches the adapter
        // to it, and initVodPlayer must run before createAdapter so the adapter receives a
        // non-null player.
        mRootView = inflater.inflate(R.layout.fragment_new_vide_auto_play, container, false);
        initView(mRootView);
        initVodPlayer(getContext());
        createAdapter();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load goes through headerRefreshing, so it shows the spinner the same way as a
        // pull-to-refresh.
        headerRefreshing();
    }

    private void initView(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyView = view.findViewById(R.id.empty_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);


        // Keeps up to 20 off-screen rows bound and gives this list its own recycled view pool.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setHasFixedSize(true);
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(recycledViewPool);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set by onScrolled to true only when the latest scroll step moved down (dy > 0), so
            // load-more fires on a downward scroll to the end, not an upward one.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    //流量模式不自动播放
                    if (FlyerApplication.isWifi() || !SetCommonManager.isFlowbyMode()) {
                        // Autoplay on stop happens on Wi-Fi, or on mobile data only when flow mode
                        // is off; in flow mode the play button goes through the dialog instead.
                        autoPlayVideo(recyclerView);
                    }
                    // 判断是否滚动到底部
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                        int lastVisibleItem = linearManager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = linearManager.getItemCount();
                        // Visible count is the number of rows from the first to the last visible
                        // position, so with rows 3 to 6 on screen it is 4 and autoPlayVideo scans
                        // child indexes 0 to 3.
                        visibleCount = linearManager.findLastVisibleItemPosition() - linearManager.findFirstVisibleItemPosition() + 1;
                        // Loads more only when the last row is fully visible, data exists and the
                        // last scroll was downward; e.g. with 20 rows, last completely visible
                        // index 19 and dy > 0 before stopping, the next page is fetched if hasNext
                        // is true.
                        boolean loadMore = lastVisibleItem == totalItemCount - 1 && mDatas != null && mDatas.size() > 0 && isSlidingToLast;
                        if (loadMore && hasNext) {
                            loadMoreData();
                        }
                    }
                }
                // Runs on every scroll state change except idle, so a player still playing
                // when dragging starts is stopped before the next idle pass picks a row.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && mTXVodPlayer != null && mTXVodPlayer.isPlaying()) {
                    mTXVodPlayer.stopPlay(false);
                    mTXVodPlayer.isPlaying();
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 当不滚动或者向下滑动时，失能上拉加载的功能
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }


        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //解绑播放器
                TXListAutoVideoView videoView = view.findViewById(R.id.tx_list_auto_video_view);
                if (videoView != null) {
                    // Each row leaving the window has its video view unbound from the shared
                    // player.
                    videoView.unbindTXVodPlayer();
                }
            }
        });


    }


    /**
     * Number of rows on screen, set in the idle branch after autoPlayVideo has already run, so
     * each autoPlayVideo call uses the count from the previous idle pass, and the first call sees
     * 0 and scans nothing.
     */
    int visibleCount;

    private void autoPlayVideo(RecyclerView recyclerView) {
        // Resets the adapter's video index to -1 and unbinds the view saved by the previous scan
        // before choosing a new one.
        autoPlayAdapter.setVideoIndex(-1);
        if (txListAutoVideoView != null) {
            txListAutoVideoView.unbindTXVodPlayer();
        }

        // Children are scanned in child order and the first whose video view is fully visible is
        // played; e.g. a view 600 px high, clipped by 120 px at the top, reports bounds.top 120
        // and is skipped in favour of the next child.
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView != null && recyclerView.getChildAt(i) != null
                    && recyclerView.getChildAt(i).findViewById(R.id.tx_list_auto_video_view) != null) {
                // Saved for every row checked, not only the one played, so the next pass unbinds
                // the last row examined.
                this.txListAutoVideoView = recyclerView.getChildAt(i).findViewById(R.id.tx_list_auto_video_view);
                Rect bounds = new Rect();
                txListAutoVideoView.getLocalVisibleRect(bounds);
                int height = txListAutoVideoView.getHeight();
                if (bounds.top == 0 && bounds.bottom == height) {//是否完全显示
                    handlePlayVideo(txListAutoVideoView);
                    return;
                }

            }
        }
    }

    /**
     * View played by autoPlayVideo, or the last one it examined if none was fully visible; unbound
     * at the start of the next pass.
     */
    TXListAutoVideoView txListAutoVideoView;

    /**
     * 绑定播放器并开始播放视频
     */
    private void handlePlayVideo(TXListAutoVideoView videoView) {
        if (videoView != null) {
            videoView.bindTXVodPlayer(mTXVodPlayer);
            videoView.startPlay();
        }
    }

    private void initVodPlayer(Context context) {
        // Returns early if a player already exists, so a recreated view keeps using the same one.
        if (mTXVodPlayer != null) {
            return;
        }
        mTXVodPlayer = new TXVodPlayer(context);

        SuperPlayerGlobalConfig mPlayConfig = SuperPlayerGlobalConfig.getInstance();
        TXVodPlayConfig config = new TXVodPlayConfig();

        // The cache folder goes under the app's external files directory only when that directory
        // is available; otherwise no cache folder is set.
        File sdcardDir = context.getExternalFilesDir(null);
        if (sdcardDir != null) {
            String cacheDir = sdcardDir.getPath() + "/txcache";
            config.setCacheFolderPath(cacheDir);
        }
        config.setMaxCacheItems(mPlayConfig.maxCacheItem);
        mTXVodPlayer.setConfig(config);
        // Rows play muted; render mode and hardware decoding follow the global SuperPlayer
        // settings.
        mTXVodPlayer.setMute(true);
        mTXVodPlayer.setRenderMode(mPlayConfig.renderMode);
        mTXVodPlayer.enableHardwareDecode(mPlayConfig.enableHWAcceleration);

    }


    private void loadMoreData() {
        // The page is advanced before the request; if it fails, the page is stepped back once
        // the request finishes.
        mPage++;
        loadListData();
    }


    private void loadListData() {
        // Captured at request time so flyFinished can tell whether mPage changed while the request
        // was pending.
        final int requestedPage = mPage;
        ThreadPostManager.getInstance().getVideoList(mPage, new StringCallback() {
            // Set only by flySuccess; flyFinished uses it to tell a failed request from a
            // successful one.
            boolean loaded = false;

            @Override
            public void flySuccess(String str) {
                loaded = true;
                ListDataBean bean = JsonUtils.jsonToListData(str, "data", VideoListBean.class);
                List<VideoListBean> list = bean.getDataList();
                hasNext = bean.getHasNext();

                // Checks the current mPage, not requestedPage: page 1 clears the list before
                // adding, and other pages append.
                if (mPage == 1) {
                    mDatas.clear();
                }

                if (list != null) {
                    mDatas.addAll(list);
                }

                if (autoPlayAdapter != null) {
                    autoPlayAdapter.setLoadMore(hasNext);
                    autoPlayAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                // Steps back a failed load-more: e.g. if page 3 fails while mPage is still 3,
                // mPage becomes 2 and the next load-more asks for page 3 again; if a refresh set
                // mPage to 1 in the meantime, nothing changes.
                if (!loaded && requestedPage > 1 && mPage == requestedPage) {
                    mPage = requestedPage - 1;
                }
                // Runs after both success and failure, so the spinner is always cleared.
                onRefreshComplete();
            }
        });
    }

    private void createAdapter() {
        // The adapter is given mDatas itself, which loadListData fills in place before calling
        // notifyDataSetChanged.
        autoPlayAdapter = new NewListAutoPlayAdapter(mDatas);
        autoPlayAdapter.setLoadMore(hasNext);
        autoPlayAdapter.setTXVodPlayer(mTXVodPlayer);
        autoPlayAdapter.setOnItemClickSinglelListener(this);
        mRecyclerView.setAdapter(autoPlayAdapter);
    }


    @Override
    public void onRefresh() {
        mPage = 1;
        loadListData();
    }

    public void onRefreshComplete() {
        // The spinner is hidden 1000 ms after the request ends.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }


    /**
     * 跳转到video页详情
     *
     * @param position
     */
    private void jumpVideoThread(int position) {
        // position must be a valid index into mDatas; only a null list is guarded against.
        if (mDatas == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("vid", mDatas.get(position).getVid());
        map.put("tid", mDatas.get(position).getTid());
        // Logs a click event carrying the tapped row's vid and tid.
        FinalUtils.statisticalEvent(getActivity(), "report_video_click", map);

        // Every loaded row, not just the tapped one, is copied into a TCVideoInfo with
        // review_status 1; the list is passed through the static mTCLiveInfoList field, and the
        // bundle carries the tapped index and the current page.
        List<TCVideoInfo> videos = new ArrayList<>();
        for (VideoListBean videoInfo : mDatas) {
            TCVideoInfo video = new TCVideoInfo();
            video.playurl = videoInfo.getVideourl();
            video.review_status = 1;
            video.frontcover = videoInfo.getThumbnail();
            video.tid = videoInfo.getTid();
            video.msg = videoInfo.getVideo_atext();
            video.vid = videoInfo.getVid();
            videos.add(video);
        }
        NewVideoThreadActivity.mTCLiveInfoList = videos;
        Bundle bundle = new Bundle();
        bundle.putInt("list_pos", position);
        bundle.putInt("page", mPage);
        jumpActivity(NewVideoThreadActivity.class, bundle);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Only the play button (iv_play) plays the video in place; a tap on any other view of the
        // row opens the detail screen.
        if (view.getId() == R.id.iv_play) {
            // Mobile data with flow mode on asks first; otherwise the row plays right away, using
            // the same mark, rebind and 500 ms delay steps as the dialog.
            if (SetCommonManager.isFlowbyMode() && !FlyerApplication.isWifi()) {//流量模式
                showFlowDialog(view, position);

            } else {
                if (autoPlayAdapter != null) {
                    autoPlayAdapter.setAutoPlayIndex(position);
                    autoPlayAdapter.notifyItemChanged(position);

                    //视频点击后自动播放
                    new Handler().postDelayed(() -> {
                        View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                        autoPlayVideoIndex(itemView, true);
                    }, 500);
                }
            }
        } else {
            jumpVideoThread(position);
        }

    }
}
