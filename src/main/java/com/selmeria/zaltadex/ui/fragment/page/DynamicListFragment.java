/*
 * Shows one pull-to-refresh list of feed entries, either the follow feed or the hot feed, chosen
 * by the "type" argument. The base class drives pullRefreshPresenter, whose requestDatas calls
 * requestData with the presenter's page and a page size of 20. The response is parsed with
 * fastjson and merged into listBeans. Entries are flagged read from YueManager, and the list is
 * passed back through callbackData. Row clicks open the thread, and an inner button follows the
 * entry's actor and updates every matching row.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.DynamicAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.entity.DynamicData;
import com.selmeria.zaltadex.model.entity.DynamicListBean;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DynamicListFragment extends NewPullRefreshRecyclerFragment<DynamicListBean>{

    /**
     * Accumulated entries across pages. Page 1 resets it, and both click handlers index it by
     * adapter position.
     */
    List<DynamicListBean> listBeans = new ArrayList<>();
    DynamicAdapter dynamicAdapter;

    /**
     * Defaults to the follow feed when no arguments are set. A Bundle without "type" makes this
     * null, which every check here treats as "not hot".
     */
    private String requestType = REQUEST_FOLLOW;
    public static final String REQUEST_FOLLOW = "follow";
    public static final String REQUEST_HOT = "other";

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if(args != null)requestType = args.getString("type");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily the first time the page is shown with no data. Later visits keep the
        // current content.
        if(isVisibleToUser && listBeans.size() == 0){
            headerRefreshing();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        initEmptyView();
    }

    private void initEmptyView(){
        // Only the follow feed gets the custom empty view. Its button opens the search screen so
        // the user can find people to follow.
        if(TextUtils.equals(requestType, REQUEST_HOT))return;
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view,null);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(emptyParams);
        View gotoFollow = emptyView.findViewById(R.id.goto_follow);
        gotoFollow.setOnClickListener(v -> jumpActivity(ThreadSearchActivity2.class));
        TextView emptyTV = (TextView) emptyView.findViewById(R.id.empty_tips);
        emptyTV.setText(getString(R.string.text_no_fans));
        setEmptyView(emptyView);
    }

    @Override
    protected CommonRecyclerAdapter<DynamicListBean> createAdapter(List<DynamicListBean> dataList) {
        dynamicAdapter = new DynamicAdapter(dataList);
        // Passes true only for the hot feed.
        dynamicAdapter.setFollow(TextUtils.equals(requestType, REQUEST_HOT));
        dynamicAdapter.setOnInnerItemOnClickListener(listener);
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(View view, final int position) {
                // Marks the entry read and redraws its row before opening the thread by its tid,
                // so the read state shows on return.
                DynamicListBean bean = listBeans.get(position);
                listBeans.get(position).setRead(true);
                dynamicAdapter.notifyItemChanged(position);
                Bundle bundle = new Bundle();
                bundle.putString("tid",bean.getTid());
                jumpActivity(NormalThreadActivity.class,bundle);
            }

            @Override
            public void onItemLongClick(View view, int position) {}
        });
        return dynamicAdapter;
    }

    /**
     * Scrolls to the top, then triggers the header refresh. DynamicFragment calls this for the
     * visible page.
     */
    public void refreshList(){
        gotoTop();
        headerRefreshing();
    }

    @Override
    protected PullRefreshPresenter<DynamicListBean> createPresenter() {
        // Returns the field initialized at its declaration; field initializers run before any
        // method, so it is never null here.
        return pullRefreshPresenter;
    }

    /**
     * page and perpage are presenter state. Only perpage is set here, fixed at 20 before each
     * request.
     */
    PullRefreshPresenter pullRefreshPresenter = new PullRefreshPresenter<DynamicListBean>() {
        @Override
        public void requestDatas() {
            perpage = 20;
            requestData(page, perpage);
        }
    };

    DynamicAdapter.InnerItemOnclickListener listener = v -> {
      // The clicked view's tag holds the row position. A bad tag or an out-of-range index is
      // caught and printed.
      int position = (int) v.getTag();
        try {
            DynamicListBean bean = listBeans.get(position);
            followUser(bean.getActionid(),bean);
        }catch(Exception e){
            e.printStackTrace();
        }
    };

    private void requestData(final int page, int perpage){
       // Both feeds use one endpoint and differ by the "type" parameter. Only the follow feed
       // sends the user's uid.
       FlyRequestParams flyRequestParams = new FlyRequestParams("/api/mobile/index.php?module=dynamic&do=follow&version=6");
       if(!TextUtils.equals(requestType,REQUEST_HOT)){
           flyRequestParams.addQueryStringParameter("uid",UserManager.userUid());
       }
        flyRequestParams.addQueryStringParameter("page",String.valueOf(page));
        flyRequestParams.addQueryStringParameter("type",requestType);
       flyRequestParams.addQueryStringParameter("perpage",String.valueOf(perpage));
       XutilsHttp.Get(flyRequestParams, new Callback<DynamicData>() {
           @Override
           public DynamicData parseNetworkResponse(String result) throws IOException, JSONException {
               // Parse failures return null instead of throwing. flySuccess then fails inside its
               // try block and republishes the unchanged list.
               DynamicData dynamicData = null;
               try{
                   dynamicData = JSON.parseObject(result,DynamicData.class);
               }catch(Exception e){
                   e.printStackTrace();
               }
               return dynamicData;
           }

           @Override
           public void flySuccess(DynamicData dynamicData) {
               // Page 1 replaces the list and later pages append to it. For example, page 1 with
               // 20 entries followed by page 2 with 20 entries leaves 40.
               if(page == 1)listBeans.clear();
               try {
                   // Only the string "1" allows loading another page. Any other value, or null,
                   // stops paging.
                   if (TextUtils.equals(dynamicData.getVariables().getData().getHasnext(), "1")) {
                       pullRefreshPresenter.setHasNext(true);
                   } else {
                       pullRefreshPresenter.setHasNext(false);
                   }
                   listBeans.addAll(dynamicData.getVariables().getData().getList());
                   // Rechecks read state for every accumulated entry, not only the new page.
                   for (DynamicListBean bean : listBeans) {
                       if (YueManager.getInstance().isRead(bean.getTid())) bean.setRead(true);
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
               // Runs even after an exception above, so the adapter gets the current list and the
               // refresh indicator always stops.
               callbackData(listBeans);
               pullToRefreshViewComplete();
           }
       });
    }

    //关注user
    private void followUser(String followUid, final DynamicListBean bean) {
        // A logged-out user gets the login dialog and no request is sent.
        if(!UserManager.isLogin()){
            DialogUtils.showLoginDialog(this,"");
            return;
        }
        UserInfoManager.getInstance().followUser(followUid, true, new UserInfoManager.FollowChangeListener() {
            @Override
            public void onSuccess(final String followUid) {
                // One actor can appear in many rows, so each row with that actionid is marked
                // followed, then the whole adapter is redrawn.
                for(DynamicListBean b : listBeans){
                    if(TextUtils.equals(b.getActionid(),followUid))b.setIs_follow("1");
                }
                if(dynamicAdapter != null)dynamicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                ToastUtils.showToast("关注失败");
            }
        });
    }

}
