/*
 * Shows a topic's detail screen: a collapsing header that describes the topic, and a two-tab pager
 * of post lists under it. The topic arrives as a TopicBean in the "data" extra, or as just a
 * "ctid" extra. requestDetails fetches it from the server when no bean was passed, the ctid is
 * empty, or the topic is an activity (permission "2"). Every result, from the intent or the
 * network, goes through bindHeader and upDataView. Activity topics get a bottom bar of post
 * buttons built from the "|"-separated postdesc. Each button maps its name to a post-type code
 * with getType and, after login and phone checks, opens the matching editor.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.callback.DataCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IShareDialogGexing;
import com.selmeria.zaltadex.ui.activity.login.BindPhoneActivity;
import com.selmeria.zaltadex.ui.activity.writethread.AdvancedPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.FastPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPlatePostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TemplatePostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.VideoPostActivity;
import com.selmeria.zaltadex.ui.controls.WriteThreadImageView;
import com.selmeria.zaltadex.ui.dialog.ThreadShareDialog;
import com.selmeria.zaltadex.ui.dialog.TopicTextDialog;
import com.selmeria.zaltadex.ui.fragment.page.TopicListRecyclerFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.widget.MoreTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailsNewActivity extends BaseActivity {

    @BindView(R.id.left_back)
    ImageView leftBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_share)
    ImageView rightShare;
    @BindView(R.id.activityRule)
    TextView activityRule;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabstrip)
    PagerSlidingTabStrip tabstrip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Topic id, sent as the "ctid" query parameter and in analytics. It starts from the "ctid"
     * extra, but a topic bean's own ctid replaces it in onCreate and again after each network
     * result.
     */
    String ctid;

    /**
     * Topic name. onCreate binds the header from the intent bean only when both this and ctid are
     * non-empty.
     */
    String ctname;

    /**
     * Tab pages, index-aligned with typeModeList; index 0 is the first tab built in initPage.
     */
    private ArrayList<Fragment> mListFragments;
    private PagerIndicatorAdapter mViewPagerAdapter;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.joinActivity)
    LinearLayout joinActivity;
    @BindView(R.id.fm_community_home_write_thread_btn)
    WriteThreadImageView fmCommunityHomeWriteThreadBtn;
    @BindView(R.id.topicBrowse)
    TextView topicBrowse;
    @BindView(R.id.topicParticipation)
    TextView topicParticipation;
    @BindView(R.id.activityBrowse)
    TextView activityBrowse;
    @BindView(R.id.activityParticipation)
    TextView activityParticipation;

    /**
     * Tab titles, kept in the same order as mListFragments so the adapter pairs each title with
     * its page.
     */
    private List<TypeMode> typeModeList;

    /**
     * Current topic. It is replaced wholesale by requestDetails, and share, rule, post buttons and
     * analytics all read whichever bean is stored here at click time.
     */
    TopicBean topicBean;

    @BindView(R.id.activityLayout)
    RelativeLayout activityLayout;
    @BindView(R.id.topicLayout)
    RelativeLayout topicLayout;
    @BindView(R.id.topicDes)
    TextView topicDes;
    @BindView(R.id.activityDesc)
    MoreTextView activityDesc;
    @BindView(R.id.activityName)
    TextView activityName;

    /**
     * Set only in the activity branch of bindHeader, so it stays null for other topics; openRule
     * passes it unchanged as the dialog's third message.
     */
    private String activityTime;
    /**
     * Fragment tag for the share dialog; showShareDialog removes any fragment under this tag
     * before adding a new one, so only one share dialog exists at a time.
     */
    private String TAG_SHRE_DIALOG = "tag_share";


    /**
     * Copied from the "push" extra, false when absent.
     */
    private boolean isPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details_new);
        ButterKnife.bind(this);
        // The intent bean takes priority: when present, its ctid overwrites the one from the
        // "ctid" extra two lines below.
        topicBean = (TopicBean) getIntent().getSerializableExtra("data");
        ctid = getIntent().getStringExtra("ctid");
        isPush = getIntent().getBooleanExtra("push", false);
        if (topicBean != null) {
            ctid = topicBean.getCtid();
            ctname = topicBean.getName();
            // With an empty name or id, the header stays unbound here and waits for
            // requestDetails, which runs in that case.
            if (!TextUtils.isEmpty(ctname) && !TextUtils.isEmpty(ctid)) {
                bindHeader(topicBean);
            }
            upDataView();
        }
        // Runs even with a null bean, which builds the non-"fid" tab set with the third fragment
        // argument true; tabs are not rebuilt when the network result arrives later.
        initPage(getSupportFragmentManager(), topicBean);
        // Must follow initPage and bindHeader: the callback rebinds the header on top of whatever
        // the intent provided.
        requestDetails();

        if (isPushJump()) {
            showPushSelectDialog();
        }

    }


    @Override
    public boolean isSystemBarTransparent() {

        return true;
    }

    @Override
    public boolean isSetSystemBar() {

        return false;
    }


    /**
     * "fid" topics hide the share button and every other type shows it; a null bean leaves the
     * button as the layout declared it.
     */
    private void upDataView() {
        if (topicBean != null) {
            if (TextUtils.equals(topicBean.getType(), "fid")) {
                rightShare.setVisibility(View.GONE);
            } else {
                rightShare.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initPage(FragmentManager manager, TopicBean topicBean) {
        typeModeList = new ArrayList<>();
        mListFragments = new ArrayList<>();
        // A null bean counts as not "fid", so the else branch also serves the ctid-only launch.
        boolean isFid = topicBean != null && TextUtils.equals(topicBean.getType(), "fid");
        if (isFid) {
            typeModeList.add(new TypeMode().setName("最热"));
            typeModeList.add(new TypeMode().setName("最新"));
            //  热度
            mListFragments.add(TopicListRecyclerFragment.getFragment("heats", "", true));
            //  最新
            mListFragments.add(TopicListRecyclerFragment.getFragment("dateline", "", true));

        } else {
            typeModeList.add(new TypeMode().setName("推荐"));
            typeModeList.add(new TypeMode().setName("最新"));
            // The third fragment argument is false only for activity topics. The first tab passes
            // a null sort key where the "fid" set passes "heats".
            boolean isActivity = topicBean != null && TextUtils.equals(topicBean.getPermission(), "2");
            mListFragments.add(TopicListRecyclerFragment.getFragment(null, "", !isActivity));
            //  最新
            mListFragments.add(TopicListRecyclerFragment.getFragment("dateline", "", !isActivity));
        }
        mViewPagerAdapter = new PagerIndicatorAdapter(manager, mListFragments, typeModeList);

        viewpager.setAdapter(mViewPagerAdapter);
        viewpager.setCurrentItem(0);
        // The limit equals the page count (2 here), so both list fragments stay alive while
        // switching tabs.
        viewpager.setOffscreenPageLimit(mListFragments.size());
        tabstrip.setShouldExpand(true);
        tabstrip.setViewPager(viewpager);
        // The lambda reads the topicBean parameter, which shadows the field, so after
        // requestDetails replaces the field it still sees the bean given to initPage. Only
        // activity topics log; index 1 is logged as 最新 and any other index as 推荐, matching the tab
        // order above.
        tabstrip.setOnTabClickListener((index) -> {
            if (topicBean != null && TextUtils.equals(topicBean.getPermission(), "2")) {
                //统计活动的Tab点击
                Map<String, String> map = new HashMap<>();
                if (index == 1) {
                    map.put("tabname", "最新");
                } else {
                    map.put("tabname", "推荐");
                }
                MobclickAgent.onEvent(this, "activity_tab_click", map);
            }
            return true;
        });
    }


    /**
     * Splits the topic description into two dialog messages around the marker and adds the
     * activity date line. It does nothing when there is no topic or the description is empty.
     */
    private void openRule() {
        if (topicBean != null && !TextUtils.isEmpty(topicBean.getDesc())) {

            String desc = topicBean.getDesc();
            // "征文奖励" is 4 characters long, which is why the lower part starts at markerIndex + 4.
            // For example, "规则征文奖励：100" splits into "规则" and "100".
            int markerIndex = desc.indexOf("征文奖励");
            String topTitle = "";
            String bottomTitle = "";
            // The check is markerIndex > 0, so a description that starts with the marker is treated
            // as having no marker, and all of it goes into the top message.
            if (markerIndex > 0) {
                topTitle = desc.substring(0, markerIndex);
                bottomTitle = desc.substring(markerIndex + 4);
                if (bottomTitle != null && bottomTitle.length() > 0) {
                    // Only one leading colon is removed, ASCII or full-width; for example "：：100"
                    // becomes "：100".
                    if (bottomTitle.startsWith(":") || bottomTitle.startsWith("：")) {
                        bottomTitle = bottomTitle.substring(1);
                    }

                }
            } else {
                topTitle = desc;
                bottomTitle = "";
            }

            TopicTextDialog.Builder builder = new TopicTextDialog.Builder(this)
                    .setMessage1(topTitle.trim()).setMessage2(bottomTitle.trim());
            // activityTime is null unless bindHeader took the activity branch.
            builder.setMessage(activityTime);
            builder.create().show();
        }
    }

    /**
     * One handler for four views; the switch on view id picks the action.
     */
    @OnClick({R.id.left_back, R.id.right_share, R.id.activityRule, R.id.fm_community_home_write_thread_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_share:
                showShareDialog();
                break;
            case R.id.activityRule:
                openRule();
                break;
            case R.id.fm_community_home_write_thread_btn:
                // Gate order: not logged in opens the login dialog; logged in without a mobile
                // number opens BindPhoneActivity with type "type_thread"; otherwise the advanced
                // editor opens with the current topic.
                if (UserManager.isLogin()) {
                    if (TextUtils.isEmpty(UserManager.getUserInfo().getMobile())) {

                        //未绑定手机号
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "type_thread");
                        jumpActivity(BindPhoneActivity.class, bundle);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("topicBean", topicBean);
                        MobclickAgent.onEvent(this, "forum_post");
                        jumpActivity(AdvancedPostThreadActivity.class, bundle);
                    }
                } else {
                    DialogUtils.showLoginDialog(this, "post");
                }
                break;
        }
    }


    /**
     * Opens the share sheet for the current topic and fills share content when the user picks a
     * platform.
     */
    private void showShareDialog() {
        //友盟统计话题详情分享
        MobclickAgent.onEvent(this, "postSuccess_share_click");
        if (topicBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Type 1 and sub_type 3 go to the dialog as plain arguments alongside the topic itself.
        bundle.putInt("type", 1);
        bundle.putInt("sub_type", 3);
        bundle.putSerializable("content", topicBean);
        removeDialogFragment(TAG_SHRE_DIALOG);
        ThreadShareDialog dialog = new ThreadShareDialog();

        dialog.setArguments(bundle);
        dialog.setThreadLinster(new IShareDialogGexing() {
            @Override
            public void share(String title, String content, String imgUrl, SHARE_MEDIA
                    platform, int source, String shareUrl) {
                // Activity topics share a fixed invitation text with the title "#name#有奖征文"; other
                // topics share editordesc as the title. imgUrl, platform, source and shareUrl come
                // from the dialog and are passed through unchanged.
                if (topicBean != null) {
                    //分享活动
                    if (TextUtils.equals(topicBean.getPermission(), "2")) {
                        UmengShareManager.setShareContent(TopicDetailsNewActivity.this
                                , "#" + topicBean.getName() + "#有奖征文"
                                , "我发现了一个不错的有奖征文活动邀请你来参加", imgUrl
                                , platform, source, shareUrl);
                    } else {
                        //分享话题
                        UmengShareManager.setShareContent(TopicDetailsNewActivity.this
                                , topicBean.getEditordesc()
                                , "我在飞客发现了一篇不错的话题分享给你，赶紧看看吧！", imgUrl
                                , platform, source, shareUrl);
                    }
                }
            }

            @Override
            public void deleteThread() {
            }

            @Override
            public void actionCopyLink(String url) {
                copyLink(url);
            }

            @Override
            public void actionCollect() {
            }

            @Override
            public void actionJubao() {

            }
        });
        dialog.show(getSupportFragmentManager(), TAG_SHRE_DIALOG);
    }

    /**
     * Passes the dialog's link to StringTools.copyText.
     */
    private void copyLink(String url) {
        StringTools.copyText(url);
    }


    /**
     * 获取帖子的类型 根据tab上的名字
     *
     * @param name
     * @return
     */

    private String getType(String name) {
        // Exact string match on the button name; any name not listed returns "", which reaches the
        // default branch in addPublishItem and opens TabPostActivity. Example: "发视频" gives "12",
        // which opens VideoPostActivity.
        String type = "";
        if (name.equals("发短帖")) {
            type = "1";
        } else if (name.equals("写长文")) {
            type = "1000";
        } else if (name.equals("发视频")) {
            type = "12";
        } else if (name.equals("高级发帖")) {
            type = "2";
        } else if (name.equals("酒店报告")) {
            type = "31";
        } else if (name.equals("餐厅报告")) {
            type = "32";
        } else if (name.equals("飞行报告")) {
            type = "33";
        } else if (name.equals("休息室报告")) {
            type = "34";
        } else if (name.equals("用卡攻略")) {
            type = "35";
        } else if (name.equals("酒店轻报告")) {
            type = "13";
        } else if (name.equals("IHG用卡攻略")) {
            type = "30";
        }
        return type;
    }

    /**
     * 每次生成都要remove所有子view
     *
     * @param postDesc 用"|"来分割的发帖类型。每种发帖类型都对应这一个点击event
     */

    private void checkBottomPublish(String postDesc) {
        // Clearing first keeps buttons from piling up when bindHeader runs twice, once from the
        // intent and once from the network.
        joinActivity.removeAllViews();
        int itemCount = 0;
        if (TextUtils.isEmpty(postDesc)) {
            addPublishItem("立即参加", "");
            itemCount = 1;
        } else {
            // The regex escape is needed because a bare "|" would split between every character.
            // "发短帖|写长文" gives two items. "|" alone gives zero, because split drops trailing empty
            // strings, so the method returns before resizing. "a||b" gives three, the middle one
            // with an empty name and type "".
            String[] postNames = postDesc.split("\\|");
            if (postNames.length > 0) {
                for (String item : postNames) {
                    addPublishItem(item, getType(item));
                }
            }
            itemCount = postNames.length;
        }
        if (itemCount <= 0) {
            return;
        }

        // The cast requires joinActivity's parent to be a RelativeLayout. Width follows the item
        // count: 1 gives 150dp, 2 gives 230dp, 3 or more the full screen width; the height is 44dp
        // in every case.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) joinActivity.getLayoutParams();
        if (itemCount == 1) {
            params.width = DensityUtil.dip2px(this, 150);
            params.height = DensityUtil.dip2px(this, 44);
        } else if (itemCount == 2) {
            params.width = DensityUtil.dip2px(this, 230);
            params.height = DensityUtil.dip2px(this, 44);
        } else {
            params.width = ScreenUtils.getScreenWidth(this);
            params.height = DensityUtil.dip2px(this, 44);
        }

        joinActivity.setLayoutParams(params);
    }


    /**
     * 添加发帖按钮
     *
     * @param title
     */
    public void addPublishItem(String title, String type) {
        // Inflated with a null root, then appended to joinActivity at the end of this method,
        // after the label text, layout params and click listener are set.
        View v = LayoutInflater.from(this).inflate(R.layout.view_topic_detail_publish_item, null);
        v.setClickable(true);
        TextView textView = (TextView) v.findViewById(R.id.tv_title);
        textView.setText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT);
        params.weight = 1;
        textView.setLayoutParams(params);

        // type is captured per button, so each button dispatches on its own code. Every click logs
        // the topic id first, then applies the same login and phone gate as the write button.
        v.setOnClickListener(view -> {

            Map<String, String> map = new HashMap<>();
            map.put("cid", ctid);
            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "activity_postBtn_click", map);

            if (UserManager.isLogin()) {

                if (TextUtils.isEmpty(UserManager.getUserInfo().getMobile())) {
                    //未绑定手机号
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "type_thread");
                    jumpActivity(BindPhoneActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicBean", topicBean);
                    switch (type) {
                        case "1":
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_quick");
                            jumpActivity(FastPostThreadActivity.class, bundle);
                            break;
                        case "1000":
                            jumpActivity(TabPlatePostActivity.class, bundle);
                            break;
                        case "2":
                            //统计高级发帖
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_advanced");
                            jumpActivity(AdvancedPostThreadActivity.class, bundle);
                            break;
                        case "12":
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_video");
                            jumpActivity(VideoPostActivity.class, bundle);
                            break;
                        case "13":
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_hotellite");
                            // Code "13" is the only one that starts an editor for a result, with
                            // request code 99 and an extra type "video".
                            bundle.putString("type", "video");
                            jumpActivityForResult(HotelUploadPictureActivity.class, bundle, 99);
                            break;
                        case "31":
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_hotel");
                            // Template codes 30 to 35 pass the same number as bundle_template_type
                            // to one shared template editor.
                            bundle.putInt("bundle_template_type", 31);
                            jumpActivity(TemplatePostThreadActivity.class, bundle);
                            break;
                        case "32":
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_restaurant");
                            bundle.putInt("bundle_template_type", 32);
                            jumpActivity(TemplatePostThreadActivity.class, bundle);
                            break;
                        case "33":
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_flight");
                            bundle.putInt("bundle_template_type", 33);
                            jumpActivity(TemplatePostThreadActivity.class, bundle);
                            break;
                        case "34":
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_lounge");
                            bundle.putInt("bundle_template_type", 34);
                            jumpActivity(TemplatePostThreadActivity.class, bundle);
                            break;
                        case "35":
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_card");
                            bundle.putInt("bundle_template_type", 35);
                            jumpActivity(TemplatePostThreadActivity.class, bundle);
                            break;
                        case "30":
                            //IHG 酒店用卡攻略
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post_templet");
                            bundle.putInt("bundle_template_type", 30);
                            jumpActivity(TemplatePostThreadActivity.class, bundle);
                            break;
                        // Reached by "" from an empty postdesc ("立即参加") or an unrecognised name.
                        default:
                            MobclickAgent.onEvent(TopicDetailsNewActivity.this, "forum_post");
                            jumpActivity(TabPostActivity.class, bundle);
                            break;
                    }
                }
            } else {
                //跳转登录页面
                DialogUtils.showLoginDialog(TopicDetailsNewActivity.this, "post");
            }
        });
        joinActivity.addView(v);
    }


    /**
     * Fills the header from a topic. Permission "2" shows the activity layout and the post bar;
     * any other value shows the plain topic layout. A null topic changes nothing.
     */
    public void bindHeader(TopicBean topic) {
        if (topic == null) {
            return;
        }
        //话题类型是活动的时候
        if (TextUtils.equals(topic.getPermission(), "2")) {
            WidgetUtils.setVisible(joinActivity, true);
            checkBottomPublish(topic.getPostdesc());

            WidgetUtils.setVisible(activityLayout, true);
            WidgetUtils.setVisible(topicLayout, false);
            WidgetUtils.setText(activityName, topic.getName());
            // The description folds at three lines with activityRule as its companion view.
            // Tapping the fold span opens the same rule dialog as clicking activityRule.
            activityDesc.setMoreTextView(activityRule);
            activityDesc.setForbidFold(true);
            activityDesc.setFoldLine(3);
            activityDesc.setText(StringTools.filterTextEmptyOrZero(topic.getDesc()));
            activityDesc.setFolderSpanClickListener(view -> openRule());

            // The text is set even when the count is empty, giving for example "浏览null", but the
            // following lines hide the view in that case.
            WidgetUtils.setText(activityBrowse, "浏览"+topic.getViews());
            WidgetUtils.setText(activityParticipation, "参与"+topic.getUsers());
            WidgetUtils.setVisible(activityBrowse, !TextUtils.isEmpty(topic.getViews()));
            WidgetUtils.setVisible(activityParticipation, !TextUtils.isEmpty(topic.getUsers()));

            // Both dates go through DateTimeUtil.getDatetime3 and are joined with "-", for example
            // "活动日期：start-end".
            activityTime = "活动日期：" + DateTimeUtil.getDatetime3(topic.getStartdate())
                    + "-" + DateTimeUtil.getDatetime3(topic.getEnddate());

        } else {
            WidgetUtils.setVisible(activityLayout, false);
            WidgetUtils.setVisible(topicLayout, true);
            WidgetUtils.setText(topicDes, topic.getDesc());
            WidgetUtils.setText(topicBrowse, "浏览"+topic.getViews());
            WidgetUtils.setText(topicParticipation, "参与"+topic.getUsers());
            WidgetUtils.setVisible(topicBrowse, !TextUtils.isEmpty(topic.getViews()));
            WidgetUtils.setVisible(topicParticipation, !TextUtils.isEmpty(topic.getUsers()));
        }

        WidgetUtils.setText(titleTv, topic.getName());
        // This can run from a network callback after the activity has gone, and Glide refuses to
        // start a load for a destroyed activity.
        if (!TextUtils.isEmpty(topic.getPicname()) && !isDestroyed()) {
            GlideApp.with(this)
                    .load(topic.getPicname())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.topic_header_bg)
                    .error(R.drawable.topic_header_bg)
                    .fitCenter()
                    .into(bg);
        }
        // The write button is shown only for permission "1", and its word 发帖 with it (both in one
        // cell, so the word never stands alone on the sheet). Activity topics post through the join
        // bar buttons instead.
        WidgetUtils.setVisible((View) fmCommunityHomeWriteThreadBtn.getParent(), TextUtils.equals(topic
                .getPermission(), "1"));

    }

    /**
     * 详情
     */
    private void requestDetails() {
        // Fetches only when the intent bean is missing, the ctid is empty, or the topic is an
        // activity. A complete non-activity bean from the intent returns here with no request.
        if (topicBean != null && !TextUtils.isEmpty(ctid)) {
            if (topicBean == null || !TextUtils.equals(topicBean.getPermission(), "2")) {
                return;
            }
        }
        proDialogShow();
        // The request always asks for page 1 of the detail action; ctid is the only variable
        // parameter.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module" +
                "=collection&page=1&version=6&action=detail");
        params.addQueryStringParameter("ctid", ctid);
        XutilsHttp.Get(params, new DataCallback<TopicBean>() {
            @Override
            public void flySuccess(DataBean<TopicBean> returnData) {
                // The field is overwritten even with null, but the view is only rebound for a
                // non-null bean. The progress dialog is dismissed in both cases.
                topicBean = returnData.getDataBean();
                if (topicBean != null) {
                    ctid = topicBean.getCtid();
                    ctname = topicBean.getName();
                    bindHeader(topicBean);
                    upDataView();
                }
                proDialogDissmiss();
            }
        });
    }


    /**
     * Adds no cleanup of its own; the view pager's fragments are held by the fragment manager
     * passed to the adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
