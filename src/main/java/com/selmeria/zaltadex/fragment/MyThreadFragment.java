/*
 * Shows the signed-in user's own threads as a paged, pull-to-refresh list. It shows cached rows
 * from the post helper (list type 0) first and then requests the current page. Header pulls
 * restart at page 1 and footer pulls fetch the next page. The callbacks parse the reply from the
 * "data" key and either replace or extend the shared list. A row tap opens the post details for a
 * result, passing the row position. If that screen returns OK with a position, the row is removed
 * from the list.
 */
package com.selmeria.zaltadex.fragment;

import android.app.Activity;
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
 * 我的帖子
 */
public class MyThreadFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        IOAuthCallBack {

    @ViewInject(R.id.fragment_refreshview)
    private PullToRefreshView mPullToRefreshView;
    @ViewInject(R.id.fragment_refreshview_listview)
    private ListView mListview;
    private List<MyPostBean> postList;
    private MyThreadAdapter adapter;
    /**
     * One-based page number sent with each request; the footer pull raises it and a failed request
     * lowers it again.
     */
    private int page = 1;
    /**
     * Given through the constructor; list type 0 keeps this list's cache apart from other list
     * types.
     */
    private MyPostHelper myPostHelper;

    public MyThreadFragment(MyPostHelper myPostHelper) {
        this.myPostHelper = myPostHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refreshview_listview, container, false);
        ViewUtils.inject(this, view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Rows cached earlier are shown at once; null is replaced by an empty list so later clears
        // and appends work.
        postList = myPostHelper.getPostListByDB(0);
        if (postList == null) {
            postList = new ArrayList<>();
        }
        // The adapter and this fragment share postList, so changes show after
        // notifyDataSetChanged.
        adapter = new MyThreadAdapter(getActivity(), postList);
        mListview.setAdapter(adapter);
        // A fresh page is requested on every view creation, using the current page value.
        requestMyThread();
        return view;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Moves to the next page before asking for it. A failed request steps it back.
        page++;
        requestMyThread();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to page 1 makes the next success replace rather than extend the list.
        page = 1;
        requestMyThread();
    }

    @OnItemClick(R.id.fragment_refreshview_listview)
    public void toPostDetailsActivity(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(getActivity(), PostDetailsHtmlActivity.class);
        intent.putExtra("tid", postList.get(position).getTid());
        // The row index is sent along so the detail screen can hand it back in onActivityResult.
        intent.putExtra("position", position);
        // Request code 0; onActivityResult acts on any request code as long as the result is OK.
        startActivityForResult(intent, 0);
    }

    private void requestMyThread() {
        RequestParams params = RequestParamsUtils.getParsms();
        params.addQueryStringParameter("page", "" + page);
        // The reply arrives through this fragment's callback methods.
        XutilsHttp.Get.getJsonString("http://www.forum.example/source/plugin/mobile/mobile.php?module=mythread", params, this);
    }


    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        // Both pull indicators are stopped, since either pull may have sent this request.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        int position = 0;
        // The thread list is read from the "data" key with list type 0.
        ListObjectBean listBean = JsonUtils.jsonToMyPostList(result, "data", 0);
        if (DataUtils.loginIsOK(listBean.getRet_code())) {
            List<MyPostBean> pagePosts = listBean.getDataList();
            if (DataUtils.isNotEmpty(pagePosts)) {
                // The cache is overwritten only by a non-empty page, so an empty reply leaves
                // older cached rows in place.
                myPostHelper.setPostListByDB(pagePosts, 0);
            }
            if (page == 1) {
                postList.clear();
            } else {
                // Remembers where the new page starts, e.g. 40 rows already shown means the first
                // new row is index 40.
                position = postList.size();
            }
            if (pagePosts != null)
                postList.addAll(pagePosts);
            adapter.notifyDataSetChanged();
            if (page != 1) {
                // Scrolls to the first new row with an offset of 1350 times the stored scale.
                mListview.setSelectionFromTop(position, (int) (1350 * SharedPreferencesString.getInstances().getScale()));
            }
        } else {
            // When the login check fails, a non-empty server message is shown with a duration of
            // 5000.
            if (DataUtils.isNotEmpty(listBean.getRet_msg())) {
                Toast.makeText(getActivity(), listBean.getRet_msg(), 5000).show();
            }
        }
    }

    @Override
    public void onFailureCallBack(String url) {
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        // Only pages above 1 are stepped back; unlike the reply list, no failure message is shown.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onStartCallBack(String url) {

    }

    /**
     * 删除列表中的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // -1 is the default when no position came back, and it leaves the list unchanged.
                final int pos = data.getIntExtra("position", -1);
                if (pos != -1) {
                    // pos is expected to be the index sent when the row was opened, counted in the
                    // current postList.
                    postList.remove(pos);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
