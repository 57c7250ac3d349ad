/*
 * Shows the result screen after a thread, reply, image upload, report, question or web share has
 * been posted, configured entirely from Intent extras read once in onCreate. getInitData copies
 * those extras into fields, sets up the long-text and image hint panel, and starts two background
 * requests: one tags the thread and one loads an advert banner. initDataView and initRecyclerView
 * then fill the reward line, the share banner, and either a grid of share targets or a list of
 * users to invite. postType, isQuestion and isPlate then decide what the two bottom buttons and
 * each share entry do. The first time the window gains focus, a medal popup is shown once.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.InvitationToAnswerAdatapter;
import com.selmeria.zaltadex.adapters.ShareItemAdapter;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ShareInfoManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.AskqBean;
import com.selmeria.zaltadex.model.PostThreadResultBean.VariablesBean.DataBean.ReturnDataBean.DefineMedalBean;
import com.selmeria.zaltadex.model.ShareGenerateImageBean;
import com.selmeria.zaltadex.model.entity.AdvertThreadsDetailBean;
import com.selmeria.zaltadex.model.entity.AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean;
import com.selmeria.zaltadex.model.entity.InvitationItemBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.IShareDialogGexing;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.dialog.ThreadShareDialog;
import com.selmeria.zaltadex.ui.popupwindow.AchievementPopupWindow;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.TaskUtil;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Navigation goes through BaseActivity.jumpActivity, usually followed by finish(). Network waits
 * use proDialogShow and proDialogDissmiss.
 */
public class PostThreadCompleteActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.bottom_title)
    TextView bottomTitle;
    @BindView(R.id.fl_good_text)
    FrameLayout flGoodText;
    @BindView(R.id.left_box)
    TextView leftBox;
    @BindView(R.id.right_box)
    TextView rightBox;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.adv_banner)
    Banner advBanner;
    @BindView(R.id.bonus)
    TextView bonus;
    @BindView(R.id.iv_share_banner)
    ImageView ivShareBanner;
    @BindView(R.id.tv_image_term)
    TextView tvImageTerm;
    @BindView(R.id.tv_text_term)
    TextView tvTextTerm;
    @BindView(R.id.text_yes_one)
    TextView textYesOne;
    @BindView(R.id.text_yes_two)
    TextView textYesTwo;
    @BindView(R.id.layout_adv)
    RelativeLayout layoutAdv;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.tips)
    TextView tips;
    /**
     * Read from the boolean extra "typeid" and forced to true when forumName contains the question
     * marker text. When set, every share path uses the variant of setShareContent that also takes
     * imageUrl.
     */
    boolean isQuestion;
    //是否发布草稿
    private boolean isDraft;
    /**
     * 回复评论
     */
    public static final int POST_RESULT_TYPE_REPLY = 2;
    /**
     * 图片
     */
    public static final int POST_RESULT_TYPE_IMAGE = 11;
    /**
     * 报告
     */
    public static final int POST_RESULT_TYPE_REPORT = 12;
    /**
     * 提问
     */
    public static final int POST_RESULT_TYPE_QUESTION = 13;
    /**
     * 网页分享
     */
    public static final int POST_RESULT_TYPE_WEB_SHARE = 14;

    /**
     * 普通
     */
    public static final int POST_RESULT_TYPE_NORMAL = 1;
    /**
     * 好价
     */
    public static final int POST_RESULT_TYPE_GOOD_PRICE = 5;

    /**
     * Thread id as a string. shareItem does nothing when it is empty, and showShareDialog parses
     * it with Integer.valueOf, so it must be numeric before the reply-mode share dialog is opened.
     */
    private String tid;
    private String fid;
    private String title;
    private String content;
    private String imageUrl;
    /**
     * Shown as a reward line, for example "10" becomes "威望+10". The line is hidden when
     * StringTools.isExist rejects the value.
     */
    private String rewardcredit;
    /**
     * 分享的对象
     */
    private List<ThreadBottomInfo> dataList = new ArrayList<>();
    /**
     * 是否在版块
     */
    private boolean isPlate;
    /**
     * Holds one of the POST_RESULT_TYPE_* constants. Any other value takes the fallback branch in
     * initRecyclerView (normal layout), leftClick (back to the board) and rightClick (open the
     * thread).
     */
    private int postType = POST_RESULT_TYPE_NORMAL;
    /**
     * 分享对话框的标签
     */
    private String TAG_SHRE_DIALOG = "tag_share";
    /**
     * Sent in the share analytics map, used to detect question posts, and copied into every share
     * bean and dialog payload.
     */
    private String forumName;
    /**
     * Created only by initReplyButtom. It stays null for every other postType, which is why the
     * invitation callback checks it before refreshing.
     */
    InvitationToAnswerAdatapter invitationToAnswerAdatapter;
    /**
     * Unchecked cast of a serializable extra that may be null. initReplyButtom turns it into
     * invitation rows and skips null elements.
     */
    List<AskqBean> askq;
    /**
     * Only element 0 is read, by initPopWindow. A null or empty list means no popup is shown.
     */
    List<DefineMedalBean> defineMedalBeans;
    /**
     * Read from the "status" extra and passed to initGoodText as the good-image condition.
     */
    private boolean isGoodImage;
    /**
     * One-shot guard. onWindowFocusChanged clears it before the first popup, so later focus
     * changes (after dialogs, or on returning to the screen) never show the popup again.
     */
    private boolean showPop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_thread_complete);
        ButterKnife.bind(this);
        // The order matters here. The views must already be bound because getInitData writes to
        // flGoodText and its children, and initRecyclerView needs the postType and askq values
        // that getInitData stores.
        getInitData();
        initDataView();
        initRecyclerView();
    }

    /**
     * hintTextImg comes from the "bundle_show" extra. When it is false the whole panel is hidden.
     * When both conditions are false the panel keeps its layout defaults. For long text only, the
     * first row takes the text tip and is checked and the second row is greyed. Otherwise the
     * first row is checked, and the second row is checked and coloured only when longText holds.
     * For example, longText=false with goodImage=true gives row one checked and row two grey,
     * while both true gives both rows checked.
     */
    private void initGoodText(boolean hintTextImg, boolean longText, boolean goodImage) {
        if (!hintTextImg) {
            flGoodText.setVisibility(View.GONE);
            return;
        }
        if (longText || goodImage) {
            if (longText && !goodImage) {
                tvTextTerm.setText(getString(R.string.text_good_text_image_tips));
                tvImageTerm.setText(getString(R.string.text_good_text_tips));
                tvImageTerm.setTextColor(ContextCompat.getColor(this, R.color.font_main));
                WidgetUtils.setVisible(textYesOne, true);
                tvTextTerm.setTextColor(ContextCompat.getColor(this, R.color.font_grey));
                WidgetUtils.setVisible(textYesTwo, false);
            } else {
                tvImageTerm.setTextColor(ContextCompat.getColor(this, R.color.font_main));
                WidgetUtils.setVisible(textYesOne, true);
                WidgetUtils.setVisible(textYesTwo, longText);
                tvTextTerm.setTextColor(ContextCompat.getColor(this, longText ? R.color.font_main : R.color.font_grey));
            }
        }
    }

    /**
     * 获取传入数据
     */
    private void getInitData() {
        // With no Intent every field keeps its default. The hint panel, the tag request and the
        // advert request are all skipped as well, because they are triggered further down this
        // method.
        Intent intent = getIntent();
        if (intent == null) return;
        isDraft = intent.getBooleanExtra("isDraft", false);
        postType = intent.getIntExtra("postType", POST_RESULT_TYPE_NORMAL);
        tid = intent.getStringExtra("tid");
        fid = intent.getStringExtra("fid");
        title = intent.getStringExtra("title");
        // The "typeid" extra is read as a boolean, not as a numeric type id. A missing extra gives
        // false.
        isQuestion = intent.getBooleanExtra("typeid", false);
        content = intent.getStringExtra("content");
        imageUrl = intent.getStringExtra("image_url");
        isPlate = intent.getBooleanExtra("isPlate", false);
        boolean bundleShow = intent.getBooleanExtra("bundle_show", false);
        rewardcredit = intent.getStringExtra("rewardcredit");
        forumName = intent.getStringExtra("forumName");
        // A forum name that contains this marker turns on question mode even when "typeid" was
        // false. It can never turn question mode off.
        if (StringTools.isExist(forumName) && forumName.contains("问答"))
            isQuestion = true;
        isGoodImage = intent.getBooleanExtra("status", false);
        // Both lists are unchecked casts and stay null when the extra is absent. Their readers
        // handle null.
        askq = (List<AskqBean>) intent.getSerializableExtra("askq");
        defineMedalBeans = (List<DefineMedalBean>) intent.getSerializableExtra("define_medal");
        // Null or empty content counts as length 0. The threshold is strict: 501 characters is
        // long text, exactly 500 is not.
        int contentLength = TextUtils.isEmpty(content) ? 0 : content.length();
        boolean showLongText = contentLength > 500;
        initGoodText(bundleShow, showLongText, isGoodImage);
        String postTag = intent.getStringExtra("post_tag");
        // Fire-and-forget request. setThreadTag returns at once when the tag is empty or tid is
        // missing.
        setThreadTag(tid, postTag);
        // Asynchronous. The advert layout only becomes visible later, if the response parses and
        // holds at least one advert.
        setThreadsSendAdv();
    }

    /**
     * 设置威望奖励和分享横幅
     */
    private void initDataView() {
        // Runs after getInitData, so rewardcredit already holds the extra or null.
        if (StringTools.isExist(rewardcredit)) {
            bonus.setText(String.format("威望+%s", rewardcredit));
            bonus.setVisibility(View.VISIBLE);
        } else {
            bonus.setVisibility(View.GONE);
        }
        // The banner is changed only for a logged-in user with the share flag on. Otherwise it
        // keeps its layout visibility. The credit threshold is inclusive: 500 credits shows it,
        // 499 hides it. shareBanner relies on this, because it reads UserManager.getUserInfo()
        // without a null check.
        if (UserManager.isLogin() && LocalDataManager.getInstance().isThreadshare()) {
            UserBean userInfo = UserManager.getUserInfo();
            if (userInfo != null && userInfo.getCredits() >= 500) {
                ivShareBanner.setVisibility(View.VISIBLE);
            } else {
                ivShareBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置布局(内容)
     */
    private void initRecyclerView() {
        // Image, report and question results share one layout. A reply result gets the invitation
        // list, and every other value gets the normal share grid.
        if (postType == POST_RESULT_TYPE_IMAGE || postType == POST_RESULT_TYPE_REPORT || postType == POST_RESULT_TYPE_QUESTION) {
            initHotelView(postType);
        } else if (postType == POST_RESULT_TYPE_REPLY) {
            initReplyButtom();
        } else {
            initNormalButtom();
        }
    }

    /**
     * Only called with the three types checked in initRecyclerView, so the switch needs no
     * default. It then builds the same six share entries as initNormalButtom, in a three-column
     * grid, which gives two rows.
     */
    private void initHotelView(int postType) {
        switch (postType) {
            case POST_RESULT_TYPE_IMAGE:
                toolbar.setTitle("上传图片成功");
                msg.setText("恭喜，上传图片成功 (^▽^)");
                leftBox.setText("返回");
                rightBox.setText("查看图片");
                break;
            case POST_RESULT_TYPE_REPORT:
                toolbar.setTitle("发表成功");
                msg.setText("恭喜，发帖成功 (^▽^)");
                leftBox.setText("返回");
                rightBox.setText("查看报告");
                break;
            case POST_RESULT_TYPE_QUESTION:
                toolbar.setTitle("提问成功");
                msg.setText("恭喜，提问成功 (^▽^)");
                leftBox.setText("返回");
                rightBox.setText("查看提问");
                break;
        }
        bottomTitle.setText("分享帖子 +1~3威望");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ThreadBottomInfo timeLine = new ThreadBottomInfo("朋友圈", R.drawable.ic_dialog_more_wechat_moment, 1, SHARE_MEDIA.WEIXIN_CIRCLE);
        ThreadBottomInfo wechat = new ThreadBottomInfo("微信好友", R.drawable.ic_dialog_more_wechat, 1, SHARE_MEDIA.WEIXIN);
        ThreadBottomInfo qqRoom = new ThreadBottomInfo("QQ空间", R.drawable.ic_dialog_more_qq_room, 1, SHARE_MEDIA.QZONE);
        ThreadBottomInfo qq = new ThreadBottomInfo("QQ好友", R.drawable.ic_dialog_more_qq, 1, SHARE_MEDIA.QQ);
        ThreadBottomInfo sinaWeibo = new ThreadBottomInfo("新浪微博", R.drawable.ic_dialog_more_sina, 1, SHARE_MEDIA.SINA);
        // Type 6 marks the copy-link entry, and shareItem sends that type to copyLink. The
        // platform value is only passed to getShareUrl. All other entries use type 1.
        ThreadBottomInfo myLink = new ThreadBottomInfo("复制链接", R.drawable.ic_dialog_more_link, 6, SHARE_MEDIA.LINE);
        dataList.add(timeLine);
        dataList.add(wechat);
        dataList.add(qqRoom);
        dataList.add(qq);
        dataList.add(sinaWeibo);
        dataList.add(myLink);
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(dataList);
        // Each tap goes to shareItem with that row's ThreadBottomInfo.
        shareItemAdapter.setOnItemClickListener((view, data) -> shareItem(data));
        recyclerView.setAdapter(shareItemAdapter);
    }

    /**
     * Uses only the first medal. If that element is null, the popup still appears with the
     * defaults: credit "5", id 0 and an empty description. getMedalid must be a numeric string,
     * because Integer.parseInt throws on anything else. The claim button only shows a toast and
     * dismisses the popup; no request is made here.
     */
    private void initPopWindow() {
        if (defineMedalBeans != null && defineMedalBeans.size() > 0) {
            final AchievementPopupWindow achievementPopupWindow = new AchievementPopupWindow(this);
            int achievementId = 0;
            String credit = "5";
            String des = "";
            DefineMedalBean defineMedalBean = defineMedalBeans.get(0);
            if (defineMedalBean != null) {
                credit = defineMedalBean.getRewardcredit();
                achievementId = Integer.parseInt(defineMedalBean.getMedalid());
                des = defineMedalBean.getDescription();
            }
            achievementPopupWindow.setData(des, credit, achievementId);
            achievementPopupWindow.setListener(view -> {
                ToastUtils.showToast("领取成功");
                achievementPopupWindow.dismiss();
            });
            achievementPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A PopupWindow needs the root view attached to a window with a token, which is true once
        // focus is first gained but not during onCreate. Clearing showPop first keeps the popup to
        // a single appearance.
        if (hasFocus && showPop) {
            showPop = false;
            initPopWindow();
        }
    }

    /**
     * 初始化普通发帖的底部
     */
    private void initNormalButtom() {
        // For a good-price post the left label depends on isPlate, a web share gets a plain back
        // label, and every other type returns to the board. These labels match the branches that
        // leftClick takes for the same postType.
        if (postType == POST_RESULT_TYPE_GOOD_PRICE) {
            if (isPlate) {
                leftBox.setText("返回版块");
            } else {
                leftBox.setText("返回频道");
            }
        } else if (postType == POST_RESULT_TYPE_WEB_SHARE) {
            leftBox.setText("返回");
        } else {
            leftBox.setText("返回版块");
        }
        rightBox.setText("查看帖子");
        bottomTitle.setText("分享帖子 +1~3威望");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // wechat is built before timeLine, but the add order below puts the moments entry first,
        // so the grid order is the same as in initHotelView.
        ThreadBottomInfo wechat = new ThreadBottomInfo("微信好友", R.drawable.ic_dialog_more_wechat, 1, SHARE_MEDIA.WEIXIN);
        ThreadBottomInfo timeLine = new ThreadBottomInfo("朋友圈", R.drawable.ic_dialog_more_wechat_moment, 1, SHARE_MEDIA.WEIXIN_CIRCLE);
        ThreadBottomInfo qqRoom = new ThreadBottomInfo("QQ空间", R.drawable.ic_dialog_more_qq_room, 1, SHARE_MEDIA.QZONE);
        ThreadBottomInfo qq = new ThreadBottomInfo("QQ好友", R.drawable.ic_dialog_more_qq, 1, SHARE_MEDIA.QQ);
        ThreadBottomInfo sinaWeibo = new ThreadBottomInfo("新浪微博", R.drawable.ic_dialog_more_sina, 1, SHARE_MEDIA.SINA);
        ThreadBottomInfo myLink = new ThreadBottomInfo("复制链接", R.drawable.ic_dialog_more_link, 6, SHARE_MEDIA.LINE);
        dataList.add(timeLine);
        dataList.add(wechat);
        dataList.add(qqRoom);
        dataList.add(qq);
        dataList.add(sinaWeibo);
        dataList.add(myLink);
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(dataList);
        shareItemAdapter.setOnItemClickListener((view, data) -> shareItem(data));
        recyclerView.setAdapter(shareItemAdapter);
    }

    /***
     * 邀请回答
     */
    private void initReplyButtom() {
        // In reply mode the left button opens the thread and the right button opens the share
        // dialog, which is the reverse of the other layouts. The vertical list holds one row per
        // non-null askq entry.
        leftBox.setText("查看帖子");
        rightBox.setText("分享帖子");
        bottomTitle.setText("邀请热心飞客快速获得回答");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<InvitationItemBean> invitationDatas = new ArrayList<>();
        if (askq != null) {
            for (AskqBean askqBean : askq) {
                if (askqBean == null) continue;
                InvitationItemBean invitationItemBean = new InvitationItemBean(askqBean.getUid(), askqBean.getUsername(), askqBean.getAvatar(), askqBean.getGroupname());
                invitationDatas.add(invitationItemBean);
            }
        }
        invitationToAnswerAdatapter = new InvitationToAnswerAdatapter(invitationDatas);
        invitationToAnswerAdatapter.setOnItemClickListener((viewType, position, data) -> {
            InvitationItemBean item = (InvitationItemBean) data;
            if (item == null) return;
            // The row is marked invited before the request is sent, so further taps on the same
            // row do nothing even while the request is pending. The list is redrawn only after a
            // successful response.
            if (!item.isInvit()) {
                item.setInvit(true);
                invitationItem(item.getUid());
            }
        });
        recyclerView.setAdapter(invitationToAnswerAdatapter);
    }

    /**
     * 底部分享
     *
     * @param threadBottomInfo
     */
    private void shareItem(ThreadBottomInfo threadBottomInfo) {
        //普通分享
        if (threadBottomInfo == null) return;
        // Logs an analytics event with the forum name, tid and entry title, then builds a
        // platform-specific URL. In question mode the entry type is not checked, so every entry,
        // the copy-link one included, goes to setShareContent with the image. Otherwise a type 1
        // WeChat-friend entry with the project-share flag on goes to threadShareImage, other type
        // 1 entries share title and link, and type 6 copies the link.
        if (TextUtils.isEmpty(tid)) return;
        Map<String, String> map = new HashMap<>();
        map.put("name", forumName);
        map.put("tid", tid);
        map.put("type", threadBottomInfo.getTitle());
        MobclickAgent.onEvent(this, "share_post_layer", map);
        String shareUrl = ShareInfoManager.getInstance().getShareUrl(tid, false, threadBottomInfo.getPlatform());
        if (isQuestionAnswer()) {
            UmengShareManager.setShareContent(this, imageUrl, title, "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！", shareUrl, threadBottomInfo.getPlatform(), 1, tid);
        } else {
            if (threadBottomInfo.getType() == 1) {
                boolean open = LocalDataManager.getInstance().isShowWechatProShare();
                if (threadBottomInfo.getPlatform() == SHARE_MEDIA.WEIXIN && open) {
                    threadShareImage();
                } else {
                    UmengShareManager.setShareContent(this, title, "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！", shareUrl, threadBottomInfo.getPlatform(), 1, tid);
                }
            } else if (threadBottomInfo.getType() == 6) {
                copyLink(shareUrl);
            }
        }
    }

    /**
     * Also reached from the share dialog's actionCopyLink, so both copy paths behave the same.
     */
    private void copyLink(String shareUrl) {
        StringTools.copyText(shareUrl);
    }

    /**
     * 邀请回答
     *
     * @param uid
     */
    private void invitationItem(String uid) {
        // Shows the progress dialog and sends the invitation for this thread's fid and tid. Both
        // callbacks dismiss the dialog. Only the exact result "CALLBACK_SUCCESS" gives a toast and
        // a redraw; any other success string ends silently.
        MobclickAgent.onEvent(this, "postSuccess_invite_click");
        proDialogShow();
        ThreadPostManager.getInstance().invitationToAnswer(fid, uid, tid, new CallBack() {
            @Override
            public void success(String result) {
                proDialogDissmiss();
                if (TextUtils.equals(result, "CALLBACK_SUCCESS")) {
                    ToastUtils.showToast("邀请成功");
                    if (invitationToAnswerAdatapter != null) {
                        invitationToAnswerAdatapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onErr() {
                proDialogDissmiss();
            }
        });
    }

    /**
     * ButterKnife routes taps on all three bound views to this one method, which dispatches by
     * view id.
     */
    @OnClick({R.id.left_box, R.id.right_box, R.id.iv_share_banner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_box:
                leftClick();
                break;
            case R.id.right_box:
                rightClick();
                break;
            case R.id.iv_share_banner:
                shareBanner();
                break;
        }
    }

    /**
     * The click is logged before the URL check, so it is counted even when no banner page is
     * configured. The bean carries the raw content (unlike threadShareImage, which runs it through
     * ThreadEditUtils.shareContent) and an empty image URL. It is passed serialized under "data"
     * next to the page URL.
     */
    public void shareBanner() {
        MobclickAgent.onEvent(this, "postSuccess_banner_click");
        String shareBannerUrl = LocalDataManager.getInstance().getShareBannerUrl();
        if (TextUtils.isEmpty(shareBannerUrl)) return;
        ShareGenerateImageBean shareGenerateImageBean = new ShareGenerateImageBean();
        shareGenerateImageBean.setArticle(false);
        shareGenerateImageBean.setTitle(title);
        shareGenerateImageBean.setMessage(content);
        shareGenerateImageBean.setSid(tid);
        shareGenerateImageBean.setAuthor(UserManager.getUserInfo().getMember_username());
        shareGenerateImageBean.setAvatar(UserManager.getUserInfo().getFace());
        shareGenerateImageBean.setForumname(forumName);
        shareGenerateImageBean.setIsgod(StringTools.isExistTrue(UserManager.getUserInfo().getIs_god()));
        shareGenerateImageBean.setImageUrl("");
        Bundle bundle = new Bundle();
        bundle.putString("url", shareBannerUrl);
        bundle.putSerializable("data", shareGenerateImageBean);
        jumpActivity(SystemWebActivity.class, bundle);
    }

    /**
     * A web share, or an image, report or question result, closes the screen. A web-share draft
     * first opens a fixed web page. A reply opens the thread. A good-price post opens the board
     * when isPlate is true, or otherwise HomeActivity with code 50, without finishing. Every other
     * type opens the board.
     */
    private void leftClick() {
        if (postType == POST_RESULT_TYPE_WEB_SHARE) {
            if (isDraft) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.forum.example/hot/2023/airline/united/mileages_plus_report/");
                jumpActivity(SystemWebActivity.class, bundle);
            }
            finish();
        } else if (postType == POST_RESULT_TYPE_IMAGE || postType == POST_RESULT_TYPE_REPORT || postType == POST_RESULT_TYPE_QUESTION) {
            finish();
        } else if (postType == POST_RESULT_TYPE_REPLY) {
            gotoThreadActivity();
        } else if (postType == POST_RESULT_TYPE_GOOD_PRICE) {
            if (isPlate) {
                gotoPlateActivity();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("code", 50);
                jumpActivity(HomeActivity.class, bundle);
            }
        } else {
            gotoPlateActivity();
        }
    }

    /**
     * Only a reply result differs, opening the share dialog. Every other postType opens the thread
     * and finishes this screen.
     */
    private void rightClick() {
        if (postType == POST_RESULT_TYPE_IMAGE || postType == POST_RESULT_TYPE_REPORT || postType == POST_RESULT_TYPE_QUESTION) {
            gotoThreadActivity();
        } else if (postType == POST_RESULT_TYPE_REPLY) {
            showShareDialog();
        } else {
            gotoThreadActivity();
        }
    }

    /**
     * 是否是提问
     *
     * @return
     */
    private boolean isQuestionAnswer() {
        // Returns isQuestion as set in getInitData.
        return isQuestion;
    }

    /**
     * The dialog receives type 1 and sub_type 1 with a minimal ThreadDetailsBean of subject,
     * numeric tid and forum name. Any dialog already shown under the same tag is removed first, so
     * at most one is attached.
     */
    private void showShareDialog() {
        MobclickAgent.onEvent(this, "postSuccess_share_click");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("sub_type", 1);
        ThreadDetailsBean threadDetailsBean = new ThreadDetailsBean();
        threadDetailsBean.setSubject(title);
        threadDetailsBean.setTid(Integer.valueOf(tid));
        threadDetailsBean.setForumname(forumName);
        bundle.putSerializable("content", threadDetailsBean);
        removeDialogFragment(TAG_SHRE_DIALOG);
        ThreadShareDialog threadShareDialog = new ThreadShareDialog();
        threadShareDialog.setArguments(bundle);
        threadShareDialog.setThreadLinster(new IShareDialogGexing() {
            @Override
            public void share(String shareTitle, String content, String linkUrl, SHARE_MEDIA share_media, int type, String tid) {
                boolean open = LocalDataManager.getInstance().isShowWechatProShare();
                if (isQuestionAnswer()) {
                    // This local reads the activity field explicitly, because the listener method
                    // has no image parameter and question shares need the image.
                    String imageUrl = PostThreadCompleteActivity.this.imageUrl;
                    UmengShareManager.setShareContent(PostThreadCompleteActivity.this, imageUrl, shareTitle, content, linkUrl, share_media, type, tid);
                } else {
                    // Outside question mode, the dialog's content argument is replaced by the
                    // fixed description. A WeChat friend share with the flag on goes to
                    // shareWechatProject with an empty image.
                    if (share_media == SHARE_MEDIA.WEIXIN && open) {
                        UmengShareManager.shareWechatProject(PostThreadCompleteActivity.this, "", linkUrl, shareTitle, "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！", tid, false);
                    } else {
                        UmengShareManager.setShareContent(PostThreadCompleteActivity.this, shareTitle, "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！", linkUrl, share_media, type, tid);
                    }
                }
            }

            // Delete, collect and report actions are ignored on this screen. Only sharing and
            // copying the link have handlers.
            @Override
            public void deleteThread() {

            }

            @Override
            public void actionCollect() {

            }

            @Override
            public void actionCopyLink(String url) {
                copyLink(url);
            }

            @Override
            public void actionJubao() {

            }
        });
        threadShareDialog.show(getSupportFragmentManager(), TAG_SHRE_DIALOG);
    }

    //开始分享普通帖子cell
    public void threadShareImage() {
        // With an imageUrl, the WeChat project share is sent at once with that image. Without one,
        // a share card is inflated off screen and filled in, and after 1000 ms it is rendered to a
        // Bitmap at screen size and shared. That wait gives the avatar loaded by GlideAppUtils
        // time to land. The progress dialog stays up until one of the two paths dismisses it.
        proDialogShow();
        ShareGenerateImageBean shareGenerateImageBean = new ShareGenerateImageBean();
        shareGenerateImageBean.setArticle(false);
        shareGenerateImageBean.setTitle(title);
        // An empty content falls back to the title, so the card never has an empty message.
        if (TextUtils.isEmpty(content)) {
            shareGenerateImageBean.setMessage(title);
        } else {
            shareGenerateImageBean.setMessage(ThreadEditUtils.shareContent(content));
        }
        shareGenerateImageBean.setSid(tid);
        shareGenerateImageBean.setAuthor(UserManager.getUserInfo().getMember_username());
        shareGenerateImageBean.setAvatar(UserManager.getUserInfo().getFace());
        shareGenerateImageBean.setForumname(forumName);
        shareGenerateImageBean.setIsgod(StringTools.isExistTrue(UserManager.getUserInfo().getIs_god()));
        shareGenerateImageBean.setImageUrl(imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            proDialogDissmiss();
            String shareUrl = ShareInfoManager.getInstance().getShareUrl(shareGenerateImageBean.getSid(), shareGenerateImageBean.isArticle(), SHARE_MEDIA.WEIXIN);
            UmengShareManager.shareWechatProject(this, imageUrl, shareUrl, shareGenerateImageBean.getTitle(), "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！", shareGenerateImageBean.getSid(), shareGenerateImageBean.isArticle());
        } else {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(this).inflate(R.layout.layout_share_thread_sub_view, null);
            view.setDrawingCacheEnabled(true);

            // Measuring with 0 EXACTLY gives a 0 by 0 layout at first. The screen width and height
            // read below are what ScreenUtils.layoutView is given when the bitmap is made.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            ImageView shareUserFace = view.findViewById(R.id.shareUserFace);
            ImageView shareUserLevel = view.findViewById(R.id.shareUserLevel);
            TextView shareTitle = view.findViewById(R.id.shareTitle);
            TextView shareUserName = view.findViewById(R.id.shareUserName);
            TextView shareFromPlate = view.findViewById(R.id.shareFromPlate);
            TextView shareContext = view.findViewById(R.id.shareContext);

            // The card shows only avatar, badge, author, forum and content. The title text is
            // still set below, but its view stays hidden.
            shareTitle.setVisibility(View.GONE);

            GlideAppUtils.displayCircleImage(shareUserFace, shareGenerateImageBean.getAvatar(), R.drawable.def_face);
            shareUserLevel.setVisibility(shareGenerateImageBean.isIsgod() ? View.VISIBLE : View.GONE);
            WidgetUtils.setTextHtml(shareTitle, shareGenerateImageBean.getTitle());
            WidgetUtils.setText(shareUserName, shareGenerateImageBean.getAuthor());
            WidgetUtils.setText(shareFromPlate, shareGenerateImageBean.getForumname());
            // The message goes through StringTools.filterImageTableEmpty before being rendered as
            // HTML with images.
            WidgetUtils.setTextHtmlImage(shareContext, StringTools.filterImageTableEmpty(shareGenerateImageBean.getMessage()));

            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Posted to the UI thread after 1000 ms. The lambda captures the inflated view and the
            // screen size, and builds the WeChat share URL only at that moment.
            TaskUtil.postOnUiThreadDelayed(() -> {
                proDialogDissmiss();
                Bitmap layoutView = ScreenUtils.layoutView(view, width, height);
                String shareUrl = ShareInfoManager.getInstance().getShareUrl(shareGenerateImageBean.getSid(), shareGenerateImageBean.isArticle(), SHARE_MEDIA.WEIXIN);
                UmengShareManager.shareWechatProject(this, layoutView, shareUrl, shareGenerateImageBean.getTitle(), "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！", shareGenerateImageBean.getSid(), shareGenerateImageBean.isArticle());
            }, 1000);
        }
    }


    /***
     * 跳转到帖子
     */
    private void gotoThreadActivity() {
        // Logs the click, opens the thread by tid and finishes, so Back from the thread does not
        // return to this screen.
        MobclickAgent.onEvent(this, "postSuccess_see_click");
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        jumpActivity(NormalThreadActivity.class, bundle);
        finish();
    }

    /**
     * 跳转到对应的版块
     */
    private void gotoPlateActivity() {
        // Opens the board by fid under IntentBundleKey.BUNDLE_FID_2, then finishes for the same
        // reason as gotoThreadActivity.
        MobclickAgent.onEvent(this, "postSuccess_return_click");
        Bundle bundle = new Bundle();
        bundle.putString(IntentBundleKey.BUNDLE_FID_2, fid);
        jumpActivity(CommunitySubActivity.class, bundle);
        finish();
    }

    /**
     * 异步给帖子设置标签
     */
    private void setThreadTag(String tid, String tag) {
        // Sends the tag as a POST with tid and newtag. The response is not read, and the screen
        // neither waits for nor reports on it.
        if (TextUtils.isEmpty(tag) || !StringTools.isExist(tid)) return;
        final FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=basicdata&version=6&type=setthreadtags&transcode=yes");
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("newtag", tag);
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
            }
        });
    }

    /**
     * 请求发送帖子成功后的广告
     */
    private void setThreadsSendAdv() {
        // A response that fastjson cannot parse is logged and becomes null, and the overload below
        // then returns without showing anything. The error callback only calls the base handler.
        AdvDataManager.getInstance().loadThreadsSendAdv(new StringCallback() {
            @Override
            public void flySuccess(String responseInfo) {
                AdvertThreadsDetailBean advertThreadsDetailBean;
                try {
                    advertThreadsDetailBean = JSON.parseObject(responseInfo, AdvertThreadsDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    advertThreadsDetailBean = null;
                }
                setThreadsSendAdv(advertThreadsDetailBean);
            }

            @Override
            public void flyError() {
                super.flyError();
            }
        });
    }

    /**
     * 初始化发表帖子广告
     *
     * @param threadsAdvertBean
     */
    private void setThreadsSendAdv(AdvertThreadsDetailBean threadsAdvertBean) {
        // Each level of the response is checked in turn. A missing level or an empty list leaves
        // the advert layout hidden, as the layout defines it.
        if (threadsAdvertBean == null) return;
        if (threadsAdvertBean.getVariables() == null) return;
        if (threadsAdvertBean.getVariables().getData() == null) return;
        if (threadsAdvertBean.getVariables().getData().getData() == null) return;
        if (threadsAdvertBean.getVariables().getData().getData().size() <= 0) return;
        List<AdvertThreadsDetailBean.VariablesBean.DataBeanX.DataBean> adverts = threadsAdvertBean.getVariables().getData().getData();
        if (adverts == null) return;
        layoutAdv.setVisibility(View.VISIBLE);
        List<String> imageUrls = new ArrayList<>();
        for (DataBean dataBean : adverts) {
            // URLs are added in the same order as adverts, so a banner position indexes straight
            // into adverts for clicks and tracking.
            imageUrls.add(dataBean.getImageurl());
        }

        // 指示器居右
        advBanner.setView(false).setImages(imageUrls).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                try {
                    GlideAppUtils.displayImage(context, String.valueOf(path), imageView);
                    WidgetUtils.setBannerNight(imageView);
                } catch (Exception ignored) {

                }
            }
        }).setDelayTime(3000).setIndicatorGravity(7).setOnBannerListener(position -> {
            MobclickAgent.onEvent(this, "postSuccess_ad_click");
            // Bounds check before indexing. A tap on a position with no matching advert is logged
            // but opens nothing.
            if (adverts.size() > position) {
                DataBean dataBean = adverts.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("url", dataBean.getUrl());
                jumpActivity(SystemWebActivity.class, bundle);
            }
        }).start();

        //添加滑动监听
        advBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the last selected page. The field starts at -1 until the first
                // selection, then each selected page sends its advert's pvtrackcode through
                // AdvertStatisticsManager. Tracking errors are ignored.
                if (bannerPageIndex != position) {
                    bannerPageIndex = position;
                }
                try {
                    if (adverts != null && adverts.size() > position) {
                        AdvertStatisticsManager.getInstance().executeCode(FlyerApplication.getContext(), adverts.get(position).getPvtrackcode());
                    }
                } catch (Exception ignored) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 广告轮播当前页
     */
    private int bannerPageIndex = -1;

}
