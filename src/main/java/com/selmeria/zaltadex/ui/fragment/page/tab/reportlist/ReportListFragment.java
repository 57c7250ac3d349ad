/*
 * Base for paged portal article lists. A static helper puts the list URL and an optional key/value
 * filter into the fragment's arguments. Each page request rebuilds the query from those arguments
 * plus the page, page size and, when one is given, the sort id from IGetSortid. Rows are read from
 * data.list. Subclasses supply the row adapter. The shared tap listener opens the tapped article
 * by aid, with the title set through setDetailsTitle.
 */
package com.selmeria.zaltadex.ui.fragment.page.tab.reportlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;

import java.util.List;

/**
 * Paged portal article list (reports, offers, guides). The list address and an optional filter
 * pair come from the arguments put by setArguments(fragment, url, key, value); subclasses give the
 * row adapter.
 */
public abstract class ReportListFragment extends NewPullRefreshRecyclerFragment<ArticleTabBean> {

    /**
     * Gives the sort id sent with each request; may answer null, then none is sent.
     */
    public interface IGetSortid {
        /**
         * Asked again on every request, so the sort id can change between loads.
         */
        String getSortid();
    }

    private IGetSortid iGetSortid;
    /**
     * Title handed to the article screen.
     */
    private String detailsTitle;

    /**
     * Adds the list address and the filter pair to the fragment's arguments, keeping those
     * already set, and returns the same fragment.
     */
    public static ReportListFragment setArguments(ReportListFragment fragment, String url, String key, String value) {
        // The existing bundle is reused, so arguments already set stay; this is a static helper,
        // not Fragment's own setArguments(Bundle).
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("url", url);
        bundle.putString("key", key);
        bundle.putString("value", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setIGetSortid(IGetSortid iGetSortid) {
        this.iGetSortid = iGetSortid;
    }

    public void setDetailsTitle(String detailsTitle) {
        this.detailsTitle = detailsTitle;
    }

    public String getDetailsTitle() {
        return detailsTitle;
    }

    /**
     * Shared row tap: opens the article as a thread by aid.
     */
    protected OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A position past the loaded data is ignored.
            if (datas == null || datas.size() <= position) {
                return;
            }
            ArticleTabBean bean = datas.get(position);
            Bundle bundle = new Bundle();
            // aid goes out as a string together with the stored title, which may be null when none
            // was set.
            bundle.putString("aid", String.valueOf(bean.getAid()));
            bundle.putString("title", getDetailsTitle());
            jumpActivity(NormalThreadActivity.class, bundle);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    @Override
    protected abstract CommonRecyclerVHAdapter<ArticleTabBean> createAdapter(List<ArticleTabBean> list);

    @Override
    protected PullRefreshPresenter<ArticleTabBean> createPresenter() {
        return new PullRefreshPresenter<ArticleTabBean>() {
            @Override
            public void requestDatas() {
                Bundle bundle = getArguments();
                // Without a URL the request returns without sending anything, so the list gets no
                // data.
                if (bundle == null || TextUtils.isEmpty(bundle.getString("url"))) {
                    return;
                }
                FlyRequestParams params = new FlyRequestParams(bundle.getString("url"));
                params.addQueryStringParameter("page", String.valueOf(page));
                params.addQueryStringParameter("perpage", String.valueOf(perpage));
                String key = bundle.getString("key");
                // An empty key means no filter pair is sent; a set key is sent with its value as
                // stored.
                if (!TextUtils.isEmpty(key)) {
                    params.addQueryStringParameter(key, bundle.getString("value"));
                }
                String sortid = iGetSortid != null ? iGetSortid.getSortid() : null;
                if (!TextUtils.isEmpty(sortid)) {
                    params.addQueryStringParameter("sortid", sortid);
                }
                // Articles are read from data.list as ArticleTabBean.
                XutilsHttp.Get(params, new ListDataHandlerCallback("data,list", ArticleTabBean.class));
            }
        };
    }
}
