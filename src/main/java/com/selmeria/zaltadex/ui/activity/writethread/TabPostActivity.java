/*
 * Shows the post-type menu and sends each tap to the matching thread editor, but only once the
 * user is logged in and has a bound phone number. onCreate reads the intent extras first, then
 * fills the draft counter, the activity banner, the optional custom entry and the nearby-hotel
 * punch card, and half a second later decides whether to pop up the daily tab advert. When the
 * user has no mobile number, clickId hands off to initVerify for one-tap binding or to
 * gotoBindPhone. gotoBindPhone remembers the tapped button in pendingButtonId so onActivityResult
 * can replay the same clickId after binding returns RESULT_OK. The hotel extras change where
 * quick, plate and advanced posts go, while locationHotelBean and err_type drive the punch card
 * and its error link.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.VerifyUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.PunchBean;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.SettingPluginBean;
import com.selmeria.zaltadex.model.entity.ActivityDataBean;
import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.login.BindPhoneActivity;
import com.selmeria.zaltadex.ui.activity.map.BaiduMapActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.ui.activity.user.PunchSuccessActivity;
import com.selmeria.zaltadex.ui.dialog.BouncedAdvFragment;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WebUrlInterceptionUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

//底部导航  发帖
public class TabPostActivity extends BaseActivity {
    @BindView(R.id.btn_post_close)//返回按钮
    ImageView btnPostClose;

    @BindView(R.id.btn_post_kuais)//快速发帖按钮
            LinearLayout btnPostKuais;

    @BindView(R.id.btn_post_plate)//板块灌水
            LinearLayout btnPostPlate;

    @BindView(R.id.btn_post_vote)//投票 
            LinearLayout btnPostVote;

    @BindView(R.id.btn_post_gaoji)//高级发帖
            LinearLayout btnPostGaoji;

    @BindView(R.id.btn_post_video)//发布视频
            FrameLayout btnPostVideo;

    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.banner)//banner
            Banner banner;

    @BindView(R.id.icon_placeholder)
    ImageView iconPlaceholder;
    @BindView(R.id.image_placeholder)
    ImageView imagePlaceholder;
    @BindView(R.id.name_placeholder)
    TextView namePlaceholder;
    @BindView(R.id.btn_placeholder)//自定义按钮，动态板块
            FrameLayout btnPlaceholder;

    @BindView(R.id.btn_post_push)//地图打卡
            LinearLayout btnPostPush;

    @BindView(R.id.iv_new)
    ImageView ivNew; //new 图标

    @BindView(R.id.tv_hotel_name)//酒店名称
            TextView tvHotelName;
    @BindView(R.id.tv_location_err)//定位失败
            TextView tvLocationErr;
    @BindView(R.id.sl_punch_layout)//打卡模块布局
            View slPunchLayout;
    @BindView(R.id.tv_punch)//打卡按钮
            TextView tvPunch;
    @BindView(R.id.tvDraft)
    TextView tvDraft; //草稿


    /**
     * Starts as the "topicBean" intent extra and is forwarded in every editor bundle. A banner tap
     * overwrites it with a topic built from the tapped item before leaving this screen.
     */
    private TopicBean topicBean; // 话题bean

    private String TAG_SHRE_BOTTOM = "tag_bottom";

    private final int REQUESTCODE_POST_PLATE = 1; // 发帖返回
    private final int REQUESTCODE_BIND_PHONE = 2; // 绑定手机返回

    /**
     * Stays null until loadPunchHotel receives a non-empty list. While it is null, tapping
     * tv_punch does nothing.
     */
    MapHotelBean locationHotelBean; // 打卡模块定位的酒店
    /**
     * Read only when isHotelType is true. Otherwise it stays null, and the plate branch passes
     * that null along under "hotel".
     */
    MapHotelBean mapHotelBean; // 从打卡进入的发帖页，传递过来的酒店
    /**
     * Passed through unchanged into each editor bundle under "ChoosePlateKey". It is null when the
     * extra is absent.
     */
    private ChoosePlateBean choosePlateBean;
    /**
     * Banner items in the same order as the image list handed to the banner. The click listener
     * indexes into this list with the banner position, so the two lists must stay aligned.
     */
    List<ActivityDataBean.VariablesBean.DataBean.ListBean>
            datas = null;

    private boolean isHotelType = false; // 是否为酒店类型 false 表示不是
    /**
     * Stays 0 unless the nearby-hotel lookup ends without a hotel, in which case it becomes 2. The
     * location-error link uses it to choose between opening the map and opening the system app
     * settings.
     */
    private int err_type = 0;
    /**
     * Button id saved by gotoBindPhone and passed back to clickId when the bind-phone screen
     * returns RESULT_OK, so the user lands where they first tapped.
     */
    private int pendingButtonId;
    UMVerifyHelper umVerifyHelper;

    // 一键登录取号结果：600000 成功，700001 切换号码，700000 关闭
    UMTokenResultListener umTokenResultListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            runOnUiThread(() -> {
                dialogDismiss();
                String token = "";
                UMTokenRet tokenRet = null;
                try {
                    tokenRet = JSON.parseObject(ret, UMTokenRet.class);
                    token = tokenRet.getToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                umVerifyHelper.quitLoginPage();
                String verifyId = umVerifyHelper.getVerifyId(TabPostActivity.this);
                if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                    onClickeBindPhone("UMENG_APP_KEY_PLACEHOLDER", token, verifyId);
                    FinalUtils.statisticalEvent(TabPostActivity.this, "personal_uverifyPop_bind_click");
                }
            });
        }

        @Override
        public void onTokenFailed(String ret) {
            runOnUiThread(() -> {
                dialogDismiss();
                UMTokenRet tokenRet;
                try {
                    tokenRet = JSON.parseObject(ret, UMTokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    tokenRet = null;
                }
                if (tokenRet != null && "700001".equals(tokenRet.getCode())) {
                    gotoBindPhone(pendingButtonId);
                    FinalUtils.statisticalEvent(TabPostActivity.this, "personal_uverifyPop_switch");
                } else if (tokenRet != null && "700000".equals(tokenRet.getCode())) {
                    FinalUtils.statisticalEvent(TabPostActivity.this, "personal_uverifyPop_close");
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_post);
        ButterKnife.bind(this);

        // Runs before anything else so that the plate, topic and hotel fields are already set
        // before any click handler reads them.
        getInitData();
        initView();
        initBanner();
        checkActivityType();
        loadPunchHotel();
        // Runs 500 ms after creation by posting to a bound view. chooseTabAdv re-checks the view
        // and isDestroyed() because the screen may already have been closed by then.
        btnPostKuais.postDelayed(this::chooseTabAdv,500);
    }

    /**
     * 页面初始化
     */
    private void initView() {
        // Logged-out users get no draft label update and no badge or map-button change; the layout
        // defaults stay. onResume calls this again, so the counts reflect drafts saved or deleted
        // in an editor.
        if (!UserManager.isLogin()) {
            return;
        }
        //*******************************草稿*****************************
        int size = ThreadDraftDataManager.getInstance().getDraftThreadSize();
        if (size == 0) {
            tvDraft.setVisibility(View.GONE);
        } else {
            tvDraft.setVisibility(View.VISIBLE);
            String draftStr = String.format(getResources().getString(R.string.post_draft_text), size);
            // Converted to traditional script only when the app runs in that mode, before the
            // highlight is applied to the converted text.
            draftStr = FlyerApplication.isTraditional ? LanguageConversionUtil.convert(draftStr, false) : draftStr;
            WidgetUtils.setHighLightTextColor(tvDraft,
                    draftStr,
                    String.valueOf(size),
                    ContextCompat.getColor(this, R.color.app_bg_title));

        }

        // The "new" badge stays visible until the "post_video" key holds a value. clickId stores
        // that key when the video button is tapped, and the next onResume hides the badge.
        String post_video = SharedPreferencesString.getInstances().getStringToKey("post_video");
        WidgetUtils.setVisible(ivNew, !StringTools.isExist(post_video));
        //********************************地图打卡*************************************
        WidgetUtils.setInVisible(btnPostPush, LocalDataManager.getInstance().checkMap());
    }

    /**
     * 打卡模块：定位处最近的酒店，打卡按钮打的就是它；附近没有酒店时 err_type 为 2(去地图重试)
     */
    private void loadPunchHotel() {
        // Latitude and longitude are read from BaiduLocationManager's static fields at call time,
        // so the request uses whatever position is held at that moment. The first hotel in the
        // returned list becomes the punch target.
        UserInfoManager.getInstance().getNearbyHotelList(String.valueOf(BaiduLocationManager.mLatitude),
                String.valueOf(BaiduLocationManager.mLongitude), new StringCallback() {
                    @Override
                    public void flySuccess(String result) {
                        try {
                            ResultBaseListBean<MapHotelBean> bean = new Gson().fromJson(result,
                                    new TypeToken<ResultBaseListBean<MapHotelBean>>() {
                                    }.getType());
                            List<MapHotelBean> hotels = bean.getVariables().getData();
                            // Only a non-empty list returns early. A null list, an empty list or a
                            // parse exception all fall through to the error state below.
                            if (hotels != null && !hotels.isEmpty()) {
                                locationHotelBean = hotels.get(0);
                                WidgetUtils.setText(tvHotelName, locationHotelBean.getTitle());
                                WidgetUtils.setVisible(tvLocationErr, false);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only flySuccess is overridden here, so err_type becomes 2 only after a
                        // successful response that yields no hotel.
                        err_type = 2;
                        WidgetUtils.setVisible(tvLocationErr, true);
                    }
                });
    }

    /**
     * 页面初始化Banner
     */
    private void initBanner() {

        // Filled index-for-index with datas, so banner position i shows the picture of
        // datas.get(i).
        List<String> images = new ArrayList<>();
        ActivityDataBean activityDataBean = LocalDataManager.getInstance().readDataFromKey(
                "key_activity_list", ActivityDataBean.class);
        // With no cached activity list the banner is never configured or started. onResume still
        // calls startAutoPlay on it.
        if (activityDataBean == null) {
            return;
        }

        try {
            // A missing level in the nested response throws here. That leaves datas null, and the
            // banner is skipped.
            datas = activityDataBean.getVariables().getData().getList();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                images.add(datas.get(i).getPicname());
            }
            TabPostActivity activity = this;
            banner
                    .setView(false)
                    .setImages(images)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            GlideAppUtils.roundImage(TabPostActivity.this, String.valueOf(path), imageView, 8);
                        }
                    })
                    .setDelayTime(3000)
                    .setIndicatorGravity(7)
                    .setOnBannerListener(position -> {
                        // The banner position is used directly as an index into datas, which
                        // matches because images was built from datas in order.
                        ActivityDataBean.VariablesBean.DataBean.ListBean bean = datas.get(position);
                        String cid = bean.getCtid();
                        String cName = bean.getCtname();

                        //友盟统计
                        Map<String, String> map = new HashMap<>();
                        map.put("cid", cid);
                        MobclickAgent.onEvent(activity, "forum_post_activity_click", map);
                        Bundle bundle = new Bundle();
                        // A fresh TopicBean replaces any topic passed in, carrying the tapped
                        // item's name and id.
                        topicBean = new TopicBean();
                        topicBean.setName(cName);
                        topicBean.setCtid(cid);
                        topicBean.setPermission("2");
                        bundle.putSerializable("data", topicBean);
                        activity.jumpActivity(TopicDetailsNewActivity.class, bundle);
                        // Closes the menu after opening the topic page, so the menu is not left
                        // underneath it.
                        activity.finish();
                    })
                    .start();
        }
    }

    /**
     * 是否显示自定义活动
     */
    private void checkActivityType() {
        SettingPluginBean bean = LocalDataManager.getInstance().getAppSettingPlugin();
        // The custom entry appears only when the setting is exactly "1". A missing setting object,
        // or any other value, makes it INVISIBLE, which keeps its layout space.
        if (bean != null && "1".equals(bean.getApppostcollection())) {
            btnPlaceholder.setVisibility(View.VISIBLE);
            GlideAppUtils.displayImage(imagePlaceholder, bean.getApppostcollection_pic(), R.drawable.def_logo);
            namePlaceholder.setText(bean.getApppostcollection_title());
            // The icon is shown only when an icon URL exists. Otherwise it is made INVISIBLE, so
            // the name text keeps its position.
            if (!TextUtils.isEmpty(bean.getApppostcollection_icon())) {
                GlideAppUtils.displayImage(iconPlaceholder, bean.getApppostcollection_icon(), -1);
                iconPlaceholder.setVisibility(View.VISIBLE);
            } else {
                iconPlaceholder.setVisibility(View.INVISIBLE);
            }
            TabPostActivity activity = this;
            btnPlaceholder.setOnClickListener(v ->
            {
                // A tap with an empty URL does nothing. A non-empty URL is handed to the URL
                // interception utility with an empty third argument.
                if (!TextUtils.isEmpty(bean.getApppostcollection_url())) {
                    WebUrlInterceptionUtils.interceptionUrl(activity, bean.getApppostcollection_url(), "");
                }
            });
        } else {
            btnPlaceholder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay restarts on every resume and is paired with stopAutoPlay in onStop, so the
        // banner does not cycle while the screen is not visible.
        banner.startAutoPlay();
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }


    /**
     * 获取传值数据
     */
    private void getInitData() {
        // Each extra may be absent, which yields null or false. The hotel extra is read only when
        // hotel_type is true.
        choosePlateBean = (ChoosePlateBean) getIntent().getSerializableExtra("ChoosePlateKey"); // 板块
        topicBean = (TopicBean) getIntent().getSerializableExtra("topicBean");
        isHotelType = getIntent().getBooleanExtra("hotel_type", false);
        if (isHotelType) {
            mapHotelBean = (MapHotelBean) getIntent().getSerializableExtra("hotel");
        }
    }

    /**
     * 初始化  调取一键登录
     */
    public void initVerify(int id) {
        // The progress dialog is dismissed in the noVerify path, the close path and the unknown-failure path;
        // the 600000 path leaves it for onClickeBindPhone, which shows its own.
        showDialog();
        // VerifyUtils drives the one-tap flow through four callbacks. initVerifyPageUI styles the
        // login page, noVerify falls back to the bind page, and the token callbacks pick the next
        // step from the returned code.
        new VerifyUtils(this, new VerifyUtils.Verifyable() {
            @Override
            public void initVerifyPageUI(UMVerifyHelper mUMVerifyHelper) {//预加载成功
                initVerifyPage(mUMVerifyHelper);//调起页面
            }

            @Override
            public void noVerify() {//不支持的运营商
                dialogDismiss();
                gotoBindPhone(id);
            }

            @Override
            public void onTokenSuccess(String bizID, String token, String opToken) {//返回数据进行后续操作
                // Only the success code starts server-side binding. Any other code reaching
                // onTokenSuccess is ignored.
                if (TextUtils.equals("600000", bizID)) {
                    onClickeBindPhone("UMENG_APP_KEY_PLACEHOLDER", token, opToken);
                    FinalUtils.statisticalEvent(TabPostActivity.this, "personal_uverifyPop_bind_click");
                }
            }

            @Override
            public void onTokenFailed(String bizID) {
                // The switch-number code opens the manual bind page for the same button id, so
                // that a successful bind can replay the tap.
                if (TextUtils.equals(bizID, "700001")) {
                    gotoBindPhone(id);
                    FinalUtils.statisticalEvent(TabPostActivity.this, "personal_uverifyPop_switch");
                } else if (TextUtils.equals(bizID, "700000")) {
                    dialogDismiss();
                    FinalUtils.statisticalEvent(TabPostActivity.this, "personal_uverifyPop_close");
                } else {
                    dialogDismiss();
                    gotoBindPhone(id);
                }
            }
        });

    }

    /**
     * 调取其他登录方式，跳转到绑定手机页面
     */
    public void gotoBindPhone(int buttonId) {
        // Stored before launching, because onActivityResult reads it to replay the original button
        // once binding succeeds.
        this.pendingButtonId = buttonId;
        Bundle bundle = new Bundle();
        bundle.putString("type", "type_thread");
        // Started for result so that REQUESTCODE_BIND_PHONE comes back to onActivityResult.
        jumpActivityForResult(BindPhoneActivity.class, bundle,REQUESTCODE_BIND_PHONE);
    }

    /**
     * 一键登录唤醒页面
     */
    public void initVerifyPage(UMVerifyHelper mUMVerifyHelper) {
        //打开页面之前 先移除相关的复合自定义view
        mUMVerifyHelper.removeAuthRegisterXmlConfig();
        mUMVerifyHelper.removeAuthRegisterViewConfig();
        // Events other than 700002 return right away. For the checkbox event, an unchecked state
        // shows a toast asking the user to read and tick the agreements. A JSON parse failure is
        // only logged.
        mUMVerifyHelper.setUIClickListener((code, context, obj) -> {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(obj);
                if (!code.equals("700002")) {//复选框状态的事件回调
                    return;
                }
                boolean isChecked = jsonObj.getBoolean("isChecked");
                if (!isChecked) {
                    ToastUtils.showToast("请阅读并勾选页面协议");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Attaches a custom XML layout to the login page. Its delegate does nothing when the view
        // is created.
        mUMVerifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_card_coupon_b1, new UMAbstractPnsViewDelegate() {

                    @Override
                    public void onViewCreated(View view) {
                    }
                })
                .build());
        // Privacy starts unchecked through setPrivacyState(false), and the built-in login-button
        // toast is hidden, so the checkbox listener above is what prompts the user. The nav,
        // status bar, web nav, number colour and page background follow
        // FlyerApplication.isThemeNight. Image and background paths are given by drawable name.
        mUMVerifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《飞客服务协议》", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL))
                .setAppPrivacyColor(Color.parseColor("#959FA9"), Color.parseColor("#0062E6"))
                .setAppPrivacyTwo("《隐私政策》", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY))
                .setPrivacyBefore("点击一键绑定即代表同意")
                .setPrivacyEnd("")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("cb_no")
                .setCheckedImgPath("cb_yes")
                .setLogBtnToastHidden(true)
                .setNavHidden(false)
                .setNavText("")
                .setNavColor(FlyerApplication.isThemeNight ? Color.parseColor("#33373E") : Color.WHITE)
                .setNavReturnImgPath("ic_close_w")
                .setWebNavColor(FlyerApplication.isThemeNight ? Color.parseColor("#33373E") : Color.WHITE)
                .setStatusBarColor(FlyerApplication.isThemeNight ? Color.parseColor("#33373E") : Color.WHITE)
                .setLightColor(!FlyerApplication.isThemeNight)
                .setNumberColor(FlyerApplication.isThemeNight ? Color.parseColor("#959FA9") : Color.parseColor("#051039"))
                .setNumberSize(24)//手机号码字体大小
                .setNumberLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setNumFieldOffsetY(65)//距顶部的距离
                .setLogoHidden(false) //是否隐藏logo
                .setSloganText(" ")
                .setSloganHidden(true)
                .setLogBtnHeight(50)
                .setLogBtnMarginLeftAndRight(26)
                .setLogBtnTextSize(16)
                .setLogBtnOffsetY(110)
                .setLogBtnBackgroundPath("btn_login")
                .setLogBtnText("一键绑定并发帖")
                .setSwitchAccText("切换号码")
                .setSwitchOffsetY(175)
                .setSwitchAccTextColor(Color.parseColor("#959FA9"))
                .setDialogBottom(false)
                .setDialogWidth(323)
                .setDialogHeight(340)
                .setPageBackgroundPath(FlyerApplication.isThemeNight ? "alert_bg_night" : "alert_bg")
                .create());
    }

    /**
     * 发帖按钮点击
     */
    @OnClick({R.id.btn_post_card, R.id.btn_post_kuais, R.id.btn_post_good, R.id.btn_post_vote, R.id.btn_post_gaoji, R.id.btn_post_video, R.id.btn_post_plate})
    public void clickLogin(View view) {
        // Every bound post button funnels into clickId with its view id, so the login and phone
        // checks apply the same way to all of them.
        clickId(view.getId());
    }

    public void clickId(int id) {
        // The checks run in a fixed order: login first, then a bound mobile, and only then
        // dispatch. A logged-out user sees the login dialog and nothing else happens.
        if (!UserManager.isLogin()) { // 未登录
            DialogUtils.showLoginDialog(this, "post");
            return;
        }
        // A null or empty mobile starts one-tap verification. After a successful bind,
        // onClickeBindPhone stores a non-empty masked mobile, so the next tap passes this check.
        if (TextUtils.isEmpty(UserManager.getUserInfo().getMobile())) { // 已登录 未绑定手机
            initVerify(id);
            return;
        }
        // One bundle carrying plate and topic, either of which may be null, is reused by most
        // branches. Some branches add hotel keys to it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChoosePlateKey", choosePlateBean);
        bundle.putSerializable("topicBean", topicBean);
        // Ids not listed in the switch fall through without navigating.
        switch (id) {
            case R.id.btn_post_card://发帖卡片
                MobclickAgent.onEvent(this, "forum_post_card");
                SharedPreferencesString.getInstances().savaToString("post_card_new","1");
                SharedPreferencesString.getInstances().commit();
                WidgetUtils.setVisible(ivNew, false);
                // The card and plate branches both open TemplatePostThreadActivity and differ only
                // in the bundle_template_type value they pass.
                bundle.putInt("bundle_template_type", 35);
                jumpActivity(TemplatePostThreadActivity.class, bundle);
                break;
            case R.id.btn_post_kuais://快速帖子
                MobclickAgent.onEvent(this, "forum_post_quick");
                //跳转到快速发帖页面
                if (isHotelType) {
                    // In hotel mode without a hotel extra, the user gets a toast and the menu
                    // stays open; nothing is launched.
                    if (mapHotelBean == null) {
                        ToastUtils.showToast("未知错误");
                        return;
                    }
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("data_hotel", mapHotelBean);
                    bundle1.putString("type","report");
                    jumpActivity(HotelUploadPictureActivity.class, bundle1);
                } else {
                    jumpActivity(FastPostThreadActivity.class, bundle);
                }
                // The menu closes after either quick-post target opens.
                finish();
                break;
            case R.id.btn_post_plate://板块灌水
                MobclickAgent.onEvent(this, "forum_post_report");
                // In hotel mode, plate posting goes straight to the template editor and closes the
                // menu. Otherwise a plate chooser opens for result, and onActivityResult closes
                // the menu when that chooser returns.
                if (isHotelType) {
                    bundle.putInt("bundle_template_type", 31);
                    bundle.putBoolean("hotel_type", isHotelType);
                    bundle.putSerializable("hotel", mapHotelBean);
                    jumpActivity(TemplatePostThreadActivity.class, bundle);
                    finish();
                } else {
                    bundle.putBoolean("hotel_type", isHotelType);
                    bundle.putSerializable("hotel", mapHotelBean);
                    jumpActivityForResult(TabPlatePostActivity.class, bundle,REQUESTCODE_POST_PLATE);
                }
                break;
            case R.id.btn_post_vote://投票
                MobclickAgent.onEvent(this, "forum_post_vote");
                jumpActivity(VotePostThreadActivity.class, bundle);
                break;
            case R.id.btn_post_gaoji://高级发帖
                MobclickAgent.onEvent(this, "forum_post_advanced");
                // Both branches open the advanced editor. Hotel mode adds the hotel flag and hotel
                // object to the bundle first.
                if (isHotelType) {
                    bundle.putBoolean("hotel_type", isHotelType);
                    bundle.putSerializable("hotel", mapHotelBean);
                    jumpActivity(AdvancedPostThreadActivity.class, bundle);
                } else {
                    jumpActivity(AdvancedPostThreadActivity.class, bundle);
                }
                finish();
                break;
            // The good-price, vote and video editors open without finishing, so back returns to
            // this menu.
            case R.id.btn_post_good://好价
                MobclickAgent.onEvent(this, "forum_post_goods");
                jumpActivity(GoodPricePostActivity.class, bundle);
                break;
            case R.id.btn_post_video://视频
                MobclickAgent.onEvent(this, "forum_post_video");
                // Storing "post_video" here is what hides the video badge the next time initView
                // runs.
                SharedPreferencesString.getInstances().savaToString("post_video","1");
                SharedPreferencesString.getInstances().commit();
                jumpActivity(VideoPostActivity.class, bundle);
                break;
        }
    }

    @OnClick({R.id.btn_post_close, R.id.btn_post_push, R.id.tv_location_err, R.id.sl_punch_layout, R.id.tvDraft, R.id.tv_punch})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_post_close: // 关闭
                finish();
                break;
            case R.id.btn_post_push: // 地图打卡
                jumpActivity(BaiduMapActivity.class);
                break;
            case R.id.sl_punch_layout: // 打卡模块
                jumpActivity(BaiduMapActivity.class);
                break;
            case R.id.tv_location_err: // 定位失败
                // err_type 2 means the lookup returned no hotel, so the map opens. Otherwise the
                // system app-details settings page for this package opens in a new task.
                if (err_type == 2) {
                    jumpActivity(BaiduMapActivity.class);
                } else {
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(localIntent);
                }
                break;
            case R.id.tv_punch:    // 打卡
                // Taps are ignored until loadPunchHotel has set a hotel. The punch request sends
                // that hotel's id with the current static coordinates.
                if (locationHotelBean != null) {
                    String hotelCode = locationHotelBean.getId();
                    String latitude = String.valueOf(BaiduLocationManager.mLatitude);
                    String longitude = String.valueOf(BaiduLocationManager.mLongitude);
                    UserInfoManager.getInstance().punchHotel(hotelCode, latitude, longitude, new StringCallback() {
                        @Override
                        public void flySuccess(String result) {
                            try {
                                proDialogDissmiss();
                                ResultBaseBean<PunchBean> mResultBaseBean =
                                        new Gson().fromJson(result, new TypeToken<ResultBaseBean<PunchBean>>() {
                                        }.getType());
                                PunchBean bean = mResultBaseBean.getVariables().getData();
                                // When the success flag holds, the parsed PunchBean is passed to
                                // the success page. Otherwise the server message is toasted, and a
                                // parse exception is only logged.
                                if (StringTools.isExistTrue(mResultBaseBean.getVariables().getSuccess())) {
                                    ToastUtils.showToast("打卡成功");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", bean);
                                    jumpActivity(PunchSuccessActivity.class, bundle);
                                } else {
                                    ToastUtils.showToast(mResultBaseBean.getMessage().getMessagestr());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case R.id.tvDraft:
                MobclickAgent.onEvent(this, "forum_post_draft");
                Bundle bundle = new Bundle();
                bundle.putInt("select_", 3);
                jumpActivity(MyThreadActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the plate chooser closes this menu, whatever the result code.
        if (REQUESTCODE_POST_PLATE == requestCode) { // 返回结果 关闭页面
            finish();
        }
        // A RESULT_OK on request code 99 opens the returned thread if it carries a non-empty tid,
        // then closes the menu in either case.
        if (resultCode == RESULT_OK && requestCode == 99) {
            if (data != null) {
                String tid = data.getStringExtra("tid");
                if (!TextUtils.isEmpty(tid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", tid);
                    jumpActivity(NormalThreadActivity.class, bundle);
                }
            }
            finish();
        }

        // A successful bind replays the button the user first tapped, which now passes the mobile
        // check in clickId.
        if (REQUESTCODE_BIND_PHONE == requestCode && resultCode == RESULT_OK) {
            clickId(pendingButtonId);
        }
    }

    /**
     * Shows its own progress dialog and dismisses it in both the success and error callbacks
     * before showing any toast.
     */
    private void onClickeBindPhone(String appid, String token, String OpToken) {
        showDialog();
        UserInfoManager.getInstance().bindPhone(appid, token, OpToken, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                dialogDismiss();
                try {
                    ResultBaseBean<Object> mResultBaseBean = new Gson().fromJson(result, new TypeToken<ResultBaseBean<Object>>() {
                    }.getType());
                    if (StringTools.isExistTrue(mResultBaseBean.getVariables().getSuccess())) {
                        // When a reward value is present, it is appended to the server message.
                        // For example, a reward of "5" gives "<message> +5威望".
                        String points = mResultBaseBean.getVariables().getRewardcredit();
                        if (StringTools.isExist(points)) {
                            ToastUtils.showToast(mResultBaseBean.getMessage().getMessagestr() + " +" + points + "威望");
                        } else {
                            ToastUtils.showToast(mResultBaseBean.getMessage().getMessagestr());
                        }
                        UserBean userBean = UserManager.getUserInfo();
                        // The local user record gets a masked non-empty mobile and is saved, which
                        // is enough for clickId's empty check without knowing the real number.
                        userBean.setMobile("*** **** ****");
                        SharedPreferencesString.getInstances().saveUserinfo(userBean);
                    } else {
                        ToastUtils.showToast(mResultBaseBean.getMessage().getMessagestr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that fails to parse gets the generic error toast, the same as a
                    // network error.
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                dialogDismiss();
                ToastUtils.onErr();
            }
        });
    }


    private void chooseTabAdv() {
        // The method runs 500 ms after onCreate through a posted runnable. The bound view may be
        // cleared or the activity destroyed by then, so both cases return.
        if (btnPostKuais == null || isDestroyed()) {
            return;
        }
        //检查是否为新的一天
        String today = DateTimeUtil.getDatetime("yyyy-MM-dd");
        String todaySP = SharedPreferencesString.getInstances().getStringToKey("footer_tab_adv_day");

        // The first call on each new date only records that date and returns. An advert can
        // therefore appear only from a later opening of this screen on the same day.
        if (!TextUtils.equals(today, todaySP)) {
            SharedPreferencesString.getInstances().savaToString("footer_tab_adv_day", today);
            SharedPreferencesString.getInstances().commit();
            return;
        }

        // Looks for an advert whose positions include "3". A dialog is shown only when one is
        // found and the application-wide isShowTabAdv flag is set.
        AdvertStartPageBean.VariablesBean.DataBeanX.DataBean bottomTab = getBottomTabAvd("3");
        if (bottomTab != null && FlyerApplication.getInstances().isShowTabAdv) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            BouncedAdvFragment bouncedAdvFragment = new BouncedAdvFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", bottomTab);
            bouncedAdvFragment.setArguments(bundle);
            bouncedAdvFragment.show(fragmentManager, "BouncedAdvFragment");

            // The show time is stored for the interval check in getBottomTabAvd, and the per-id
            // counter feeds that method's daily-limit comparison.
            SharedPreferencesString.getInstances().saveToLong("footer_tab_adv_show_time", System.currentTimeMillis());
            SharedPreferencesString.getInstances().commit();

            AdvertStatisticsManager.getInstance().saveADVCount("bottom_tab_adv_" + bottomTab.getId());
        }

    }

    /**
     * 获取底部tab广告数据
     */
    public AdvertStartPageBean.VariablesBean.DataBeanX.DataBean getBottomTabAvd(String position) {
        // Picks, among eligible adverts, the one shown the fewest times today. On a tie the
        // earlier advert in the list is kept. The result is null when the list is empty or nothing
        // qualifies.
        List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> adverts = AdvDataManager.getInstance().getFooterTabAdv();
        if (adverts != null && adverts.size() > 0) {
            AdvertStartPageBean.VariablesBean.DataBeanX.DataBean bottomTab = null;
            for (int i = 0; i < adverts.size(); i++) {
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean dataBean = adverts.get(i);
                // Today's view count is written onto the bean, so the comparison that chooses the
                // least-shown advert reads it from there.
                int count = AdvertStatisticsManager.getInstance().showADVCountToDay(
                        "bottom_tab_adv_" + dataBean.getId());
                dataBean.setCount(count);
                int intervalSeconds = 0;
                // "1" skips all audience checks. When params are absent, targetUser stays "1" and
                // apphome_positions stays null, so such an advert never matches a position.
                String targetUser = "1";
                List<String> apphome_positions = null;
                if (dataBean.getParams() != null) {
                    targetUser = dataBean.getParams().getApphome_object();
                    try {
                        intervalSeconds = Integer.parseInt(dataBean.getParams().getApphome_timeinterval());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    apphome_positions = dataBean.getParams().getApphome_position();
                }
                // 距上次展示的秒数需超过时间间隔
                long now = System.currentTimeMillis();
                // A single shared show time covers every bottom-tab advert. For example, with an
                // interval of "60" and a last show 45 seconds ago, 45 > 60 fails and the advert is
                // skipped.
                long elapsedSeconds = (now - SharedPreferencesString.getInstances().getLongToKey("footer_tab_adv_show_time")) / 1000;
                // When params are missing or the interval does not parse, intervalSeconds stays 0, so
                // any positive elapsed time passes.
                if (elapsedSeconds > intervalSeconds) {
                    // Any value other than "1" requires login. "2" also requires a positive vip
                    // value, "3" requires a positive feimi value, and any other value needs only
                    // login.
                    if (!Objects.equals(targetUser, "1")) {
                        if(!UserManager.isLogin()) {
                            continue;
                        }

                        UserBean bean = UserManager.getUserInfo();
                        if (Objects.equals(targetUser, "2") && bean.getVip() <= 0) {
                            continue;
                        }

                        if (Objects.equals(targetUser, "3") && bean.getFeimi() <= 0) {
                            continue;
                        }
                    }

                    // An unparsable daily limit leaves dailyView at 0, so only adverts not yet
                    // shown today pass. Because the comparison is <=, a limit of "2" still accepts
                    // an advert already shown twice.
                    int dailyView = 0;
                    try {
                        dailyView = Integer.parseInt(dataBean.getMaxdailyview());
                    } catch (Exception ignored) {
                    }
                    if (apphome_positions != null && apphome_positions.contains(position) && count <= dailyView) {
                        // The lower count wins. For example, if one advert has been shown 2 times
                        // and another 0 times, the second is chosen.
                        if (bottomTab == null || bottomTab.getCount() > dataBean.getCount()) {
                            bottomTab = dataBean;
                        }

                    }
                }
            }
            return bottomTab;
        } else {
            return null;
        }
    }

}
