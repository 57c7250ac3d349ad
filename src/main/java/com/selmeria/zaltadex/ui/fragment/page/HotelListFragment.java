/*
 * Shows a paged hotel list for a city: either nearby hotels, requested with the current
 * coordinates, or hotels of a chosen tab and chain attribute. The presenter's requestDatas calls
 * loadHotelData, which picks one of two HotelInfoManager requests. Both requests reply to the
 * single callback field, which parses the JSON, updates hasNext, replaces or extends listBeans and
 * reports the list with callbackData. setUpData switches the query and restarts from page 1, and
 * tapping a row opens HotelInfoDetailsActivity with that hotel's id.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.HotelListVH;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明：
 * 酒店列表
 */
public class HotelListFragment extends NewPullRefreshRecyclerFragment<HotelListBean> {

    /**
     * Rows collected across pages. The click listener reads this list rather than the adapter's,
     * so positions are bounds-checked against it.
     */
    List<HotelListBean> listBeans = new ArrayList<>();
    private String cityid = "3145";
    private String tab = "1";
    private String chainattrid;
    /**
     * True when setUpData received tab "0"; the location request is then used, and tab and
     * chainattrid keep their earlier values.
     */
    private boolean isNearby = false;

    @Override
    protected CommonRecyclerAdapter<HotelListBean> createAdapter(List<HotelListBean> datas) {
        CommonRecyclerVHAdapter<HotelListBean> adapter = new CommonRecyclerVHAdapter<HotelListBean>(datas, R.layout.item_hotel_list) {

            @Override
            public BaseRecyclerVH<HotelListBean> getVH(View view) {
                return new HotelListVH(view);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against positions past the end of listBeans and against null entries.
                if (listBeans.size() > position) {
                    HotelListBean bean = listBeans.get(position);
                    if (bean != null) {
                        String hid = bean.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("hotelId", hid);
                        jumpActivity(HotelInfoDetailsActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return adapter;
    }

    @Override
    protected PullRefreshPresenter<HotelListBean> createPresenter() {
        return new PullRefreshPresenter<HotelListBean>() {
            @Override
            public void requestDatas() {
                loadHotelData(isNearby, page);
            }
        };
    }

    /**
     * 酒店数据请求
     */
    private void loadHotelData(boolean isNearby, int page) {
        if (isNearby) {
            // The coordinates are the static values held by BaiduLocationManager at request time,
            // converted to strings.
            HotelInfoManager.getInstance().hotelLibrary(cityid, String.valueOf(BaiduLocationManager.mLatitude),
                    String.valueOf(BaiduLocationManager.mLongitude), page, callback);
        } else {
            HotelInfoManager.getInstance().hotelLibraryTab(cityid, tab, chainattrid, page, callback);
        }
    }

    /**
     * One callback object serves both request kinds and every page.
     */
    StringCallback callback = new StringCallback() {
        @Override
        public void flySuccess(String s) {
            try {
                Type type = new TypeToken<ResultBaseListBean<HotelListBean>>() {
                }.getType();
                // The field is reached through HotelListFragment.this below.
                ResultBaseListBean<HotelListBean> resultBean = new Gson().fromJson(s, type);
                mPresenter.setHasNext(StringTools.isExistTrue(resultBean.getVariables().getHasnext()));
                // Page 1 replaces the list and later pages append. A null data list makes addAll
                // throw, which is caught, leaving the cleared list or the earlier rows.
                if (mPresenter.getPage() == 1)
                    HotelListFragment.this.listBeans.clear();
                HotelListFragment.this.listBeans.addAll(resultBean.getVariables().getData());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reported even after a parse failure, so the refresh indicator still stops.
            callbackData(listBeans);
            pullToRefreshViewComplete();
        }

        @Override
        public void flyError() {
            // Errors report the unchanged list too, so the base fragment still ends its refresh
            // state.
            super.flyError();
            callbackData(listBeans);
            pullToRefreshViewComplete();
        }
    };

    public void setUpData(String cityid, String tab, String chainattrid) {

        // Tab "0" selects the nearby mode.
        this.isNearby = TextUtils.equals("0", tab);
        this.cityid = cityid;
        if (!isNearby) {
            this.tab = tab;
            this.chainattrid = chainattrid;
        }
        // Old rows are dropped, and the presenter is reset to page 1 with more pages allowed
        // before the header refresh. If the presenter does not exist yet, only the fields change.
        listBeans.clear();
        if (mPresenter != null) {
            mPresenter.setPage(1);
            mPresenter.setHasNext(true);
        }
        headerRefreshing();
    }
}
