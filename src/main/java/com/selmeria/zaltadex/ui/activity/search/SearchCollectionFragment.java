/*
 * Searches the user's saved posts by keyword and shows the matches in a pull-to-refresh list.
 * search() keeps the keyword so that later refreshes and page loads, made through the presenter,
 * repeat it. loadSearch() sends one GET per page and merges the results into one list, which is
 * handed back to the base fragment after each reply. Tapping a result opens the post screen with
 * its id.
 */
package com.selmeria.zaltadex.ui.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.CollectAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.CollectionInfoBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索我的收藏
 */

public class SearchCollectionFragment
        extends NewPullRefreshRecyclerFragment<CollectionInfoBean.VariablesBean.DataBean.PostsBean> {

    /**
     * Holds every page loaded so far. Page 1 replaces its contents and later pages append; it is
     * shown again unchanged whenever no search can be made.
     */
    List<CollectionInfoBean.VariablesBean.DataBean.PostsBean> list = new ArrayList<>();

    private String keyword;

    public void search(String s) {
        keyword = s;
        loadSearch(s);
    }

    @Override
    public void initViews() {
        super.initViews();
        initEmptyView();
    }

    //初始化EmptyView
    private void initEmptyView() {
        // The empty layout is shared with other searches, so its two action buttons and its title
        // are hidden here.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_empty, null);
        WidgetUtils.setVisible(emptyView.findViewById(R.id.btn_see_raiders), false);
        WidgetUtils.setVisible(emptyView.findViewById(R.id.btn_questions_to), false);
        WidgetUtils.setVisible(emptyView.findViewById(R.id.title), false);
        setEmptyView(emptyView);
    }

    @Override
    protected CommonRecyclerAdapter<CollectionInfoBean.VariablesBean.DataBean.PostsBean> createAdapter(
            List<CollectionInfoBean.VariablesBean.DataBean.PostsBean> datas) {
        CollectAdapter collectAdapter = new CollectAdapter(datas, R.layout.listview_my_collect_layout);
        collectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a click on a position the list no longer holds, e.g. position 5 after a
                // refresh left 3 entries.
                if (datas.size() <= position) {
                    return;
                }
                CollectionInfoBean.VariablesBean.DataBean.PostsBean postsBean = datas.get(position);
                if (postsBean == null) {
                    return;
                }
                String idType = postsBean.getIdtype();
                String id = postsBean.getId();
                // An id typed "aid" is passed under the "aid" key; "tid" and any other or missing
                // type are passed under "tid".
                if (TextUtils.equals(idType, "tid")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", id);
                    jumpActivity(NormalThreadActivity.class, bundle);
                } else if (TextUtils.equals(idType, "aid")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("aid", id);
                    jumpActivity(NormalThreadActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid",id);
                    jumpActivity(NormalThreadActivity.class,bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return collectAdapter;
    }

    @Override
    protected PullRefreshPresenter<CollectionInfoBean.VariablesBean.DataBean.PostsBean> createPresenter() {
        return new PullRefreshPresenter<CollectionInfoBean.VariablesBean.DataBean.PostsBean>() {
            @Override
            public void init(Activity activity) {

            }

            @Override
            public void requestDatas() {
                // Skips the request once the view is detached, so no reply reaches a view that is
                // gone.
                if (!isViewAttached()) {
                    return;
                }
                // Pull-to-refresh and paging repeat the last search keyword; before any search it is
                // empty, which loadSearch() treats as no search: the current list is shown again.
                loadSearch(keyword);
            }
        };
    }

    /**
     * 加载我的收藏 搜索数据
     */
    public void loadSearch(String s) {
        // Without a presenter there is no page number, and without a keyword there is nothing to
        // filter. In either case the loaded list is shown again and the refresh indicator is
        // stopped.
        if (mPresenter == null || TextUtils.isEmpty(s)) {
            callbackData(list);
            pullToRefreshViewComplete();
            return;
        }
        FlyRequestParams params = new FlyRequestParams(
                "/source/plugin/mobile/mobile.php?module=users&do=favorite&view=me&version=6&type=post");
        // The keyword is sent as the filter, with the presenter's current page and a fixed page
        // size of 20.
        params.addQueryStringParameter("filter", s);
        params.addQueryStringParameter("page", String.valueOf(mPresenter.getPage()));
        params.addQueryStringParameter("perpage", String.valueOf(20));
        XutilsHttp.Get(params, new StringCallback() {

            @Override
            public void flySuccess(String result) {
                try {
                    Gson gson = new Gson();
                    CollectionInfoBean collectInfo = gson.fromJson(result, CollectionInfoBean.class);
                    // A first page replaces earlier results, e.g. a new keyword searched on page
                    // 1; any other page appends to what is shown.
                    if (mPresenter.getPage() == 1) {
                        list.clear();
                    }
                    // A reply that fails to parse leaves the list unchanged. A reply missing
                    // variables, data or posts throws here after the page-1 clear, which leaves
                    // the list empty on page 1 and unchanged on other pages.
                    list.addAll(collectInfo.getVariables().getData().getPosts());
                    // The reply's hasnext field sets whether the presenter may ask for another
                    // page.
                    mPresenter.setHasNext(StringTools.isExistTrue(collectInfo.getVariables().getData().getHasnext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callbackData(list);
                pullToRefreshViewComplete();
            }

            @Override
            public void flyError() {
                super.flyError();
                mPresenter.pageFailed(); // the next scroll asks for the failed page again
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                callbackData(list);
                pullToRefreshViewComplete();
            }
        });
    }

}
