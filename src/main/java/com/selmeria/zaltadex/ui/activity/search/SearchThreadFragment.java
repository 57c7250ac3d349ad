/*
 * Runs a keyword search over threads and shows the results as a paged list, with a tag area above
 * it and a forum and sort header in the middle. The presenter's requestDatas sends each page
 * request through searchThreadData. A first-page reply resets the list, rebuilds the tag, header
 * and bottom views, and passes special data to a parent SearchResultFragment; later pages only
 * append. TagEvent posts with tags 21 and 22 change orderby or fid and refresh the list, which is
 * why the fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.selmeria.zaltadex.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.SearchThreadAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickSinglelListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.TopTagVH;
import com.selmeria.zaltadex.base.BaseCoordinatorFragment;
import com.selmeria.zaltadex.base.OnStringClickListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.ShareBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.SearchThreadBean;
import com.selmeria.zaltadex.model.entity.ThreadSearchForumthreads;
import com.selmeria.zaltadex.model.entity.ThreadSearchResultBean;
import com.selmeria.zaltadex.model.entity.ThreadTagBean;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.RaidersListActivity;
import com.selmeria.zaltadex.ui.activity.thread.ReportListActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadTagActivity;
import com.selmeria.zaltadex.ui.activity.web.ShareWebActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPostActivity;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.ui.layout.SearchScreenLayout;
import com.selmeria.zaltadex.ui.popupwindow.AllForumPopupwindow;
import com.selmeria.zaltadex.ui.popupwindow.SearchSortPopupwindow;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

/**
 * Works through the base fragment's shared state: datas holds the list, mPresenter handles paging,
 * and callbackData pushes the list to the screen. Implementing OnItemClickListener lets a tapped
 * result row open its thread.
 */
public class SearchThreadFragment extends BaseCoordinatorFragment<SearchThreadBean> implements OnItemClickListener {

    /**
     * Stays "thread" here and is sent as the type query parameter on every request.
     */
    private String type = "thread";
    private String searchKey = "";
    /**
     * Defaults to "0". initViews replaces it from the host intent, and a tag-22 event replaces it
     * with the chosen forum's fid.
     */
    private String fid = "0";
    /**
     * An empty value selects the default order. bindCenterView turns the known values into the
     * header's sort label.
     */
    private String orderby = "";
    /**
     * When true, each request adds srchtype=fulltext. The empty-view and bottom-view buttons set
     * it to true; in this class only setSearchAll can set it back.
     */
    private boolean isSearchAll = false;
    /**
     * Stops the feedback marker row from being inserted more than once per first-page load. Page 1
     * sets it to false, and the success handler sets it to true.
     */
    private boolean isFeedBack = false;

    SearchThreadAdapter adapter;
    /**
     * The sort label shown in the header. It is also handed to the sort popup as the current
     * choice.
     */
    String sortName = "推荐排序";//排序名称
    ThreadSearchForumthreads forum;//版块数据
    /**
     * Replaced on every first-page reply. The forum popup only opens when this list is non-empty.
     */
    List<ThreadSearchForumthreads> forumthreads;//搜索版面数据
    SearchScreenLayout header_item_serach_screen;//版块相关控件
    /**
     * Total count from the latest successful reply. It is sent with the feedback report and stays
     * null until a reply with data arrives.
     */
    private String totalnum;

    /**
     * Stores the key in the arguments under "data", where initViews reads it back. An argument key
     * therefore overrides an earlier setSearchKey call.
     */
    public static SearchThreadFragment getFragment(String searchKey) {
        SearchThreadFragment instance = new SearchThreadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", searchKey);
        instance.setArguments(bundle);
        return instance;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchAll(boolean searchAll) {
        isSearchAll = searchAll;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    /**
     * Returns the forum list from the last first-page reply, or null if none has arrived yet.
     */
    public List<ThreadSearchForumthreads> getForumData() {
        return forumthreads;
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        // Runs only for instances that have arguments, such as those built by getFragment.
        // Otherwise the setter values stay in place.
        if (bundle != null) {
            searchKey = bundle.getString("data");
            if (mActivity == null) {
                fid = "0";
            } else {
                Intent intent = mActivity.getIntent();
                // Reads the host activity's "fid" extra. If the intent has no such extra,
                // getStringExtra returns null and that value is what gets sent.
                fid = intent.getStringExtra("fid");
            }
        }
        // The empty view and the bottom view are set up here once, before any data arrives, so the
        // base class can show them whenever needed.
        initEmptyView();

        initBottomView();
    }

    private void initEmptyView() {
        View noneView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_empty, null);
        // Asks the presenter for data again with isSearchAll set, so the next request includes
        // srchtype=fulltext. Nothing happens if no presenter exists yet.
        noneView.findViewById(R.id.btn_see_raiders).setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "search_articleSearch_click");
            if (mPresenter != null) {
                isSearchAll = true;
                mPresenter.requestDatas();
            }
        });
        noneView.findViewById(R.id.btn_questions_to).setOnClickListener(v -> {
            jumpActivity(TabPostActivity.class);
            MobclickAgent.onEvent(getContext(), "search_questionBtn_click");
        });
        setEmptyView(noneView);
    }

    private void initBottomView() {
        // Offers the same two actions as the empty view: tv_2 repeats the search in full-text mode
        // and tv_1 opens the post composer. It stays on screen when results are few.
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_bottom, null);
        bottomView.findViewById(R.id.tv_2).setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "search_articleSearch_click");
            //搜索全站
            if (mPresenter != null) {
                isSearchAll = true;
                mPresenter.requestDatas();
            }
        });
        bottomView.findViewById(R.id.tv_1).setOnClickListener(v -> {
            jumpActivity(TabPostActivity.class);
            MobclickAgent.onEvent(getContext(), "search_questionBtn_click");
        });
        setBottomLayoutView(bottomView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEventMainThread to receive the sort and forum TagEvents.
        // The unregister call in onDestroy is its pair.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected CommonRecyclerAdapter<SearchThreadBean> createAdapter(List<SearchThreadBean> datas) {
        // The search key is passed in so the adapter can use it for row text. Searches after this
        // point update it again in both request callbacks.
        adapter = new SearchThreadAdapter(datas, R.layout.item_thread_serach_result);
        adapter.setSearchKey(searchKey);
        adapter.setOnItemClickListener(this);
        adapter.setOnCloseListener(new OnItemClickSinglelListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Removes the closed row from the list passed to createAdapter and then redraws
                // the whole adapter.
                datas.remove(position);
                SearchThreadFragment.this.adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnStringClickListener(new OnStringClickListener() {
            @Override
            public void callBack(String s) {
                // The report is sent only when isClickAllowed returns true. Other taps return before
                // any request or toast.
                if (!WidgetUtils.isClickAllowed()) {
                    return;
                }
                // Reports page 1 when there is no presenter. Otherwise it reads the presenter's
                // current page, which needs a cast because mPresenter is declared with the base
                // type.
                int page = 1;
                if (mPresenter != null) {
                    page = ((PullRefreshPresenter) mPresenter).getPage();
                }
                // The report carries the key, the page as text and totalnum, which may still be
                // null.
                ThreadPostManager.getInstance().searchReport(searchKey, String.valueOf(page), totalnum, null);
                ToastUtils.showToast("感谢反馈，我们会尽快优化");
            }
        });
        return adapter;
    }

    @Override
    protected PullRefreshPresenter<SearchThreadBean> createPresenter() {
        // Refresh and load-more share one request path: each requestDatas call passes the
        // presenter's page field to searchThreadData.
        return new PullRefreshPresenter<SearchThreadBean>() {
            @Override
            public void requestDatas() {
                searchThreadData(page);
            }
        };
    }

    private View topTagView(List<ThreadTagBean> dataBean, String searchKey) {
        // Builds the card area from tags that have a non-empty plus list and returns a blank
        // inflated view when there are none. With more than one card only the first is shown at
        // first, plus an expand control. For example, 3 card tags show 1 row, and a tap on the
        // control shows all 3.
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.tag_top_view, null);
        if (dataBean == null || dataBean.size() == 0) {
            return topView;
        }
        List<ThreadTagBean> cardTags = new ArrayList<>();
        for (ThreadTagBean d : dataBean) {
            if (d.getPlus() != null && d.getPlus().size() > 0) {
                cardTags.add(d);
            }
        }

        if (cardTags.size() == 0) {
            return topView;
        }

        RecyclerView recycler = ((RecyclerView) topView.findViewById(R.id.recycler));
        // Vertical scrolling is turned off so the card list does not scroll inside the outer
        // collapsing layout.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        View moreLayout = topView.findViewById(R.id.more_layout);
        TextView sub_more_btn = ((TextView) topView.findViewById(R.id.sub_more_btn));
        ImageView sub_more_img = ((ImageView) topView.findViewById(R.id.sub_more_img));
        WidgetUtils.setVisible(moreLayout, cardTags.size() > 1);
        List<ThreadTagBean> data = new ArrayList<>();
        if (cardTags.size() > 1) {
            data.add(cardTags.get(0));
            // The button's tag holds the expanded state; false means collapsed. The toggle below
            // reads this value.
            sub_more_btn.setTag(false);
        } else {
            data.addAll(cardTags);
        }

        for (ThreadTagBean item : data) {
            // Stamps the search key on each card in the starting list before the adapter binds it.
            item.setKw(searchKey);
        }

        // The card list is fixed in size, so the footer and load-more are turned off.
        CommonRecyclerVHAdapter<ThreadTagBean> adapter = new CommonRecyclerVHAdapter<ThreadTagBean>(data, R.layout.item_serach_tag_new) {
            @Override
            public BaseRecyclerVH<ThreadTagBean> getVH(View itemView) {
                return new TopTagVH(itemView);
            }
        };
        adapter.setShowBottom(false);
        adapter.setLoadMore(false);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (position > data.size()) {
                    return;
                }
                ThreadTagBean bean = data.get(position);
                try {
                    // The first plus entry decides where a tap goes. A non-empty id opens hotel
                    // details; an empty id opens a web page built from the entry's sid.
                    String id = bean.getPlus().get(0).getId();
                    if (!TextUtils.isEmpty(id)) {//酒店
                        FinalUtils.statisticalEvent(getActivity(), "search_contentCard_click", "type", "酒店");
                        Bundle bundle = new Bundle();
                        bundle.putString("hotelId", id);
                        jumpActivity(HotelInfoDetailsActivity.class, bundle);
                    } else {//信用卡
                        FinalUtils.statisticalEvent(getActivity(), "search_contentCard_click", "type", "信用卡");
                        String sid = bean.getPlus().get(0).getSid();
                        ShareBean shareBean = new ShareBean();
                        shareBean.setDesc("专业的申卡用卡攻略心得，就在飞客");
                        // The page URL is the current host path plus the sid query, with fromapp=1
                        // added.
                        shareBean.setShareUrl(HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=creditcard&mod=view&sid=" + sid + "&fromapp=1");
                        shareBean.setTitle("专业的申卡用卡攻略心得，就在飞客");
                        shareBean.setImageUrl("");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", shareBean);
                        jumpActivity(ShareWebActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map map = new HashMap();
                map.put("name", bean.getTagname());
                MobclickAgent.onEvent(getContext(), "search_collection_click", map);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        recycler.setAdapter(adapter);

        // When the tag is true, the list goes back to the first card and the label resets.
        // Otherwise every card is shown, the tag becomes true and the control is hidden. The list
        // is cleared and refilled in place because the adapter holds this same list object.
        moreLayout.setOnClickListener(v -> {
            try {
                FinalUtils.statisticalEvent(getActivity(), "search_contentCardMore_click");
                if (sub_more_btn.getTag() != null && ((boolean) sub_more_btn.getTag())) {
                    sub_more_btn.setTag(false);
                    sub_more_img.setRotation(0);
                    sub_more_btn.setText("展开更多");
                    data.clear();
                    data.add(cardTags.get(0));
                    adapter.notifyDataSetChanged();

                } else {
                    sub_more_btn.setTag(true);
                    sub_more_img.setRotation(180);
                    sub_more_btn.setText("收起");
                    data.clear();
                    data.addAll(cardTags);
                    WidgetUtils.setVisible(moreLayout, false);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return topView;
    }

    public void bindTopView(LinearLayout topView, List<ThreadTagBean> dataBean, boolean isData) {
        // Exits before inflating anything if the fragment has no context or there is no container.
        if (topView == null || getContext() == null) {
            return;
        }
        // Visibility follows whether any threads came back, not whether there are tags.
        WidgetUtils.setVisible(topView, isData);

        // Old rows are removed first so a new first page never stacks onto the previous result.
        topView.removeAllViews();
        if (!DataUtils.isEmpty(dataBean)) {
            // Card mode is chosen only when the first tag has plus entries. Otherwise every tag
            // becomes a plain row.
            if (dataBean.get(0).getPlus() != null && dataBean.get(0).getPlus().size() != 0) {
                topView.addView(topTagView(dataBean, searchKey));
            } else {
                // Adds a row for each tag and a 1px divider between rows. For example, 3 tags give
                // 3 rows and 2 dividers, with none after the last row.
                int size = dataBean.size();
                for (int i = 0; i < size; i++) {
                    ThreadTagBean item = dataBean.get(i);
                    View tagView = LayoutInflater.from(getContext()).inflate(R.layout.item_serach_tag, null);
                    TextView tv_tag_subject = tagView.findViewById(R.id.tv_tag_subject);
                    TextView tv_tag_nums = tagView.findViewById(R.id.tv_tag_nums);

                    WidgetUtils.setHighLightKey(tv_tag_subject, item.getTagname(), searchKey);
                    WidgetUtils.setText(tv_tag_nums, item.getTagcount() + "篇精选文章");

                    tagView.setOnClickListener(v -> {
                        // An empty tag URL opens the tag page with the whole bean. A name
                        // containing the fixed keyword opens the list built from the tag URL. Any
                        // other name opens the report list with its title and URL.
                        if (DataUtils.isEmpty(item.getTagurl())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", item);
                            jumpActivity(ThreadTagActivity.class, bundle);
                        } else {
                            if (item.getTagname().contains("攻略")) {
                                RaidersListActivity.startRaidersListActivity(getContext(), item.getTagname(), item.getTagurl(), null, null, null, null);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", item.getTagname());
                                bundle.putString("requestUrl", item.getTagurl());
                                jumpActivity(ReportListActivity.class, bundle);
                            }
                        }

                        Map map = new HashMap();
                        map.put("name", item.getTagname());
                        MobclickAgent.onEvent(getContext(), "search_collection_click", map);
                    });

                    topView.addView(tagView);
                    if (i < size - 1) {
                        View dividerView = new View(mActivity);
                        // The divider colour comes from the skin resources, using the night or day
                        // line colour depending on the app-wide night flag.
                        dividerView.setBackgroundColor(SkinCompatResources.getColor(mActivity, FlyerApplication.isThemeNight ? R.color.skin_line_main_night : R.color.skin_line_main));
                        topView.addView(dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                    }
                }
            }
        }

    }

    //绑定版块和排序控件
    public void bindCenterView(boolean isData) {
        // Inflates a new header each time it is called, which happens on every first page. It also
        // rewires the forum and sort popups and reapplies the remembered forum name and sort label
        // before installing it.
        View headerLayout = LayoutInflater.from(mActivity).inflate(R.layout.thread_search_list_header, null);
        header_item_serach_screen = headerLayout.findViewById(R.id.header_item_search_screen);
        header_item_serach_screen.findViewById(R.id.all_forum_layout).setOnClickListener(v -> {
            if (forumthreads == null || forumthreads.size() == 0) {
                return;
            }
            try {
                AllForumPopupwindow window = new AllForumPopupwindow(mActivity);
                window.bindData(forumthreads);
                window.showAsDropDown(v);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.onErr();
            }
        });
        // Maps orderby to its label. For example, "reply" selects the reply-count label and ""
        // selects the default one. A value not listed leaves sortName unchanged.
        switch (orderby) {
            case "dateline"://最新发帖
                sortName = "最新发帖";
                break;
            case "reply"://回复最多
                sortName = "回复最多";
                break;
            case "favtimes"://收藏最多
                sortName = "收藏最多";
                break;
            case "":
                sortName = "推荐排序";
                break;
        }
        header_item_serach_screen.findViewById(R.id.new_thread_layout).setOnClickListener(v -> {
            // The popup receives the current label as its selection. The tag-21 handler below
            // applies the new order and label.
            SearchSortPopupwindow window = new SearchSortPopupwindow(mActivity, sortName);
            window.showAsDropDown(v);
        });
        // forum holds the last forum chosen through a tag-22 event, so the rebuilt header keeps
        // that name.
        if (forum != null) {
            bindForumName(forum.getFname());
        }
        header_item_serach_screen.setSortName(sortName);

        setCenterView(headerLayout);
        // Shows or hides the collapsing centre area according to whether the page had threads.
        WidgetUtils.setVisible(getLlCenterCollapsing(), isData);
    }


    private void searchThreadData(final int page) {
        String url = "/source/plugin/mobile/mobile.php?module=search&version=6";
        FlyRequestParams params = new FlyRequestParams(url);
        // The page number is sent in the perpage parameter. srchtype is added only in full-text
        // mode.
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("kw", searchKey);
        params.addQueryStringParameter("perpage", String.valueOf(page));
        params.addQueryStringParameter("fid", fid);
        params.addQueryStringParameter("orderby", orderby);
        if (isSearchAll) {
            params.addQueryStringParameter("srchtype", "fulltext");
        }
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    // Reads the "data" object. A parse exception is caught below, which leaves
                    // datas as it was, and the list is still pushed to the screen after that.
                    ThreadSearchResultBean data = JsonUtils.jsonToDataBean(result, "data", ThreadSearchResultBean.class).getDataBean();
                    if (data != null) {
                        List<SearchThreadBean> threads = data.getThreads();
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        // Page 1 rebuilds the screen: it clears the list, lets the feedback marker
                        // be inserted again and rebuilds the header views. The bottom view appears
                        // for fewer than 5 threads; for example, 3 threads show it and a null list
                        // hides it.
                        if (page == 1) {
                            datas.clear();
                            isFeedBack = false;
                            List<ThreadTagBean> tag = data.getTag();
                            forumthreads = data.getForumthreads();
                            bindTopView(getLlTopCollapsing(), tag, threads != null && threads.size() > 0);
                            bindCenterView(threads != null && threads.size() > 0);
                            //不足五条时显示底部视图
                            showBottomView(threads != null && threads.size() < 5);

                            //相关文章
                            if (getParentFragment() instanceof SearchResultFragment) {
                                ((SearchResultFragment) getParentFragment()).setSpecialData(data.getSpecial_data());
                            }
                        } else {
                            //加载更多时显示底部视图
                            showBottomView(true);
                        }

                        // Appends to the existing list, so later pages pile up after page 1.
                        if (threads != null) {
                            datas.addAll(threads);
                        }

                        // A positive hasnext value lets the presenter load another page; 0 or less
                        // stops paging.
                        if (mPresenter != null) {
                            ((PullRefreshPresenter) mPresenter).setHasNext(data.getHasnext() > 0 ? true : false);
                        }
                        totalnum = data.getTotalnum();
                    }

                    // The no-results toast appears only in full-text mode, after the list is found
                    // empty.
                    if (isSearchAll && (datas == null || datas.size() == 0)) {
                        ToastUtils.showToast("没有搜索到相关结果！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adapter != null) {
                    adapter.setSearchKey(searchKey);
                }
                // Inserts the feedback marker row at index 20 when there are more than 20 items,
                // and at the end otherwise. For example, 25 items put it at index 20 and 8 items
                // put it at index 8. An empty list gets no marker, but the flag is still set.
                if (!isFeedBack) {
                    isFeedBack = true;
                    SearchThreadBean item = new SearchThreadBean();
                    item.setFeed(true);
                    if (datas != null && datas.size() > 0) {
                        if (datas.size() > 20) {
                            datas.add(20, item);
                        } else {
                            datas.add(item);
                        }
                    }
                }
                // Pushes the whole list to the base class and then ends the pull-to-refresh state.
                callbackData(datas, true);
                pullToRefreshViewComplete();
            }

            @Override
            public void flyError() {
                // Keeps the current list, reapplies the key to the adapter and pushes the same
                // list again so the loading state ends.
                super.flyError();
                mPresenter.pageFailed(); // the next scroll asks for the failed page again
                if (adapter != null) {
                    adapter.setSearchKey(searchKey);
                }
                callbackData(datas, true);
                pullToRefreshViewComplete();
            }
        });
    }


    /**
     * 版块标识
     */
    private void bindForumName(String forumName) {
        // Skips the update until bindCenterView has created the header. The three helpers below
        // use the same guard.
        if (header_item_serach_screen != null) {
            header_item_serach_screen.setForumName(forumName);
        }
    }

    /**
     * 排序状态
     */
    public void bindSortName(String type) {
        if (header_item_serach_screen != null) {
            header_item_serach_screen.setSortName(type);
        }
    }

    private void setSelectForum(boolean isSelect) {
        if (header_item_serach_screen != null) {
            header_item_serach_screen.setSelectForum(isSelect);
        }
    }

    private void setSelectSort(boolean isSelect) {
        if (header_item_serach_screen != null) {
            header_item_serach_screen.setSelectSort(isSelect);
        }
    }

    /**
     * EventBus calls this method on the main thread because of its name. Tag 21 carries a new
     * order and label; tag 22 carries a chosen forum. Each branch clears its header selection
     * state even when the event has no bundle.
     */
    public void onEventMainThread(TagEvent event) {
        if (event.getTag() == 21) {//最新发帖 回复最多 推荐排序
            Bundle b = event.getBundle();
            if (b != null) {
                String orderby = b.getString("orderby");
                String name = b.getString("name");
                bindSortName(name);
                // The new order is stored before headerRefreshing, so any request that the refresh
                // starts already uses it.
                setOrderby(orderby);
                headerRefreshing();
                Map map = new HashMap();
                map.put("name", name);
                MobclickAgent.onEvent(getContext(), "search_sort_click", map);
            }
            setSelectSort(false);
        } else if (event.getTag() == 22) {
            Bundle b = event.getBundle();
            if (b != null) {
                // Keeps the forum so a header rebuilt later still shows its name. Its numeric fid
                // is turned into text for the fid parameter.
                forum = (ThreadSearchForumthreads) b.getSerializable("data");
                bindForumName(forum.getFname());
                setFid(String.valueOf(forum.getFid()));
                headerRefreshing();
                Map map = new HashMap();
                map.put("name", forum.getFname());
                MobclickAgent.onEvent(getContext(), "search_filter_click", map);
            }
            setSelectForum(false);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The bounds check skips taps on positions past the end of the list. The row's tid opens
        // the thread screen, and any exception is only printed.
        if (datas != null && datas.size() > position) {
            try {
                String tid = datas.get(position).getTid();
                Bundle bundle = new Bundle();
                bundle.putString("tid", tid);
                jumpActivity(NormalThreadActivity.class, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }
}
