/*
 * Builds the weekly topic page: a collapsing header filled from a network request for the topic
 * with the given ctid, above a two-page pager of TopicListRecyclerFragment lists for the same tab.
 * getFragment packs ctid, tab and toolbarHeight into a Bundle, and the overridden setArguments
 * copies them into fields. onCreateView binds the views, then starts the header request and sets
 * up the pager. The loaded TopicBean is exposed to the host through getTopicBean and
 * getShareTitle.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.callback.DataCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.ui.activity.thread.TopicWeeklyActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicWeeklyFragment extends BaseFragment {

    @BindView(R.id.tabstrip)
    PagerSlidingTabStrip tabstrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.topicDes)
    TextView topicDes;
    @BindView(R.id.topicBrowse)
    TextView topicBrowse;
    @BindView(R.id.topicParticipation)
    TextView topicParticipation;
    @BindView(R.id.topicLayout)
    RelativeLayout topicLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are cleared when
     * the view goes away.
     */
    Unbinder unbinder;
    private PagerIndicatorAdapter mViewPagerAdapter;

    private ArrayList<Fragment> mListFragments;
    private List<TypeMode> typeModeList;

    private String shareTitle;
    TopicBean topicBean;

    /**
     * These defaults hold until setArguments replaces them; a missing key turns tab and ctid into
     * null and toolbarHeight into 0.
     */
    private int toolbarHeight = 0;
    private String tab = "";
    private String ctid = "";

    public static TopicWeeklyFragment getFragment(String ctid, String tab, int toolbarHeight) {
        Bundle bundle = new Bundle();
        bundle.putString("ctid", ctid);
        bundle.putString("tab", tab);
        bundle.putInt("toolbarHeight", toolbarHeight);
        TopicWeeklyFragment fragment = new TopicWeeklyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Overridden so the fields are filled as soon as arguments arrive; a null bundle would
        // throw here.
        ctid = bundle.getString("ctid");
        tab = bundle.getString("tab");
        toolbarHeight = bundle.getInt("toolbarHeight");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_weekly, null);
        // Binding must come before initHanderView, which uses appBar, mViewPager and tabstrip.
        unbinder = ButterKnife.bind(this, view);

        initHanderView();
        return view;
    }


    private void initHanderView() {
        //监听滑动
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // AppBarLayout reports 0 when fully expanded and negative offsets while collapsing.
            // When fully collapsed, the offset equals minus the total scroll range and 0 is passed
            // on; otherwise the offset is capped at 255.
            if (verticalOffset == -appBarLayout.getTotalScrollRange()) {
                setToolBarBg(0);
            } else {
                verticalOffset = verticalOffset > 255 ? 255 : verticalOffset;
                setToolBarBg(verticalOffset);
            }
        });

        loadHanderData();

        initPage(getChildFragmentManager());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public String getShareTitle() {
        // Until the header request succeeds, topicBean is null and the last stored title,
        // initially null, is returned.
        if (topicBean != null)
            shareTitle = topicBean.getEditordesc();
        return shareTitle;
    }

    public void setToolBarBg(int alpha) {
        // The cast requires the host to be a TopicWeeklyActivity; a detached fragment gets null
        // and returns.
        TopicWeeklyActivity activity = (TopicWeeklyActivity) getActivity();
        if (activity == null)
            return;
    }


    /**
     * 填充头部
     */
    public void bindHeader(TopicBean data) {
        // The header stays hidden unless both name and desc are present; for example, a topic with
        // an empty desc leaves topicLayout untouched.
        if (data == null || TextUtils.isEmpty(data.getName()) || TextUtils.isEmpty(data.getDesc())) {
            return;
        }
        WidgetUtils.setVisible(topicLayout, true);
        // The topic's picture, under the header's white words.
        if (bg != null && !TextUtils.isEmpty(data.getPicname())) {
            GlideAppUtils.displayImage(bg, data.getPicname(), R.drawable.topic_header_bg);
        }
        WidgetUtils.setText(topicDes, data.getDesc());

        // Counts are shown with a prefix, so views "120" gives "浏览120"; each count view is hidden
        // when its value is empty.
        WidgetUtils.setText(topicBrowse, "浏览" + data.getViews());
        WidgetUtils.setText(topicParticipation, "参与" + data.getUsers());
        WidgetUtils.setVisible(topicBrowse, !TextUtils.isEmpty(data.getViews()));
        WidgetUtils.setVisible(topicParticipation, !TextUtils.isEmpty(data.getUsers()));
    }

    private void loadHanderData() {
        // Requests the first page of the collection detail for this ctid; on success the topic is
        // stored before the header is bound.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=collection&page=1&version=6&action=detail");
        params.addQueryStringParameter("ctid", ctid);
        XutilsHttp.Get(params, new DataCallback<TopicBean>() {
            @Override
            public void flySuccess(DataBean<TopicBean> data) {
                topicBean = data.getDataBean();
                bindHeader(topicBean);
            }
        });
    }

    public void initPage(FragmentManager fm) {

        typeModeList = new ArrayList<>();
        mListFragments = new ArrayList<>();

        // Titles and pages are added in matching order: recommended with no orderby, then latest
        // with "dateline", both for the same tab with labels shown.
        TypeMode recommendTab = new TypeMode();
        recommendTab.setName("推荐");
        typeModeList.add(recommendTab);

        TypeMode latestTab = new TypeMode();
        latestTab.setName("最新");
        typeModeList.add(latestTab);

        mListFragments.add(TopicListRecyclerFragment.getFragment(null, tab, true));
        mListFragments.add(TopicListRecyclerFragment.getFragment("dateline", tab, true));


        mViewPagerAdapter = new PagerIndicatorAdapter(fm, mListFragments, typeModeList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        tabstrip.setShouldExpand(true);
        tabstrip.setViewPager(mViewPager);
    }

}
