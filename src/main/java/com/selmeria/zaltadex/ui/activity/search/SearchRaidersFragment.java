/*
 * Shows paged search results for a keyword in a pull-to-refresh list. A caller builds it through
 * getFragment, whose arguments initViews copies into the search fields. The presenter's
 * requestDatas then calls searchData with its page, which fetches JSON, merges it into the shared
 * datas list and hands the list back to the base fragment. When the list is empty, an empty view
 * offers a wider full-text search or a jump to posting a question. Tapping a row opens a thread
 * screen chosen by the search type and passes the item's aid.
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

public class SearchRaidersFragment extends NewPullRefreshRecyclerFragment<SearchReportBean> implements OnItemClickListener {

    /**
     * Keyword sent as kw and given to each new row holder; changing it only affects requests and
     * holders made afterwards.
     */
    private String searchKey = "";

    /**
     * 搜索所有
     */
    private boolean isSearchAll = false;

    /**
     * 默认的搜索类型：攻略
     */
    private String searchType = "strategy";

    /**
     * Stores the keyword under "data" and the full-text flag under "status"; initViews reads them
     * back with those same keys, so both places must change together.
     */
    public static SearchRaidersFragment getFragment(String key,boolean isSearchAll) {
        SearchRaidersFragment fragment = new SearchRaidersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",key);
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

    @Override public void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        // When arguments exist, they overwrite the field values, including any set through the
        // setters before the view was built.
        if(bundle != null){
            setSearchKey(bundle.getString("data"));
            setSearchAll(bundle.getBoolean("status"));
        }
        initEmptyView();
    }

    private void initEmptyView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_search_empty,null);
        // Records an analytics event, switches on full-text search and re-requests through the
        // presenter; the flag is not reset here, so later pages and refreshes stay full-text.
        view.findViewById(R.id.btn_see_raiders).setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(),"search_articleSearch_click");
            if(mPresenter !=null){
                isSearchAll=true;
                mPresenter.requestDatas();
            }
        });
        view.findViewById(R.id.btn_questions_to).setOnClickListener(v -> {
            jumpActivity(TabPostActivity.class);
            MobclickAgent.onEvent(getContext(),"search_questionBtn_click");
        });
        setEmptyView(view);
    }

    CommonRecyclerVHAdapter<SearchReportBean> adapter;
    @Override
    protected CommonRecyclerAdapter<SearchReportBean> createAdapter(List<SearchReportBean> mDatas) {
        adapter = new CommonRecyclerVHAdapter<SearchReportBean>(mDatas, R.layout.item_thread_serach_result) {
            // Each holder copies searchKey when it is created, so a key changed later reaches only
            // holders built after the change.
            @Override public BaseRecyclerVH<SearchReportBean> getVH(View view) {
                SearchReportVH searchReportVH = new SearchReportVH(view);
                searchReportVH.setSearchKey(searchKey);
                return searchReportVH;
            }
        };
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected PullRefreshPresenter<SearchReportBean> createPresenter() {
        return new PullRefreshPresenter<SearchReportBean>() {
            // Delegates to searchData with the presenter's current page.
            @Override public void requestDatas() {
                searchData(page);
            }
        };
    }

    /**
     * 请求指定页的搜索结果
     * @param page
     */
    public void searchData(int page){
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=search&version=6");
        params.addQueryStringParameter("type",searchType);
        params.addQueryStringParameter("kw",searchKey);
        // The page number travels under the perpage name; for example, page 3 is sent as
        // perpage=3.
        params.addQueryStringParameter("perpage",String.valueOf(page));
        // Full-text mode adds srchtype=fulltext; without it, no search mode parameter is sent.
        if(isSearchAll){
            params.addQueryStringParameter("srchtype","fulltext");
        }
        XutilsHttp.Get(params, new StringCallback() {
            @Override public void flySuccess(String json) {
                // Reads the result list from the data then threads path of the response.
                ListDataBean<SearchReportBean> resultListData = JsonUtils.jsonToListData(json,"data,threads",SearchReportBean.class);
                if(datas == null){
                    datas = new ArrayList<>();
                }
                // Page 1 is a refresh and replaces the list; later pages append to it.
                if(page==1){
                    datas.clear();
                }
                // If parsing gives nothing, the list keeps what it had and hasNext is left
                // unchanged.
                if(resultListData !=null){
                    List<SearchReportBean> results = resultListData.getDataList();
                    if(results !=null){
                        datas.addAll(results);
                    }
                    if(mPresenter !=null){
                        mPresenter.setHasNext(resultListData.getHasNext());
                    }
                }

                // Both the success and the error path hand datas back and end the pull-to-refresh,
                // so the refresh indicator is cleared either way.
                callbackData(datas,true);
                pullToRefreshViewComplete();
            }

            @Override
            public void flyError() {
                super.flyError();
                mPresenter.pageFailed(); // the next scroll asks for the failed page again
                callbackData(datas,true);
                pullToRefreshViewComplete();
            }
        });
    }

    @Override public void onItemLongClick(View view, int position) {

    }

    @Override public void onItemClick(View view, int position) {
        // Ignores a tap on a position past the end of the list, such as after a refresh shrank it.
        if(datas !=null && datas.size()>position){
            Bundle bundle = new Bundle();
            bundle.putString("aid",datas.get(position).getAid());
            // Promotion results open the link thread screen and every other type opens the normal
            // thread screen; with the default strategy type that is the normal one.
            if(TextUtils.equals(searchType,"promotion")){
                jumpActivity(LinkThreadActivity.class,bundle);
            }else {
                jumpActivity(NormalThreadActivity.class,bundle);
            }
        }
    }
}
