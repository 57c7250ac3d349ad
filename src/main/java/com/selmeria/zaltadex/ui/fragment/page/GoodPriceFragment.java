/*
 * Shows a paged, pull-to-refresh list of priced commodity threads loaded from a forum listing
 * endpoint. The listing query arrives as a string argument, is read in initViews and is appended
 * to the request path. The presenter's requestDatas calls loadGoodPrice with its current page, and
 * the callback merges the result into the accumulated list and hands it back to the base fragment.
 * Tapping a row logs a statistics event and opens the thread screen.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.selmeria.zaltadex.adapters.GoodPriceCommodityAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.GoodPriceCommodityBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;

import java.util.ArrayList;
import java.util.List;

public class GoodPriceFragment extends NewPullRefreshRecyclerFragment<GoodPriceCommodityBean> {
    private String url;

    /**
     * Returns f unchanged when f or url is null, so no arguments are set and url stays null in
     * initViews.
     */
    public static GoodPriceFragment setArguments(GoodPriceFragment f, String url) {
        if (f == null || url == null) {
            return f;
        }
        Bundle args = new Bundle();
        args.putSerializable("url", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // Must run before the first request, since loadGoodPrice builds its path from this
            // value.
            url = getArguments().getString("url");
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Re-binds all rows so they pick up the new skin.
        upNotifyDataSetChanged();
    }

    public void onRefresh() {
        headerRefreshing();
    }

    @Override
    protected CommonRecyclerAdapter<GoodPriceCommodityBean> createAdapter(List<GoodPriceCommodityBean> datas) {
        GoodPriceCommodityAdapter adapter = new GoodPriceCommodityAdapter(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a position past the end of the list, such as a click that arrives after
                // a refresh shrank it.
                if (datas != null && datas.size() > position) {
                    GoodPriceCommodityBean fb = datas.get(position);
                    FinalUtils.statisticalEvent(getContext(), "price_list_click", "tid", fb.getTid());
                    Bundle bundle = new Bundle();
                    // The thread id is passed under the key good_id.
                    bundle.putString("good_id", fb.getTid());
                    jumpActivity(NormalThreadActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return adapter;
    }

    /**
     * Accumulates every loaded page; this is the list handed to callbackData.
     */
    List<GoodPriceCommodityBean> list = new ArrayList<>();

    private void loadGoodPrice(final int page) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumdisplay&version=5&" + url);
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                List<GoodPriceCommodityBean> dataList = null;
                try {
                    // Rows and the has-next flag are taken from the response at the path given as
                    // data,forum_threadlist.
                    ListDataBean listDataBean = JsonUtils.jsonToListData(result, "data,forum_threadlist", GoodPriceCommodityBean.class);
                    dataList = listDataBean.getDataList();
                    // Page 1 replaces the contents and later pages append: loading page 1 with 10
                    // rows and then page 2 with 10 rows leaves 20.
                    if (page == 1) {
                        list.clear();
                    }
                    if (list != null) {
                        list.addAll(dataList);
                    }
                    mPresenter.setHasNext(listDataBean.getHasNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callbackData(list);
                pullToRefreshViewComplete();
            }
        });
    }

    @Override
    protected PullRefreshPresenter<GoodPriceCommodityBean> createPresenter() {
        return new PullRefreshPresenter<GoodPriceCommodityBean>() {
            @Override
            public void requestDatas() {
                // page is the presenter's current page number.
                loadGoodPrice(page);
            }
        };
    }
}
