/*
 * Builds a paged list of thread items for a topic or collection, with optional advertisement
 * placeholders between them. Bundle arguments or the launching intent supply ctid, tab and sort
 * order. requestDatas uses topicBean and ctid to pick one of two endpoints and response paths.
 * VideoListDataHandlerCallback turns each page into ThreadRecyclerItem entries in the shared datas
 * list, sized by the width that init computes, and keeps the ver token that later page requests
 * send back.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.ThreadsCurrentType;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

public class TopicRecyclerPresenter extends PullRefreshPresenter<ThreadRecyclerItem> {

    private String orderby;
    private String tab;
    private String ctid;


    private int imgLayoutWidth;
    private TopicBean topicBean;

    /**
     * Returns this for chaining; a key missing from the bundle sets its field to null, replacing
     * any earlier value.
     */
    public TopicRecyclerPresenter setArguments(Bundle arguments){
        orderby = arguments.getString("orderby");
        tab = arguments.getString("tab");
        ctid = arguments.getString("ctid");
        return this;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    @Override
    protected void getIntentDatas(Intent intent) {
        super.getIntentDatas(intent);
        topicBean = (TopicBean) intent.getSerializableExtra("data");
        // A ctid already set through arguments or setCtid wins; only an empty one is taken from
        // the serialized topic, or else from the "ctid" extra.
        if(TextUtils.isEmpty(ctid)){
            if (topicBean != null) {
                ctid = topicBean.getCtid();
            } else {
                ctid = intent.getStringExtra("ctid");
            }
        }
    }

    @Override
    public void init(Activity activity) {
        // Item image width is the stored screen width minus 24dp in pixels, e.g. 1080 minus 72
        // gives 1008 when dip2px(24) returns 72.
        imgLayoutWidth = SharedPreferencesString.getInstances().getIntToKey("w_screen") - DensityUtil.dip2px(24);
        localAdvSlotCount  = 0;
        super.init(activity);
    }

    /***
     * 请求专题列表数据
     */
    public void requestDatas() {
        FlyRequestParams flyRequestParams;
        String callbackPath = "";
        // When the topic type is "fid", ctid is sent as fid and threads are read from
        // data,forum_threadlist; any other topic, or none, uses the collection view and
        // data,threads.
        if(topicBean != null &&  TextUtils.equals(topicBean.getType(),"fid")) {
            flyRequestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumdisplay&filter=appheat&version=5");
            flyRequestParams.addQueryStringParameter("fid", ctid);
            callbackPath = "data,forum_threadlist";
        }else {
            flyRequestParams = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=collection&action=view&version=6");
            flyRequestParams.addQueryStringParameter("ctid", ctid);
            flyRequestParams.addQueryStringParameter("fuptype", tab);
            callbackPath = "data,threads";
        }
        // ver is sent only from page 2 on, so the first page always starts fresh and later pages
        // carry the token saved from the previous response.
        if (page > 1 && !TextUtils.isEmpty(ver)) {
            flyRequestParams.addQueryStringParameter("ver", ver);//列表更新标识码
        }
        flyRequestParams.addQueryStringParameter("page", "" + page);// 页数
        flyRequestParams.addQueryStringParameter("orderby", orderby);// 排序
        // This callback gets no TypeMode, so inside it typeMode stays null: no local ads are
        // loaded and no placeholders are inserted.
        XutilsHttp.Get(flyRequestParams, new VideoListDataHandlerCallback(callbackPath, ThreadSubjectBean.class));
    }

    /**
     * 当合作第三方或者后台配置  使用第三方广告时调用
     */
    private void addAdvData(int position) {
        final int intervalAdvCount = 9;
        // position is the index within the current page, so with an interval of 9 a placeholder
        // follows the items at indices 9, 18, 27 of every page; index 0 is excluded since 0 % 9 is
        // also 0.
        if (position % intervalAdvCount == 0 && position != 0) {//每x条数据加一个广告,后台配置第三方广告
            ThreadSubjectBean advBean = new ThreadSubjectBean();
            advBean.setAdv(true);
            advBean.setLocalAdv(false);
            ThreadRecyclerItem item = new ThreadRecyclerItem(advBean, imgLayoutWidth);
            datas.add(item);
        }
    }

    /**
     * 使用本地广告时调用
     */
    private void addLocalAdvData(int position) {
        // Same 9-item spacing as addAdvData, but the placeholder is flagged as local and counted.
        final int intervalAdvCount = 9;
        if (position % intervalAdvCount == 0 && position != 0) {//每x条数据加一个广告
                ThreadSubjectBean advBean = new ThreadSubjectBean();
                advBean.setAdv(false);
                advBean.setLocalAdv(true);
                ThreadRecyclerItem item = new ThreadRecyclerItem(advBean, imgLayoutWidth);
                datas.add(item);
            localAdvSlotCount++;
        }
    }

    /**
     * Runs after every successful page; it is empty here, so a subclass can override it.
     */
    public void refreshAdvData() {
    }

    /**
     * Filled on page 1 for the callback's TypeMode; a non-empty list makes local placeholders take
     * precedence over third-party ones.
     */
    protected List<ThreadSubjectBean> localAdvList = new ArrayList<>();
    /**
     * Number of local placeholders inserted since datas was last empty.
     */
    int localAdvSlotCount = 0;

    protected class VideoListDataHandlerCallback extends ListDataHandlerCallback {
        private TypeMode typeMode;

        public VideoListDataHandlerCallback() {
            this("data,forum_threadlist", ThreadSubjectBean.class);
        }

        public VideoListDataHandlerCallback(String callbackPath ,Class clazz) {
            super(callbackPath,clazz);
        }

        public VideoListDataHandlerCallback(String callbackPath, Class clazz, TypeMode typeMode) {
            super(callbackPath,clazz);
            this.typeMode = typeMode;
        }

        @Override
        public void flySuccess(ListDataBean listDataBean) {
            // Results arriving after the view detaches are dropped, so getView() below is never
            // called without a view.
            if (!isViewAttached()) {
                return;
            }
            // A null list skips everything, including the hasNext, ver and view updates.
            if (listDataBean.getDataList() != null) {
                hasNext = listDataBean.getHasNext();
                if(datas.size() == 0){
                    localAdvSlotCount = 0;  //重置添加广告的数量
                }
                // Page 1 replaces the list; local ads are reloaded only when the stored current
                // type's name matches this typeMode or the name is "sub", and the else branch
                // covers "sub" when no current type is stored.
                if (page == 1) {
                    datas.clear();
                    ThreadsCurrentType threadsCurrentType = AdvDataManager.getInstance().readeCurrentType();
                    if (threadsCurrentType  != null && typeMode != null) {
                        if (TextUtils.equals(threadsCurrentType.getName(), typeMode.getName())
                                || TextUtils.equals("sub", typeMode.getName())) {
                            localAdvList.clear();
                            localAdvList.addAll(AdvDataManager.getInstance().convertFromAdvertTheradsBean(typeMode.getType()));
                        }
                    } else if (typeMode != null && TextUtils.equals("sub", typeMode.getName())) {
                        localAdvList.clear();
                        localAdvList.addAll(AdvDataManager.getInstance().convertFromAdvertTheradsBean(typeMode.getType()));
                    }
                }
                boolean isDSP = false;
                int advCount = 0;
                if(typeMode != null) {
                    isDSP = AdvDataManager.getInstance().isDSPDisplay(typeMode.getType());
                    advCount = localAdvList.size();
                }

                if (!DataUtils.isEmpty(listDataBean.getDataList())) {
                    for (int i = 0; i < listDataBean.getDataList().size(); i++) {
                        ThreadSubjectBean item = (ThreadSubjectBean) listDataBean.getDataList().get(i);
                        item.setAdv(false);
                        item.setLocalAdv(false);
                        // A blacklisted thread is not shown, but its index still counts toward ad
                        // spacing, so a placeholder can stand where a hidden item was.
                        if (!StringTools.isExistTrue(item.getInblacklist())) {//添加黑名单过滤
                            ThreadRecyclerItem thd = new ThreadRecyclerItem(item, imgLayoutWidth);
                            datas.add(thd);
                        }
                        if(advCount > 0) {
                            addLocalAdvData(i);
                        }else if (isDSP) {
                            addAdvData(i);
                        }
                    }
                }
                // ver is stored before the view gets the whole datas list and the refresh
                // indicator is stopped.
                ver = listDataBean.getVer();
                getView().callbackData(datas);
                getView().pullToRefreshViewComplete();
                refreshAdvData();

            }
        }
    }

}
