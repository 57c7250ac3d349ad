/*
 * Shows the signed-in user's replies as a paged, pull-to-refresh list. A cached copy from the post
 * helper (list type 1) is shown at once, and a request for the current page is sent straight away.
 * Header pulls reset to page 1 and footer pulls ask for the next page. The request's JSON arrives
 * in the callback methods, which replace or extend the shared list and refresh the adapter.
 * Tapping a row opens the post detail screen for that row's tid.
 */
package com.selmeria.zaltadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selmeria.zaltadex.PostDetailsHtmlActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.MyThreadAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dal.MyPostHelper;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.model.entity.MyPostBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回复
 */
public class MyReplyFragment extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        IOAuthCallBack {
    @ViewInject(R.id.fragment_refreshview)
    private PullToRefreshView mPullToRefreshView;
    @ViewInject(R.id.fragment_refreshview_listview)
    private ListView mListview;
    private List<MyPostBean> postList;
    private MyThreadAdapter adapter;
    /**
     * One-based page number sent as the "page" query value; changed by the pulls and stepped back
     * on failure.
     */
    private int page = 1;
    /**
     * Supplied by the constructor; list type 1 is used here for both reading and writing the
     * cache.
     */
    private MyPostHelper myPostHelper;

    public MyReplyFragment(MyPostHelper myPostHelper) {
        this.myPostHelper = myPostHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refreshview_listview, container, false);
        ViewUtils.inject(this, view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Cached rows are shown before the network reply; a null cache becomes an empty list so
        // the adapter always has a list to hold.
        postList = myPostHelper.getPostListByDB(1);
        if (postList == null) {
            postList = new ArrayList<>();
        }
        // The adapter holds postList itself, so later clear and addAll calls show after
        // notifyDataSetChanged.
        adapter = new MyThreadAdapter(getActivity(), postList);
        mListview.setAdapter(adapter);
        requestReply();
        return view;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request; a failed load steps it back, an empty one
        // still moves the next footer pull one page further.
        page++;
        requestReply();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull restarts from page 1, which makes the success callback replace the list.
        page = 1;
        requestReply();
    }

    /**
     * Bound to the injected list's id, so tapping a shown row opens its post details.
     */
    @OnItemClick(R.id.fragment_refreshview_listview)
    public void toPostDetailsActivity(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(getActivity(), PostDetailsHtmlActivity.class);
        // position indexes postList, the same list the adapter shows, so the row and its tid
        // match.
        intent.putExtra("tid", postList.get(position).getTid());
        startActivity(intent);
    }

    private void requestReply() {
        RequestParams params = RequestParamsUtils.getParsms();
        params.addQueryStringParameter("page", "" + page);
        // The reply comes back through this fragment's callback methods.
        XutilsHttp.Get.getJsonString("http://www.forum.example/source/plugin/mobile/mobile.php?module=myreply", params, this);
    }


    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        // Both completes are called because either pull may have started this request.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        int position = 0;
        // The reply list is parsed from the "myreply" key with list type 1.
        ListObjectBean listBean = JsonUtils.jsonToMyPostList(result, "myreply", 1);
        if (DataUtils.loginIsOK(listBean.getRet_code())) {
            List<MyPostBean> pagePosts = listBean.getDataList();
            if (DataUtils.isNotEmpty(pagePosts)) {
                // Only a non-empty page is written to the cache, so an empty reply keeps the older
                // cached rows.
                myPostHelper.setPostListByDB(pagePosts, 1);
            }
            if (page == 1) {
                postList.clear();
            } else {
                // For later pages the old size is the index of the first new row, e.g. 20 rows
                // shown means position 20.
                position = postList.size();
            }
            if (pagePosts != null)
                postList.addAll(pagePosts);
            adapter.notifyDataSetChanged();
            if (page != 1) {
                // Scrolls so the first new row sits 1350 times the stored scale below the list
                // top.
                mListview.setSelectionFromTop(position, (int) (1350 * SharedPreferencesString.getInstances().getScale()));
            }
        } else {
            // On a failed login check, the server's message is shown only when it is not empty.
            if (DataUtils.isNotEmpty(listBean.getRet_msg())) {
                Toast.makeText(getActivity(), listBean.getRet_msg(), 5000).show();
            }
        }
    }

    @Override
    public void onFailureCallBack(String url) {
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        // Page 1 is never stepped below 1, so a failed header pull stays at page 1.
        if (page > 1) {
            page--;
        }
        Toast.makeText(getActivity(), R.string.get_data_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartCallBack(String url) {

    }
}
