/*
 * Shows a two-column staggered feed of discover threads that is loaded page by page from the
 * server, reset by a swipe-to-refresh and extended when the user scrolls to the end.
 * loadChoiceData requests one page, conversionData turns each MyThreadBean into a
 * ThreadSubjectBean, and each result is wrapped in a ThreadRecyclerItem and appended to listBeans,
 * which the adapter was built over. The fields page, hesnext and loading are shared by refresh,
 * load-more and the request callbacks, and a captured request page lets a callback ignore a
 * response that no longer matches. Item clicks open detail screens, and the flower button posts a
 * toggle to the server, then edits the bean in place and redraws that one row.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.NewHomeChoiceAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemSubClickListener;
import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ListThreadType;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.ThreadTagBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.FlyerChoiceActivity;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.activity.thread.ImageThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFindFragment extends BaseFragment {

    public RecyclerView recyclerView;
    /**
     * Adapter positions index this list directly, so click handlers, tidArr and the flower toggle
     * all read from it by position.
     */
    List<ThreadRecyclerItem> listBeans = new ArrayList<>();
    /**
     * Page numbers start at 1: loadRefresh resets the page, loadMore increments it, and a failed
     * load-more rolls it back.
     */
    protected int page = 1;
    /**
     * Sent as the pagesize query parameter, so a change only affects requests made after it.
     */
    protected int pageSize = 20;
    /**
     * Cleared when a page returns no items or fewer than 10 of them, and loadMore then refuses to
     * fetch. With the default pageSize of 20, a page of 15 items still keeps it true.
     */
    private boolean hesnext = true;
    /**
     * Set while a request is in flight so a second scroll to the end cannot start a duplicate
     * load-more.
     */
    private boolean loading = false;
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public SwipeRefreshLayout swipeRefreshLayout;

    public HomeFindFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are an empty Bundle, so the fragment reads nothing from them.
     */
    public static HomeFindFragment newInstance() {
        HomeFindFragment fragment = new HomeFindFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Created along with the fragment, so the listeners can be attached in initView before the
     * adapter is set on the RecyclerView.
     */
    NewHomeChoiceAdapter adapter = new NewHomeChoiceAdapter(listBeans);

    @Override
    public void applySkin() {
        super.applySkin();
        // Rebinding every item after the base skin change lets rows that are already on screen
        // pick up the new skin.
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_home_new_choice, container, false);
        // initView must run first because refreshing only loads when swipeRefreshLayout has been
        // found; without it, the first page would never be requested.
        initView(inflate);
        refreshing();
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * setRefreshing(true) only shows the spinner and does not call the OnRefreshListener, so
     * loadRefresh is called directly here.
     */
    public void refreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.measure(0, 0);
            swipeRefreshLayout.setRefreshing(true);
            loadRefresh();
        }
    }

    public void gotoTop() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Scrolling is skipped when the layout manager has no children, for example before the
            // first page has arrived.
            if (layoutManager != null && layoutManager.getChildCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    }
    private void initView(View view) {

        swipeRefreshLayout = view.findViewById(R.id.swipe);
        recyclerView = view.findViewById(R.id.recyclerView);

        // A pull gesture goes through the same page-1 reload as the initial load.
        swipeRefreshLayout.setOnRefreshListener(() -> loadRefresh());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers the direction of the last scroll step: a positive dy moves the list toward
            // its end, which is the only direction that may trigger load-more.
            boolean isSlidingToLast = false;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {//向下滑动
                    isSlidingToLast = true;
                }else {
                    isSlidingToLast = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    // Span assignments are recomputed on every state change so staggered items can
                    // be placed again in their columns.
                    manager.invalidateSpanAssignments();
                }

                // On idle, each column reports its last visible position and the largest is
                // compared with the last adapter index. For example, with 20 items and columns
                // ending at 18 and 19, maxPos 19 equals 20 - 1, and load-more runs if the last
                // scroll moved toward the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    int spanCount = manager.getSpanCount();
                    int[] into = new int[spanCount];
                    manager.findLastVisibleItemPositions(into);
                    int maxPos = getMaxElem(into);//得到最大的pos
                    int totalItemCount = manager.getItemCount()-1;
                    //判断是否滑动到最后一个item，并且是向上滑动
                    if(maxPos==totalItemCount&&isSlidingToLast){
                        //加载更多
                        loadMore();
                    }
                }
            }
        });

        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns to fill gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 防止切换时闪烁
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);

        adapter.setOnItemSubClickListener(new OnItemSubClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // A size check guards against a click on a position that has already left the list
                // after a refresh.
                if (listBeans.size()>pos) {
                    ThreadSubjectBean data = listBeans.get(pos).getThreadSubjectBean();
                    clickFllower(data,pos);
                }
            }
        });
        adapter.setOnHotelClickListener(new OnStringClickListener() {
            @Override
            public void callBack(String content) {
                // Only a non-empty hotel id opens the hotel details.
                if (StringTools.isExist(content)){
                    Bundle bundle = new Bundle();
                    bundle.putString("hotelId", content);
                    jumpActivity(HotelInfoDetailsActivity.class, bundle);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter puts the item type in the view tag; 10 marks a thread card, and any
                // other value opens the collection screen for that item's ctid.
                int type = (int) view.getTag();
                if (type == 10) {
                    ThreadSubjectBean bean =  listBeans.get(position).getData();
                    // A thread flagged with isCtidAdv opens a topic page by ctid instead of the
                    // image viewer.
                    if(bean.isCtidAdv()){
                        Bundle mBundle = new Bundle();
                        mBundle.putString("ctid", listBeans.get(position).getCtid());
                        jumpActivity(TopicDetailsNewActivity.class, mBundle);
                    }else{
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("position", position);
                        mBundle.putInt("page", page);
                        mBundle.putInt("type", 1);
                        // The viewer receives the browse list through a static field set just
                        // before the jump, along with the clicked position and the current page.
                        ImageThreadActivity.mListThread = tidArr();
                        jumpActivity(ImageThreadActivity.class,mBundle);
                        // Logs an explore click event that carries the thread's tid and vid.
                        Map<String, String> map = new HashMap<>(16);
                        map.put("tid",bean.getTid());
                        map.put("name","发现");
                        map.put("vid",bean.getVid());
                        FinalUtils.statisticalEvent(getActivity(),"index_explore_click",map);
                    }
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("ctid", listBeans.get(position).getCtid());
                    mBundle.putBoolean("isWeekly", true);
                    mBundle.putString("tab", "1");
                    jumpActivity(FlyerChoiceActivity.class, mBundle);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Keeps 20 off-screen item views cached so nearby cards are not rebound when the user
        // scrolls back.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 构建帖子浏览列表
     * @return 帖子列表
     */
    private List<ListThreadType> tidArr(){
        // Items that are null, have no data, or have no tid are skipped. Threads with fid "379"
        // become type 2 entries holding only the tid, and all others become type 1 entries that
        // also carry the video id, URL and text.
        List<ListThreadType> localList = new ArrayList<>();
        for (ThreadRecyclerItem threadRecyclerItem : listBeans) {
            if (threadRecyclerItem == null) {
                continue;
            }
            ThreadSubjectBean threadBean = threadRecyclerItem.getData();
            if (threadBean != null) {
                if (StringTools.isExist(threadBean.getTid())) {
                    if (TextUtils.equals(threadBean.getFid(),"379")) {
                        ListThreadType listThreadType = new ListThreadType(threadBean.getTid(),2);
                        localList.add(listThreadType);
                    } else {
                        ListThreadType listThreadType = new ListThreadType(threadBean.getTid(), 1,
                                threadBean.getVid(), threadBean.getVideourl(),
                                threadBean.getVideo_atext());
                        localList.add(listThreadType);
                    }
                }
            }
        }
        return localList;
    }

    /**
     * Toggles the flower on a thread for a logged-in user, and shows the login dialog otherwise.
     * An isflower of "1" sends a remove request and anything else sends an add request. On
     * success, the bean in listBeans is changed in place and only that row is redrawn.
     */
    private void clickFllower(ThreadSubjectBean mThreadSubjectBean,int position) {
        if (UserManager.isLogin()) {
            if (mThreadSubjectBean == null) {
                return;
            }
            // Sending a flower to your own thread is rejected before any request is made.
            if (UserManager.getUserInfo().getMember_uid().equals(mThreadSubjectBean.getAuthorid())) {
                ToastUtils.showToast("不能自己给自己送花");
                return;
            }
            if (TextUtils.equals(mThreadSubjectBean.getIsflower(),"1")) {
                FlyRequestParams flyRequestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=threadoper&version=6&action=delflower");
                flyRequestParams.addBodyParameter("tid", mThreadSubjectBean.getTid());
                flyRequestParams.addBodyParameter("touid", mThreadSubjectBean.getAuthorid());
                flyRequestParams.addBodyParameter("pid", mThreadSubjectBean.getPid());

                XutilsHttp.Post(flyRequestParams, new StringCallback() {
                    @Override
                    public void flySuccess(String result) {
                        BaseBean mBaseBean = JsonUtils.jsonToBaseBean(result);
                        if (mBaseBean.isSuccessEquals1()) {
                            // The count is lowered by one and never drops below zero: "3" becomes
                            // "2", and "0" would become -1, which is clamped to "0".
                            int flower = DataTools.getInteger(mThreadSubjectBean.getFlowers()) - 1;
                            flower = flower < 0 ? 0 : flower;
                            mThreadSubjectBean.setIsflower("0");
                            mThreadSubjectBean.setFlowers(String.valueOf(flower));
                            if(adapter!=null) {
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            ToastUtils.showToast(mBaseBean.getMessage());
                        }
                    }
                });
            } else {
                // Adding a flower also sends the session formhash from UserManager along with the
                // thread, author and post ids.
                FlyRequestParams mGetRequest = new FlyRequestParams("/plugin.php?" +
                        "check2=check&appcan=appcan&id=floweregg:fegg" +
                        "&do=sendflower&feggsubmit=true&feggsubmit_btn=true&handlekey=sendlove");
                mGetRequest.addBodyParameter("tid", mThreadSubjectBean.getTid());
                mGetRequest.addBodyParameter("uid", mThreadSubjectBean.getAuthorid());
                mGetRequest.addBodyParameter("pid", mThreadSubjectBean.getPid());
                mGetRequest.addBodyParameter("formhash", UserManager.getFormhash());
                XutilsHttp.Post(mGetRequest, new StringCallback() {
                    @Override
                    public void flySuccess(final String result) {
                        BaseBean baseBean = JsonAnalysis.jsonToSendFlower(result);
                        // Success here is decided by the parsed code being "success", and any
                        // other result shows the server message.
                        if ("success".equals(baseBean.getCode())) {
                            ToastUtils.showToast("送花成功");
                            if(adapter!=null) {
                                // The count and flag are only updated when the adapter exists, so
                                // the row and its bean change together.
                                int flower = DataTools.getInteger(mThreadSubjectBean.getFlowers()) + 1;
                                mThreadSubjectBean.setIsflower("1");
                                mThreadSubjectBean.setFlowers(String.valueOf(flower));
                                adapter.notifyItemChanged(position);
                            }
                            // The raw response is parsed again to decide whether a follow-up
                            // dialog is needed; its boolean result is not used here.
                            isSendFlowerThreeHander(result);
                        }else {
                            ToastUtils.showToast(baseBean.getMessage());
                        }
                    }
                });
            }
        } else {
            DialogUtils.showLoginDialog(this ,"flower");
        }
    }

    /**
     * 送花后处理
     */
    private boolean isSendFlowerThreeHander(String re) {

        // The response is read as a string map, and a code of "0" shows a text dialog built from
        // its msg and appcanstr2 values. It returns true only when the dialog was shown.
        Map<String, String> map = GsonTools.getMap(re);
        if (map != null) {
            if (TextUtils.equals(map.get("code"), "0")) {
                DialogUtils.textDialog(getActivity()
                        , map.get("msg")
                        , map.get("appcanstr2")
                        , true
                        , ""
                        , ""
                        , null
                        , null);
                return true;
            }
        }
        return false;
    }

    //得到最大值
    private int getMaxElem(int[] arr){
        int size = arr.length;
        // Starting from Integer.MIN_VALUE lets any reported position replace it; an empty array
        // returns MIN_VALUE.
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal) {
                maxVal = arr[i];
            }
        }
        return maxVal;
    }
    private void loadRefresh() {
        // Refresh does not check loading. If a load-more is in flight, page changes to 1 and that
        // older response is dropped by the requestPage check.
        page = 1;
        loadChoiceData();
    }


    private void loadMore() {
        // Does nothing once the server has signalled the end or while a request is still running.
        if (!hesnext || loading) return;
        page++;
        loadChoiceData();
    }

    /**
     * Copies the display fields of a server thread into the bean the adapter renders; a null input
     * gives an empty bean. For the cover image it uses pushedaid_pic if present, otherwise the
     * first entry of attachments_new, otherwise the first entry of attachments. Image width and
     * height are parsed from the chosen attachment, and a parse failure leaves them unset.
     */
    private ThreadSubjectBean conversionData(MyThreadBean threadBean){
        ThreadSubjectBean localThreadBean = new ThreadSubjectBean();
        if (threadBean==null) {
            return localThreadBean;
        }
        localThreadBean.setTid(threadBean.getTid());
        localThreadBean.setFid(threadBean.getFid());
        // Title and subject both take the thread's subject.
        localThreadBean.setTitle(threadBean.getSubject());
        localThreadBean.setAdv(false);
        localThreadBean.setSubject(threadBean.getSubject());
        List<String> listImage = new ArrayList<>();
        if (StringTools.isExist(threadBean.getPushedaid_pic())) {
            listImage.add(threadBean.getPushedaid_pic());
        } else {
            if (threadBean.getAttachments_new()!=null
                    && threadBean.getAttachments_new().size()>0) {
                Attachments attachments = threadBean.getAttachments_new().get(0);
                if (attachments!=null) {
                    listImage.add(attachments.getImageurl());
                    try {
                        localThreadBean.setImageW(Integer.valueOf(attachments.getMwidth()));
                        localThreadBean.setImageH(Integer.valueOf(attachments.getMheight()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (threadBean.getAttachments()!=null
                    && threadBean.getAttachments().size()>0) {
                Attachments attachments = threadBean.getAttachments().get(0);
                if (attachments!=null) {
                    listImage.add(attachments.getImageurl());
                    try {
                        localThreadBean.setImageW(Integer.valueOf(attachments.getMwidth()));
                        localThreadBean.setImageH(Integer.valueOf(attachments.getMheight()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        localThreadBean.setPid(threadBean.getPid());
        localThreadBean.setIsflower(threadBean.getIsflower());
        localThreadBean.setAttachments(listImage);
        localThreadBean.setFlowers(threadBean.getFlowers());
        localThreadBean.setAuthor(threadBean.getAuthor());
        localThreadBean.setAuthorid(threadBean.getAuthorid());
        localThreadBean.setAvatar(threadBean.getAvatar());
        localThreadBean.setHotelName(threadBean.getHoteldesc());
        localThreadBean.setHotel_id(threadBean.getHotel_id());
        localThreadBean.setVid(threadBean.getVid());
        localThreadBean.setVideourl(threadBean.getVideourl());
        localThreadBean.setAnimateurl(threadBean.getAnimateurl());
        // If the first tag has type "8", the hotel name and id come from that tag's first plus
        // entry and replace the hoteldesc values set above. A missing entry is caught and leaves
        // the earlier values in place.
        if (threadBean.getTags()!=null
                && threadBean.getTags().size()>0) {
            ThreadTagBean threadTagBean = threadBean.getTags().get(0);
            if (threadTagBean!=null) {
                if (TextUtils.equals(threadTagBean.getType(), "8")) {
                    try {
                        localThreadBean.setHotelName(threadTagBean.getPlus().get(0).getTitle());
                        localThreadBean.setHotel_id(threadTagBean.getPlus().get(0).getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        localThreadBean.setVideo_atext(threadBean.getVideo_atext());
        localThreadBean.setThumbnail(threadBean.getThumbnail());
        // The video count is recorded whenever a videos list exists. For fid "379" the URL,
        // thumbnail and vid are replaced by those of the first video.
        if (threadBean.getVideos() != null) {
            //视频数量
            localThreadBean.setVideoSize(String.valueOf(threadBean.getVideos().size()));
            //fid 为 379 时取第一个视频
            if (TextUtils.equals(threadBean.getFid(), "379")) {
                try {
                    localThreadBean.setVideourl(threadBean.getVideos().get(0).getVideourl());
                    localThreadBean.setThumbnail(threadBean.getVideos().get(0).getThumbnail());
                    localThreadBean.setVid(threadBean.getVideos().get(0).getVid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This one hotel id clears both the hotel id and the hotel name, so no hotel link is shown
        // for it.
        if (TextUtils.equals(localThreadBean.getHotel_id(), "993828")) {
            localThreadBean.setHotel_id("");
            localThreadBean.setHotelName("");
        }
        return localThreadBean;
    }
    /**
     *
     * @desc 加载发现数据
     */
    private void loadChoiceData() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=collection&op=discover&action=index&version=6");
        params.addQueryStringParameter("page", "" + page);
        params.addQueryStringParameter("pagesize", String.valueOf(pageSize));
        // The page is captured when the request is made so the callbacks can tell whether a
        // refresh or another load-more has moved page since.
        final int requestPage = page;
        loading = true;
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(final String result) {
                // Responses for a page that is no longer current are ignored. For example, if a
                // page-3 load is in flight and the user refreshes, page becomes 1 and the page-3
                // data is dropped.
                if (requestPage != page) return;
                ListDataBean listDataBean = JsonUtils.jsonToListData(result, "data", MyThreadBean.class);
                // A first page replaces the list, and later pages append to it.
                if (page == 1) {
                    listBeans.clear();
                }
                // A page with no items ends paging. Otherwise, the loop sets hesnext from the page
                // size, giving the same value on each pass: 10 or more items means more pages may
                // follow.
                hesnext = false;
                if (!DataUtils.isEmpty(listDataBean.getDataList())) {
                    for (int i = 0; i < listDataBean.getDataList().size(); i++) {
                        MyThreadBean threadBean = (MyThreadBean) listDataBean.getDataList().get(i);
                        ThreadRecyclerItem threadRecyclerItem = new ThreadRecyclerItem(conversionData(threadBean), 0);
                        listBeans.add(threadRecyclerItem);
                        hesnext = listDataBean.getDataList().size() >= 10;
                    }
                }
                if(adapter!=null ) {
                    // The adapter's load-more footer is turned off only when paging has ended; the
                    // whole list is then rebound.
                    if (!hesnext) {
                        adapter.setLoadMore(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                // loading is cleared only for the current page, so a stale request cannot end a
                // newer load early. The spinner is stopped in either case.
                if (requestPage == page) loading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void flyError() {
                super.flyError();
                // A failed load-more rolls page back, so the next scroll to the end asks for the
                // same page again; a failed first page keeps page at 1.
                if (requestPage == page && page > 1) {
                    page--;
                    loading = false;
                }
                if (null != adapter) {
                    // Any error hides the load-more footer and rebinds the list.
                    adapter.setLoadMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
