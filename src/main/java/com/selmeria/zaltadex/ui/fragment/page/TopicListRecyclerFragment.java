/*
 * Lists topic threads with pull to refresh, configured by arguments that the two getFragment
 * factories put in a Bundle and that the presenter also receives. onCreate installs an empty view
 * chosen by the "tab" argument, and initViews reads the push flag. Each row tap is routed first by
 * the show type the adapter tags on the row view, then by the row's type to a topic, video, web or
 * thread screen. changeOrderby lets the host switch the presenter between timeline and default
 * order.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ThreadListRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.ui.activity.thread.FlyerChoiceActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.activity.web.VideoWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.ui.fragment.presenter.TopicRecyclerPresenter;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListRecyclerFragment extends NewPullRefreshRecyclerFragment<ThreadRecyclerItem> {

    /**
     * True when the list was opened with push set; taps on thread rows are then also reported to
     * analytics as push_list_click.
     */
    private boolean isPush;

    public static TopicListRecyclerFragment getFragment(String orderby, String tab, boolean isShowLable, boolean isPush) {
        Bundle bundle = new Bundle();
        //排序类型；dateline为时间线
        bundle.putString("orderby", orderby);
        //1酒店，2航空，3信用卡
        bundle.putString("tab", tab);
        //是否显示标签
        bundle.putBoolean("isShow", isShowLable);
        // Stored under "push" and read back in initViews.
        bundle.putBoolean("push", isPush);
        TopicListRecyclerFragment fragment = new TopicListRecyclerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the four-argument factory but without "push", so initViews falls back to its default
     * of false.
     */
    public static TopicListRecyclerFragment getFragment(String orderby, String tab, boolean isShowLable) {
        Bundle bundle = new Bundle();
        //排序类型；dateline为时间线
        bundle.putString("orderby", orderby);
        //1酒店，2航空，3信用卡
        bundle.putString("tab", tab);
        //是否显示标签
        bundle.putBoolean("isShow", isShowLable);
        TopicListRecyclerFragment fragment = new TopicListRecyclerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set already: initEmptyView calls getArguments() without a null
        // check, and both factories set them before returning the fragment.
        initEmptyView();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The guard lets a fragment without arguments get this far; isPush then stays false.
        if (getArguments() != null) {
            isPush = getArguments().getBoolean("push", false);
        }
    }

    @Override
    protected CommonRecyclerAdapter<ThreadRecyclerItem> createAdapter(List<ThreadRecyclerItem> datas) {
        ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(datas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
                                           @Override
                                           public void onItemClick(View view, int position) {
                                               // The adapter tags each row view with an int show
                                               // type, and a missing tag would throw when unboxed.
                                               // 1050 opens the flow dialog, 200 shows the shield
                                               // toast, and any other value falls through to normal
                                               // navigation.
                                               int showType = (int) view.getTag();
                                               if (showType == 1050) {
                                                   showFlowDialog(view, position);
                                               } else if (showType == 200) {
                                                   ToastUtils.userShield();
                                               } else {
                                                   ThreadSubjectBean data = datas.get(position).getData();
                                                   if (TextUtils.equals(data.getType(), "2")) {
                                                       // When apptemplatetype is "collectionid", the topic
                                                       // screen gets a TopicBean carrying only ctid, name,
                                                       // desc, views and users.
                                                       if (TextUtils.equals(data.getApptemplatetype(), "collectionid")) {
                                                           Bundle bundle = new Bundle();

                                                           TopicBean topicBean = new TopicBean();
                                                           topicBean.setCtid(data.getCtid());
                                                           topicBean.setName(data.getName());
                                                           topicBean.setDesc(data.getDesc());
                                                           topicBean.setViews(data.getViews());
                                                           topicBean.setUsers(data.getUsers());
                                                           bundle.putSerializable("data", topicBean);
                                                           jumpActivity(TopicDetailsNewActivity.class, bundle);
                                                       } else if (TextUtils.equals("adv_video", data.getType()) && data.getVideos() != null) {
                                                           // The ad id is sent as "aid" with the flowAd_play
                                                           // event, and then the video screen opens with the
                                                           // video url, the thumbnail and the row's url.
                                                           Map<String, String> map = new HashMap<>();
                                                           map.put("aid", data.getId());
                                                           MobclickAgent.onEvent(getActivity(), "flowAd_play", map);
                                                           Bundle bundle = new Bundle();
                                                           bundle.putString("video_url", data.getVideos().getVideourl());
                                                           bundle.putString("video_imge", data.getVideos().getThumbnail());
                                                           bundle.putString("url", data.getUrl());
                                                           jumpActivity(VideoWebActivity.class, bundle);
                                                       } else {
                                                           Bundle bundle = new Bundle();
                                                           // Code-type ads load HTML_ADV followed by the tid,
                                                           // so tid 88 gives HTML_ADV + "88"; other rows load
                                                           // their own url.
                                                           if (TextUtils.equals(data.getAdtype(), "code"))
                                                               bundle.putString("url", HttpUrlUtils.HtmlUrl.HTML_ADV + data.getTid());
                                                           else
                                                               bundle.putString("url", data.getUrl());
                                                           jumpActivity(SystemWebActivity.class, bundle);
                                                       }
                                                   } else {
                                                       if (isPush) {
                                                           HashMap<String, String> map = new HashMap<>();
                                                           // The analytics map uses the row id, while the
                                                           // thread screen below receives the tid.
                                                           map.put("tid", data.getId());
                                                           MobclickAgent.onEvent(getActivity(), "push_list_click", map);
                                                       }
                                                       Bundle bundle = new Bundle();
                                                       bundle.putString("tid", data.getTid());
                                                       if (data.isNormal())
                                                           jumpActivity(NormalThreadActivity.class, bundle);
                                                       else
                                                           jumpActivity(NormalThreadActivity.class, bundle);
                                                   }
                                               }
                                           }

                                           @Override
                                           public void onItemLongClick(View view, int position) {

                                           }
                                       }

        );

        return adapter;
    }


    /**
     * 重载空布局
     */
    private void initEmptyView() {

        String tab = getArguments().getString("tab");
        // With no tab, setEmptyView is never called and the empty view is left as it was.
        if (TextUtils.isEmpty(tab)) {
            return;
        }

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.empty_topic_weekly_view, null);

        TextView name = (TextView) root.findViewById(R.id.name);
        TextView time = (TextView) root.findViewById(R.id.time);

        // Tabs "1", "2" and "3" each get a section name and a weekly update day; any other
        // non-empty tab keeps the texts from the empty_topic_weekly_view layout.
        if (TextUtils.equals(tab, "1")) {
            name.setText("酒店篇");
            time.setText("每周四更新");
        } else if (TextUtils.equals(tab, "2")) {
            name.setText("航空篇");
            time.setText("每周五更新");
        } else if (TextUtils.equals(tab, "3")) {
            name.setText("信用卡篇");
            time.setText("每周二更新");
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The view is centred horizontally and pushed 150 dp down, with DensityUtil.dip2px
        // converting dp to pixels.
        params.setMargins(0, DensityUtil.dip2px(150), 0, 0);
        root.setLayoutParams(params);
        // Tapping the empty view opens FlyerChoiceActivity with isWeekly set to true.
        root.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isWeekly", true);
            jumpActivity(FlyerChoiceActivity.class, bundle);
        });
        setEmptyView(root);

    }

    /**
     * Kept so that changeOrderby can reach the presenter; it stays null until createPresenter has
     * run.
     */
    TopicRecyclerPresenter topicRecyclerPresenter;

    /**
     * Does nothing until the presenter exists. true sets orderby to "dateline" and false clears it
     * to null, the same two values the weekly page passes to the factories.
     */
    public void changeOrderby(boolean isTimeLine) {
        if (topicRecyclerPresenter == null)
            return;
        topicRecyclerPresenter.setOrderby(isTimeLine ? "dateline" : null);
        headerRefreshing();
    }

    @Override
    protected PullRefreshPresenter<ThreadRecyclerItem> createPresenter() {
        // The presenter is handed the fragment's arguments, so it can read the orderby, tab,
        // isShow and push values set by getFragment.
        topicRecyclerPresenter = new TopicRecyclerPresenter().setArguments(getArguments());
        return topicRecyclerPresenter;
    }
}
