/*
 * Shows a paged list of threads for the fid and hid given to newInstance, with an optional header
 * row, ad rows mixed into the feed, and city/hotel, brand and sort filters. onCreateView reads the
 * arguments, wires the RecyclerView and fires up to five requests together: ads, city/hotel filter
 * data, brand filter data, the recommendation header (skipped when isAccor) and page 1 of the
 * feed. All rows live in listBeans, the same list the adapter was built with, so each response
 * mutates it and then notifies the adapter. Filter dialogs store their choice in the query fields,
 * reset page to 1 and reload. Reaching the bottom requests the page after loadedPage.
 */
package com.selmeria.zaltadex.ui.hotel.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.hotel.HotelBrandExploreRecom;
import com.selmeria.zaltadex.model.hotel.HotelBrandList;
import com.selmeria.zaltadex.model.hotel.HotelCityBean;
import com.selmeria.zaltadex.model.hotel.HotelExploreWonBean;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.hotel.adapter.HotelExploreWonAdapter;
import com.selmeria.zaltadex.ui.hotel.dialog.HotelBrandBrandDialogFragment;
import com.selmeria.zaltadex.ui.hotel.dialog.HotelBrandCityHotelDialogFragment;
import com.selmeria.zaltadex.ui.hotel.dialog.HotelBrandSortDialogFragment;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelExploreWonFragment extends BaseFragment {
    private Unbinder unbinder;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.ll_tab_bar_1)
    LinearLayout llTabBar1;

    /**
     * Filter labels exist twice: these header-row TextViews, handed over by the adapter or the
     * onClick* methods and null until then, and the bound tvHotel1/tvBrand1/tvSort1 in the pinned
     * tab bar. Each filter change writes the bound label first and copies its text here when
     * present.
     */
    private TextView tvHotel;
    private TextView tvBrand;
    private TextView tvSort;

    @BindView(R.id.tv_hotel_1)
    TextView tvHotel1;
    @BindView(R.id.tv_brand_1)
    TextView tvBrand1;
    @BindView(R.id.tv_sort_1)
    TextView tvSort1;

    /**
     * Recommendation header row, set once loadRecommend succeeds. Page-1 reloads clear listBeans
     * and put it back at position 0.
     */
    private HotelExploreWonBean headItem;
    private List<HotelBrandExploreRecom> recommendData;
    /**
     * Shared by reference with the adapter, so rows added or cleared here show after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    private List<HotelExploreWonBean> listBeans = new ArrayList<>();
    private HotelExploreWonAdapter adapter = new HotelExploreWonAdapter(listBeans);

    /**
     * Has-more flag from the last applied page. Load-more is only requested while it is true, and
     * it starts true so the first bottom-reach can fetch.
     */
    protected boolean hasNext = true;

    /**
     * Page number the next loadFeedList call sends. Filters set it to 1 and load-more sets it to
     * loadedPage + 1.
     */
    private int page = 1;
    /**
     * Last page whose response has been applied to the list. The next load-more asks for the page
     * after it.
     */
    private int loadedPage = 0;
    /**
     * First visible adapter position, tracked by the scroll listener to decide whether the pinned
     * tab bar shows.
     */
    private int mCurrentPosition = 0;
    /**
     * True when hid equals "226". This hides the pinned tab bar, skips the recommendation header
     * and switches the page-1 header to a price row.
     */
    private boolean isAccor;
    private List<HotelCityBean> hotelCityList;
    /**
     * Kept so the city dialog reopens on the previous choice.
     */
    private HotelCityBean hotelCitySelected;
    private List<HotelBrandList> brandList;
    private HotelBrandList brandSelected;
    private List<String> sortList;
    private String sortSelected;

    /**
     * Query filters sent by loadFeedList. Each is added only when non-empty, so null means no
     * filter of that kind.
     */
    private String cityId;
    private String hotelId;
    /**
     * Starts as hid and returns to it when the brand filter is cleared, so the feed is narrowed to
     * hid unless a brand is chosen.
     */
    private String chainattrid;
    private String sortId;

    /**
     * These defaults are replaced by the arguments in onCreateView.
     */
    private String fid = "60";      //fid 版块id
    private String hid = "265";     //hid 酒店品牌id

    /**
     * Stores fid and hid under the keys onCreateView reads back, so the fragment has to be built
     * here or given the same arguments.
     */
    public static HotelExploreWonFragment newInstance(String fid, String hid) {
        Bundle args = new Bundle();
        args.putString("fid", fid);
        args.putString("hid", hid);
        HotelExploreWonFragment fragment = new HotelExploreWonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads fid and hid from the arguments, which must not be null, and derives isAccor and the
     * starting brand filter. Views and the adapter are set up before initData starts loading,
     * because the load callbacks write to both.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_brand_explore_won, container, false);
        unbinder = ButterKnife.bind(this, view);
        fid = getArguments().getString("fid");
        hid = getArguments().getString("hid");
        isAccor = TextUtils.equals(hid, "226");
        chainattrid = hid;
        sortList = getSortListData();
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void initView() {
        super.initViews();
        // The long trigger distance and a listener that only clears the spinner mean a pull never
        // reloads data here.
        swipeRefreshLayout.setDistanceToTriggerSync(40000);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshLayout.setRefreshing(false));
        //设置recycleview加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //用来标记是否正在向最后一个滑动
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // 大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    // 小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }

                // The pinned tab bar is hidden while position 0 is the first visible row, and
                // always hidden in the isAccor case.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    if (mCurrentPosition != layoutManager.findFirstVisibleItemPosition()) {
                        mCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    }
                    if (mCurrentPosition == 0 || isAccor) {
                        llTabBar1.setVisibility(View.GONE);
                    } else {
                        llTabBar1.setVisibility(View.VISIBLE);
                    }
                }
            }


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more runs only when scrolling settles with the last row at least partly
                // visible and the last scroll step moved downward. A settle after scrolling up
                // does nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                        //判断是否滚动到底部，并且是向下滚动
                        if (((lastVisibleItem == layoutManager.getItemCount() - 1) || lastCompletelyVisibleItem == layoutManager.getItemCount() - 1) && isSlidingToLast) {
                            //加载更多功能的代码
                            if (hasNext) {
                                //访问网络获取下一页数据  page+1
                                page = loadedPage + 1;
                                loadFeedList();
                            }
                        }
                    }
                }
            }
        });
        adapter.setShowBottom(true);
        adapter.setOnItemClickListener(new HotelExploreWonAdapter.OnItemClickListener() {
            @Override
            public void onItemClickHotel(String hotelId) {
                Bundle bundle = new Bundle();
                bundle.putString("hotelId", hotelId);
                jumpActivity(HotelInfoDetailsActivity.class, bundle);
            }

            @Override
            public void onItemClick(ThreadSubjectBean bean) {
                Map<String, String> map = new HashMap<>();
                map.put("fid", fid);
                map.put("tid", bean.getTid());
                MobclickAgent.onEvent(requireContext(), "brand_reportList_click", map);
                Bundle bundle = new Bundle();
                bundle.putString("tid", bean.getTid());
                if (bean.isNormal()) {
                    jumpActivityForResult(NormalThreadActivity.class, bundle, 1);
                } else {
                    jumpActivity(NormalThreadActivity.class, bundle);
                }
            }

            @Override
            public void onItemAdvClick(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean dataBean) {
                if (dataBean != null) {
                    String key = "";
                    if (TextUtils.equals(dataBean.getAdtype(), "code")) {
                        key = HttpUrlUtils.HtmlUrl.HTML_ADV + dataBean.getOrder_id();
                    } else if (TextUtils.isEmpty(dataBean.getClicklink())) {
                        key = dataBean.getUrl();
                    } else {
                        key = dataBean.getClicklink();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("aid", dataBean.getOrder_id());
                    AdvDataManager.getInstance().upDataAdvertStartPageClick(dataBean.getId());
                    MobclickAgent.onEvent(getActivity(), "splashAd_click", map);

                    if (!TextUtils.isEmpty(key)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", key);
                        jumpActivity(SystemWebActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onItemClickTab(int position) {
                if (position == 0) {
                    clickHotel();
                } else if (position == 1) {
                    clickBrand();
                } else if (position == 2) {
                    clickSort();
                }
            }

            @Override
            public void onChildItemClick(HotelBrandExploreRecom bean) {
                Map<String, String> map = new HashMap<>();
                map.put("fid", fid);
                map.put("tid", bean.getTid());
                MobclickAgent.onEvent(requireContext(), "brand_reportSelected_click", map);
                Bundle bundle = new Bundle();
                bundle.putString("tid", bean.getTid());
                jumpActivity(NormalThreadActivity.class, bundle);
            }

            @Override
            public void onChildItemViewClick(HotelBrandExploreRecom bean) {
                Bundle bundle = new Bundle();
                bundle.putString("hotelId", bean.getHid());
                jumpActivity(HotelInfoDetailsActivity.class, bundle);
            }

            @Override
            public void setItemTextView(TextView headerTvHotel, TextView headerTvBrand, TextView headerTvSort) {
                tvHotel = headerTvHotel;
                tvBrand = headerTvBrand;
                tvSort = headerTvSort;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * The requests finish in any order. The feed reads advList when its reply is applied, so ads
     * that arrive later only affect later pages. A late recommendation header is appended where
     * the list ends at that moment.
     */
    private void initData() {
        loadAdv();
        loadCityHotel();
        loadBrandList();
        if (!isAccor) {
            loadRecommend();
        }
        loadFeedList();
    }

    //点击城市筛选
    private void clickHotel() {
        if (hotelCityList != null && !hotelCityList.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            map.put("fid", fid);
            MobclickAgent.onEvent(requireContext(), "brand_reportList_cityFilter", map);
            HotelBrandCityHotelDialogFragment cityHotelFragment = HotelBrandCityHotelDialogFragment.newInstance(hotelCityList, hotelCitySelected, hotelId, cityId);
            cityHotelFragment.show(getFragmentManager(), "");
            // A confirmed choice may clear the city (null) or the hotel (empty id), and the label
            // falls back to match. The feed then restarts from page 1 behind a loading dialog.
            cityHotelFragment.setOnConfirmListener((city, cityId, hotelId) -> {
                this.cityId = cityId;
                this.hotelId = hotelId;
                this.hotelCitySelected = city;
                if (hotelCitySelected != null) {
                    hotelCitySelected = city;
                    if (TextUtils.isEmpty(this.hotelId)) {
                        tvHotel1.setText(hotelCitySelected.getLastchainname() + "·" + "酒店");
                    } else {
                        tvHotel1.setText(hotelCitySelected.getLastchainname() + "·" + hotelCitySelected.getShorttitle());
                    }
                } else {
                    tvHotel1.setText("城市·酒店");
                }
                if (tvHotel != null) {
                    tvHotel.setText(tvHotel1.getText());
                }
                page = 1;
                showDialog();
                loadFeedList();
            });
        }
    }

    //排序筛选
    private void clickSort() {
        // Needs no server data, since sortList is built locally, so this dialog can open at any
        // time.
        HotelBrandSortDialogFragment sortDialogFragment = HotelBrandSortDialogFragment.newInstance(sortList, sortSelected);
        sortDialogFragment.show(getFragmentManager(), "");
        sortDialogFragment.setOnConfirmListener(name -> {
            Map map = new HashMap();
            map.put("fid", fid);
            map.put("name", name);
            MobclickAgent.onEvent(requireContext(), "brand_reportList_sort", map);
            sortSelected = name;
            tvSort1.setText(sortSelected);
            if (tvSort != null) {
                tvSort.setText(tvSort1.getText());
            }
            // The first sort entry maps to tab "1" and any other to "2". Before any choice sortId
            // is null and no tab parameter is sent.
            if ("最新".equals(sortSelected)) {
                sortId = "1";
            } else {
                sortId = "2";
            }
            page = 1;
            showDialog();
            loadFeedList();
        });
    }

    //品牌筛选
    private void clickBrand() {
        // Does nothing until loadBrandList has filled brandList.
        if (brandList != null && !brandList.isEmpty()) {
            Map map = new HashMap();
            map.put("fid", fid);
            MobclickAgent.onEvent(requireContext(), "brand_reportList_brandFilter", map);
            HotelBrandBrandDialogFragment brandDialogFragment = HotelBrandBrandDialogFragment.newInstance(brandList, brandSelected);
            brandDialogFragment.show(getFragmentManager(), "");
            brandDialogFragment.setOnConfirmListener(brand -> {
                brandSelected = brand;
                // Clearing the brand sets chainattrid back to hid rather than dropping the brand
                // filter.
                if (brandSelected != null) {
                    chainattrid = brandSelected.getId();
                    tvBrand1.setText(brandSelected.getAttrname());
                } else {
                    chainattrid = hid;
                    tvBrand1.setText("品牌");
                }
                if (tvBrand != null) {
                    tvBrand.setText(tvBrand1.getText());
                }
                page = 1;
                showDialog();
                loadFeedList();
            });
        }
    }

    @OnClick({R.id.ll_city_1, R.id.ll_brand_1, R.id.ll_sort_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sort_1:
                clickSort();
                break;
            case R.id.ll_brand_1: //品牌
                clickBrand();
                break;
            case R.id.ll_city_1: //城市+酒店
                clickHotel();
                break;
        }
    }


    private void loadCityHotel() {
        // Options are scoped by hid, sent as chainattrid. A failed parse leaves hotelCityList
        // null, so the city filter stays inert.
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=gethotelfilter&version=6");
        requestParams.addQueryStringParameter("chainattrid", hid);
        XutilsHttp.Get(requestParams, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBaseBean<List<HotelCityBean>> resultBaseBean = gson.fromJson(result, new TypeToken<ResultBaseBean<List<HotelCityBean>>>() {
                    }.getType());
                    hotelCityList = resultBaseBean.getVariables().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadBrandList() {
        // Fetches the brands listed under hid, sent as pid. A failed parse leaves brandList null
        // and the brand filter inert.
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=getchainattr&version=6");
        requestParams.addQueryStringParameter("pid", hid);
        XutilsHttp.Get(requestParams, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBaseBean<List<HotelBrandList>> resultBaseBean = gson.fromJson(result, new TypeToken<ResultBaseBean<List<HotelBrandList>>>() {
                    }.getType());
                    brandList = resultBaseBean.getVariables().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadRecommend() {
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=specialsuggest&version=6");
        XutilsHttp.Get(requestParams, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBaseBean<List<HotelBrandExploreRecom>> resultBaseBean = gson.fromJson(result, new TypeToken<ResultBaseBean<List<HotelBrandExploreRecom>>>() {
                    }.getType());
                    // The header is kept in headItem as well as appended, so each later page-1
                    // reload can put it back at the top.
                    recommendData = resultBaseBean.getVariables().getData();
                    headItem = new HotelExploreWonBean();
                    headItem.setIs_head(true);
                    headItem.setRecommend(recommendData);
                    listBeans.add(headItem);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ads matching this fid, appended by loadAdv and taken in order by loadFeedList.
     */
    private List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> advList = new ArrayList<>();
    /**
     * Index of the next ad to insert. It is reset on page 1 and carried across later pages, so an
     * ad is not repeated until the list restarts.
     */
    private int advIndex = 0;

    private void loadFeedList() {
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=getlist&version=6");
        requestParams.addQueryStringParameter("page", String.valueOf(page));
        // requestPage captures the page at send time because page can change before the reply. A
        // page-1 request resets loadedPage at once, so replies to older load-more requests fail
        // the check below.
        final int requestPage = page;
        if (page == 1) {
            loadedPage = 0;
        }
        if (!TextUtils.isEmpty(chainattrid)) {
            requestParams.addQueryStringParameter("chainattrid", chainattrid);
        }
        if (!TextUtils.isEmpty(cityId)) {
            requestParams.addQueryStringParameter("cityid", cityId);
        }
        if (!TextUtils.isEmpty(hotelId)) {
            requestParams.addQueryStringParameter("hid", hotelId);
        }
        if (!TextUtils.isEmpty(sortId)) {
            requestParams.addQueryStringParameter("tab", sortId);
        }
        XutilsHttp.Get(requestParams, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBaseListBean<ThreadSubjectBean> resultBaseBean =
                            gson.fromJson(result, new TypeToken<ResultBaseListBean<ThreadSubjectBean>>() {
                            }.getType());
                    // Page 1 is always accepted. Any other page only when it directly follows the
                    // last applied one. Example: after a filter change loadedPage is 0, so a late
                    // reply for page 3 is dropped because 3 is neither 1 nor 0 + 1.
                    if (requestPage != 1 && requestPage != loadedPage + 1) {
                        return;
                    }
                    hasNext = StringTools.isExistTrue(resultBaseBean.getVariables().getHasnext());
                    loadedPage = requestPage;
                    if (requestPage == 1) {
                        advIndex = 0;
                        listBeans.clear();
                        if (headItem != null) {
                            listBeans.add(headItem);
                        } else {
                            // Without a recommendation header, hid "226" gets a header built from
                            // the first thread with a hotel price, and that thread also appears as
                            // a normal row below. If no thread has a price, no header is added.
                            if (TextUtils.equals(hid, "226")) {
                                if (resultBaseBean.getVariables() != null && resultBaseBean.getVariables().getData() != null) {
                                    ThreadSubjectBean hotelAccorPrice = getHotelPrice(resultBaseBean.getVariables().getData());
                                    if (hotelAccorPrice != null) {
                                        HotelExploreWonBean bean = new HotelExploreWonBean();
                                        bean.setIs_head(true);
                                        bean.setAccor(true);
                                        bean.setData(hotelAccorPrice);
                                        listBeans.add(bean);
                                    }
                                }
                            }
                        }
                        // The loading dialog shown by a filter change is only dismissed when a
                        // page-1 reply is applied.
                        dismissDialog();
                    }
                    // Threads are wrapped as rows, and an ad row follows the threads at indices 4,
                    // 8, 12 and so on of this page while ads remain. Example: 10 threads and 3 ads
                    // on page 1 put ads after the 5th and 9th thread and leave advIndex at 2 for
                    // page 2.
                    for (int i = 0; i < resultBaseBean.getVariables().getData().size(); i++) {
                        ThreadSubjectBean data = resultBaseBean.getVariables().getData().get(i);
                        HotelExploreWonBean bean = new HotelExploreWonBean();
                        bean.setAccor(TextUtils.equals(hid, "226"));
                        bean.setData(data);
                        listBeans.add(bean);
                        if (i % 4 == 0 && i != 0 && advList != null && !advList.isEmpty() && advIndex < advList.size()) {
                            HotelExploreWonBean advBean = new HotelExploreWonBean();
                            advBean.setIs_adv(true);
                            advBean.setAdvBean(advList.get(advIndex));
                            advIndex++;
                            listBeans.add(advBean);
                        }
                    }

                    if (adapter != null) {
                        // Page 1 is empty when the response carries no threads, whether or not a
                        // header row was added.
                        if (requestPage == 1 && (resultBaseBean.getVariables().getData() == null || resultBaseBean.getVariables().getData().isEmpty())) {
                            llEmpty.setVisibility(View.VISIBLE);
                            adapter.setShowBottom(false);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            adapter.setShowBottom(true);
                        }
                        adapter.setLoadMore(hasNext);
                        adapter.notifyDataSetChanged();
                    }
                    // When the pinned tab bar is showing, a page-1 reload places row 1 48dp below
                    // the top edge instead of leaving the list where it was.
                    if (requestPage == 1 && recyclerView != null && llTabBar1.getVisibility() == View.VISIBLE) {
                        recyclerView.scrollToPosition(1);
                        LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        recyclerViewLayoutManager.scrollToPositionWithOffset(1, DensityUtil.dip2px(48));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //从集合中获取有价格信息的帖子
    private ThreadSubjectBean getHotelPrice(List<ThreadSubjectBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHotel_price() != null) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Options for the sort dialog. clickSort sends the first as tab "1" and the second as tab "2".
     */
    private List<String> getSortListData() {
        List<String> data = new ArrayList<>();
        data.add("最新");
        data.add("最热");
        return data;
    }

    private void loadAdv() {
        FlyRequestParams requestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&version=5&advtype=appspecialflowthread");
        XutilsHttp.Get(requestParams, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    AdvertStartPageBean resultBaseBean = gson.fromJson(result, new TypeToken<AdvertStartPageBean>() {
                    }.getType());
                    // Keeps only ads whose getFids() contains this fid. A missing level anywhere
                    // in the response leaves advList unchanged.
                    if (resultBaseBean != null && resultBaseBean.getVariables() != null && resultBaseBean.getVariables().getData() != null && resultBaseBean.getVariables().getData().getData() != null) {
                        List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> dataBeanList = resultBaseBean.getVariables().getData().getData();
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            if (dataBeanList.get(i).getFids().contains(fid)) {
                                advList.add(dataBeanList.get(i));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets a caller supply the header label to keep in sync before opening the city filter.
     * onClickBrand and onClickSort do the same for their filters.
     */
    public void onClickCity(TextView tvHotel) {
        this.tvHotel = tvHotel;
        clickHotel();
    }

    public void onClickBrand(TextView tvBrand) {
        this.tvBrand = tvBrand;
        clickBrand();
    }

    public void onClickSort(TextView tvSort) {
        this.tvSort = tvSort;
        clickSort();
    }
}
