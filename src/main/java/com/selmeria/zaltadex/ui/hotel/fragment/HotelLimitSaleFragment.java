/*
 * Shows a paged hotel list in a fragment, narrowed by a sort choice, a city, a brand and a set of
 * attributes, with promotional rows mixed in. On view creation it binds views and wires the scroll
 * listener and adapter, then requests ads, cities, brands, filter attributes and the first list
 * page. The fetched city, brand and attribute lists feed the pickers opened by onClickCity,
 * onClickBrand and onClickFilter, while onClickSort uses a locally built list. Each confirmed
 * choice updates one of the shared request fields (sortId, cityid, chainattrid, attrid), resets
 * page to 1 and reloads. loadListData rebuilds listBeans on page 1 and appends on later pages,
 * while page, hasNext and isLoadingMore gate scroll-triggered paging.
 */
package com.selmeria.zaltadex.ui.hotel.fragment;

import android.graphics.Color;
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.model.MainlandCityResultBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.model.hotel.HotelBrandAttr;
import com.selmeria.zaltadex.model.hotel.HotelBrandList;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.hotel.adapter.HotelLimitSaleAdapter;
import com.selmeria.zaltadex.ui.hotel.dialog.HotelBrandBrandDialogFragment;
import com.selmeria.zaltadex.ui.hotel.dialog.HotelBrandCityDialogFragment;
import com.selmeria.zaltadex.ui.hotel.dialog.HotelBrandFilterDialog;
import com.selmeria.zaltadex.ui.hotel.dialog.HotelBrandSortDialogFragment;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelLimitSaleFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout; //刷新控件
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Made visible only when page 1 comes back with no hotels.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private Unbinder unbinder;

    /**
     * Ads whose fids include this fid, filled by loadAdv and drawn from in order by loadListData.
     */
    private List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> advList = new ArrayList<>();
    /**
     * Points at the next advList entry to insert; reset to 0 on page 1 so a reloaded list starts
     * from the first ad, and carried across later pages so no ad repeats.
     */
    private int advIndex = 0;//广告索引
    /**
     * These defaults are replaced in initData by the newInstance arguments; fid tags every
     * analytics event and selects which ads apply.
     */
    private String fid = "60";
    private String hid = "265";
    /**
     * Raised before each next-page request, lowered again when that request fails, and reset to 1
     * by every filter change.
     */
    private int page = 1;//当前页数
    private List<String> sortList;//第一个玩呢的排序下拉列表
    /**
     * Stays null until a sort is picked, and loadListData then sends no tab parameter.
     */
    private String sortId;//第一个Button选择的排序ID
    private String sortSelected;//第一个Button选择的排序名称
    private List<MainlandCityResultBean> cityList;//城市列表
    private MainlandCityResultBean citySelected;//选择的城市
    private List<HotelBrandList> brandList;//品牌列表
    private HotelBrandList brandSelected;//选择的品牌
    private List<HotelBrandAttr> filterData;//属性筛选条件
    /**
     * Last confirmed attributes, handed back to the filter dialog as its preselection; null when
     * none are chosen.
     */
    private List<HotelBrandAttr> filterSelected;
    /**
     * cityid and attrid are null or empty when unfiltered, and loadListData then leaves the
     * parameter out.
     */
    private String cityid;
    private String attrid;
    /**
     * Sent as chainattrid on each list request when non-empty, falling back to hid when no brand
     * is picked. The initializer copies the built-in hid, so initData sets it again after reading
     * the argument.
     */
    private String chainattrid = hid;
    /**
     * The adapter is built with this list; loadListData clears and fills it and then calls
     * notifyDataSetChanged.
     */
    private List<HotelListBean> listBeans = new ArrayList<>();
    /**
     * Set from each list response; false stops scroll paging and switches off the adapter's
     * load-more state.
     */
    protected boolean hasNext = true;
    private boolean isLoadingMore = false;//下一页请求是否进行中
    private HotelLimitSaleAdapter adapter = new HotelLimitSaleAdapter(listBeans);

    /**
     * Supplies the fid and hid arguments that initData reads back with getArguments(), so the
     * fragment must be created here or be given the same arguments.
     */
    public static HotelLimitSaleFragment newInstance(String fid, String hid) {
        Bundle b = new Bundle();
        b.putString("fid", fid);
        b.putString("hid", hid);
        HotelLimitSaleFragment fragment = new HotelLimitSaleFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_limit_sale, container, false);
        // Binding has to come first because initView works on the bound swipe layout and recycler
        // view.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // initData runs after the layout manager and adapter are attached, so the first list
        // response has a view to fill.
        initData();
        return view;
    }

    private void initView() {
        swipeRefreshLayout.setDistanceToTriggerSync(40000);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setRefreshing(false);
        // The listener only clears the spinner, so a pull never reloads data; with the very long
        // trigger distance above, pull-to-refresh is effectively off.
        swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshLayout.setRefreshing(false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step; a dy of zero counts as not downward, so it
            // cannot start a load.
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager(); //获取最后一个完全显示的itemPosition
                    if (lm != null) {
                        int lastVisibleItem = lm.findLastVisibleItemPosition();
                        int lastCompletelyVisibleItem = lm.findLastCompletelyVisibleItemPosition();
                        int itemCount = lm.getItemCount();
                        // Loads the next page only when the scroll has come to rest, the last row
                        // is shown, and the last movement was downward (dy > 0). Without the
                        // direction check, a final upward scroll ending at the bottom would also
                        // trigger a load. A pending next-page request blocks further loads until
                        // it returns.
                        if ((lastVisibleItem == (itemCount - 1) || lastCompletelyVisibleItem == (itemCount - 1)) && isSlidingToLast && hasNext && !isLoadingMore) {
                            // The page is raised before the request so loadListData sends the new
                            // number; flyError lowers it back if the request fails.
                            page = page + 1;
                            isLoadingMore = true;
                            loadListData();
                        }
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The bottom row starts visible and is switched on or off by loadListData after each
        // response.
        adapter.setShowBottom(true);
        adapter.setOnItemClickListener(new HotelLimitSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelListBean bean) {
                if (bean != null) {
                    // Logs the tap with fid and the hotel title, then opens the details screen
                    // keyed by the hotel id.
                    HashMap<String, String> prams = new HashMap<>();
                    prams.put("fid", fid);
                    prams.put("hotelname", bean.getTitle());
                    MobclickAgent.onEvent(requireContext(), "brand_hotelList_click", prams);
                    String hId = bean.getId();
                    Bundle b = new Bundle();
                    b.putString("hotelId", hId);
                    jumpActivity(HotelInfoDetailsActivity.class, b);
                }
            }

            @Override
            public void onItemHeadClick() {
                // The head row opens a fixed web page; the tap is logged with fid only.
                HashMap<String, String> prams = new HashMap<>();
                prams.put("fid", fid);
                MobclickAgent.onEvent(requireContext(), "brand_hotelList_bookingBanner_click", prams);
                Bundle b = new Bundle();
                b.putString("url", "https://www.travel-forum.example/gourl-3148.html");
                jumpActivity(SystemWebActivity.class, b);
            }

            @Override
            public void onItemAdvClick(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean bean) {
                if (bean != null) {
                    //解析点击广告跳转链接
                    String link;
                    // An ad of type code opens HTML_ADV plus its order id; other types use
                    // clicklink, or url when clicklink is empty. For example, an ad with an empty
                    // clicklink and a set url opens that url.
                    if (TextUtils.equals(bean.getAdtype(), "code")) {
                        link = HttpUrlUtils.HtmlUrl.HTML_ADV + bean.getOrder_id();
                    } else {
                        if (!TextUtils.isEmpty(bean.getClicklink())) {
                            link = bean.getClicklink();
                        } else {
                            link = bean.getUrl();
                        }
                    }
                    Map<String, String> prams = new HashMap<>();
                    prams.put("aid", bean.getOrder_id());
                    // The click is recorded with AdvDataManager and analytics even when no link
                    // results; only opening the page depends on a non-empty link.
                    AdvDataManager.getInstance().upDataAdvertStartPageClick(bean.getId());
                    MobclickAgent.onEvent(getActivity(), "splashAd_click", prams);
                    if (!TextUtils.isEmpty(link)) {
                        Bundle b = new Bundle();
                        b.putString("url", link);
                        jumpActivity(SystemWebActivity.class, b);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        fid = getArguments().getString("fid");
        hid = getArguments().getString("hid");
        // Brings the brand default in line with the argument, since the field initializer copied
        // the built-in hid before arguments were read.
        chainattrid = hid;
        if (TextUtils.equals(hid, "226")) {
            adapter.setFootColor(Color.WHITE); // 雅高's list stands on the brand's dark brown, as its white tab words
        }
        // Must follow reading hid, because geSortListData decides its extra options from hid.
        sortList = geSortListData();
        // Until a side list has loaded, its picker method returns without opening a dialog.
        loadAdv();
        loadCity();
        loadBrandList();
        loadFilterData();
        // The loading dialog is closed by the page-1 success path, by a parse failure, or by a
        // request error in loadListData.
        showDialog();
        loadListData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Opens the sort picker preselected with the last choice and writes the confirmed label into
     * the given text view.
     */
    public void onClickSort(TextView tvText) {
        HotelBrandSortDialogFragment fragment = HotelBrandSortDialogFragment.newInstance(sortList, sortSelected);
        fragment.show(getFragmentManager(), "");
        fragment.setOnConfirmListener(sortValue -> {
            HashMap<String, String> prams = new HashMap<>();
            prams.put("fid", fid);
            prams.put("name", sortValue);
            MobclickAgent.onEvent(requireContext(), "brand_hotelList_sort", prams);
            this.sortSelected = sortValue;
            tvText.setText(sortValue);
            // Labels map to the tab id sent as sortId: 热度排序 gives 3, the two reward-category
            // labels give 4 and 5, and any other label, including 推荐排序, gives 1.
            if (TextUtils.equals("热度排序", sortValue)) {
                this.sortId = "3";
            } else if (TextUtils.equals("奖励类别（由低至高）", sortValue)) {
                this.sortId = "4";
            } else if (TextUtils.equals("奖励类别（由高至低）", sortValue)) {
                this.sortId = "5";
            } else {
                this.sortId = "1";
            }
            // Each filter change restarts from page 1, so loadListData drops the old rows and
            // scrolls back to the top.
            page = 1;
            showDialog();
            loadListData();
        });
    }

    public void onClickCity(TextView tvText) {
        // Does nothing until loadCity has stored a non-empty list, which also covers a failed city
        // load.
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        HashMap<String, String> prams = new HashMap<>();
        prams.put("fid", fid);
        MobclickAgent.onEvent(requireContext(), "brand_hotelList_cityFilter", prams);
        HotelBrandCityDialogFragment fragment = HotelBrandCityDialogFragment.newInstance(cityList, citySelected);
        fragment.show(getFragmentManager(), "");
        fragment.setOnConfirmListener(city -> {
            this.citySelected = city;
            // A null pick clears the city: cityid becomes empty so loadListData omits it, and the
            // label returns to its default text.
            if (this.citySelected != null) {
                this.cityid = this.citySelected.getId();
                tvText.setText(this.citySelected.getKindname());
            } else {
                this.cityid = "";
                tvText.setText("城市");
            }
            page = 1;
            showDialog();
            loadListData();
        });
    }

    public void onClickBrand(TextView tvText) {
        if (brandList == null || brandList.isEmpty() == true) {
            return;
        }
        HashMap<String, String> prams = new HashMap<>();
        prams.put("fid", fid);
        MobclickAgent.onEvent(requireContext(), "brand_hotelList_brandFilter", prams);
        HotelBrandBrandDialogFragment fragment = HotelBrandBrandDialogFragment.newInstance(brandList, brandSelected);
        fragment.show(getFragmentManager(), "");
        fragment.setOnConfirmListener(brand -> {
            this.brandSelected = brand;
            // A null pick falls back to hid instead of clearing, so the request still carries a
            // chainattrid.
            if (this.brandSelected != null) {
                this.chainattrid = this.brandSelected.getId();
                tvText.setText(this.brandSelected.getAttrname());
            } else {
                this.chainattrid = this.hid;
                tvText.setText("品牌");
            }
            page = 1;
            showDialog();
            loadListData();
        });
    }


    public void onClickFilter() {
        // Skipped while the attribute list is missing or empty.
        if (filterData == null || filterData.isEmpty()) {
            return;
        }
        HashMap<String, String> prams = new HashMap<>();
        prams.put("fid", fid);
        MobclickAgent.onEvent(requireContext(), "brand_hotelList_moreFilter", prams);
        HotelBrandFilterDialog fragment = HotelBrandFilterDialog.newInstance(filterData, filterSelected);
        fragment.show(getFragmentManager(), "");
        fragment.setOnConfirmListener(data -> {
            // Selected ids are joined with commas and no trailing comma, so ids 7 and 12 give
            // 7,12. A null or empty result clears both the selection and attrid.
            if (data != null && data.isEmpty() == false) {
                this.filterSelected = data;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    sb.append(data.get(i).getId());
                    if (i < data.size() - 1) {
                        sb.append(",");
                    }
                }
                this.attrid = sb.toString();
            } else {
                this.filterSelected = null;
                this.attrid = "";
            }
            page = 1;
            showDialog();
            loadListData();
        });
    }


    /**
     * Builds the sort labels; the two reward-category options are added only when hid is 265.
     */
    public List<String> geSortListData() {
        List<String> sortList = new ArrayList<>();
        sortList.add("推荐排序");
        sortList.add("热度排序");
        if (TextUtils.equals(hid, "265")) {
            sortList.add("奖励类别（由低至高）");
            sortList.add("奖励类别（由高至低）");
        }
        return sortList;
    }

    private void loadAdv() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=advis&apptype=ixvovia&version=5&advtype=appspecialflow");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    AdvertStartPageBean bean = gson.fromJson(result, new TypeToken<AdvertStartPageBean>() {
                    }.getType());
                    // Every nested level is checked for null, so a partial response adds no ads
                    // instead of throwing.
                    if (bean != null && bean.getVariables() != null && bean.getVariables().getData() != null && bean.getVariables().getData().getData() != null) {
                        List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> tempList = bean.getVariables().getData().getData();
                        for (int i = 0; i < tempList.size(); i++) {
                            // Ads are kept in response order, which is the order loadListData
                            // inserts them.
                            if (tempList.get(i).getFids().contains(fid)) {
                                advList.add(tempList.get(i));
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
     * 获取城市列表
     */
    private void loadCity() {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=getcitylist&version=6");
        // Cities are requested for hid, not for the picked chainattrid, so the list does not
        // follow a brand choice.
        params.addQueryStringParameter("chainattrid", hid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBaseListBean<MainlandCityResultBean> baseBean = gson.fromJson(result, new TypeToken<ResultBaseListBean<MainlandCityResultBean>>() {
                    }.getType());
                    // A response without a variables block throws inside the try and leaves
                    // cityList as it was.
                    cityList = baseBean.getVariables().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取品牌列表
     */
    private void loadBrandList() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=getchainattr&version=6");
        // Brands are requested with hid as their pid.
        params.addQueryStringParameter("pid", hid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBaseBean<List<HotelBrandList>> baseBean = gson.fromJson(result, new TypeToken<ResultBaseBean<List<HotelBrandList>>>() {
                    }.getType());
                    brandList = baseBean.getVariables().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取酒店筛选数据
     */
    private void loadFilterData() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=gethotelattr&version=6");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResultBaseBean<List<HotelBrandAttr>> baseBean = gson.fromJson(result, new TypeToken<ResultBaseBean<List<HotelBrandAttr>>>() {
                    }.getType());
                    // Attributes are fetched without any hid or fid parameter, and a failed parse
                    // leaves filterData as it was.
                    filterData = baseBean.getVariables().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取酒店列表
     */
    private void loadListData() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=getlistbytab&version=6");
        // Optional filters are sent only when non-empty; page is always sent.
        if (!TextUtils.isEmpty(cityid)) {
            params.addQueryStringParameter("cityid", cityid);
        }
        if (!TextUtils.isEmpty(sortId)) {
            params.addQueryStringParameter("tab", sortId);
        }
        if (!TextUtils.isEmpty(attrid)) {
            params.addQueryStringParameter("attrid", attrid);
        }
        if (!TextUtils.isEmpty(chainattrid)) {
            params.addQueryStringParameter("chainattrid", chainattrid);
        }
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Cleared before parsing so that a parse failure cannot block further paging.
                isLoadingMore = false;
                try {
                    Gson gson = new Gson();
                    ResultBaseListBean<HotelListBean> baseBean = gson.fromJson(result, new TypeToken<ResultBaseListBean<HotelListBean>>() {
                    }.getType());
                    // A response without a variables block throws here and goes to the catch,
                    // which only closes the dialog and leaves the rows untouched.
                    hasNext = StringTools.isExistTrue(baseBean.getVariables().getHasnext());
                    // Page 1 replaces the list: the dialog closes, ad numbering restarts and old
                    // rows are dropped before an optional head row is added.
                    if (page == 1) {
                        dismissDialog();
                        advIndex = 0;
                        listBeans.clear();
                        // hid 265 always gets a plain head row; hid 226 gets one only when some
                        // hotel in the response carries a hotel_price, and that first price is
                        // copied onto the head row.
                        if (TextUtils.equals(hid, "265")) {
                            HotelListBean headBean = new HotelListBean();
                            headBean.setHeadView(true);
                            listBeans.add(headBean);
                        } else if (TextUtils.equals(hid, "226")) {
                            if (baseBean.getVariables() != null && baseBean.getVariables().getData() != null) {
                                HotelListBean.HotelPriceBean priceBean = getHotelPrice(baseBean.getVariables().getData());
                                if (priceBean != null) {
                                    HotelListBean headBean = new HotelListBean();
                                    headBean.setHeadView(true);
                                    headBean.setAccor(true);
                                    headBean.setHotel_price(priceBean);
                                    listBeans.add(headBean);
                                }
                            }
                        }
                    }
                    if (baseBean.getVariables() != null && baseBean.getVariables().getData() != null) {
                        for (int i = 0; i < baseBean.getVariables().getData().size(); i++) {
                            HotelListBean tempBean = baseBean.getVariables().getData().get(i);
                            // Under hid 226 each hotel row is also flagged with setAccor, like its
                            // head row.
                            if (TextUtils.equals(hid, "226")) {
                                tempBean.setAccor(true);
                            }
                            listBeans.add(tempBean);
                            // An ad follows the hotels at response indexes 4, 8, 12 and so on
                            // while ads remain. With 10 hotels and 3 ads, ads go after indexes 4
                            // and 8, advIndex ends at 2, and the next page's index 4 takes the
                            // third ad.
                            if ((i % 4 == 0) && i != 0 && advList != null && advList.isEmpty() == false && advIndex < advList.size()) {
                                HotelListBean advItem = new HotelListBean();
                                advItem.setAdv(true);
                                advItem.setAdvBean(advList.get(advIndex));
                                advIndex += 1;
                                listBeans.add(advItem);
                            }
                        }
                    }
                    if (adapter != null) {
                        // Page 1 is empty when the response carries no hotels, whether or not a
                        // head row was added.
                        if (page == 1 && (baseBean.getVariables().getData() == null || baseBean.getVariables().getData().isEmpty())) {
                            llEmpty.setVisibility(View.VISIBLE);
                            adapter.setShowBottom(false);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            adapter.setShowBottom(true);
                        }
                        // The load-more state follows hasNext, then the whole list is redrawn
                        // because rows may have been cleared.
                        adapter.setLoadMore(hasNext);
                        adapter.notifyDataSetChanged();
                    }
                    if (page == 1) {
                        if (recyclerView != null) {
                            // A fresh page-1 list is shown from the top instead of the old scroll
                            // position.
                            recyclerView.scrollToPosition(0);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or building rows only closes the loading dialog.
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                dismissDialog();
                isLoadingMore = false;
                // A failed next page lowers page back, so the next scroll to the bottom asks for
                // the same page again; page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
            }
        });
    }

    /**
     * Returns the first non-null hotel_price in list order, or null when the list is empty or no
     * hotel has one.
     */
    private HotelListBean.HotelPriceBean getHotelPrice(List<HotelListBean> list) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getHotel_price() != null) {
                return list.get(k).getHotel_price();
            }
        }
        return null;
    }

}
