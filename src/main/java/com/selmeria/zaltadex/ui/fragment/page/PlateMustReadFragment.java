/*
 * Shows a paged list of a forum's must-read threads, for the forum id passed in the "fid"
 * argument. The pull-refresh presenter asks for a page, and requestMustReadData fetches it. The
 * success callback parses the JSON with Gson, drops blacklisted threads and wraps the rest as
 * ThreadRecyclerItem rows in listBeans, which it hands to the base class through callbackData.
 * Parsing also compares the first thread's tid with the one saved in shared preferences for this
 * fid, which switches the host activity's must-read indicator on or off. The click listener reads
 * listBeans by position and opens a thread, a topic, a web page or a video, depending on the
 * item's flags and type fields.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.adapters.ThreadListRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.PlateMustReadBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.video.PlayVideoActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.activity.web.VideoWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlateMustReadFragment extends NewPullRefreshRecyclerFragment<ThreadRecyclerItem> {

    private String fid;
    /**
     * Accumulates rows across pages and is cleared only when page 1 arrives; the click listener
     * indexes it by adapter position, so its order must match the adapter's rows.
     */
    List<ThreadRecyclerItem> listBeans = new ArrayList<>();
    //列表按钮
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ThreadSubjectBean subjectBean =  listBeans.get(position).getData();
            // Items flagged isAdv ignore clicks entirely; loadMustReadData sets this flag to false
            // on every parsed item.
            if (subjectBean.isAdv())
                return;

            // The tag is unboxed to int, so a view with no tag throws NullPointerException and a
            // non-Integer tag throws ClassCastException; the tag checks come before the ad and
            // type checks, so they win for any item.
            final int clickType = (int) view.getTag();
            if (clickType == 1050) {
                // 更多按钮功能选择
                showFlowDialog(view, position);
            } else if (clickType == 200) {
                //用户已屏蔽弹出
                ToastUtils.userShield();
            } else if (subjectBean.isLocalAdv()) {
                Bundle bundle = new Bundle();
                // A local ad with no video object is routed by apptemplatetype: "tid" opens a
                // thread, "collectionid" opens a topic and anything else opens its url in a web
                // page.
                if (subjectBean.getVideos() == null){
                    if (TextUtils.equals(subjectBean.getApptemplatetype(), "tid")) {
                        bundle.putString("tid", subjectBean.getTid());
                        jumpActivity(NormalThreadActivity.class, bundle);
                    }else if (TextUtils.equals(subjectBean.getApptemplatetype(), "collectionid")) {
                        TopicBean topicBean = new TopicBean();
                        // For local ads the topic id comes from apptemplateid and is also passed
                        // as "cid"; the non-ad topic branch below uses getCtid instead and sends
                        // no "cid".
                        topicBean.setCtid(subjectBean.getApptemplateid());
                        topicBean.setName(subjectBean.getName());
                        topicBean.setDesc(subjectBean.getDesc());
                        topicBean.setViews(subjectBean.getViews());
                        topicBean.setUsers(subjectBean.getUsers());
                        bundle.putSerializable("data", topicBean);
                        bundle.putString("cid", subjectBean.getApptemplateid());
                        jumpActivity(TopicDetailsNewActivity.class, bundle);
                    } else {
                        bundle.putString("url", subjectBean.getUrl());
                        jumpActivity(SystemWebActivity.class, bundle);
                    }
                }else {
                    // A local ad with videos is routed by type: "adv_video" logs a Umeng event
                    // keyed by the ad id and opens the video web page with the video URL,
                    // thumbnail and landing url, while any other type plays the bare video URL.
                    if (TextUtils.equals("adv_video",subjectBean.getType())){
                        Map<String,String> map=new HashMap<>();
                        map.put("aid",subjectBean.getId());
                        MobclickAgent.onEvent(getActivity(),"flowAd_play",map);
                        Bundle videoBundle=new Bundle();
                        videoBundle.putString("video_url",subjectBean.getVideos().getVideourl());
                        videoBundle.putString("video_imge",subjectBean.getVideos().getThumbnail());
                        videoBundle.putString("url",subjectBean.getUrl());
                        jumpActivity(VideoWebActivity.class,videoBundle);
                    }else {
                        bundle.putString("videourl", subjectBean.getVideos().getVideourl());
                        jumpActivity(PlayVideoActivity.class, bundle);
                    }
                }
                // Runs after whichever local-ad screen was opened, so every click on a local ad is
                // reported with its id.
                AdvDataManager.getInstance().upDataAdvertTheradsClick(subjectBean.getId());
            } else {
                // Items of type "2" open either a topic or a web page; every other type opens the
                // thread screen with its tid.
                if (TextUtils.equals(subjectBean.getType(), "2")) {
                    if (TextUtils.equals(subjectBean.getApptemplatetype(), "collectionid")) {
                        Bundle bundle = new Bundle();
                        TopicBean topicBean = new TopicBean();
                        topicBean.setCtid(subjectBean.getCtid());
                        topicBean.setName(subjectBean.getName());
                        topicBean.setDesc(subjectBean.getDesc());
                        topicBean.setViews(subjectBean.getViews());
                        topicBean.setUsers(subjectBean.getUsers());
                        bundle.putSerializable("data", topicBean);
                        jumpActivity(TopicDetailsNewActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        // When adtype is "code", the page URL is built as HTML_ADV followed by the
                        // item's tid rather than taken from the item's url field.
                        if (TextUtils.equals(subjectBean.getAdtype(), "code"))
                            bundle.putString("url", HttpUrlUtils.HtmlUrl.HTML_ADV + subjectBean.getTid());
                        else
                            bundle.putString("url", subjectBean.getUrl());
                        jumpActivity(SystemWebActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", subjectBean.getTid());
                    if (subjectBean.isNormal())
                        jumpActivity(NormalThreadActivity.class, bundle);
                    else
                        jumpActivity(NormalThreadActivity.class, bundle);
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };
    /**
     * Computed once, when the fragment object is created: the screen width stored under "w_screen"
     * minus dip2px(24). Each row gets this value for laying out its images.
     */
    private int imgLayoutWidth = SharedPreferencesString.getInstances().getIntToKey("w_screen") - DensityUtil.dip2px(24);
    PullRefreshPresenter<ThreadRecyclerItem> pullRefreshPresenter = new PullRefreshPresenter<ThreadRecyclerItem>() {
        @Override public void requestDatas() {
            // page comes from the presenter, and the value it holds at call time is captured for
            // the callback's page-1 check.
            requestMustReadData(page);
        }
    };

    public PlateMustReadFragment() {
        super();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            fid = getArguments().getString("fid");
        }
    }

    @Override
    protected CommonRecyclerAdapter<ThreadRecyclerItem> createAdapter(List<ThreadRecyclerItem> list) {
        ThreadListRecyclerAdapter listRecyclerAdapter = new ThreadListRecyclerAdapter(list);
        listRecyclerAdapter.setFeed(false);
        listRecyclerAdapter.setShowHeat(false);
        listRecyclerAdapter.setShowForumName(true);
        listRecyclerAdapter.setOnItemClickListener(onItemClickListener);
        return listRecyclerAdapter;
    }

    @Override
    protected PullRefreshPresenter<ThreadRecyclerItem> createPresenter() {
        return pullRefreshPresenter;
    }

    /**
     * Requests one page of must-read threads for fid. On error the refresh indicator is completed.
     */
    private void requestMustReadData(final int page){
        ThreadPostManager.getInstance().getMustReadData(fid, page, new CallBack() {
            @Override
            public void success(String json) {
                try {
                    // Clearing happens inside the try and before parsing, so a page-1 response
                    // that fails to parse still leaves an empty list, which then reaches
                    // callbackData.
                    if(page == 1){
                        listBeans.clear();
                    }
                    loadMustReadData(json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs whether or not parsing threw, so the adapter always gets the current
                // listBeans, followed by the refresh completion.
                callbackData(listBeans);
                pullToRefreshViewComplete();
            }

            @Override
            public void onErr() {
                // On a network error listBeans and the has-next flag stay as they were; only the
                // refresh indicator is stopped.
                pullToRefreshViewComplete();
            }
        });
    }
    private void loadMustReadData(String json) throws Exception {
        // The getVariables().getData() chain throws if either level is missing; the caller catches
        // that, and setHasNext is then not reached.
        ResultBaseBean<PlateMustReadBean> resultBaseBean = new Gson().fromJson(json, new TypeToken<ResultBaseBean<PlateMustReadBean>>(){}.getType());
        List<ThreadSubjectBean> beanList = resultBaseBean.getVariables().getData().getForum_threadlist();
        if(beanList != null){
            for(ThreadSubjectBean bean : beanList){
                // Resetting both ad flags sends every item from this feed down the non-ad branches
                // of the click listener.
                bean.setAdv(false);
                bean.setLocalAdv(false);
                // Threads whose inblacklist value counts as true for StringTools.isExistTrue are
                // skipped, so a page can add fewer rows than the server sent.
                if (!StringTools.isExistTrue(bean.getInblacklist())) {
                    ThreadRecyclerItem item = new ThreadRecyclerItem(bean, imgLayoutWidth);
                    listBeans.add(item);
                }
            }

            //是否有新闻
            try {
                // The preference key is per forum, e.g. fid "12" uses "Must_new_12", and it holds
                // the tid of the first must-read thread seen last time.
                String newInAfirType = SharedPreferencesString.getInstances().getStringToKey("Must_new_" + fid);
                if(listBeans.size() > 0){
                    // Index 0 is the first row overall, so on later pages it is still page 1's
                    // first thread and the indicator state does not change.
                    String tid = listBeans.get(0).getThreadSubjectBean().getTid();
                    listBeans.get(0).getThreadSubjectBean().getDbdateline();
                    // The cast throws ClassCastException when the host is another activity type;
                    // the surrounding catch swallows it, so the has-next handling below still
                    // runs.
                    CommunitySubActivity communitySubActivity = (CommunitySubActivity)getActivity();
                    if(TextUtils.equals(newInAfirType, tid)){
                        if (communitySubActivity != null) {
                            communitySubActivity.showMustRead(false);
                        }
                    } else {
                        if (communitySubActivity != null) {
                            communitySubActivity.showMustRead(true);
                        }
                        // Saving the new tid means the indicator is turned on once per change of
                        // the first thread; the next load with the same first tid turns it off.
                        SharedPreferencesString.getInstances().savaToString("Must_new_" + fid, tid);
                        SharedPreferencesString.getInstances().commit();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // For example, "1" or "2" sets hasNext to true, while "0", an empty string or null leaves
        // it false.
        boolean hasNext = false;
        // Any non-empty hasnext value other than "0" counts as more pages.
        String hasNextFlag = resultBaseBean.getVariables().getData().getHasnext();
        if (!TextUtils.isEmpty(hasNextFlag) && !TextUtils.equals(hasNextFlag, "0")) {
            hasNext = true;
        }
        pullRefreshPresenter.setHasNext(hasNext);

    }
}
