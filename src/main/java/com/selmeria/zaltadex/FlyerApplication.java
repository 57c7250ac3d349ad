/*
 * Process-wide setup and state: loads the saved night mode, post font size and traditional-script
 * flag into static fields, and counts started activities to know whether any screen is in the
 * foreground. It also sets up the refresh header, album loader and skin manager, and
 * pre-initialises the statistics SDK. The full statistics and push setup waits for init, which
 * runs once. The static fields are shared with every screen, and the change methods write them
 * back to the settings preferences.
 */
package com.selmeria.zaltadex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import org.xutils.x;

import skin.support.SkinCompatManager;

/**
 * 应用入口：全局设置(夜间模式、帖子字号、繁体)、推送开关、前后台状态，以及同意隐私协议后的 SDK 初始化。
 */
public class FlyerApplication extends Application {

    private static final String TAG = "FlyerApplication";
    private static final String PREFS = "fly_app_settings";
    private static final String KEY_NIGHT = "theme_night";
    private static final String KEY_FONT_SIZE = "thread_font_size";
    private static final String KEY_TRADITIONAL = "is_traditional";
    /** 推送设备号保存处(首页精选等处也从这里读) */
    private static final String PUSH_PREFS = "PushAgent";
    private static final String KEY_DEVICE_TOKEN = "deviceToken";

    /**
     * Set first in onCreate; getContext and getProxy need it to be set.
     */
    private static FlyerApplication instances;
    private static HttpProxyCacheServer proxy;
    /**
     * Loaded from PUSH_PREFS at start-up and replaced when push registration succeeds; it stays an
     * empty string until a token is known.
     */
    private static String umDeviceToken = "";

    /** 夜间模式 */
    public static boolean isThemeNight = false;
    /** 繁体中文 */
    public static boolean isTraditional = false;
    /** 帖子字号倍数：0.875 小，1 标准，1.25 大，1.5 最大 */
    public static float THREAD_FONT_SIZE = 1f;
    /** 屏幕缩放系数(旧版) */
    public static float scale = 1f;
    /** 省流量无图模式(旧版) */
    public static boolean isPictureMode = false;

    /**
     * 系统回收状态：-1 表示进程被系统回收后重建(未经过启动页)，启动页置为 0
     */
    public static int systemRecycleStatus = -1;
    /** 是否有界面在前台 */
    public static boolean isActive = false;
    /** 启动后屏蔽登录界面或个人中心弹窗 */
    public static boolean isShowMeDialog = false;

    /** 今日是否已签到 */
    public static boolean isSignin = false;
    /** 今日任务是否已完成 */
    public static boolean isDailyTask = false;

    /** 推送开关，_um 为友盟推送对应的开关 */
    public static boolean isSignPush = true;
    public static boolean isSignPush_um = true;
    public static boolean isMessagePush = true;
    public static boolean isMessagePush_um = true;
    public static boolean isDynamicPush = true;
    public static boolean isDynamicPush_um = true;
    public static boolean isCardPush = true;
    public static boolean isCardPush_um = true;
    public static boolean isFlyPush = true;
    public static boolean isFlyPush_um = true;
    public static boolean isHotelPush = true;
    public static boolean isHotelPush_um = true;

    /** 是否首次启动(尚未同意隐私协议) */
    public boolean isFirst = false;
    /** 底部 tab 广告是否可显示(用户引导弹窗显示时关闭) */
    public boolean isShowTabAdv = true;
    /** 底部 tab 弹窗广告是否正在显示 */
    public boolean bottomTabAdvIsShow = false;

    private boolean sdkInited = false;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped; isActive is true while the count
     * is above zero.
     */
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        x.Ext.init(this);

        SharedPreferences sp = settings();
        isThemeNight = sp.getBoolean(KEY_NIGHT, false);
        // Defaults to 1, the standard size, when nothing has been saved.
        THREAD_FONT_SIZE = sp.getFloat(KEY_FONT_SIZE, 1f);
        isTraditional = sp.getBoolean(KEY_TRADITIONAL, false);
        umDeviceToken = getSharedPreferences(PUSH_PREFS, Context.MODE_PRIVATE).getString(KEY_DEVICE_TOKEN, "");

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                isActive = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // Clamped at zero, so an extra stop cannot make the count negative and keep
                // isActive false after the next start.
                if (startedActivities <= 0) {
                    startedActivities = 0;
                    isActive = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // 下拉刷新的头部：SmartRefreshLayout 只在有头部时报告下拉(版块页下拉进品牌馆)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // 相册的缩略图由 Glide 画(未设时相册的默认加载器什么都不画)
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                load(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                GlideApp.with(imageView).load(url).into(imageView);
            }
        }).build());
        // 换肤时通知各界面(applySkin)
        SkinCompatManager.withoutActivity(this);
        // The night skin is loaded at start-up only when it was saved as on; the default theme
        // needs no load.
        if (isThemeNight) {
            SkinCompatManager.getInstance().loadSkin("night", 1);
        }
        // 友盟预初始化不采集信息，正式初始化在同意隐私协议之后(init)
        try {
            // metaData returns null when the key is missing. Any Throwable is caught, so an SDK
            // that fails to load leaves the app running.
            UMConfigure.preInit(this, metaData("UMENG_APPKEY"), Tools.getUmengChannel());
        } catch (Throwable e) {
            Log.w(TAG, "statistics SDK unavailable: " + e);
        }
    }

    public static FlyerApplication getInstances() {
        return instances;
    }

    public static Context getContext() {
        return instances.getApplicationContext();
    }

    /**
     * 同意隐私协议后初始化统计与推送，重复调用只执行一次
     */
    public void init() {
        if (sdkInited) {
            return;
        }
        // Set before the try, so a failed setup is not retried by later calls.
        sdkInited = true;
        // The statistics and push SDKs carry native parts and talk to their servers; where they
        // cannot start, the app goes on without them.
        try {
            UMConfigure.submitPolicyGrantResult(this, true);
            UMConfigure.init(this, metaData("UMENG_APPKEY"), Tools.getUmengChannel(),
                    UMConfigure.DEVICE_TYPE_PHONE, metaData("UMENG_MESSAGE_SECRET"));
            PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    // Kept both in memory and in PUSH_PREFS, so the next launch has the token
                    // before registration runs again.
                    umDeviceToken = deviceToken;
                    getSharedPreferences(PUSH_PREFS, Context.MODE_PRIVATE).edit()
                            .putString(KEY_DEVICE_TOKEN, deviceToken).apply();
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.w(TAG, "push register failed: " + code + " " + message);
                }
            });
        } catch (Throwable e) {
            Log.w(TAG, "statistics/push SDK unavailable: " + e);
        }
    }

    /**
     * 友盟推送的设备号，未注册成功时为空串
     */
    public static String getUmDeviceToken() {
        return umDeviceToken;
    }

    /**
     * 视频缓存代理
     */
    public static HttpProxyCacheServer getProxy() {
        // Created on first use and reused afterwards.
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(getContext());
        }
        return proxy;
    }

    /**
     * 当前是否连着 WiFi
     */
    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 保存帖子字号(THREAD_FONT_SIZE 已由调用方改好)
     */
    public void changeFontSize() {
        settings().edit().putFloat(KEY_FONT_SIZE, THREAD_FONT_SIZE).apply();
    }

    /**
     * 切换日/夜间模式并保存；跟随系统时取系统当前模式
     */
    public void swtichNight() {
        // When following the system, the mode is taken from the system rather than flipped; for
        // example, a system in dark mode gives night even if night was already on.
        if (SharedPreferencesString.getInstances().getBooleanToKey("follow_sys_mode")) {
            isThemeNight = isSystemNight();
        } else {
            isThemeNight = !isThemeNight;
        }
        settings().edit().putBoolean(KEY_NIGHT, isThemeNight).apply();
    }

    /**
     * 跟随系统：按系统深色模式设置夜间模式并切换皮肤
     */
    public void dealNightMode() {
        boolean night = isSystemNight();
        // Returns early when nothing changed, so the skin is reloaded only on a real switch.
        if (night == isThemeNight) {
            return;
        }
        isThemeNight = night;
        settings().edit().putBoolean(KEY_NIGHT, isThemeNight).apply();
        if (isThemeNight) {
            SkinCompatManager.getInstance().loadSkin("night", 1);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    private boolean isSystemNight() {
        // Masks uiMode down to its night bits before comparing, so the other mode bits do not
        // affect the result.
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    private SharedPreferences settings() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 清单 application 下的 meta-data
     */
    private String metaData(String name) {
        // Returns null when the package has no meta-data or the name is missing; any value is
        // turned into a string, so a number entry is returned as its decimal text.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(name);
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
