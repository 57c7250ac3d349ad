/*
 * Runs the launch screen. It drops duplicate launcher starts, requires the privacy agreement
 * before anything loads, and can show a crash-recovery panel. It then asks the server which hosts
 * to use before loading the launch advert and the app's start-up data. The advert comes from the
 * server or from a manager's cache and is shown as a cached local video, a static or animated
 * image, or, when no usable entry exists, a third-party splash view. Countdown runnables, skip and
 * click handlers, a swipe-up gesture and several 5-second timeouts all end in toHomeActivity,
 * whose jumpIndex flag lets the home screen open only once, carrying the type, value and tab found
 * in push payloads, extras or the deep-link path.
 */
package com.selmeria.zaltadex.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvovia.ijkplayervideo.media.IjkVideoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.OkHttpUtils;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.AdvertStatisticsManager;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.StartUpManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.SettingPluginBean;
import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.model.entity.UpgradeBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.video.PlayVideoActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.activity.web.VideoWebActivity;
import com.selmeria.zaltadex.ui.dialog.PrivacyFragment;
import com.selmeria.zaltadex.ui.dialog.PrivateConfirmDialog;
import com.selmeria.zaltadex.ui.dialog.UpgradeFragment;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.FlyNetworkUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.HttpTools;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.mob.pushsdk.MobPushUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.qcloud.ugckit.module.upload.impl.TVCUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 启动页 开机广告
 */

public class StartupPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the advert params in flyerAdvInit. When it equals "1", a tap on the countdown
     * label may open the advert instead of skipping, as decided by getClickRandom.
     */
    private String advForceonoff;
    /**
     * Probability text from the advert params, parsed as a decimal fraction by getClickRandom; for
     * example "0.3" means a chance of about 30 in 100.
     */
    private String advClickchance;
    /**
     * Navigation target forwarded to HomeActivity as the "type", "key" and "tab" extras. It is
     * filled from push payloads, intent extras or the deep-link path, and null values become ""
     * before StartUpManager runs.
     */
    private String type="", value="", tab="";
    /**
     * True when the launch counts as coming from a push, either from a parsed push payload or from
     * the "bundle_push_jump" extra; forwarded under that same key.
     */
    private boolean isPush = false;
    /**
     * For "code" adverts this is the HTML advert page plus the order id; otherwise it is the click
     * link, or the advert url when the link is empty. clickAd may append a timestamp query to it.
     */
    private String clickValue = "";//点击的地址
    /**
     * Order id of the shown advert, sent as "aid" with the skip and click analytics events.
     */
    private String clickId = "";//广告ID
    // 启动页广告唯一id
    private String advId = "";
    /**
     * Compared in onClick with one specific channel name; on that channel, taps on the media need
     * LocalDataManager's approval before the advert opens.
     */
    private String channelName;//渠道名称

    /**
     * Set only when a cached video URL is actually played. clickAd then preloads the click link
     * and routes by jumptype instead of opening clickValue directly.
     */
    private Boolean isVideo = false;//是否是视频广告
    /**
     * Written by startVideoUrl. It is true only when the video file already existed in the local
     * cache; an uncached video is downloaded for a later launch rather than streamed.
     */
    private Boolean videoHasCache = false;//视频是否有缓存
    /**
     * Set when the launch type is "TYPE_ISACTIVE_SHOW_ADV". In that mode StartUpManager is not
     * initialised, and toHomeActivity and clickSkip just finish instead of opening HomeActivity.
     */
    boolean isBackstageEntry = false;//是否返回到当前activity（已启动app，回到桌面，再次点击app图标，不启动新的activity）


    FrameLayout flVideoLayout;
    IjkVideoView videoAdv;
    ImageView imageAdv;
    FrameLayout tbsAdvLayout;
    FrameLayout bottomLayout;
    FrameLayout jump;
    FrameLayout flStartImageBg;

    /**
     * Second video container, used for the "emvideo" style, with its own player and a background
     * image loaded from the advert.
     */
    FrameLayout emVideoLayout;
    ImageView emVideoBg;
    IjkVideoView emVideoAdv;
    ImageView ivVolumeSwitch;
    TextView tvVolumeSwitch;
    LinearLayout llVolumeSwitch;


    /**
     * Crash-recovery panel, shown when today's crash folder holds more than three entries; its
     * three controls repair, enter directly or check for an update.
     */
    LinearLayout crashLayout;
    TextView crashFixTv;
    TextView crashEnterTv;
    LinearLayout crashVersionLayout;

    /**
     * Set when a start-advert response arrives, so the 5-second fallback in initHttpData knows not
     * to go home.
     */
    private boolean isDateFisrt = false;
    /**
     * True while the privacy dialog is up; toHomeActivity refuses to navigate while it is set, and
     * it is cleared only if showing the dialog fails.
     */
    private boolean isShowPri = false;
    /**
     * Set by toHomeActivity after HomeActivity is started. It blocks any further navigation and
     * stops initHttpData and flyerAdvInit from starting advert work that arrives late.
     */
    private boolean jumpIndex = false;

    /**
     * Ensures initHttpData runs at most once from showSplashData's callbacks, and tells that
     * method's 5-second timeout that start-up has already moved on.
     */
    private boolean isFirstRequest = false;

    /**
     * Advert currently shown; the image, video and click handlers read it. startPageAdv declares a
     * local variable of the same name, so only flyerAdvInit assigns this field.
     */
    private AdvertStartPageBean.VariablesBean.DataBeanX.DataBean mStartAdvertBean = null;


    /**
     * Tip icon, preload label, countdown label and the three jump controls: style 1 and style 2
     * are text buttons, and style 3 is the swipe-up area with its arrow and text.
     */
    private ImageView ivAdvTip;
    private TextView tvWifiPreload;
    private TextView tvTimeDown;
    private TextView tvStyle1;
    private TextView tvStyle2;
    private LinearLayout llStyle3;
    private ImageView ivUpStyle3;
    private TextView tvStyle3;

    /**
     * Frame animation behind the swipe-up arrow; it is started in onCreate and started again in
     * onStop.
     */
    private AnimationDrawable moveUpAnim;

    /**
     * Set when the advert is opened or the splash SDK reports a click. onResume uses it to
     * continue to the home screen once the user comes back, then clears it.
     */
    private Boolean clickAd = false;//是否点击了广告
    int mScreenWidth;
    int mScreenHeight;
    /**
     * Screen height divided by width (the 0.1 factors cancel out), for example 2340/1080 ≈ 2.17.
     * It selects which sized image or video variant is loaded.
     */
    private float scale;


    /**
     * Minimum angle, in degrees from the horizontal, for a gesture on the swipe-up area to count
     * as an upward swipe.
     */
    private final float SLIDE_ANGLE = 45;

    /**
     * Touch-down point recorded by the swipe-up listener and compared with later move and up
     * events.
     */
    private float downX;
    private float downY;
    /**
     * Toggled by the volume switch. The advert starts muted, and setVolume applies the current
     * value to the player.
     */
    private boolean isMute = true;

    /**
     * 启动页TBS广告View
     */
    private SplashAD splashAD;


    /**
     * Seconds left in the repair wait; fixCrashRunnable counts it down once a second.
     */
    private int fixTime = 3;
    /**
     * Posted one second after fixCrash. Starting with fixTime at 3, it runs three times: at 2 it
     * only reposts; at 1 it dismisses the progress dialog and shows a toast; at 0 it stops, hides
     * the crash panel and resumes the normal start through showSplashData. The whole repair
     * therefore takes about three seconds, and it shares handler with the image countdown.
     */
    Runnable fixCrashRunnable = new Runnable() {
        @Override
        public void run() {
            fixTime--;
            if (fixTime == 1) {
                dialogDismiss();
                ToastUtils.showToast("修复完成，启动中...");
            }
            if (fixTime <= 0) {
                handler.removeCallbacks(this);
                if (crashLayout != null) {
                    crashLayout.setVisibility(View.GONE);
                    showSplashData();
                }
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };



    /**
     * Window flags and screen metrics are set before super.onCreate, so scale is ready for advert
     * selection. After the views are bound, the flow branches. Without an accepted agreement, the
     * first-run dialog is posted after 1.5 s and nothing else runs. When checkVersion reports the
     * notice is due, the update dialog is shown instead. When today's crash count is high, the
     * crash panel appears. Otherwise showSplashData starts. Application init runs only after the
     * agreement check passes.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        FlyerApplication.systemRecycleStatus = 0;//启动页面黑屏监听重置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Real metrics include the system bar areas, which matches the full-screen, immersive
        // layout set up below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        scale = mScreenHeight * 0.1f / (mScreenWidth * 0.1f);

        isNotSplash = false;
        super.onCreate(savedInstanceState);

        // 防止重复启动
        Intent intent = getIntent();
        // When this activity is not the task root but was started by the launcher's MAIN intent,
        // the app's task already exists, so this extra instance finishes at once.
        if (!isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }


        setContentView(R.layout.activity_startup_page);
        //隐藏虚拟按键，并且全屏
        hideSystemUI();
        channelName = Tools.getUmengChannel();

        //跟随系统时处理夜间模式
        boolean isFollowSystem = SharedPreferencesString.getInstances().getBooleanToKey("follow_sys_mode");
        if (isFollowSystem)
            FlyerApplication.getInstances().dealNightMode();

        flVideoLayout = (FrameLayout) findViewById(R.id.fl_video_layout);
        videoAdv = (IjkVideoView) findViewById(R.id.vv_start_adv);
        imageAdv = (ImageView) findViewById(R.id.iv_start_adv);
        tbsAdvLayout = (FrameLayout) findViewById(R.id.fl_tbs_adv);
        bottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);
        jump = (FrameLayout) findViewById(R.id.jump);
        flStartImageBg = (FrameLayout) findViewById(R.id.fl_start_image_bg);

        emVideoLayout = (FrameLayout) findViewById(R.id.fl_emvideo_layout);
        emVideoBg = (ImageView) findViewById(R.id.iv_emvideo_bg);
        emVideoAdv = (IjkVideoView) findViewById(R.id.ivv_emvideo);

        // Both players start muted; sound is only raised through the volume switch.
        emVideoAdv.setMute(true);
        emVideoLayout.setOnClickListener(this);
        emVideoAdv.setOnClickListener(this);

        llVolumeSwitch = (LinearLayout) findViewById(R.id.ll_volume_switch);
        ivVolumeSwitch = (ImageView) findViewById(R.id.iv_volume_switch);
        tvVolumeSwitch = (TextView) findViewById(R.id.tv_volume_switch);
        llVolumeSwitch.setOnClickListener(this);

        crashLayout = findViewById(R.id.fl_crash_layout);
        crashFixTv = findViewById(R.id.tv_crash_fix);
        crashEnterTv = findViewById(R.id.tv_crash_enter);
        crashVersionLayout = findViewById(R.id.ll_crash_version);
        crashFixTv.setOnClickListener(this);
        crashEnterTv.setOnClickListener(this);
        crashVersionLayout.setOnClickListener(this);

        videoAdv.setMute(true);
        flVideoLayout.setOnClickListener(this);
        videoAdv.setOnClickListener(this);
        imageAdv.setOnClickListener(this);

        ivAdvTip = (ImageView) findViewById(R.id.iv_adv_tip);
        tvWifiPreload = (TextView) findViewById(R.id.tv_wifi_preload);
        tvTimeDown = (TextView) findViewById(R.id.tv_time_down);
        tvTimeDown.setOnClickListener(this);
        tvStyle1 = (TextView) findViewById(R.id.tv_style_1);
        tvStyle1.setOnClickListener(this);
        tvStyle2 = (TextView) findViewById(R.id.tv_style_2);
        tvStyle2.setOnClickListener(this);
        llStyle3 = (LinearLayout) findViewById(R.id.ll_style_3);
        llStyle3.setOnClickListener(this);
        ivUpStyle3 = (ImageView) findViewById(R.id.iv_style_3_up);
        tvStyle3 = (TextView) findViewById(R.id.tv_style_3);

        ivUpStyle3.setBackgroundResource(R.drawable.splash_up_amin);
        moveUpAnim = (AnimationDrawable) ivUpStyle3.getBackground();
        moveUpAnim.start();


        //开启屏蔽登录界面或个人中心弹窗
        FlyerApplication.isShowMeDialog = true;
        // Counts each launch as an analytics event whose key includes the app version name.
        FinalUtils.statisticalEvent(this, Tools.getVersion() + "_startup_count");

        // When the stored agreement flag is false, the application is marked as a first run and
        // the method returns before application init, so no network work starts here.
        if (!hasAgreedAgreement()) {
            //未同意弹窗管理
            FlyerApplication.getInstances().isFirst = true;
            new Handler().postDelayed(() -> showPrivacyDialog(1), 1500);
            return;
        }
        // From this point the agreement has been accepted, so the application-wide initialisation
        // runs.
        FlyerApplication.getInstances().isFirst = false;
        FlyerApplication.getInstances().init();

        createNewFolder();
        //判断，如果app升级，文字协议升级，覆盖提醒，
        if (checkVersion() && !hasAgreementUpdate()) {
            //提醒协议升级弹窗管理
            new Handler().postDelayed(() -> showPrivacyDialog(2), 1500);
            return;
        }

        //检查崩溃次数
        if (checkCrashTimes()) {
            // The panel stays up until one of its controls is used; neither the advert nor the
            // start-up data loads before then.
            crashLayout.setVisibility(View.VISIBLE);
        } else {
            showSplashData();
        }
    }

    /**
     * Stored flag; when true, it suppresses the agreement-update dialog in onCreate.
     */
    private boolean hasAgreementUpdate() {
        return SharedPreferencesString.getInstances().getBooleanToKey("agreement_update");
    }

    /**
     * Returns true only on the run that first records pre_version: no version stored yet and a
     * current version code of at least 7480. It stores the version as a side effect, so the notice
     * appears once. A first-run launch already stores pre_version in showPrivacyDialog, so it
     * never reaches this notice on a later launch.
     */
    private boolean checkVersion() {
        int savedVersion = SharedPreferencesString.getInstances().getIntToKey("pre_version");
        int currentVersion = Tools.getVersionCode(this);
        if (savedVersion == 0 && currentVersion >= 7480) {
            //未记录过版本且当前版本不低于7480时，记录版本并显示更新隐私政策协议
            SharedPreferencesString.getInstances().savaToInt("pre_version", currentVersion);
            return true;
        }
        return false;
    }

    /**
     * 创建png file folder file
     */
    private void createNewFolder() {
        // Creates a single Png_Img folder at the external storage root. mkdir does not create
        // parent folders, and its result is not checked.
        String dirpath = Environment.getExternalStorageDirectory() + "/Png_Img";
        File file = new File(dirpath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * isFirst is true when this version has not yet saved its start-page key, so the advert must
     * be fetched from the server rather than taken from the manager's cache. Offline, start-up
     * goes straight to initHttpData. Online, the host-switch request runs first, and initHttpData
     * runs once from whichever of the bad-data branch, the exception branch or flyEnd comes first.
     */
    private void showSplashData() {
        //如果未请求开机广告，则也不请求其他初始化接口
        boolean isFirst = !SharedPreferencesString.getInstances().
                getBooleanToKey("key_start_page_first" + Tools.getVersion());
        if (FlyNetworkUtils.isNetworkConnected(this)) {
            // The switch request itself always goes to the overseas host; its answer picks the
            // hosts used afterwards.
            String urlPath = HttpUrlUtils.HttpRequest.overseaHost + "/source/plugin/mobile/mobile.php?module=basicdata&type=app_onoff&version=6";
            OkHttpUtils.getInstance().requestGet(urlPath, new Callback<String>() {
                @Override
                public void flySuccess(String response) {
                    try {
                        // Parsed with Gson into the generic wrapper; a parse failure lands in the
                        // catch below, which still continues start-up.
                        ResultBaseBean<SettingPluginBean> resultBaseBean = new Gson().fromJson(response, new TypeToken<ResultBaseBean<SettingPluginBean>>() {
                        }.getType());
                        if (null != resultBaseBean && null != resultBaseBean.getVariables()) {
                            SettingPluginBean variables = resultBaseBean.getVariables().getData();
                            //oversea	是否接口走国外地址: 1:是；0:否
                            //走国外地址
                            if (TextUtils.equals(resultBaseBean.getVariables().getOversea(), "1")) {
                                // The general host and the login host are chosen independently,
                                // from the oversea flag and the login_website flag.
                                HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.overseaHost);
                            } else {
                                //走国内地址
                                HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.domesticHost);
                            }
                            //login_website 登陆地址是否切换（1：是 0：否）
                            if (TextUtils.equals(resultBaseBean.getVariables().getLogin_website(), "1")) {
                                HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.overseaHost);
                            } else {
                                //走国内地址
                                HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.domesticLoginUrl);
                            }

                            if (!TextUtils.isEmpty(variables.getApp_website())) {
                                HttpUrlUtils.HttpRequest.setHostUrl("https://" + variables.getApp_website());
                            }
                            if (!TextUtils.isEmpty(variables.getSharedomain())) {
                                HttpUrlUtils.HttpRequest.shareDomain = "https://" + variables.getSharedomain();
                            }
                            if (null != variables) {
                                //是否纯黑模式 0:不是 1:是
                                SharedPreferencesString.getInstances().savaToString("is_black_model", variables.getIs_black());
                                SharedPreferencesString.getInstances().commit();
                            }
                        } else {
                            // With no usable data, start-up continues immediately, and the flag
                            // stops flyEnd from running it a second time.
                            isFirstRequest = true;
                            initHttpData(isFirst);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isFirstRequest = true;
                        initHttpData(isFirst);
                    }
                }

                @Override
                public String parseNetworkResponse(String json) throws IOException, JSONException {
                    return json;
                }

                @Override
                public void flyEnd() {
                    // Common end path. When the success branch only updated hosts, this is where
                    // initHttpData runs.
                    if (isFirstRequest) {
                        return;
                    }
                    isFirstRequest = true;
                    initHttpData(isFirst);
                }
            }, false, false);
            // Fallback: if no callback has started initHttpData within 5 seconds, the screen goes
            // straight home.
            new Handler().postDelayed(() -> {
                if (isFirstRequest) {
                    return;
                }
                toHomeActivity();
            }, 5L * 1000L);
        } else {
            // Offline: the host switch is skipped and the hosts already set are kept.
            initHttpData(isFirst);
        }
    }

    /**
     * Clears all local DAO data when the server's local_cache_starttime sorts after the saved
     * value. The comparison is lexicographic, so both values need the same format for it to follow
     * time order. When no value is saved yet, nothing is cleared and the server value is only
     * stored.
     */
    private void checkCleanCache(SettingPluginBean variables) {
        if (null == variables) {
            return;
        }
        String startTime = variables.getLocal_cache_starttime();
        if (TextUtils.isEmpty(startTime)) {
            return;
        }
        String oriTime = SharedPreferencesString.getInstances().getStringToKey("local_cache_starttime");
        //本地保存的时间存在时，才进行时间比对
        if (!TextUtils.isEmpty(oriTime)) {
            int compare = oriTime.compareTo(startTime);
            if (compare < 0) {
                FlyDaoManager.clearAll();
            }
        }
        SharedPreferencesString.getInstances().savaToString("local_cache_starttime", startTime);
        SharedPreferencesString.getInstances().commit();
    }

    /**
     * Reads "login_is_first", the flag that onCreate treats as "agreement accepted".
     */
    private boolean hasAgreedAgreement() {
        return SharedPreferencesString.getInstances().getBooleanToKey("login_is_first");
    }


    /**
     * 显示用户协议
     */
    public void showPrivacyDialog(int type) {//type:1 首次弹窗，type:2 升级弹窗
        // isShowPri is set first, so toHomeActivity, which timers or callbacks may still call,
        // cannot leave while the dialog is up. Any dialog with the same tag is removed before the
        // new one is shown. Choosing an option opens a confirm dialog with type 3 when clickType
        // is 2, and type 2 otherwise. If showing fails, the flag is cleared and start-up goes
        // home.
        try {
            //读取到pre_version==0,说明是首次开启，直接赋值
            int pre_version = SharedPreferencesString.getInstances().getIntToKey("pre_version");
            // Records the version on the first run, so checkVersion on later launches does not
            // treat this install as needing the update notice.
            if (pre_version == 0) {
                SharedPreferencesString.getInstances().savaToInt("pre_version", Tools.getVersionCode(this));
            }
            isShowPri = true;
            removeDialogFragment("PrivacyDialog");
            PrivacyFragment dialog = new PrivacyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "PrivacyDialog");
            dialog.setOnClickListener(clickType -> {
                PrivateConfirmDialog confirmDialog = new PrivateConfirmDialog();
                Bundle bundleType = new Bundle();
                if (clickType == 2) {
                    bundleType.putInt("type", 3);
                } else {
                    bundleType.putInt("type", 2);

                }
                confirmDialog.setArguments(bundleType);
                confirmDialog.show(getSupportFragmentManager(), null);
            });

        } catch (Exception e) {
            e.printStackTrace();
            isShowPri = false;
            toHomeActivity();
        }
    }

    /**
     * Does nothing once navigation has happened. When isFirst is true, the advert list is fetched
     * now, and a 5-second timer goes home unless a response arrives. In every case the start-up
     * data loads through getInitData, and the per-version key is saved, so the next launch of this
     * version uses the manager's cached advert.
     */
    private void initHttpData(boolean isFirst) {
        if (jumpIndex) {
            return;
        }
        //开机广告
        if (isFirst) {
            AdvDataManager.getInstance().loadStartPageAdv(new StringCallback() {

                @Override
                public void flySuccess(String result) {
                    AdvertStartPageBean bean = null;
                    try {
                        bean = JSON.parseObject(result, AdvertStartPageBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isDateFisrt = true;
                    // The manager picks which entry to show; a null choice sends flyerAdvInit
                    // straight home.
                    AdvertStartPageBean.VariablesBean.DataBeanX.DataBean bannerAdvertBean = AdvDataManager.getInstance().getStartPageAdv(bean);
                    flyerAdvInit(bannerAdvertBean);
                }

                @Override
                public void flyError() {
                    super.flyError();
                    //请求失败时直接跳转首页
                    toHomeActivity();
                }
            });

            new Handler().postDelayed(() -> {
                if (isDateFisrt) {
                    return;
                }
                toHomeActivity();
            }, 5 * 1000);
        }


        getInitData(isFirst);
        SharedPreferencesString.getInstances().savaToBoolean("key_start_page_first" + Tools.getVersion(), true);
        SharedPreferencesString.getInstances().commit();
    }

    /**
     * Starts the managers' data loads, then works out the navigation target. MobPush payloads from
     * the main intent come first, then from the scheme intent, then the plain extras; finally
     * getScheme may override type from the deep-link path. The values stay in the fields until
     * toHomeActivity forwards them.
     */
    public void getInitData(boolean isFirst) {
        Intent intent = getIntent();
        AdvDataManager.getInstance().setScale(scale);
        AdvDataManager.getInstance().loadData();
        LocalDataManager.getInstance().loadData();
        ThreadPostManager.getInstance().loadData();
        // Launches that are not the first one take the advert the manager already holds, instead
        // of waiting on the network.
        if (!isFirst) {
            //如果请求过开机广告，则此处无需再请求
            startPageAdv();
        }

        // Without an intent, no target is parsed and StartUpManager is not initialised.
        if (intent == null) return;
        boolean isMobPushCgk;
        try {
            //mob应用前台，拉取消息
            JSONArray mainPushArray = MobPushUtils.parseMainPluginPushIntent(intent);
            //mob应用后台，拉取消息
            JSONArray schemePushArray = MobPushUtils.parseSchemePluginPushIntent(intent);

            if (mainPushArray != null) {
                // Each payload object overwrites type and value, so the last object in the array
                // that carries the key wins.
                for (int i = 0; i < mainPushArray.length(); i++) {
                    JSONObject jsonObject = mainPushArray.getJSONObject(i);
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                    }
                    if (jsonObject.has("url")) {
                        value = jsonObject.getString("url");
                    }
                }
            }
            // The scheme payload is read only when the main payload produced no type.
            if (TextUtils.isEmpty(type) && schemePushArray != null) {
                for (int i = 0; i < schemePushArray.length(); i++) {
                    JSONObject jsonObject = schemePushArray.getJSONObject(i);
                    if (jsonObject.has("type")) {
                        type = jsonObject.getString("type");
                    }
                    if (jsonObject.has("url")) {
                        value = jsonObject.getString("url");
                    }
                }
            }
            isMobPushCgk = !TextUtils.isEmpty(type);
        } catch (JSONException e) {
            e.printStackTrace();
            isMobPushCgk = false;
        }

        //类型
        if (TextUtils.isEmpty(type)) {
            if (!isMobPushCgk) {
                // With no type from a push payload, the launch intent's own extras supply type,
                // key, tab and the push flag.
                type = intent.getStringExtra("type");
                value = intent.getStringExtra("key");
                tab = intent.getStringExtra("tab");
                //true为通知栏推送
                isPush = intent.getBooleanExtra("bundle_push_jump", false);
            } else {
                isPush = true;
            }
        } else {
            // A type taken from a push payload marks the launch as a push.
            isPush = true;
        }

        // In backstage mode only the advert is shown; the StartUpManager setup and the offline
        // toast are skipped.
        isBackstageEntry = TextUtils.equals(type, "TYPE_ISACTIVE_SHOW_ADV");
        //加载启动及活动
        if (!isBackstageEntry) {
            // Missing extras come back as null; they become empty strings so HomeActivity always
            // receives non-null text.
            if (type == null) type = "";
            if (value == null) value = "";
            if (tab == null) tab = "";
            //无网络时提示
            if (!HttpTools.isNetworkAvailable(this)) {
                ToastUtils.showToast(getString(R.string.network_no_connection));
            }
            StartUpManager.getInstance().init(this);
        }
        // Runs last, so a deep-link path overrides any type set above.
        getScheme();
    }

    //重新请求开机广告，没有可用的非视频广告时显示TBS广告
    private void reloadAdv() {
        // Used when the manager had no cached advert. From a fresh response it takes the first
        // entry whose style is neither video nor emvideo. When no such entry exists, or the
        // response could not be parsed, the third-party splash view is used instead. A request
        // error goes home.
        AdvDataManager.getInstance().loadStartPageAdv(new StringCallback() {

            @Override
            public void flySuccess(String result) {
                AdvertStartPageBean bean = null;
                try {
                    bean = JSON.parseObject(result, AdvertStartPageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isDateFisrt = true;
                AdvertStartPageBean.VariablesBean.DataBeanX.DataBean entity = null;
                if (null != bean) {
                    List<AdvertStartPageBean.VariablesBean.DataBeanX.DataBean> data = bean.getVariables().getData().getData();
                    if (null != data && data.size() > 0) {
                        // The loop keeps scanning after a match, but entity is only assigned while
                        // it is still null, so the first match is kept.
                        for (int i = 0; i < data.size(); i++) {
                            if (entity == null) {
                                //取第一个非视频广告
                                String style = data.get(i).getStyle();
                                if (!TextUtils.equals(style, "video") && !TextUtils.equals(style, "emvideo")) {
                                    entity = data.get(i);
                                }
                            }
                        }
                    }

                    if (entity == null) {
                        tbsAdvInit();
                    } else {
                        flyerAdvInit(entity);
                    }

                } else {
                    tbsAdvInit();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                //请求失败时直接跳转首页
                toHomeActivity();
            }
        });
    }

    /**
     * Uses the advert the manager already holds; when there is none, a fresh request goes through
     * reloadAdv.
     */
    private void startPageAdv() {
        AdvertStartPageBean.VariablesBean.DataBeanX.DataBean mStartAdvertBean = AdvDataManager.getInstance().getStartPageAdv();
        if (null == mStartAdvertBean) {
            reloadAdv();
        } else {
            flyerAdvInit(mStartAdvertBean);
        }
    }


    /**
     * Shows the third-party splash advert inside tbsAdvLayout. Dismissal, no fill, or any
     * exception while creating it all go home. When the advert appears, the bottom logo area is
     * shown and style "0" hides all of this screen's own jump controls. A click only sets clickAd,
     * so onResume moves on to the home screen when the user returns.
     */
    public void tbsAdvInit() {
        try {
            FinalUtils.statisticalEvent(StartupPageActivity.this, Tools.getVersion() + "_startup_dsp_count");
            tbsAdvLayout.setVisibility(View.VISIBLE);
            splashAD = new SplashAD(this, "SPLASH_AD_ID_PLACEHOLDER", new SplashADListener() {
                @Override
                public void onADDismissed() {
                    Log.e("DspAD", "SPLASH_AD_ID_PLACEHOLDER:on AD Dismissed");
                    toHomeActivity();
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e("DspAD", "SPLASH_AD_ID_PLACEHOLDER:on No AD");
                    toHomeActivity();
                }

                @Override
                public void onADPresent() {
                    Log.e("DspAD", "SPLASH_AD_ID_PLACEHOLDER:on AD Present");
                    bottomLayout.setVisibility(View.VISIBLE);
                    setSkipStyle("0");
                    loadAnim(5);
                }

                @Override
                public void onADClicked() {
                    Log.e("DspAD", "SPLASH_AD_ID_PLACEHOLDER:on AD Clicked");
                    clickAd = true;
                }

                @Override
                public void onADTick(long l) {
                    Log.e("DspAD", "SPLASH_AD_ID_PLACEHOLDER:on AD Tick" + l);
                }

                @Override
                public void onADExposure() {
                    Log.e("DspAD", "SPLASH_AD_ID_PLACEHOLDER:on AD Exposure");
                    // Counts an exposure of the third-party splash separately from the app's own
                    // advert impressions.
                    FinalUtils.statisticalEvent(StartupPageActivity.this, Tools.getVersion() + "_startup_dsp_exposure_count");
                }

                @Override
                public void onADLoaded(long l) {
                    Log.e("DspAD", "SPLASH_AD_ID_PLACEHOLDER:on AD Loaded" + l);
                }
            });
            splashAD.fetchAndShowIn(tbsAdvLayout);
        } catch (Exception e) {
            e.printStackTrace();
            toHomeActivity();
        }
    }


    /**
     * 启动页广告初始化
     **/
    private void flyerAdvInit(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean entity) {
        // Sets up the page for one advert entry: the click target, the jump text and style, then
        // video or image loading. A missing entry, or an empty button style (txtbtntype), sends
        // the user home, so every shown advert has a style. The jumpIndex check drops calls that
        // arrive after navigation.
        if (jumpIndex) {
            return;
        }
        if (null == entity) {
            toHomeActivity();
            return;
        }
        mStartAdvertBean = entity;
        advId = entity.getId();
        clickId = entity.getOrder_id();
        String skipStyle = "";
        String skipText = "";
        if (null != entity.getParams()) {
            //adv_forceonoff	是否限制进入	1是，0否
            advForceonoff = entity.getParams().getAdv_forceonoff();
            //adv_clickchance	进入概率
            advClickchance = entity.getParams().getAdv_clickchance();
            //txtbtn	跳过文字按钮
            skipText = entity.getParams().getTxtbtn();
            //跳过按钮样式
            skipStyle = entity.getParams().getTxtbtntype();
        }
        if (TextUtils.isEmpty(skipStyle)) {
            toHomeActivity();
            return;
        }
        setSkipText(skipText);
        // Adverts of type "code" open the HTML advert page keyed by order id; the others use
        // clicklink, or url when clicklink is empty.
        if (TextUtils.equals(entity.getAdtype(), "code")) {
            clickValue = HttpUrlUtils.HtmlUrl.HTML_ADV + entity.getOrder_id();
        } else {
            clickValue = TextUtils.isEmpty(entity.getClicklink()) ? entity.getUrl() : entity.getClicklink();
        }
        String style = entity.getStyle();
        Log.d("StartUp_style", style);
        // startVideoUrl returns a path only for a file that is already cached; an empty result
        // makes loadVideoAdv fall back to the image.
        if (TextUtils.equals(style, "video") || TextUtils.equals(style, "emvideo")) {
            //load video adv
            String videoUrl = startVideoUrl(mStartAdvertBean);
            loadVideoAdv(style, videoUrl, skipStyle);
        } else {
            //load image Adv
            loadImageAdv(skipStyle);
        }
    }

    /**
     * 播放视频广告
     */
    private void loadVideoAdv(String style, String videoUrl, String skipStyle) {
        // Plays the cached video, either in the emvideo container with a background image or in
        // the standard one. Once the player is prepared, it is muted, the countdown starts from
        // the duration in whole seconds, and the tip, volume switch and jump style appear. A
        // playback error goes home. Without a path, the image variant is shown, with swipe style
        // "3" or an empty style replaced by "2". This branch counts its own impression;
        // loadImageAdv counts the image's.
        if (!TextUtils.isEmpty(videoUrl)) {
            //启动页视频广告
            isVideo = true;
            if (TextUtils.equals(style, "emvideo")) {
                emVideoLayout.setVisibility(View.VISIBLE);
                emVideoAdv.setAspectRatio(0);
                emVideoAdv.setVideoURI(Uri.parse(videoUrl));
                emVideoAdv.setOnPreparedListener((iMediaPlayer) -> {
                    this.iMediaPlayer = iMediaPlayer;
                    int videoHeight = iMediaPlayer.getVideoHeight();
                    int videoWidth = iMediaPlayer.getVideoWidth();
                    if (null != iMediaPlayer) {
                        iMediaPlayer.setVolume(0, 0);
                        // For example, a 15000 ms video gives 15, so the label runs from 15s down
                        // to 2s and the screen leaves after 14 ticks.
                        startVideoTime((int) (iMediaPlayer.getDuration() / 1000));//开始video 广告计时
                        WidgetUtils.setVisible(ivAdvTip, true);
                        WidgetUtils.setVisible(llVolumeSwitch, true);
                        setSkipStyle(skipStyle);
                    } else {
                        toHomeActivity();
                    }
                });
                emVideoAdv.setOnErrorListener((imv, i, i1) -> {
                    toHomeActivity();
                    return false;
                });
                emVideoAdv.findFocus();
                emVideoAdv.start();
                //设置背景图
                String backgroundurl = mStartAdvertBean.getBackgroundurl();
                if (!TextUtils.isEmpty(backgroundurl)) {
                    GlideApp.with(this).load(backgroundurl).into(emVideoBg);
                }
            } else {
                flVideoLayout.setVisibility(View.VISIBLE);
                videoAdv.setAspectRatio(0);
                videoAdv.setVideoURI(Uri.parse(videoUrl));
                videoAdv.setOnPreparedListener((iMediaPlayer) -> {
                    this.iMediaPlayer = iMediaPlayer;
                    int videoHeight = iMediaPlayer.getVideoHeight();
                    int videoWidth = iMediaPlayer.getVideoWidth();

                    // Only the standard video sizes the bottom logo area; a video taller than the
                    // screen is enlarged and centred instead.
                    showBottomLayout(videoWidth, videoHeight, false);

                    if (null != iMediaPlayer) {
                        iMediaPlayer.setVolume(0, 0);
                        startVideoTime((int) (iMediaPlayer.getDuration() / 1000));//开始video 广告计时
                        WidgetUtils.setVisible(ivAdvTip, true);
                        WidgetUtils.setVisible(llVolumeSwitch, true);
                        setSkipStyle(skipStyle);
                    } else {
                        toHomeActivity();
                    }
                });
                videoAdv.setOnErrorListener((imv, i, i1) -> {
                    toHomeActivity();
                    return false;
                });
                videoAdv.findFocus();
                videoAdv.start();
            }
        } else {
            if (TextUtils.equals(skipStyle, "3") || TextUtils.isEmpty(skipStyle)) {
                loadImageAdv("2");
            } else {
                loadImageAdv(skipStyle);
            }
            return;
        }
        //友盟统计
        FinalUtils.statisticalEvent(StartupPageActivity.this, Tools.getVersion() + "_startup_ad_count");
        //统计接口
        AdvertStatisticsManager.getInstance().executeCode(FlyerApplication.getContext(), mStartAdvertBean.getPvtrackcode());
    }

    /**
     * 视频广告，返回已缓存的本地视频路径，未缓存时返回空
     */
    private String startVideoUrl(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean datasBean) {
        // Maps the remote video URL to a cache path: the cache directory plus the URL's last path
        // segment, so a URL ending in /ad1.mp4 maps to the cache path ending in /ad1.mp4. The path
        // is returned only if that file already exists. Otherwise the method returns "" and, on
        // network type 1 (Wi-Fi by the code's own comment), starts a download so a later launch
        // can play it. A .nomedia file is created in the cache folder on every call.
        String fileName = "";
        if (datasBean != null) {
            String style = datasBean.getStyle();
            if (TextUtils.equals(style, "video") || TextUtils.equals(style, "emvideo")) {
                //加载视频（如果本地有缓存文件，则加载本地视频文件）
                String videoUrl = getStartAdvVideoUrl(datasBean);
                if (!TextUtils.isEmpty(videoUrl)) {
                    String replaceUrl = videoUrl;

                    //启动页视频广告
                    //保存到sdcard目录
                    int index = replaceUrl.lastIndexOf("/");
                    // When the URL has no slash, or only one at index 0, caching is skipped and
                    // videoHasCache keeps its previous value, which is false on a fresh activity.
                    if (index > 0) {
                        String substring = replaceUrl.substring(index);
                        String cacheVideoPath = CacheFileManager.getCacheVideoPath() + substring;
                        File file = new File(cacheVideoPath);
                        videoHasCache = file.exists();
                        //创建.nomedia文件
                        try {
                            File noMedia = new File(CacheFileManager.getCacheVideoPath(), ".nomedia");
                            noMedia.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //网络为wifi(1)并且未下载，则去下载
                        if (!videoHasCache && TVCUtils.getNetWorkType(Objects.requireNonNull(this)) == 1) {
                            //下载
                            XutilsHttp.downloadFile(replaceUrl, cacheVideoPath);
                        }
                        replaceUrl = cacheVideoPath;
                    }
                    fileName = videoHasCache ? replaceUrl : "";
                    if (!TextUtils.isEmpty(fileName))
                        return fileName;
                }
            }

        }
        return "";
    }

    /**
     * Picks the variant by the screen's height-to-width ratio: above 2.22 video5url, above 2.16
     * video4url, at least 2.0 video2url, above 1.7 videourl, above 1.3 video3url. A branch whose
     * URL is empty falls through to the next lower threshold. For example, 2340×1080 gives about
     * 2.17, so video4url is used if set, else video2url. The last fallback returns videourl even
     * when it is empty.
     */
    private String getStartAdvVideoUrl(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean mStartAdvertBean) {
        if (mStartAdvertBean != null) {
            if (scale > 2.22 && !TextUtils.isEmpty(mStartAdvertBean.getVideo5url())) {
                return mStartAdvertBean.getVideo5url();
            } else if (scale > 2.16 && !TextUtils.isEmpty(mStartAdvertBean.getVideo4url())) {
                return mStartAdvertBean.getVideo4url();
            } else if (scale >= 2. && !TextUtils.isEmpty(mStartAdvertBean.getVideo2url())) {
                return mStartAdvertBean.getVideo2url();
            } else if (scale > 1.7 && !TextUtils.isEmpty(mStartAdvertBean.getVideourl())) {
                return mStartAdvertBean.getVideourl();
            } else if (scale > 1.3 && !TextUtils.isEmpty(mStartAdvertBean.getVideo3url())) {
                return mStartAdvertBean.getVideo3url();
            } else {
                return mStartAdvertBean.getVideourl();
            }
        }
        return "";
    }

    /**
     * Loads the size-matched image; an empty URL goes home. URLs ending in .gif load as an
     * animated drawable and all others as a bitmap. When the image is ready, the bottom area is
     * sized, the image is shown, the tip and jump style are set, and the image countdown starts.
     * If Glide clears the target, the screen goes home. The impression is counted as soon as
     * loading starts, not when the image appears.
     */
    private void loadImageAdv(String skipStyle) {
        String url = getStartAdvImageUrl(mStartAdvertBean);
        if (TextUtils.isEmpty(url)) {
            toHomeActivity();
            return;
        }
        String replaceUrl = url;
        try {
            //判断是否是gif动态图
            boolean isGif = replaceUrl.endsWith(".gif");
            if (isGif) {
                GlideApp.with(this).asGif().load(replaceUrl).into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        int imgWidth = resource.getIntrinsicWidth();
                        int imgHeight = resource.getIntrinsicHeight();
                        showBottomLayout(imgWidth, imgHeight, true);
                        imageAdv.setImageDrawable(resource);

                        GlideApp.with(StartupPageActivity.this).load(resource).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageAdv);

                        flStartImageBg.setVisibility(View.VISIBLE);
                        WidgetUtils.setVisible(ivAdvTip, true);
                        setSkipStyle(skipStyle);
                        startImageTime();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        toHomeActivity();
                    }
                });
            } else {
                GlideApp.with(this).asBitmap().load(replaceUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int imgWidth = resource.getWidth();
                        int imgHeight = resource.getHeight();
                        //根据加载到的图片wh比例保持和屏幕比例相同，动态显示出下方布局logo
                        showBottomLayout(imgWidth, imgHeight, true);
                        imageAdv.setImageBitmap(resource);
                        flStartImageBg.setVisibility(View.VISIBLE);
                        WidgetUtils.setVisible(ivAdvTip, true);
                        setSkipStyle(skipStyle);
                        startImageTime();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        toHomeActivity();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            toHomeActivity();
        }
        //友盟统计
        FinalUtils.statisticalEvent(StartupPageActivity.this, Tools.getVersion() + "_startup_ad_count");
        //统计接口
        AdvertStatisticsManager.getInstance().executeCode(FlyerApplication.getContext(), mStartAdvertBean.getPvtrackcode());
    }

    /**
     * Uses the same ratio thresholds and fall-through as the video variant. Only when no sized URL
     * matches does it try img_path, then imageurl, returning "" if both are empty. For example,
     * 1920×1080 gives about 1.78, so imageurl is used when present.
     */
    private String getStartAdvImageUrl(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean mStartAdvertBean) {
        String imageUrl = "";
        if (mStartAdvertBean != null) {
            if (scale > 2.22 && !TextUtils.isEmpty(mStartAdvertBean.getImage5url())) {
                return mStartAdvertBean.getImage5url();
            } else if (scale > 2.16 && !TextUtils.isEmpty(mStartAdvertBean.getImage4url())) {
                return mStartAdvertBean.getImage4url();
            } else if (scale >= 2. && !TextUtils.isEmpty(mStartAdvertBean.getImage2url())) {
                return mStartAdvertBean.getImage2url();
            } else if (scale > 1.7 && !TextUtils.isEmpty(mStartAdvertBean.getImageurl())) {
                return mStartAdvertBean.getImageurl();
            } else if (scale > 1.3 && !TextUtils.isEmpty(mStartAdvertBean.getImage3url())) {
                return mStartAdvertBean.getImage3url();
            } else {
                if (!TextUtils.isEmpty(mStartAdvertBean.getImg_path())) {
                    return mStartAdvertBean.getImg_path();
                }
                if (!TextUtils.isEmpty(mStartAdvertBean.getImageurl())) {
                    return mStartAdvertBean.getImageurl();
                }
            }
        }
        return imageUrl;
    }


    /**
     * 启动动画
     */
    private void loadAnim(int time) {
        // time is in seconds and is converted to milliseconds for the animator duration.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);//属性动画的数值设置
        valueAnimator.setInterpolator(new LinearInterpolator());//添加插入器
        valueAnimator.setDuration(time * 1000);//属性动画时长
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * 获取scheme内容
     */
    private void getScheme() {
        // Deep-link paths override the navigation type: "/profile/map" becomes "map" and
        // "/profile" becomes "tab_mine"; any other path leaves type unchanged.
        Intent resultIntent = getIntent();
        Uri uri = resultIntent.getData();
        if (uri != null) {
            String path = uri.getPath();
            if (TextUtils.equals("/profile/map", path)) {
                type = "map";
            } else if (TextUtils.equals("/profile", path)) {
                //跳转到我的 个人中心
                type = "tab_mine";
            }
        }
    }

    /**
     * Scales the media to the screen width and uses the space left below it for the bottom logo
     * area. For example, on a 1080×2340 screen a 1080×1920 image scales to 1920 px, leaving 420
     * px, so the bottom area becomes 422 px and the jump controls are placed above 420 px. If 10
     * px or less is left, a video call (isGif false) enlarges and centres the video view instead.
     * A gap of 11 to 119 px changes nothing. imgWidth is a divisor and must be non-zero.
     */
    public void showBottomLayout(int imgWidth, int imgHeight, boolean isGif) {
        if (bottomLayout == null) {
            return;
        }
        if (mScreenWidth <= 0 || mScreenHeight <= 0) {
            return;
        }
        int lastHeight = 0;
        //不得低于120高度
        int scaledImageHeight = mScreenWidth * imgHeight / imgWidth;
        lastHeight = mScreenHeight - scaledImageHeight;
        if (lastHeight >= 120) {
            // Both image paths, GIF and bitmap, pass true, so the image view is fixed to the
            // screen width by the scaled height.
            if (isGif) {
                FrameLayout.LayoutParams gifParams = new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight - lastHeight);
                imageAdv.setLayoutParams(gifParams);
            }
            int layoutHeight = mScreenHeight - scaledImageHeight + 2;
            bottomLayout.getLayoutParams().height = layoutHeight;
            bottomLayout.requestLayout();
            bottomLayout.setVisibility(View.VISIBLE);
            setSkipLayoutParam(layoutHeight - 2);
        } else if (lastHeight <= 10) {
            if (!isGif) {
                //两个宽高都超过屏幕
                int imgH = mScreenHeight + Math.abs(lastHeight) + 10;
                int imgW = imgWidth * imgH / imgHeight;
                FrameLayout.LayoutParams lpv = new FrameLayout.LayoutParams(imgW, imgH);
                lpv.gravity = Gravity.CENTER;
                videoAdv.setLayoutParams(lpv);
            }
        }
    }

    /**
     * Single exit to HomeActivity, carrying type, key, tab and the push flag. A backstage re-entry
     * just finishes. While the privacy dialog is showing, the call is ignored. After the first
     * jump, jumpIndex makes every later call from timers, callbacks or clicks do nothing.
     */
    private void toHomeActivity() {
        if (isBackstageEntry) {
            finish();
            return;
        }
        //是否同意用户协议弹窗立即跳转
        if (isShowPri) {
            return;
        }
        //当已经调用过此方法时，就不需要再调用
        if (jumpIndex) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key", value);
        intent.putExtra("tab", tab);
        intent.putExtra("bundle_push_jump", isPush);
        startActivity(intent);
        finish();
        jumpIndex = true;
    }


    /**
     * Deletes today's crash files, so checkCrashTimes no longer trips for them, then shows a
     * progress dialog and starts the three-second fixCrashRunnable.
     */
    private void fixCrash() {
        deleteCrashFile();
        showDialog("尝试修复中...");
        handler.postDelayed(fixCrashRunnable, 1000);
    }

    /**
     * Set by skip or advert clicks; countdowns that reach zero only navigate while it is still
     * false.
     */
    private boolean click = false;//是否已点击跳过或广告

    private final int startTime = 6;//跳过的倒计时
    int imageSecondsLeft = startTime;

    /**
     * Interval shared by the image and video countdowns.
     */
    private int tickMillis = 1000;//跳过的间隔时间(毫秒)

    /**
     * Created during construction on the main thread. It runs the image countdown and the
     * crash-repair runnable.
     */
    Handler handler = new Handler();

    /**
     * 图片跳转时间跳过按钮的事件
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tvTimeDown == null) {
                return;
            }
            imageSecondsLeft--;
            if (imageSecondsLeft <= 0) {
                // imageSecondsLeft is reset so a later startImageTime call counts down from six again.
                imageSecondsLeft = startTime;
                //倒计时到0了，也要进行点击跳转
                if (!click) {
                    toHomeActivity();
                }
                handler.removeCallbacks(this);
                return;
            }
            WidgetUtils.setVisible(tvTimeDown, true);
            tvTimeDown.setText(String.format("%ds 跳过", imageSecondsLeft));
            handler.postDelayed(this, tickMillis);
        }
    };


    int videoTime = 0;//视频跳转的倒计时
    int preLoadTime = 0;

    /**
     * Runs only videoRunnable; onDestroy removes its pending ticks.
     */
    Handler videoHandler = new Handler();

    /**
     * 视频跳转的跳过事件
     */
    Runnable videoRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements videoTime before showing it but displays videoTime + 1, so the first
            // label shows the full duration in seconds. At zero it goes home unless the user
            // already clicked, then stops the video.
            if (tvTimeDown == null) {
                return;
            }
            preLoadTime++;
            videoTime--;
            if (videoTime <= 0) {
                videoTime = 0;
                //倒计时到0了，也要进行点击跳转
                if (!click) {
                    toHomeActivity();
                }
                // Both players are stopped, since either container may be the one showing.
                if (videoAdv != null) {
                    videoAdv.stopPlayback();
                }

                if (emVideoAdv != null) {
                    emVideoAdv.stopPlayback();
                }
                videoHandler.removeCallbacks(this);
                return;
            }
            Log.d("vedioTime", String.valueOf(videoTime));

            tvTimeDown.setText(String.format("%ds 跳过", videoTime + 1));

            tvWifiPreload.setVisibility(View.VISIBLE);
            if (tvWifiPreload.getVisibility() == View.VISIBLE) {
                WidgetUtils.setVisible(tvTimeDown, true);
            } else {
                WidgetUtils.setVisible(tvTimeDown, true);
            }
            videoHandler.postDelayed(this, tickMillis);
        }
    };

    private void startImageTime() {
        // The image countdown starts at startTime (6) but is decremented before it is shown, so
        // the first label reads "5s 跳过" and the activity leaves after five ticks of tickMillis.
        handler.postDelayed(runnable, 0);
        loadAnim(0);
    }

    /**
     * The first tick is posted immediately, so a duration of zero ends the advert on that first
     * tick.
     */
    private void startVideoTime(int time) {
        videoTime = time;//初始视频广告的倒计时
        videoHandler.postDelayed(videoRunnable, 0);
        loadAnim(time);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (llVolumeSwitch.getVisibility() == View.VISIBLE) {
            if (null != iMediaPlayer) {
                iMediaPlayer.setVolume(0, 0);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Glide requests tied to this activity resume here and pause in onStop.
        GlideApp.with(this).onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlideApp.with(this).onStop();
        moveUpAnim.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回按键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks and releases both players, so neither the countdowns nor
        // playback continue on the finished activity.
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(runnable);

        if (videoHandler != null) {
            videoHandler.removeCallbacks(videoRunnable);
        }
        if (videoAdv != null) {
            videoAdv.release(true);
            videoAdv.removeAllViews();
        }
        if (emVideoAdv != null) {
            emVideoAdv.release(true);
            emVideoAdv.removeAllViews();
        }

    }

    /**
     * Player handed over by the latest onPrepared callback; the volume switch, onPause and
     * onResume all act on it.
     */
    private IMediaPlayer iMediaPlayer;

    @Override
    public void onClick(View v) {
        // The two text buttons always open the advert. Taps on the swipe area or the media also
        // open it, except on one channel, where LocalDataManager must approve first. The countdown
        // label skips, unless the advert's click count is not above zero, forced entry is "1" and
        // getClickRandom succeeds; in that case it opens the advert with a timestamped link.
        switch (v.getId()) {
            case R.id.tv_style_1:
            case R.id.tv_style_2:
                clickAd(false);
                break;
            case R.id.ll_style_3:
            case R.id.vv_start_adv:
            case R.id.fl_video_layout:
            case R.id.iv_start_adv://点击调转
            case R.id.ivv_emvideo:
            case R.id.fl_emvideo_layout:
                if (TextUtils.equals("xiaomi", channelName)) {
                    if (!LocalDataManager.getInstance().isXiaomiNews(this)) {
                        return;
                    }
                }
                clickAd(false);
                break;
            case R.id.tv_time_down://立即跳转
                if (mStartAdvertBean != null && mStartAdvertBean.getClickCount() > 0) {
                    clickSkip();
                    break;
                }
                //adv_forceonoff	是否限制进入	1是，0否
                if (TextUtils.equals("1", advForceonoff)) {
                    if (getClickRandom()) {
                        clickAd(true);
                        break;
                    }
                }
                clickSkip();
                break;
            case R.id.ll_volume_switch:
                if (null != iMediaPlayer) {
                    // Toggles only once a player exists, because setVolume calls the player
                    // directly.
                    isMute = !isMute;
                    setVolume();
                }
                break;
            case R.id.tv_crash_fix:
                fixCrash();
                break;
            case R.id.tv_crash_enter:
                crashLayout.setVisibility(View.GONE);
                // Entering without the repair still clears today's crash files, so the panel does
                // not come back on the next launch today unless new crashes are logged.
                deleteCrashFile();
                showSplashData();
                break;
            case R.id.ll_crash_version:
                requestVersion();
                break;
        }
    }

    /**
     * The muted state shows the "open sound" icon and text, and the unmuted state the "close
     * sound" ones, so the control always offers the opposite action. Callers must ensure
     * iMediaPlayer is set.
     */
    private void setVolume() {
        if (isMute) {
            iMediaPlayer.setVolume(0, 0);
            ivVolumeSwitch.setImageResource(R.drawable.icon_start_voice_open);
            tvVolumeSwitch.setText("开启声音");
        } else {
            iMediaPlayer.setVolume(1, 1);
            ivVolumeSwitch.setImageResource(R.drawable.icon_start_voice_close);
            tvVolumeSwitch.setText("关闭声音");
        }
    }


    /**
     * Converts the fraction to a whole percent and draws a number from 0 to 99. For example, "0.3"
     * gives a chance of 30 and returns true for draws 0 through 30. A missing or unparsable value
     * leaves the chance at 0, so only a draw of 0 passes.
     */
    private Boolean getClickRandom() {
        int chance = 0;
        try {
            double clickchance = Double.parseDouble(advClickchance);
            chance = (int) (clickchance * 100);
        } catch (Exception e) {
        }
        Random rand = new Random();//生成一个随机数
        int number = rand.nextInt(100);
        return number <= chance;
    }

    /**
     * 点击跳过
     */
    private void clickSkip() {
        // Marks the user action, so countdowns do not navigate again. Records a skip event with
        // the order id, then finishes for a backstage entry or goes home otherwise.
        click = true;
        //友盟统计
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("aid", clickId);
        MobclickAgent.onEvent(this, "splashAd_skip", stringMap);
        if (isBackstageEntry) {
            finish();
        } else {
            toHomeActivity();
        }
    }

    /**
     * 打开广告页面
     */
    private void clickAd(boolean isClick) {
        // Marks the advert as opened, so onResume continues home when the user returns. With
        // isClick, "?d=" plus the current time in milliseconds is appended, which changes
        // clickValue itself. For a video advert with params, the click link is loaded in an
        // off-screen WebView and jumptype picks the target: "1" opens the H5 page with the video,
        // "3" plays h5link or the video full screen, and any other value opens h5link in the web
        // page. Other adverts open clickValue. An empty link goes home.
        clickAd = true;
        click = true;

        if (!TextUtils.isEmpty(clickValue)) {
            StringBuilder sb = new StringBuilder(clickValue);
            if (isClick) {
                sb.append("?d=" + System.currentTimeMillis());
            }
            clickValue = sb.toString();
        }

        //友盟统计
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("aid", clickId);
        AdvDataManager.getInstance().upDataAdvertStartPageClick(advId);
        MobclickAgent.onEvent(this, "splashAd_click", stringMap);
        if (!TextUtils.isEmpty(clickValue)) {
            Bundle bundle = new Bundle();
            if (isVideo && null != mStartAdvertBean && null != mStartAdvertBean.getParams()) {
                //后台加载点击地址
                WebView webview = new WebView(FlyerApplication.getInstances());
                webview.loadUrl(clickValue);
                //params中jumptype：1 表示打开H5广告，3表示全屏播放，其余是跳转既有页面
                String jumptype = mStartAdvertBean.getParams().getJumptype();
                String h5link = mStartAdvertBean.getParams().getH5link();
                if (TextUtils.equals(jumptype, "1")) {
                    bundle.putString("video_url", mStartAdvertBean.getVideourl());
                    bundle.putString("video_imge", mStartAdvertBean.getImg_path());
                    bundle.putString("url", h5link);
                    jumpActivity(VideoWebActivity.class, bundle);
                    return;
                }
                //全屏播放
                if (TextUtils.equals(jumptype, "3")) {
                    //h5连接为空时直接播放视频
                    if (TextUtils.isEmpty(h5link)) {
                        //跳转视频页面全屏播放
                        bundle.putString("videourl", mStartAdvertBean.getVideourl());
                    } else {
                        bundle.putString("videourl", h5link);
                    }
                    jumpActivity(PlayVideoActivity.class, bundle);
                    return;
                }
                //其他类型，
                bundle.putString("url", h5link);
                jumpActivity(SystemWebActivity.class, bundle);
            } else {
                //跳转指定地址
                bundle.putString("url", clickValue);
                jumpActivity(SystemWebActivity.class, bundle);
            }
        } else {
            toHomeActivity();
        }

    }


    /**
     * Collects the four runtime permissions not yet granted. With none missing, it shows the
     * splash view at once; otherwise it requests them with code 0x400 and
     * onRequestPermissionsResult continues.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermission.size() == 0) {
            tbsAdvInit();
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 这个触发下面onRequestPermissionsResult这个回调
            requestPermissions(requestPermissions, 0x400);
        }
    }

    /**
     * True only when no entry is PERMISSION_DENIED; an empty array also gives true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the third-party splash whatever the request code or the grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        tbsAdvInit();
    }

    @Override
    protected void onResume() {
        // Returning from an opened advert goes home once and clears the flag; the mute state is
        // reapplied whenever the volume switch is showing.
        super.onResume();
        if (clickAd) {//点击广告后返回app，直接到首页
            toHomeActivity();
            clickAd = false;
        }
        if (llVolumeSwitch.getVisibility() == View.VISIBLE && iMediaPlayer != null) {
            setVolume();
        }
    }

    /**
     * Trips when external storage is mounted and today's folder under crash/zaltadex holds more
     * than three entries, for example four crash files written today. Any error, including a
     * folder whose listing fails, counts as no crash.
     */
    private boolean checkCrashTimes() {
        try {
            String today = DateTimeUtil.getDatetime("yyyy-MM-dd");
            //是否挂载了sd卡
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                File dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/crash/zaltadex/" + today + "/");
                if (dirFile.exists() && dirFile.listFiles().length > 3) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Removes the plain files in today's crash folder. An empty folder is deleted itself, while a
     * non-empty one is left as an empty directory. Subfolders are left alone, and errors are only
     * logged.
     */
    private void deleteCrashFile() {
        try {
            String today = DateTimeUtil.getDatetime("yyyy-MM-dd");
            //是否挂载了sd卡
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                File dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/crash/zaltadex/" + today + "/");
                if (dirFile.exists() && dirFile.isDirectory()) {
                    String[] srcFileList = dirFile.list();
                    if (srcFileList == null || srcFileList.length == 0) {
                        dirFile.delete();
                    } else {
                        for (int i = 0; i < srcFileList.length; i++) {
                            File file = new File(dirFile, srcFileList[i]);
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Shows a progress dialog and asks for the app info for this version; the dialog is dismissed
     * only in the success callback.
     */
    public void requestVersion() {
        showDialog("正在检查更新");
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=basicdata&type=appinfo&platform=android&version=6");
        String local_version = Tools.getVersion(this);
        params.addQueryStringParameter("appversion", local_version);
        params.addQueryStringParameter("app", "ixvovia");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                getVersionData(result, local_version);
                dialogDismiss();
            }
        });
    }

    /**
     * Shows the upgrade dialog when hasupdate is "1" and either forceupdate is "1" or the local
     * version compares lower than the server's; a comparison error counts as equal. Any other
     * outcome shows a no-update toast, except null data, which returns without one.
     */
    private void getVersionData(String result, String local_version) {
        boolean showUpgrade = false;
        try {
            Gson gson = new Gson();
            ResultBaseBean<UpgradeBean> res = gson.fromJson(result, new TypeToken<ResultBaseBean<UpgradeBean>>() {
            }.getType());
            UpgradeBean bean = res.getVariables().getData();
            if (bean == null) {
                return;
            }
            if (TextUtils.equals(bean.getHasupdate(), "1")) {
                if (TextUtils.equals(bean.getForceupdate(), "1")) {
                    showUpgradeDialog(bean);
                    showUpgrade = true;
                } else {
                    int cv = 0;
                    try {
                        cv = Tools.compareVersion(local_version, bean.getVersion());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cv < 0) {
                        showUpgradeDialog(bean);
                        showUpgrade = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!showUpgrade) {
            ToastUtils.showToast(getString(R.string.text_not_update));
        }
    }

    /**
     * 更新提示弹窗
     */
    public void showUpgradeDialog(UpgradeBean entity) {
        if (entity != null) {
            String dialogTag = "UpgradeFragment";
            removeDialogFragment(dialogTag);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", entity);
            UpgradeFragment dialog = new UpgradeFragment();
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), dialogTag);
            // The force callback finishes this activity.
            dialog.setOnForceListener(() -> {
                finish();
            });
        }
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Set the content to appear under the system bars so that content
                        // doesn't resize when the system bars hide and show.
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 设置跳过的文字
     */
    private void setSkipText(String skipText) {
        // An empty server text falls back to default wording; the swipe style uses a shorter
        // default.
        if (TextUtils.isEmpty(skipText)) {
            tvStyle1.setText("点击跳转详情页面或第三方应用");
            tvStyle2.setText("点击跳转详情页面或第三方应用");
            tvStyle3.setText("跳转详情页面或第三方应用");
        } else {
            //自定义的按钮文字
            tvStyle1.setText(skipText);
            tvStyle2.setText(skipText);
            tvStyle3.setText(skipText);
        }
    }

    /**
     * 设置跳过的样式
     */
    private void setSkipStyle(String skipStyle) {
        // Unknown style codes leave the three controls as they already are; only code "3" arms the
        // swipe gesture.
        if (TextUtils.equals(skipStyle, "0")) {
            //无响应区
            tvStyle1.setVisibility(View.GONE);
            tvStyle2.setVisibility(View.GONE);
            llStyle3.setVisibility(View.GONE);
        } else if (TextUtils.equals(skipStyle, "1")) {
            //圆角矩形按钮
            tvStyle1.setVisibility(View.VISIBLE);
            tvStyle2.setVisibility(View.GONE);
            llStyle3.setVisibility(View.GONE);
        } else if (TextUtils.equals(skipStyle, "2")) {
            //透明方形按钮(旧)
            tvStyle1.setVisibility(View.GONE);
            tvStyle2.setVisibility(View.VISIBLE);
            llStyle3.setVisibility(View.GONE);
        } else if (TextUtils.equals(skipStyle, "3")) {
            //上滑
            tvStyle1.setVisibility(View.GONE);
            tvStyle2.setVisibility(View.GONE);
            llStyle3.setVisibility(View.VISIBLE);
            //上滑可滑动点击
            setScrollSkip();
        }
    }

    /**
     * 设置跳过按钮的margin值
     */
    private void setSkipLayoutParam(int bottomHeight) {
        // Lifts each control above the bottom area by 10 dp plus the area height plus 2 px. For
        // example, with 420 px of bottom area and dip2px(10) at 30 px, the margin is 30+420+2 =
        // 452 px. Only FrameLayout params are adjusted.
        if (tvStyle1.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) tvStyle1.getLayoutParams()).bottomMargin = DensityUtil.dip2px(10) + bottomHeight + 2;
        }
        if (tvStyle2.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) tvStyle2.getLayoutParams()).bottomMargin = DensityUtil.dip2px(10) + bottomHeight + 2;
        }
        if (llStyle3.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) llStyle3.getLayoutParams()).bottomMargin = DensityUtil.dip2px(10) + bottomHeight + 2;
        }
    }


    /**
     * 使用上滑调转广告
     */
    private void setScrollSkip() {
        //上滑可滑动点击
        llStyle3.setOnTouchListener((v, event) -> {
            // Measures the angle of the move from the touch-down point: the asin of vertical over
            // straight-line distance, rounded to whole degrees. For example, down at (100,300) and
            // moved to (130,200) gives Δx 30, Δy 100, a distance of about 104.4 and an angle of
            // about 73°, which is above 45 and upward, so the advert opens. A move with no
            // displacement gives NaN, which rounds to 0 and is ignored. The clickAd flag stops
            // repeated move events from opening the advert twice.
            switch (event.getAction()) {
                //按下
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    float upX = event.getX();
                    float upY = event.getY();
                    //获取两点直间的直线距离
                    float deltaX = Math.abs(upX - downX);
                    float deltaY = Math.abs(upY - downY);
                    double linearDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);//即是滑动距离

                    //对边计算,反对边算出弧度后转换度数
                    double deltaAngle = deltaY / linearDistance;
                    double asin = Math.asin(deltaAngle);
                    double radToangle = Math.round((float) (asin / Math.PI * 180));
                    //滑动角度大于SLIDE_ANGLE(45)认为是陡峭的直线滑动
                    boolean isSlipSteep = radToangle > SLIDE_ANGLE;

                    //判断是否向上滑动
                    boolean upGo = upY < downY && isSlipSteep;
                    if (upGo) {
                        if (!clickAd) {
                            //上滑属于点击广告操作
                            clickAd(false);
                        }
                    }
                    break;
            }
            //返回true时，会导致点击事件失效
            return false;
        });
    }


}
