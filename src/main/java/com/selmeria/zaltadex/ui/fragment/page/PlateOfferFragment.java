/*
 * Shows a paged list of offers for the forum id in the "fid" argument, using the shared plate-tab
 * request with tab "2". The presenter asks for a page, and the callback clears listBeans on page
 * 1. loadPlateOfferData then appends the parsed "list" array, updates the host activity's
 * new-offer indicator from the first offer's aid and date, and sets the has-next flag. complete()
 * delivers listBeans and ends the refresh on the UI thread. A click opens the offer's link screen
 * and logs an analytics event.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.PlateNewOfferVH;
import com.selmeria.zaltadex.base.BaseCoordinatorFragment;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.entity.PlateOfferBean;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.LinkThreadActivity;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlateOfferFragment extends BaseCoordinatorFragment<PlateOfferBean> {

    private String fid;
    /**
     * Holds all pages loaded so far; the click listener indexes it by adapter position, so its
     * order must match the adapter's rows.
     */
    List<PlateOfferBean> listBeans = new ArrayList<>();
    PullRefreshPresenter<PlateOfferBean> pullRefreshPresenter = new PullRefreshPresenter<PlateOfferBean>() {
        @Override public void requestDatas() {
            requestPlateOfferData(page);
        }
    };
    /**
     * Read from the "detailsTitle" argument in initViews, and forwarded as "title" to the link
     * screen on each click.
     */
    private String detailsTitle;

    public String getDetailsTitle() {
        return detailsTitle;
    }

    public void setDetailsTitle(String detailsTitle) {
        this.detailsTitle = detailsTitle;
    }

    public PlateOfferFragment() {
        super();
    }


    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            fid = getArguments().getString("fid");
            detailsTitle = getArguments().getString("detailsTitle");
            // Runs only when arguments exist.
            initTopView();
        }
    }

    private void initTopView(){
    }

    @Override
    protected CommonRecyclerAdapter<PlateOfferBean> createAdapter(List<PlateOfferBean> list) {
        CommonRecyclerVHAdapter<PlateOfferBean> commonRecyclerVHAdapter=new CommonRecyclerVHAdapter<PlateOfferBean>(list,R.layout.item_rc_offer_layout) {
            @Override
            public BaseRecyclerVH getVH(View view) {
                return new PlateNewOfferVH(view);
            }
        };
        commonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The aid is converted with String.valueOf both for the bundle and for the Umeng
                // event map, along with the current details title and the offer's mobile_url.
                PlateOfferBean plateOfferBean=listBeans.get(position);
                Bundle bundle=new Bundle();
                bundle.putString("aid",String.valueOf(plateOfferBean.getAid()));
                bundle.putString("title",getDetailsTitle());
                bundle.putString("mobile_url",plateOfferBean.getMobile_url());
                jumpActivity(LinkThreadActivity.class,bundle);
                Map<String,String> map=new HashMap<>();
                map.put("aid",String.valueOf(plateOfferBean.getAid()));
                MobclickAgent.onEvent(getActivity(),"forum_couponList_click",map);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return commonRecyclerVHAdapter;
    }

    @Override
    protected PullRefreshPresenter<PlateOfferBean> createPresenter() {
        return pullRefreshPresenter;
    }

    private void requestPlateOfferData(final int page){
        ThreadPostManager.getInstance().getPlateTabDataList(fid, "2", page, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                // Unlike the parsing, the page-1 clear is outside the try, so it happens even when
                // the response cannot be parsed.
                if(page == 1){
                    listBeans.clear();
                }
                try {
                    loadPlateOfferData(json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                complete();
            }

            @Override
            public void flyError() {
                // After the base error handling, complete() re-delivers the unchanged list and
                // stops the refresh indicator.
                super.flyError();
                complete();
            }
        });
    }

    private void complete(){
        if(getActivity() != null){
            // Delivering the data and stopping the refresh are posted to the main thread, whatever
            // thread the callback runs on. If the fragment is detached, getActivity() is null, and
            // neither step happens.
            getActivity().runOnUiThread(() -> {
                callbackData(listBeans);
                pullToRefreshViewComplete();
            });
        }
    }

    private void loadPlateOfferData(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // Both getJSONObject and getString throw JSONException when the key is missing; the caller
        // catches it, and the rest of this method is skipped.
        JSONObject jsonObj = jsonObject.getJSONObject("Variables");
        List<PlateOfferBean> list = GsonTools.jsonToList(jsonObj.getString("list"),PlateOfferBean.class);
        if (list != null && list.size()>0){
            listBeans.addAll(list);
        }

        //是否有新闻
        try {
            String newInAfirType = SharedPreferencesString.getInstances().getStringToKey("Offer_new_" + fid);
            if(listBeans.size() > 0){
                // The first offer's aid is the value compared against, and saved under, the
                // per-forum key "Offer_new_" + fid.
                String tid = listBeans.get(0).getAid();
                String dbdateline = listBeans.get(0).getIntdateline();
                CommunitySubActivity communitySubActivity = (CommunitySubActivity)getActivity();
                if(TextUtils.equals(newInAfirType, tid)){
                    if (communitySubActivity != null) {
                        communitySubActivity.showNewOffer(false);
                    }
                } else {
                    // When the first aid has changed, the indicator is shown only if that offer's
                    // intdateline, converted to milliseconds, is later than a fixed cutoff; either
                    // way the new aid is saved.
                    if (DateTimeUtil.fillInTimeMillis(dbdateline) > DateTimeUtil.dateToMillis("2019-05-01")) {
                        if (communitySubActivity != null) {
                            communitySubActivity.showNewOffer(true);
                        }
                    } else {
                        if (communitySubActivity != null) {
                            communitySubActivity.showNewOffer(false);
                        }
                    }
                    SharedPreferencesString.getInstances().savaToString("Offer_new_" + fid, tid);
                    SharedPreferencesString.getInstances().commit();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        boolean hasNext = false;
        // getString throws if has_next is missing, and the caller catches it; any non-empty value
        // other than "0" means more pages.
        String hasNextFlag = jsonObj.getString("has_next");
        if (!TextUtils.isEmpty(hasNextFlag) && !"0".equals(hasNextFlag)) {
            hasNext = true;
        }
        pullRefreshPresenter.setHasNext(hasNext);

    }
}
