/*
 * Runs the launch screen. It keeps pending extras, resets first-run keys when the app version
 * changes, and records screen density. On first run it also stores screen size, scale and default
 * modes, and seeds the local database from asset files once. With network and a saved cookie it
 * auto-logs in. The login reply then starts a friends download and a RongIM connect in parallel,
 * and each path ends in goHome. Without network or a cookie it goes straight to goHome. A wentHome
 * flag makes only the first goHome navigate, and count chooses between the landing and the home
 * screen.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.caff.RongCloudEvent;
import com.selmeria.zaltadex.dal.ForumModuleHelper;
import com.selmeria.zaltadex.model.entity.CitysBean;
import com.selmeria.zaltadex.model.entity.FriendsInfo;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.MyFrirends;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.tools.ApplicationTools;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.tools.HttpTools;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class SplashActivity extends InstrumentedActivity implements IOAuthCallBack {
    private SharedPreferencesString preferences;
    /**
     * Read from preferences after the version check; 0 after a fresh install or an upgrade, which
     * routes goHome to LandingActivity.
     */
    private int count;
    /**
     * type and value carry the launching intent's "type" and "key" extras, turned into empty
     * strings when absent and forwarded unchanged by goHome.
     */
    private String type;
    private String value;
    /**
     * Set only by loginInit; stays null when no auto-login happens, and is then passed as a null
     * "userBean" extra.
     */
    private UserBean bean;
    ForumModuleHelper helper = new ForumModuleHelper(FlyerApplication.getContext());
    String rongToken;
    /**
     * Several async callbacks (login failure, friends loaded, every RongIM outcome, request
     * failure) all call goHome, so this flag keeps it to one startActivity and finish.
     */
    private boolean wentHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        preferences = SharedPreferencesString.getInstances();
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        type = getIntent().getStringExtra("type");
        value = getIntent().getStringExtra("key");

        if (type == null) {
            type = "";
        }
        if (value == null) {
            value = "";
        }
        // A stored versionName that differs from the running one (including none on first install)
        // resets count to 0 and uid to empty. That re-runs the first-launch setup below and sends
        // the user to the landing screen.
        if (!Tools.getVersion(SplashActivity.this).equals(preferences.getStringToKey("versionName"))) {
            preferences.savaToInt("count", 0);
            preferences.savaToString("versionName", Tools.getVersion(SplashActivity.this));
            preferences.savaToString("defaultModul", getString(R.string.defaultModul));
            preferences.savaToString("uid", "");
            preferences.commit();
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();// 取得窗口属性
        // 窗口的宽度和高度
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        preferences.savaToFloat("density", density);
        preferences.commit();

        count = preferences.getIntToKey("count");

        if (count == 0) {
            // 获取屏幕参宽高参数
            DisplayMetrics dm = getResources().getDisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int w_screen = dm.widthPixels;
            int h_screen = dm.heightPixels;
            // 获取路径
            String sdPath;
            // Files go under an Ixvovia folder on external storage when a card exists, and
            // otherwise under internal app storage.
            if (ApplicationTools.sdCardExist()) {
                sdPath = ApplicationTools.getSDPath() + "/Ixvovia";
            } else {
                sdPath = getFilesDir().getPath();
            }
            // 计算缩放比例

            float scale;
            // Scales against a 1080x1920 design and keeps the smaller ratio so content fits both
            // ways; for example, 1080x2340 gives scale_w 1.0 and scale_h 1.21875, so scale is 1.0.
            float scale_w = w_screen / 1080f;
            float scale_h = h_screen / 1920f;
            if (scale_w > scale_h) {
                scale = scale_h;
            } else {
                scale = scale_w;
            }
            preferences.savaToString("sdPath", sdPath);
            preferences.savaToInt("w_screen", w_screen);
            preferences.savaToInt("h_screen", h_screen);
            preferences.savaToFloat("scale", scale);
            preferences.savaToInt("pictureMode", 0);
            // pushMode defaults to 1; a stored 0 makes the check below stop JPush on every launch.
            preferences.savaToInt("pushMode", 1);
            preferences.commit();
        }

        // 首次启动时写入默认版块、城市和表情数据
        if (!preferences.getStringToKey("ixvovia_forum").equals("ixvovia_forum")) {
            preferences.savaToString("ixvovia_forum", "ixvovia_forum");
            String result = FileUtil.readAssetsFile(this, "ixvovia_forum.txt");
            ListObjectBean listBean = JsonUtils.jsonToForumModuleList(result);
            helper.insertForumModuleByDB(listBean);
            String cityjson = FileUtil.readAssetsFile(this, "city_json.txt");
            List<CitysBean> cityList = JsonUtils.getCityList(cityjson);
            helper.saveListAll(cityList, CitysBean.class);
            String smileyjson = FileUtil.readAssetsFile(this, "smiley_json.txt");
            List<SmileyBean> smileyList = JsonUtils.jsonToSmiley(getApplicationContext(), smileyjson);
            helper.saveListAll(smileyList, SmileyBean.class);
        }
        if (preferences.getIntToKey("pushMode") == 0) {
            JPushInterface.stopPush(this);
        }
        if (HttpTools.isNetworkAvailable(SplashActivity.this)) {
            // Auto-login needs both network and a non-empty saved cookie; otherwise the user
            // enters as stored (or as a guest) right away.
            if (DataUtils.isNotEmpty(SharedPreferencesString.getCookie())) {
                requestLogin();
            } else {
                goHome();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.network_no_connection), 5000).show();
            goHome();
        }
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        // Dispatches by exact URL match, so these strings must stay identical to the ones used in
        // requestLogin and requestFriends.
        if (url.equals("http://www.forum-host.example/api/mobile/index.php?module=login&version=1&loginsubmit=yes&loginfield=auto&mobile=yes")) {
            loginInit(result);
        }
        if (url.equals("http://www.forum-host.example/source/plugin/mobile/mobile.php?module=friend")) {
            MyFrirends myFrirends = JsonUtils.getFriends(result);
            if (myFrirends != null) {
                // goHome runs only when the friend list is present; otherwise navigation waits for
                // the RongIM callback or a request failure.
                if ((myFrirends.getVariables() != null) && (myFrirends.getVariables().getList() != null)) {
                    helper.saveListAll(myFrirends.getVariables().getList(), FriendsInfo.class);
                    goHome();
                }
            }
        }
    }

    @Override
    public void onStartCallBack(String url) {

    }

    @Override
    public void onFailureCallBack(String url) {
        // Any failed request marks the RongIM connection as down and still leaves the splash
        // screen.
        preferences.savaToString("rong_connect", "false");
        preferences.commit();
        goHome();
    }

    private void goHome() {
        if (wentHome) {
            return;
        }
        wentHome = true;
        Intent mainIntent = new Intent();
        // count is 0 only on a fresh install or after a version change, so first launches see
        // LandingActivity instead of HomeActivity.
        if (count == 0) {
            mainIntent.setClass(SplashActivity.this, LandingActivity.class);
        } else {
            mainIntent.setClass(SplashActivity.this, HomeActivity.class);
        }
        mainIntent.putExtra("userBean", bean);
        mainIntent.putExtra("type", type);
        mainIntent.putExtra("key", value);
        startActivity(mainIntent);
        // Finishing removes the splash from the back stack, so Back never returns to it.
        finish();
    }

    /**
     * 请求自动登录
     */
    public void requestLogin() {
        RequestParams params = RequestParamsUtils.getParsms();
        // Adds "version" 5 to the shared parameters; the URL's own query already carries
        // version=1.
        params.addQueryStringParameter("version", "5");
        XutilsHttp.Post.getJsonString("http://www.forum-host.example/api/mobile/index.php?module=login&version=1&loginsubmit=yes&loginfield=auto&mobile=yes",
                params, this);
    }
    /**
     * 登录返回处理
     *
     * @param jsonnString
     */
    public void loginInit(String jsonnString) {
        LoginBase loginBase = JsonUtils.getBean(jsonnString, LoginBase.class);
        bean = loginBase.getVariables();
        // A failed ret_code skips saving and RongIM and goes home, but bean is still set from the
        // reply and passed on in the extra.
        if (DataUtils.loginIsOK(loginBase.getMessage().getRet_code())) {
            // Saves the login first, then starts the friends request and the RongIM connect
            // without waiting; whichever reaches goHome first decides when the screen changes.
            DataUtils.saveLogininfo(bean);
            requestFriends();
            rongToken = bean.getToken();
            initRong();
        } else {
            goHome();
        }
    }

    private void requestFriends() {
        RequestParams params = RequestParamsUtils.getParsms();
        params.addQueryStringParameter("page", String.valueOf(1));
        // Requests page 1 with a page size of 2500, so the whole list is fetched in a single call.
        params.addQueryStringParameter("pagesize", String.valueOf(2500));
        XutilsHttp.Get.getJsonString("http://www.forum-host.example/source/plugin/mobile/mobile.php?module=friend", params, this);
    }

    private void initRong() {
        try {
            // An empty or missing token skips connecting, marks rong_connect false and goes home
            // at once.
            if (DataUtils.isNotEmpty(rongToken)) {
                RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {

                    @Override
                    public void onTokenIncorrect() {
                        // Unlike the other outcomes, an incorrect token goes home without posting
                        // bean on EventBus.
                        preferences.savaToString("rong_connect", "false");
                        preferences.commit();
                        goHome();
                    }

                    @Override
                    public void onSuccess(String userId) {
                        preferences.savaToString("rong_connect", "true");
                        preferences.commit();
                        // 融云注册监听
                        RongCloudEvent.getInstance().setOtherListener();
                        // Listeners get the logged-in UserBean through EventBus before navigation;
                        // setOtherListener runs only after a successful connect.
                        EventBus.getDefault().post(bean);
                        goHome();

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        preferences.savaToString("rong_connect", "false");
                        preferences.commit();
                        EventBus.getDefault().post(bean);
                        goHome();
                    }
                });
            } else {
            	preferences.savaToString("rong_connect", "false");
                preferences.commit();
                EventBus.getDefault().post(bean);
                goHome();
            }
        } catch (Exception e) {
            // Catches exceptions thrown while starting the connect, still posting bean and leaving
            // the splash so startup never stalls here.
            e.printStackTrace();
            EventBus.getDefault().post(bean);
            goHome();
        }
    }

}
