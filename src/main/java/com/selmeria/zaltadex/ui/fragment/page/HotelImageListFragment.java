/*
 * Shows a hotel's photos in a two-column grid under a horizontal row of category tabs, with
 * pull-to-refresh and load-more on scroll. onCreateView reads the arguments and wires the views
 * and grid adapter. onViewCreated then builds the tabs from a locally cached category list and
 * loads page 1. Every load goes through getData, which tags the request with a sequence number so
 * that only the latest reply updates the shared page, isLoading, hasNext and datas state;
 * dataProcessing then rebuilds or extends datas and refreshes the adapter. Choosing a tab changes
 * catid and reloads from page 1, and tapping a photo opens HotelPictureActivity on the whole list.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.HotelImageRefreshAdapter;
import com.selmeria.zaltadex.adapters.PictureClassificationSubAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.model.ImageClassTypeBean;
import com.selmeria.zaltadex.model.ImageUrlBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.entity.HotelImageBean;
import com.selmeria.zaltadex.ui.activity.thread.HotelPictureActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.DividerGridDecoration;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件说明：
 * 酒店详情－－图片列表
 */
public class HotelImageListFragment extends BaseFragment {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RecyclerView tabRecyclerView;
    View emptyView;

    private int page = 1;

    /**
     * Default tab; when arguments are present it is replaced by the "tab" argument, and it becomes
     * null if that key is missing.
     */
    private String tab = "3";
    private String hid = "";
    /**
     * Set from each parsed reply's hasnext; moreData requests nothing further once it is false.
     */
    protected boolean hasNext = true;
    /**
     * Category tabs: the cached categories with a "全部" entry inserted at index 0. The tab adapter
     * holds this same list.
     */
    private List<ImageClassTypeBean.ListBean> firstcatlist = new ArrayList<>();
    /**
     * Photos shown in the grid. The grid adapter and lookImageList read this same list, so it is
     * changed in place and never reassigned.
     */
    private List<HotelImageBean> datas = new ArrayList<>();
    private PictureClassificationSubAdapter pictureClassificationSubAdapter = new PictureClassificationSubAdapter(firstcatlist);
    private HotelImageRefreshAdapter adapter = new HotelImageRefreshAdapter(datas);

    /**
     * Category sent with each request. It starts as "0" while the "全部" tab uses "-1", so the first
     * tap on that tab differs from it and triggers a reload.
     */
    private String catid = "0";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater containerInflater = LayoutInflater.from(container.getContext());
        View view = containerInflater.inflate(R.layout.fragment_hotel_image_list, container, false);
        // Arguments must be read before the first request starts in onViewCreated, because that
        // request sends hid and tab.
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab row is built before the first load, and refreshData then fetches page 1 with the
        // initial catid.
        initTabRecycler();

        refreshData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            hid = bundle.getString("hotelId");
            tab = bundle.getString("tab");
        }
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        recyclerView = view.findViewById(R.id.recyclerView);
        tabRecyclerView = view.findViewById(R.id.tabRecyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        // Pull-to-refresh restarts from page 1 with the current category.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //数据之后的最后一项占满两列
                return position == datas.size() ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerGridDecoration(2, DensityUtil.dip2px(6), false, 0));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                MobclickAgent.onEvent(getActivity(), "hotel_photo_click");
                lookImageList(i);
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll delta; load-more fires only if the list was last
            // moving down.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView view1, int newState) {
                super.onScrollStateChanged(view1, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    RecyclerView.LayoutManager manager = view1.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so this check passes for the
                    // grid and the cast below holds.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                        int lastVisibleItem = linearManager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = linearManager.getItemCount();

                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == (totalItemCount - 1) && datas != null && datas.size() > 0) {
                            //加载更多功能的代码
                            if (isSlidingToLast) {
                                // moreData also checks hasNext and isLoading, so repeated idle
                                // events at the bottom start no duplicate request.
                                moreData();
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * 查看大图
     */
    private void lookImageList(int pos) {
        try {
            List<ImageUrlBean> list = new ArrayList<>();
            for (HotelImageBean bean : datas) {
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                // The "!o" suffix is appended to every file name before it is handed to the
                // viewer.
                imageUrlBean.setImageUrl(bean.getFilename() + "!o");
                imageUrlBean.setCatName(bean.getCatname());
                imageUrlBean.setCatSubName(bean.getSubcatname());
                imageUrlBean.setHotelId(bean.getHotel_id());
                imageUrlBean.setTime(bean.getCreate_at());
                imageUrlBean.setName(bean.getUsername());
                imageUrlBean.setHotelName(bean.getHname());
                imageUrlBean.setAid(bean.getAid());
                imageUrlBean.setTid(bean.getTid());
                list.add(imageUrlBean);
            }
            Bundle bundle = new Bundle();
            // The whole list and the tapped position are passed, so the viewer opens at that photo
            // and can page through the rest; the ArrayList built above satisfies the Serializable
            // cast.
            bundle.putSerializable("data", (Serializable) list);
            bundle.putInt("pos", pos);
            jumpActivity(HotelPictureActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Any request still in flight is superseded, because getData bumps requestSeq and the
        // older reply is then dropped.
        page = 1;
        getData();
    }

    public boolean isLoading;

    /**
     * Sequence number of the latest request; responses from older requests are ignored.
     */
    private int requestSeq;

    /**
     * The page is advanced before the request and rolled back on error; no second call is made
     * while one is in flight.
     */
    private void moreData() {
        // Example: with hasNext true and page 2 loaded, reaching the bottom sets page to 3, and
        // isLoading blocks further calls until that reply or error arrives.
        if (hasNext && !isLoading) {
            page++;
            getData();
        }
    }

    /**
     * 菜单数据
     */
    private void initTabRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(linearLayoutManager);
        // Categories come only from the local cache under this key; nothing here fetches them from
        // the server.
        FlyLocalData mfFlyLocalData = FlyDaoManager.load("key_image_class_list");
        if (mfFlyLocalData != null) {
            String mLocalData = mfFlyLocalData.getData();
            // A record with empty data returns before the tab adapter is set, so the tab row stays
            // empty; a missing record still gets the "全部" tab on its own.
            if (TextUtils.isEmpty(mLocalData)) {
                return;
            } else {
                try {
                    Type type = new TypeToken<ResultBaseBean<ImageClassTypeBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ResultBaseBean<ImageClassTypeBean> resultBaseListBean = gson.fromJson(mLocalData, type);
                    ImageClassTypeBean dataBean = resultBaseListBean.getVariables().getData();
                    firstcatlist.clear();
                    // Parse errors are printed and leave the list as it is, and the "全部" entry is
                    // still added below.
                    firstcatlist.addAll(dataBean.getFirstcatlist());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
        ImageClassTypeBean.ListBean listBean = new ImageClassTypeBean.ListBean();
        listBean.setCatname("全部");
        listBean.setCatid("-1");
        listBean.setUpid("-1");
        firstcatlist.add(0, listBean);
        pictureClassificationSubAdapter.setShowBg(false);
        pictureClassificationSubAdapter.setPictureClassificationOnClick((classTypeBean, position) -> {
            // Tapping the category that is already selected does nothing, which avoids a duplicate
            // reload.
            if (catid.equals(classTypeBean.getCatid())) {
                return;
            }
            catid = classTypeBean.getCatid();
            // The highlighted index is updated before the reload so that the tab row matches the
            // new catid.
            pictureClassificationSubAdapter.setIndex(position);
            refreshData();
            try {
                // The analytics event records the tapped category's name, and the size check
                // guards the index.
                if (firstcatlist != null && firstcatlist.size() > position) {
                    String name = firstcatlist.get(position).getCatname();
                    Map<String, String> map = new HashMap<>();
                    map.put("phototab", name);
                    MobclickAgent.onEvent(getActivity(), "hotel_photoTabNav_click", map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        tabRecyclerView.setAdapter(pictureClassificationSubAdapter);
    }

    private void getData() {
        // isLoading is cleared only by the reply to the newest request; a stale reply returns
        // early and leaves it for the newer one.
        isLoading = true;
        final int seq = ++requestSeq;
        HotelInfoManager.getInstance().getHotelPalteList(hid, tab,catid, page, new CallBack() {
            @Override
            public void success(String response) {
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                try {
                    dataProcessing(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr() {
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                // Rolls back the page that moreData advanced: a failed page 3 request sets page
                // back to 2, so the next load asks for page 3 again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void dataProcessing(String response) throws Exception {
        Type type = new TypeToken<ResultBaseListBean<HotelImageBean>>() {
        }.getType();
        ResultBaseListBean<HotelImageBean> listBean = new Gson().fromJson(response, type);
        // A null data list is tolerated; on page 1 the grid is then simply emptied.
        List<HotelImageBean> beans = listBean.getVariables().getData();
        //先清空数据
        if (page == 1) {
            datas.clear();
        }
        if (beans != null) {
            //添加数据
            datas.addAll(beans);
        }
        // The empty view is shown whenever no photos remain, and it is hidden only if it was
        // visible.
        if (datas.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        // hasNext is updated only after a reply parses; a parse failure above leaves the previous
        // value.
        hasNext = StringTools.isExistTrue(listBean.getVariables().getHasnext());

        if (adapter != null) {
            // Once there are no more pages, the adapter's load-more footer is switched off.
            if (!hasNext) {
                adapter.setLoadMore(false);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
