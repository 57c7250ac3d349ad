/*
 * Searches by keyword with the type "promotion" and lists the results with paging and
 * pull-to-refresh. The keyword and a full-text flag arrive as fragment arguments from
 * getFragment() and are read back in initViews(). The presenter's requestDatas() then calls
 * searchData() with its page, and each reply is merged into the shared list. An empty result
 * offers two buttons: one repeats the search as full text and one opens the posting screen.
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

public class SearchDiscountFragment extends NewPullRefreshRecyclerFragment<SearchReportBean>
        implements OnItemClickListener{

    /**
     * Sent as the kw parameter and handed to each new row holder.
     */
    private String searchKey="";
    /**
     * Once true, every later request, further pages included, asks for full-text search until
     * setSearchAll() or new arguments clear it.
     */
    private boolean isSearchAll=false;
    /**
     * Sent as the search type, and also decides in onItemClick() which screen a result opens.
     */
    private String searchType="promotion";

    public static SearchDiscountFragment getFragment(String searchKey,boolean isSearchAll){
        SearchDiscountFragment fragment = new SearchDiscountFragment();
        Bundle bundle=new Bundle();
        // The keys "data" and "status" must match those read in initViews(). Arguments survive
        // fragment recreation, while values set through the setters do not.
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
        Bundle bundle = getArguments();
        // Arguments override any key or flag set through the setters before the views were built.
        if (bundle!=null){
            setSearchKey(bundle.getString("data"));
            setSearchAll(bundle.getBoolean("status"));
        }
        initEmptyView();
    }

    //初始化EmptyView
    private void initEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_empty, null);
        // Switches on full-text search and reloads through the presenter; the flag then stays on
        // for later requests.
        emptyView.findViewById(R.id.btn_see_raiders).setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "search_articleSearch_click");
            if (mPresenter!=null){
                isSearchAll=true;
                mPresenter.requestDatas();
            }
        });
        emptyView.findViewById(R.id.btn_questions_to).setOnClickListener(v -> {
            jumpActivity(TabPostActivity.class);
            MobclickAgent.onEvent(getContext(), "search_questionBtn_click");
        });
        setEmptyView(emptyView);
    }

    @Override
    protected CommonRecyclerAdapter<SearchReportBean> createAdapter(List<SearchReportBean> datas) {
        CommonRecyclerVHAdapter<SearchReportBean> adapter = new CommonRecyclerVHAdapter<SearchReportBean>(
                datas, R.layout.item_thread_serach_result) {

            @Override
            public BaseRecyclerVH<SearchReportBean> getVH(View itemView) {
                // Each holder gets the key that is current when it is created.
                SearchReportVH reportVH = new SearchReportVH(itemView);
                reportVH.setSearchKey(searchKey);
                return reportVH;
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
                // page is the presenter's own counter and is passed on as the page parameter.
                searchData(page);
            }
        };
    }

    /**
     * 搜索本页面Fragment的数据
     * @param page 页数
     */
    public void searchData(int page) {
        FlyRequestParams params = new FlyRequestParams(
                "/source/plugin/mobile/mobile.php?module=search&version=6");
        params.addQueryStringParameter("type", searchType);
        params.addQueryStringParameter("kw", searchKey);
        params.addQueryStringParameter("page", String.valueOf(page));
        // Full-text mode only adds srchtype=fulltext; without it the parameter is left out.
        if (isSearchAll){
            params.addQueryStringParameter("srchtype", "fulltext");
        }
        XutilsHttp.Get(params, new StringCallback() {

            @Override
            public void flySuccess(String result) {
                // A null parse result still lets page 1 be cleared below, but it adds nothing and
                // leaves the has-next flag unchanged.
                ListDataBean<SearchReportBean> resultListData = JsonUtils
                        .jsonToListData(result, "data,threads", SearchReportBean.class);
                if (datas==null){
                    datas=new ArrayList<>();
                }
                // Page 1 replaces the list; later pages append, so after pages 1 and 2 it holds
                // the rows of both replies.
                if (page==1) {
                    datas.clear();
                }
                if (resultListData!=null){
                    List<SearchReportBean> threadBeadList = resultListData.getDataList();
                    if (threadBeadList!=null){
                        datas.addAll(threadBeadList);
                    }
                    if (mPresenter!=null){
                        mPresenter.setHasNext(resultListData.getHasNext());
                    }
                }
                callbackData(datas,true);
                pullToRefreshViewComplete();
            }

            @Override
            public void flyError() {
                super.flyError();
                mPresenter.pageFailed(); // the next scroll asks for the failed page again
                // The list is still delivered after an error, so the indicator stops and the rows
                // loaded before the error are shown.
                callbackData(datas,true);
                pullToRefreshViewComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions beyond the list, e.g. position 4 when only 4 rows remain.
        if (datas==null||datas.size()<=position) return;
        Bundle bundle=new Bundle();
        bundle.putString("aid",datas.get(position).getAid());
        // Promotion results open the link thread screen with their aid; any other type opens the
        // normal thread screen with the same key.
        if(TextUtils.equals(searchType,"promotion")){
            jumpActivity(LinkThreadActivity.class,bundle);
        }else {
            jumpActivity(NormalThreadActivity.class,bundle);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
