/*
 * Shows one collection's threads as a two-column staggered grid that pages in from the server,
 * with optional ads mixed in and a flower toggle on each thread card. Creating the view reads the
 * arguments set by newInstance, builds the ad queue when asked, wires the views and starts a
 * page-1 load. Pull-to-refresh resets page to 1, and reaching the bottom after a downward scroll
 * asks for the next page. Both paths share page, loading and hesnext, and the response callback
 * drops any reply whose page is no longer current. Parsed threads become items in listBeans, which
 * the adapter renders and the click listeners read back by position.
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

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.NewHomeChoiceAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemSubClickListener;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.FlyerChoiceActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTabStaggeredGridFragment extends BaseFragment {

    /**
     * ctid is sent as the collection id on every list request and is set on the header and
     * collection items; cname is sent as the tab name with thread click statistics.
     */
    private String ctid, cname;
    private boolean showAdv;//是否显示广告
    /**
     * When homeicon is non-empty it becomes the cover image of a header item placed first on page
     * 1.
     */
    String homeparentname, homeicon;
    /**
     * The adapter holds this same list, so changing it and then notifying the adapter is how the
     * grid updates.
     */
    List<ThreadRecyclerItem> listBeans = new ArrayList<>();
    /**
     * The 1-based page to request next; loadRefresh sets it to 1, loadMore raises it, and flyError
     * lowers it again.
     */
    protected int page = 1;
    protected int pageSize = 20;
    /**
     * hesnext says whether another page is expected; loading blocks loadMore while a request for
     * the current page is in flight.
     */
    private boolean hesnext = true;
    private boolean loading = false;
    /**
     * Built around listBeans itself, so every add and clear on the list is seen by the adapter.
     */
    NewHomeChoiceAdapter adapter = new NewHomeChoiceAdapter(listBeans);
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * localAdvList keeps the ads as fetched and is used once for exposure statistics; advList is
     * the doubled queue that is consumed in order by advIndex.
     */
    List<ThreadSubjectBean> localAdvList = new ArrayList<>();
    List<ThreadSubjectBean> advList = new ArrayList<>();
    int advIndex = 0;


    /**
     * Takes effect only for later loads, because the value is read when each request is built.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * This variant sets no showAdv, so getBoolean yields false and no ads are mixed in; homeicon
     * enables the page-1 header item.
     */
    public static HomeTabStaggeredGridFragment newInstance(String id, String title, String homeParentName, String homeicon) {
        HomeTabStaggeredGridFragment fragment = new HomeTabStaggeredGridFragment();
        Bundle params = new Bundle();
        params.putString("id", id);
        params.putString("title", title);
        params.putString("homeparentname", homeParentName);
        params.putString("homeicon", homeicon);
        fragment.setArguments(params);
        return fragment;
    }
    /**
     * This variant sets no homeicon, so page 1 gets no header item.
     */
    public static HomeTabStaggeredGridFragment newInstance(String id, String title,boolean showAdv) {
        HomeTabStaggeredGridFragment fragment = new HomeTabStaggeredGridFragment();
        Bundle params = new Bundle();
        params.putString("id", id);
        params.putString("title", title);
        params.putBoolean("showAdv",showAdv);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Rebinds every item so the cards pick up the new skin.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new_choice, container, false);
        // Arguments are read here, so they are read again each time the view is recreated.
        if(getArguments()!=null){
            ctid = getArguments().getString("id");
            cname = getArguments().getString("title");
            homeparentname = getArguments().getString("homeparentname");
            homeicon = getArguments().getString("homeicon");
            showAdv = getArguments().getBoolean("showAdv");
        }
///是否添加广告
        if(showAdv){
            loadAdv();
        }
        // initView must run before refreshing, which does nothing while swipeRefreshLayout is
        // still null.
        initView(view);
        refreshing();
        return view;
    }


    /**
     * Every local ad is added twice to advList, so each ad can be inserted up to two times across
     * pages before advIndex runs past the list.
     */
    private void loadAdv(){
        advList.clear();
        localAdvList = AdvDataManager.getInstance().convertFromAdvertHomeBean(false);
        advList.addAll(localAdvList);
        advList.addAll(localAdvList);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    public void refreshing() {
        if (swipeRefreshLayout != null) {
            // This runs inside onCreateView, before any layout pass, so the widget is measured
            // before the spinner is switched on.
            swipeRefreshLayout.measure(0, 0);
            swipeRefreshLayout.setRefreshing(true);
            loadRefresh();
        }
    }

    /**
     * Scrolls only when the layout manager has child views attached, so an empty grid is left
     * alone.
     */
    public void gotoTop() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager.getChildCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    }




    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The pull gesture shows its own spinner, so it calls loadRefresh directly instead of
        // refreshing.
        swipeRefreshLayout.setOnRefreshListener(this::loadRefresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Stores the direction of the latest scroll delta, so an idle event at the bottom
            // pages only after a downward drag.
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //大于0表示，正在向下滚动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果正在重新布局，不能计算元素的最大和最小positions
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Clears the cached span assignments so the next layout places items across
                    // the two columns again; with GAP_HANDLING_NONE set below, gaps are not closed
                    // automatically.
                    layoutManager.invalidateSpanAssignments();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // There is one entry per span. For example, with 2 spans the array might be
                    // {17, 18}, whose maximum is 18; if itemCount is 19, then 18 == 19 - 1 and the
                    // bottom is reached.
                    int[] lastPositions = new int[layoutManager.getSpanCount()];
                    layoutManager.findLastVisibleItemPositions(lastPositions);
                    int endPosition = getMaxElem(lastPositions);

                    if (endPosition == layoutManager.getItemCount() - 1) {
                        if (isSlidingToLast) {//如果是向下滚动  并且到达底部
                            loadMore();
                        }
                    }
                }
            }

        });
        // Two vertical columns whose item heights can differ.
        StaggeredGridLayoutManager sgl = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        sgl.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(sgl);
        adapter.setOnItemSubClickListener(new OnItemSubClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Checks position against the list size before reading the item, then toggles the
                // flower for that thread.
                if(listBeans.size()>position){
                    ThreadSubjectBean threadSubjectBean = listBeans.get(position).getThreadSubjectBean();
                    clickFllower(threadSubjectBean,position);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click is ignored when WidgetUtils.isClickAllowed returns false.
                if(!WidgetUtils.isClickAllowed())return;

                // The view tag selects the card type: 10 marks a thread card, and any other tag is
                // handled as a collection card.
                if ((int) view.getTag() == 10) {
                    /***帖子**/
                    ThreadSubjectBean threadSubjectBean =listBeans.get(position).getData();
                    // Local and remote ads open their url in the in-app web screen.
                    if(threadSubjectBean.isLocalAdv()||threadSubjectBean.isAdv()){
                        Bundle bundle = new Bundle();
                        bundle.putString("url", threadSubjectBean.getUrl());
                        jumpActivity(SystemWebActivity.class, bundle);
                    }else{
                        // The page-1 header item has ctidAdv set and opens the topic details for
                        // this tab's ctid.
                        if (threadSubjectBean.isCtidAdv()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("ctid", listBeans.get(position).getCtid());
                            jumpActivity(TopicDetailsNewActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("tid", threadSubjectBean.getTid());
                            bundle.putBoolean("from_home",true);
                            if (threadSubjectBean.isNormal()) {
                                jumpActivity(NormalThreadActivity.class, bundle);
                            } else {
                                jumpActivity(NormalThreadActivity.class, bundle);
                            }
                            // The statistics event carries the thread id and this tab's name.
                            Map<String, String> params = new HashMap<>(16);
                            params.put("tid", threadSubjectBean.getTid());
                            params.put("name", cname);
                            FinalUtils.statisticalEvent(getActivity(), "index_prize_click", params);
                        }
                    }


                } else {
                    /**精彩集合**/
                    Bundle bundle = new Bundle();
                    bundle.putString("ctid", listBeans.get(position).getCtid());
                    bundle.putBoolean("isWeekly", true);
                    bundle.putString("tab", "1");
                    jumpActivity(FlyerChoiceActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Keeps up to 20 off-screen item views ready to reuse without rebinding.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Not logged in shows the login dialog, and a thread the user wrote is refused with a toast.
     * Otherwise isflower "1" sends a remove request and any other value sends a send request. On
     * success the bean is changed in place and only the item at pos is redrawn.
     */
    private void clickFllower(ThreadSubjectBean threadSubjectBean, int pos) {
        if (UserManager.isLogin()) {
            if (threadSubjectBean == null) return;
            // Compares the logged-in member uid with the thread's author id.
            if (UserManager.getUserInfo().getMember_uid().equals(threadSubjectBean.getAuthorid()))//自己
            {
                ToastUtils.showToast("不能自己给自己送花");
                return;
            }

            if (TextUtils.equals(threadSubjectBean.getIsflower(), "1")) {

                // The remove request names the thread, the post and the author as touid.
                FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=threadoper&version=6&action=delflower");
                params.addBodyParameter("tid", threadSubjectBean.getTid());
                params.addBodyParameter("touid", threadSubjectBean.getAuthorid());
                params.addBodyParameter("pid", threadSubjectBean.getPid());
                XutilsHttp.Post(params, new StringCallback() {
                    @Override
                    public void flySuccess(String json) {
                        BaseBean baseBean = JsonUtils.jsonToBaseBean(json);
                        if (baseBean.isSuccessEquals1()) {
                            // For example, flowers "3" becomes 2; "0" would give -1, which is
                            // clamped to 0.
                            int flowers = DataTools.getInteger(threadSubjectBean.getFlowers()) - 1;
                            if (flowers < 0) flowers = 0;
                            threadSubjectBean.setIsflower("0");
                            threadSubjectBean.setFlowers(String.valueOf(flowers));
                            if (adapter != null) adapter.notifyItemChanged(pos);
                        } else {
                            ToastUtils.showToast(baseBean.getMessage());
                        }
                    }
                });
            } else {
                // The send request names the author as uid and also sends the user's formhash.
                FlyRequestParams params = new FlyRequestParams("/plugin.php?check2=check&appcan=appcan&id=floweregg:fegg&do=sendflower&feggsubmit=true&feggsubmit_btn=true&handlekey=sendlove");
                params.addBodyParameter("tid", threadSubjectBean.getTid());
                params.addBodyParameter("uid", threadSubjectBean.getAuthorid());
                params.addBodyParameter("pid", threadSubjectBean.getPid());
                params.addBodyParameter("formhash", UserManager.getFormhash());
                XutilsHttp.Post(params, new StringCallback() {
                    @Override
                    public void flySuccess(String json) {
                        BaseBean baseBean = JsonAnalysis.jsonToSendFlower(json);
                        // Success here is the code "success" as parsed by JsonAnalysis, not the
                        // success flag used on the remove path.
                        if ("success".equals(baseBean.getCode())) {
                            ToastUtils.showToast("送花成功");
                            if (adapter != null) {

                                // For example, flowers "5" becomes "6", and isflower switches to
                                // "1" so the next tap removes it.
                                int flowers = DataTools.getInteger(threadSubjectBean.getFlowers()) + 1;
                                threadSubjectBean.setIsflower("1");
                                threadSubjectBean.setFlowers(String.valueOf(flowers));
                                adapter.notifyItemChanged(pos);
                            }
                            // The same raw reply is parsed again for a follow-up dialog; its
                            // boolean result is not used here.
                            isSendFlowerThreeHander(json);
                        } else {
                            ToastUtils.showToast(baseBean.getMessage());
                        }
                    }
                });
            }
        } else {

            DialogUtils.showLoginDialog(this, "flower");
        }
    }
    private boolean isSendFlowerThreeHander(String result) {
        // Shows a dialog with msg and appcanstr2 only when code is "0". It returns false when the
        // map is null or the code differs.
        Map<String, String> map = GsonTools.getMap(result);
        if (map != null) {
            if (TextUtils.equals(map.get("code"), "0")) {

                DialogUtils.textDialog(getActivity(), map.get("msg"), map.get("appcanstr2"), true, "", "", null, null);
                return true;
            }
        }
        return false;
    }
    /**
     * 找到各个span最后可见位置中的最大值
     */
    private int getMaxElem(int[] arr) {
        // An empty array yields Integer.MIN_VALUE, which can never equal itemCount - 1, so no page
        // is loaded.
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal) {
                maxVal = arr[i];
            }
        }
        return maxVal;
    }




    private void loadRefresh() {
        // This does not check loading. If a page-3 request is still in flight, page becomes 1 and
        // that older reply is later dropped by the requestPage check.
        page = 1;
        loadChoiceData();
    }

    /**
     * page is advanced before the request and rolled back on error.
     */
    private void loadMore() {
        // For example, after page 2 has loaded, with hesnext true and no request pending, page
        // becomes 3 and is requested.
        if (!hesnext || loading) return;
        page++;
        loadChoiceData();
    }


    /**
     * 数据转换
     */
    private ThreadSubjectBean conversionData(MyThreadBean thread) {
        // A null thread gives an empty bean. The cover is the first that exists: the pushed aid
        // picture, otherwise the first entry of attachments_new, otherwise the first of
        // attachments. Only the last two also carry a size.
        ThreadSubjectBean bean = new ThreadSubjectBean();
        if (thread == null) return bean;
        bean.setTid(thread.getTid());
        bean.setTitle(thread.getSubject());
        // Marked as a non-ad so that a click takes the thread branch and opens the thread screen.
        bean.setAdv(false);
        bean.setSubject(thread.getSubject());
        List<String> attachments = new ArrayList<>();
        if (StringTools.isExist(thread.getPushedaid_pic()))//有AID封面
        {
            attachments.add(thread.getPushedaid_pic());
        } else if (thread.getAttachments_new() != null && thread.getAttachments_new().size() > 0)//论坛大封面
        {
            Attachments picbean = thread.getAttachments_new().get(0);
            if (picbean != null) {
                attachments.add(picbean.getImageurl());
                try {
                    // Integer.valueOf throws on a null or non-numeric size; the catch leaves the
                    // image size unset and the bean is still returned.
                    bean.setImageW(Integer.valueOf(picbean.getMwidth()));
                    bean.setImageH(Integer.valueOf(picbean.getMheight()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (thread.getAttachments() != null && thread.getAttachments().size() > 0)
        //论坛小封面
        {
            Attachments picbean = thread.getAttachments().get(0);
            if (picbean != null) {
                attachments.add(picbean.getImageurl());
                try {
                    bean.setImageW(Integer.valueOf(picbean.getMwidth()));
                    bean.setImageH(Integer.valueOf(picbean.getMheight()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // These fields are copied whichever cover was chosen.
        bean.setPid(thread.getPid());
        bean.setIsflower(thread.getIsflower());
        bean.setAttachments(attachments);
        bean.setFlowers(thread.getFlowers());
        bean.setAuthor(thread.getAuthor());
        bean.setAuthorid(thread.getAuthorid());
        bean.setAvatar(thread.getAvatar());
        return bean;
    }

    /**
     * 加载精选页面数据
     */
    private void loadChoiceData() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=collection&op=newview&action=index&version=6");
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("pagesize", String.valueOf(pageSize));
        params.addQueryStringParameter("ctid", ctid);
        // Keeps the page this request was made for, so the callbacks can tell whether the reply is
        // still current.
        final int requestPage = page;
        loading = true;
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                // A reply for a page that is no longer current is discarded; for example, a
                // refresh set page to 1 while page 3 was loading.
                if (requestPage != page) return;
                ListDataBean<MyThreadBean> listDataBean = JsonUtils.jsonToListData(json, "data", MyThreadBean.class);
                // Page 1 replaces the whole list and puts the header item first when homeicon is
                // set; later pages append.
                if (page == 1) {
                    listBeans.clear();
                    if (!TextUtils.isEmpty(homeicon)) {
                        ThreadSubjectBean bean = new ThreadSubjectBean();
                        bean.setCtidAdv(true);
                        bean.setCoverimage(homeicon);
                        ThreadRecyclerItem des = new ThreadRecyclerItem(bean, 0);
                        des.setCtid(ctid);
                        listBeans.add(des);
                    }
                }
                // This starts false, so an empty page ends paging. Each item sets it again from
                // the page size: 20 rows give true, 7 rows give false.
                hesnext = false;
                if (!DataUtils.isEmpty(listDataBean.getDataList())) {
                    for (int i = 0; i < listDataBean.getDataList().size(); i++) {
                        MyThreadBean bean = listDataBean.getDataList().get(i);
                        ThreadRecyclerItem threadRecyclerItem = new ThreadRecyclerItem(conversionData(bean), 0);
                        listBeans.add(threadRecyclerItem);

                        // After the item at index 9, 18, 27 … of each page, one ad from advList is
                        // inserted; advIndex is not reset on refresh, so once advList is used up no
                        // further ads appear until the fragment is recreated.
                        if(i%9==0&&i!=0&&advList.size()>advIndex){
                            ThreadRecyclerItem threadRecyclerAdv = new ThreadRecyclerItem(advList.get(advIndex), 0);
                            listBeans.add(threadRecyclerAdv);
                            advIndex++;
                        }
                        hesnext = listDataBean.getDataList().size() >= 10;
                    }
                }
                if (adapter != null) {
                    if (!hesnext) {
                        adapter.setLoadMore(false);
                    }
                    // A full reload of the grid, because items and ads were appended or the list
                    // was replaced.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                // Only the current request clears loading, so a stale reply cannot unblock a newer
                // one; the spinner stops either way.
                if (requestPage == page) loading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void flyError() {
                super.flyError();
                // Only a current page above 1 is rolled back. For example, if page 3 fails, page
                // returns to 2 and the next scroll to the bottom asks for 3 again; a failed page 1
                // keeps page at 1.
                if (requestPage == page && page > 1) {
                    page--;
                    loading = false;
                }
                //请求失败时关闭加载更多
                if (adapter != null) {
                    // Hides the load-more footer after any failed request.
                    adapter.setLoadMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Set on the first visible call that has ads, so each fragment instance reports ad exposure
     * only once.
     */
    private boolean isExposure = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //首次可见时进行广告曝光统计
        if (isVisibleToUser) {
            // Reports each entry of localAdvList once, not the doubled advList, through its track
            // code and its impression link.
            if(localAdvList!=null&&localAdvList.size()>0&&!isExposure){
                isExposure = true;
                for (int i = 0; i < localAdvList.size(); i++) {
                    ThreadSubjectBean advertHomeViewBean =localAdvList.get(i);
                    if (advertHomeViewBean != null) {
                        //曝光统计
                        if (!TextUtils.isEmpty(advertHomeViewBean.getPvtrackcode())) {
                            AdvertStatisticsManager.getInstance().executeCode(FlyerApplication.getContext(), advertHomeViewBean.getPvtrackcode());
                        }
                        if (!TextUtils.isEmpty(advertHomeViewBean.getImpressionlink())) {
                            // Requests the impression link with no callback, so its result is not
                            // handled.
                            XutilsHttp.Get(new FlyRequestParams(advertHomeViewBean.getImpressionlink()), null);
                        }
                    }
                }
            }

        }
    }

}
