/*
 * Shows a paged list of guide items for the forum id in the "fid" argument, using the shared
 * plate-tab request with tab "3". The presenter asks for a page, and the callback clears listBeans
 * on page 1 and then appends the parsed "list" array. The callback then posts message 1 to a
 * Handler, which delivers listBeans to the base class and ends the refresh. A click opens the
 * thread screen with the item's aid and the details title, and logs an analytics event.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.PlateRaidersVH;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.entity.PlateRaidersBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlateRaidersFragment extends NewPullRefreshRecyclerFragment<PlateRaidersBean> {

    private String fid;
    /**
     * Accumulates all loaded pages; the click listener reads it by position, so it must stay in
     * step with the adapter's rows.
     */
    List<PlateRaidersBean> listBeans = new ArrayList<>();
    PullRefreshPresenter<PlateRaidersBean> pullRefreshPresenter = new PullRefreshPresenter<PlateRaidersBean>() {
        @Override public void requestDatas() {
            requestPlateRaidersData(page);
        }
    };
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment. Only what == 1 triggers delivery, and other codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                callbackData(listBeans);
                pullToRefreshViewComplete();
            }

        }
    };
    private String detailsTitle;

    public String getDetailsTitle() {
        return detailsTitle;
    }

    public void setDetailsTitle(String detailsTitle) {
        this.detailsTitle = detailsTitle;
    }

    public PlateRaidersFragment() {
        super();
    }


    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            fid = getArguments().getString("fid");
            detailsTitle = getArguments().getString("detailsTitle");
        }
    }


    @Override
    protected CommonRecyclerAdapter<PlateRaidersBean> createAdapter(List<PlateRaidersBean> list) {
        CommonRecyclerVHAdapter<PlateRaidersBean> commonRecyclerVHAdapter=new CommonRecyclerVHAdapter<PlateRaidersBean>(list,R.layout.discount_item) {
            @Override
            public BaseRecyclerVH<PlateRaidersBean> getVH(View view) {
                return new PlateRaidersVH(view);
            }
        };
        commonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The aid is sent under the key "aid" as a String, together with the details
                // title, and the same aid goes into the Umeng event map.
                PlateRaidersBean plateRaidersBean=listBeans.get(position);
                Bundle bundle=new Bundle();
                bundle.putString("aid",String.valueOf(plateRaidersBean.getAid()));
                bundle.putString("title",getDetailsTitle());
                jumpActivity(NormalThreadActivity.class,bundle);
                Map<String,String> map=new HashMap<>();
                map.put("aid",String.valueOf(plateRaidersBean.getAid()));
                MobclickAgent.onEvent(getActivity(),"forum_strategyList_click",map);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return commonRecyclerVHAdapter;
    }

    @Override
    protected PullRefreshPresenter<PlateRaidersBean> createPresenter() {
        return pullRefreshPresenter;
    }

    private void requestPlateRaidersData(final int page){
        ThreadPostManager.getInstance().getPlateTabDataList(fid, "3", page, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                // Stops the refresh indicator right away, on the callback's thread. The handler
                // message stops it again after the list has been delivered.
                pullToRefreshViewComplete();
                // The page-1 clear sits outside the try, so it happens even when the response
                // fails to parse.
                if(page == 1){
                    listBeans.clear();
                }
                try {
                    loadPlateRaidersData(json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Posting through the handler makes callbackData run on the handler's thread,
                // after parsing has finished or failed.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void flyError() {
                super.flyError();
                // On error the current list is re-delivered unchanged, and the has-next flag keeps
                // its previous value.
                handler.sendEmptyMessage(1);
            }
        });
    }

    private void loadPlateRaidersData(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // A missing "Variables" object or "list" key throws JSONException here; the caller catches
        // it, so nothing is appended and setHasNext is not called.
        JSONObject jsonObj = jsonObject.getJSONObject("Variables");
        List<PlateRaidersBean> list = GsonTools.jsonToList(jsonObj.getString("list"),PlateRaidersBean.class);
        if (list != null && list.size()>0){
            listBeans.addAll(list);
        }

        boolean hasNext = false;
        // Any non-empty has_next string other than "0" counts as more pages; a missing key throws
        // before setHasNext is called.
        String hasNextFlag = jsonObj.getString("has_next");
        if (!TextUtils.isEmpty(hasNextFlag) && !"0".equals(hasNextFlag)) {
            hasNext = true;
        }
        pullRefreshPresenter.setHasNext(hasNext);

    }
}
