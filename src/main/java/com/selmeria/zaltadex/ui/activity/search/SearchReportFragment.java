/*
 * Runs a keyword search of one type ("report" here) and shows the results in a pull-to-refresh
 * list, opening a thread screen when a row is tapped. getFragment stores the keyword and a
 * full-text flag in the argument bundle, and initViews copies them into fields. The presenter's
 * requestDatas passes its page to searchData, whose callback merges the rows into the shared datas
 * list, hands that list to callbackData and ends the pull spinner. When there are no results, a
 * custom empty view lets the user search again in full-text mode or go to the posting screen.
 */
package com.selmeria.zaltadex.ui.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.SearchReportVH;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.SearchReportBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.thread.LinkThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPostActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 全局搜索战报
 */
public class SearchReportFragment extends NewPullRefreshRecyclerFragment<SearchReportBean> implements OnItemClickListener {
    /**
     * Empty until initViews copies the "data" argument; searchData sends it as kw, and
     * createAdapter hands it to every view holder it creates.
     */
    private String searchKey = "";
    /**
     * When true, searchData adds srchtype=fulltext; it comes from the "status" argument or is set
     * by the empty-view button.
     */
    private boolean isSearchAll = false;
    /**
     * Sent as the type parameter; onItemClick opens LinkThreadActivity only when this equals
     * "promotion", and NormalThreadActivity otherwise.
     */
    private String searchType = "report";

    /**
     * The keys "data" and "status" must match the ones initViews reads back; arguments stored this
     * way are restored when Android re-creates the fragment.
     */
    public static SearchReportFragment getFragment(String searchKey, boolean isSearchAll){
        SearchReportFragment fragment = new SearchReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",searchKey);
        bundle.putBoolean("status",isSearchAll);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchAll(boolean searchAll) {
        isSearchAll = searchAll;
    }


    @Override
    public void initViews() {
        super.initViews();

        // With no arguments the defaults stay: an empty keyword and no full-text search.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, which replaces the "" default.
            String searchKey = bundle.getString("data");
            boolean isSearchAll = bundle.getBoolean("status");
            setSearchKey(searchKey);
            setSearchAll(isSearchAll);
        }

        initEmptyView();
    }

    private void initEmptyView(){
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_empty,null);
        emptyView.findViewById(R.id.btn_see_raiders).setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(),"search_articleSearch_click");
            if (mPresenter != null) {
                // The flag stays true for every later request, including paging, because nothing
                // here resets it; the reload then goes through searchData with srchtype=fulltext.
                isSearchAll = true;
                mPresenter.requestDatas();
            }
        });
        emptyView.findViewById(R.id.btn_questions_to).setOnClickListener(v -> {
            // The posting screen opens without arguments; the analytics event is sent after the
            // jump.
            jumpActivity(TabPostActivity.class);
            MobclickAgent.onEvent(getContext(),"search_questionBtn_click");
        });

        setEmptyView(emptyView);
    }

    @Override
    protected CommonRecyclerAdapter<SearchReportBean> createAdapter(List<SearchReportBean> datas) {

        CommonRecyclerVHAdapter<SearchReportBean> adapter =
                new CommonRecyclerVHAdapter<SearchReportBean>(datas, R.layout.item_thread_serach_result) {
                    @Override
                    public BaseRecyclerVH<SearchReportBean> getVH(View view) {
                        SearchReportVH holder = new SearchReportVH(view);
                        // Each holder keeps the keyword it was given here, so holders created
                        // before initViews sets searchKey keep the older value.
                        holder.setSearchKey(searchKey);
                        return holder;
                    }
                };
        adapter.setOnItemClickListener(this);
        return adapter;
    }


    @Override
    protected PullRefreshPresenter<SearchReportBean> createPresenter() {
        return new PullRefreshPresenter<SearchReportBean>() {
            @Override
            public void requestDatas() {
                // page is the presenter's own counter, captured by searchData as a final parameter
                // so the callback can tell a first page from a later one.
                searchData(page);
            }
        };
    }

    /**
     * 搜索请求
     */
    public void searchData(final int page) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=search&version=6");
        params.addQueryStringParameter("type", searchType);
        params.addQueryStringParameter("kw", searchKey);
        params.addQueryStringParameter("perpage", String.valueOf(page));
        if (isSearchAll) {
            params.addQueryStringParameter("srchtype", "fulltext");
        }

        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                // Rows are read from the "data,threads" node of the JSON reply.
                ListDataBean<SearchReportBean> resultListData = JsonUtils.jsonToListData(json, "data,threads", SearchReportBean.class);

                if (datas == null)
                    datas = new ArrayList<>();
                // Page 1 replaces the list and later pages append; for example, 10 rows on page 1
                // and 8 on page 2 leave 18 rows.
                if (page == 1) {
                    datas.clear();
                }
                // If parsing yields null, the old rows stay and hasNext keeps its previous value.
                if (resultListData != null) {
                    List<SearchReportBean> results = resultListData.getDataList();
                    if (results != null) {
                        datas.addAll(results);
                    }

                    if (mPresenter != null) {
                        mPresenter.setHasNext(resultListData.getHasNext());
                    }
                }

                // Called even when nothing was added, so the list and the empty view are refreshed
                // either way.
                callbackData(datas, true);
                pullToRefreshViewComplete();
            }

            @Override
            public void flyError() {
                super.flyError();
                mPresenter.pageFailed(); // the next scroll asks for the failed page again
                // The rows already loaded are shown again unchanged.
                callbackData(datas, true);
                pullToRefreshViewComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The size check drops clicks whose position no longer exists in datas, for example after
        // page 1 has cleared the list.
        if (datas != null && datas.size() > position) {
            Bundle bundle = new Bundle();
            // Only the aid of the row is passed to the thread screen.
            bundle.putString("aid", datas.get(position).getAid());
            if (TextUtils.equals(searchType, "promotion")) {
                jumpActivity(LinkThreadActivity.class, bundle);
            } else {
                jumpActivity(NormalThreadActivity.class, bundle);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
