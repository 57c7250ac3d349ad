/*
 * Hosts the message center: a reminder tab and, when showCardPlate allows it, a private-letter tab
 * on a ViewPager with a tab strip. The "status" and "userid" extras pick the starting tab and the
 * conversation user, both at creation and in onNewIntent. A listener on BaseDataManager receives
 * unread counts and toggles each tab's red dot, and back press reports whether any dot is showing.
 * Banners above the pager offer WeChat binding, following the official account and turning on
 * push. Binding goes through third-party login and then a bind request. A WeChat follow result is
 * read from the FLY_WX_ID preference in onResume.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.AdvRequestParams;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UmengLoginManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.BindBean;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.NumberBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.system.SettingPushActivity;
import com.selmeria.zaltadex.ui.dialog.WXFollowFragment;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.PrivateLetterFragment;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.RemindFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.IntentTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.mob.pushsdk.MobPush;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息中心
 */

@ContentView(R.layout.activity_message_center)
public class MessageCenterActivity extends BaseActivity {
    // 导航菜单
    @ViewInject(R.id.task_tabstrip)
    PagerSlidingTabStrip taskTabStrip;
    // 管道
    @ViewInject(R.id.fm_message_center_vp)
    ViewPager viewPager;
    // 数据源
    List<Fragment> fmList = new ArrayList<>();
    /**
     * Tab titles kept index by index with fmList; both are filled only in initPage.
     */
    List<TypeMode> typeList = new ArrayList<>();

    /**
     * Kept so onDestroy unregisters the same listener instance that onCreate registered.
     */
    BaseDataManager.IMsgNum iMsgNum;

    private boolean pmType = true;//  true：消息  false：私信
    /**
     * Passed to the private-letter fragment, as its argument at creation and through setPmUserid
     * on a new intent.
     */
    private String pmUserid = "";

    @ViewInject(R.id.tv_follow_wx)
    View tvFollowWx;
    @ViewInject(R.id.ll_follow_wx)
    View llFollowWx;
    @ViewInject(R.id.ll_follow_tips)
    View llFollowTips;
    @ViewInject(R.id.ll_push_tips)
    View llPushTips;
    @ViewInject(R.id.tv_follow)
    View tvFollow;
    /**
     * Latest unread counts from the listener, used only to toggle the tab dots.
     */
    private int Newpm;
    private int Newprompt;
    /**
     * Set from the bundle_push_jump extra in onCreate only; when true and push is off, showing tab
     * 1 turns push on without the banner.
     */
    private boolean isPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        if (getIntent() != null) {
            // Defaults to true, so without extras the reminder tab opens.
            pmType = getIntent().getBooleanExtra("status", true);
            pmUserid = getIntent().getStringExtra("userid");
            isPush = getIntent().getBooleanExtra("bundle_push_jump", false);
        }
        // initPage reads pmType and pmUserid, so the extras have to be read first.
        initPage();
        // The assignment inside the call keeps the reference for unregistering. Dot index 0 is the
        // reminder tab and index 1 the private-letter tab.
        BaseDataManager.getInstance().registerIMsgNum(iMsgNum = result -> {
            // Any exception on this path, such as a null in the result chain, is printed and
            // leaves the dots unchanged.
            try {
                NumberBean number = result.getVariables().getData();
                Newprompt = number.getNewprompt();
                Newpm = number.getNewpm();
                taskTabStrip.showRemindIcon(0, Newprompt > 0);
                taskTabStrip.showRemindIcon(1, Newpm > 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Requested after the listener is registered so the counts reach it.
        BaseDataManager.getInstance().requestGetNum();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the tab choice and user id when an existing instance receives a new intent;
        // isPush is not re-read here.
        if (intent != null) {
            pmType = intent.getBooleanExtra("status", true);
            pmUserid = intent.getStringExtra("userid");
        }
        try {
            if (viewPager != null) {
                if (!pmType) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
                // Only a created private-letter tab is found, so when showCardPlate was false no
                // user id is passed on.
                for (Fragment fm : fmList) {
                    if (fm instanceof PrivateLetterFragment) {
                        PrivateLetterFragment privateLetterFragment = (PrivateLetterFragment) fm;
                        if (privateLetterFragment != null) {
                            privateLetterFragment.setPmUserid(pmUserid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String wxId = SharedPreferencesString.getInstances().getStringToKey("FLY_WX_ID");
        // A non-empty value is cleared and committed before bindWx runs, so each stored value is
        // handled once even if the request fails.
        if (!TextUtils.isEmpty(wxId)) {
            SharedPreferencesString.getInstances().savaToString("FLY_WX_ID", "");
            SharedPreferencesString.getInstances().commit();
            bindWx(wxId);
        }
    }

    /**
     * 第三方登录回调，成功后绑定账号
     *
     * type      第三方登录类型
     * openId    唯一标示
     * nickname  昵称
     * avatar    用户图像
     * unionId   通用唯一识别码
     * userToken 用户授权
     */
    UmengLoginManager.iFlyUmengLoginCallback iFlyUmengLoginCallback = new UmengLoginManager.iFlyUmengLoginCallback() {
        @Override
        public void flyUmengLoginsuccess(String type, String userToken, String openId, String avatar, String nickname, String unionId) {
            binding(type, nickname, openId, userToken, unionId, avatar);
        }

        @Override
        public void flyUmengLoginFailure() {
        }
    };

    /**
     * Maps the login type to a bindtype value; a type matching none of QQ, Sina or WeChat sends no
     * bindtype.
     */
    public void binding(final String type, String nickname, String openid, String accessToken, String unionid, String avatar) {
        proDialogShow();
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=bindthird&version=6");
        if (type.equals(SHARE_MEDIA.QQ.toString())) {
            params.addQueryStringParameter("bindtype", "qq");
        } else if (type.equals(SHARE_MEDIA.SINA.toString())) {
            params.addQueryStringParameter("bindtype", "weibo");
        } else if (type.equals(SHARE_MEDIA.WEIXIN.toString())) {
            params.addQueryStringParameter("bindtype", "webchat");
        }
        // Uses the current user's uid, so a logged-in user is assumed.
        params.addBodyParameter("uid", UserManager.getUserInfo().getMember_uid());
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("accesstoken", accessToken);
        params.addBodyParameter("unionid", unionid);
        params.addBodyParameter("avatar", avatar);
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                proDialogDissmiss();
                try {
                    BindBean bindBean = new Gson().fromJson(result, BindBean.class);
                    // On success the cached user gets the matching bind flag and is saved, so
                    // showTipsLayout(0) then sees WeChat bound and shows the follow tip instead of
                    // the bind banner.
                    if (bindBean.isStatus()) {
                        UserBean userBean = UserManager.getUserInfo();
                        if (type.equals(SHARE_MEDIA.QQ.toString())) {
                            userBean.setBind_qq(UserBean.bind);
                        } else if (type.equals(SHARE_MEDIA.SINA.toString())) {
                            userBean.setBind_weibo(UserBean.bind);
                        } else if (type.equals(SHARE_MEDIA.WEIXIN.toString())) {
                            userBean.setBind_webchat(UserBean.bind);
                        }
                        SharedPreferencesString.getInstances().saveUserinfo(userBean);
                        ToastUtils.showToast("绑定成功");
                        showTipsLayout(0);
                    } else if (bindBean.getRes() != null) {
                        ToastUtils.showToast(bindBean.getRes().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }
        });
    }

    private void bind() {
        // Login starts only when the WeChat package is installed.
        if (IntentTools.isAppInstalled(FlyerApplication.getContext(), "com.tencent.mm")) {
            UmengLoginManager.login(this, SHARE_MEDIA.WEIXIN, iFlyUmengLoginCallback);
        } else {
            ToastUtils.showToast("请安装微信客户端");
        }
    }

    private void bindWx(String code) {
        XutilsHttp.Get(new AdvRequestParams("https://www.forum.example/source/plugin/mobile/mobile.php?module=users&version=6&type=newbindwechat"), new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    // A non-empty msg under Variables is shown as the server's message; an empty
                    // msg counts as success.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject variables = jsonObject.getJSONObject("Variables");
                    String msg = variables.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(msg);
                    } else {
                        ToastUtils.showToast("关注成功");
                        WidgetUtils.setVisible(llFollowTips, false);
                        WidgetUtils.setVisible(llFollowWx, false);
                        UserBean userBean = UserManager.getUserInfo();
                        // Setting is_wechat to "1" and saving it keeps the follow tip hidden on
                        // later calls to showTipsLayout.
                        userBean.setIs_wechat("1");
                        SharedPreferencesString.getInstances().saveUserinfo(userBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The FLY_WX_ID value is also cleared so a later
        // instance does not act on it.
        BaseDataManager.getInstance().unRegisterIMsgNum(iMsgNum);
        SharedPreferencesString.getInstances().savaToString("FLY_WX_ID", "");
        SharedPreferencesString.getInstances().commit();
    }

    public void showPrivateRemind(boolean isShow) {
        // Index 1 is the private-letter tab's dot.
        taskTabStrip.showRemindIcon(1, isShow);
    }

    private void initPage() {

        // The reminder tab is always at position 0; the private-letter tab, when added, is at
        // position 1.
        fmList.add(new RemindFragment());
        typeList.add(new TypeMode().setName("消息"));
        if (LocalDataManager.getInstance().showCardPlate(this)) {
            PrivateLetterFragment fm = new PrivateLetterFragment();
            Bundle b = new Bundle();
            b.putString("userid", pmUserid);
            fm.setArguments(b);
            fmList.add(fm);
            typeList.add(new TypeMode().setName("私信"));
        }
        // 绑定适配器
        PagerIndicatorAdapter adapter = new PagerIndicatorAdapter(getSupportFragmentManager(), fmList, typeList);
        viewPager.setAdapter(adapter);
        taskTabStrip.setViewPager(viewPager);
        // Each page change refreshes the banners for that tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showTipsLayout(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // showTipsLayout is called directly so the banners are set even when the selected page
        // does not change and no page-selected event fires.
        if (!pmType) {
            viewPager.setCurrentItem(1);
            showTipsLayout(1);
        } else {
            viewPager.setCurrentItem(0);
            showTipsLayout(0);
        }
    }

    private void showTipsLayout(int position) {
        // Logged-out users get no banner changes, so the banners keep their layout visibility.
        if (!UserManager.isLogin()) return;
        if (position == 0) {
            // 微信已绑定时只提示关注公众号
            if (UserManager.getUserInfo().getBind_webchat().equals(UserBean.bind)) {
                WidgetUtils.setVisible(llFollowWx, false);
                // The follow tip shows only while is_wechat has no value.
                WidgetUtils.setVisible(llFollowTips, !StringTools.isExist(UserManager.getUserInfo().getIs_wechat()));
            } else {
                WidgetUtils.setVisible(llFollowWx, true);
                WidgetUtils.setVisible(llFollowTips, false);
            }
            WidgetUtils.setVisible(llPushTips, false);
        } else {
            WidgetUtils.setVisible(llFollowTips, false);
            WidgetUtils.setVisible(llFollowWx, false);
            // Opened from a push jump with push off, push is switched on directly, with no toast.
            if (isPush && !FlyerApplication.isMessagePush_um) {
                clickPush(false);
            } else {
                WidgetUtils.setVisible(llPushTips, !FlyerApplication.isMessagePush_um);
            }
        }
    }

    public void setRemindMsg(boolean isShow) {
        // Guards against count updates arriving after the activity is finishing or before views
        // are injected.
        if (taskTabStrip == null || isFinishing()) {
            return;
        }
        taskTabStrip.showRemindIcon(0, isShow);
    }

    @Event({R.id.img_back, R.id.fm_message_center_setting, R.id.btn_push, R.id.tv_follow, R.id.iv_close,
            R.id.tv_follow_wx})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.img_back:// 返回
                onBackPressed();
                break;
            case R.id.fm_message_center_setting:// 设置
                jumpActivity(SettingPushActivity.class, null);
                break;
            case R.id.btn_push:// 消息开启推送
                clickPush(true);
                break;
            case R.id.tv_follow:// 关注微信公众号
                MobclickAgent.onEvent(MessageCenterActivity.this, "message_wechatService_bind");
                removeDialogFragment("WXFollowFragment");
                WXFollowFragment wxFollowFragment = new WXFollowFragment();
                wxFollowFragment.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengShareManager.jumpBizProfile(MessageCenterActivity.this);
                    }
                });
                wxFollowFragment.show(getSupportFragmentManager(), "WXFollowFragment");
                break;
            case R.id.tv_follow_wx:
                MobclickAgent.onEvent(MessageCenterActivity.this, "message_wechat_bind");
                bind();
                break;
            case R.id.iv_close:// 推送消息关闭tips
                // Stores the closed state and hides the banner; the toast points to settings for
                // turning push back on.
                SharedPreferencesString.getInstances().savaToBoolean("push_tips_close", true);
                SharedPreferencesString.getInstances().commit();
                WidgetUtils.setVisible(llPushTips, false);
                ToastUtils.showToast("【我的】-【设置】里可再次开启");
                break;
        }
    }

    private void clickPush(boolean isTips) {
        // Local push flags are set before the server call, and its success callback is empty, so
        // they stay set whatever the response.
        FinalUtils.statisticalEvent(this, "letter_pushOpen_click");
        WidgetUtils.setVisible(llPushTips, false);
        FlyerApplication.isMessagePush = true;
        FlyerApplication.isMessagePush_um = true;
        UserInfoManager.getInstance().changeAppMessageNotify(true, new StringCallback() {
            @Override
            public void flySuccess(String result) {
            }
        });
        // Swaps the push tags so the device is tagged for message reminders and not for the
        // opt-out tag.
        MobPush.addTags(new String[]{"push_messageremind"});
        MobPush.deleteTags(new String[]{"push_messageremind_no"});
        // The toast is shown only for a button tap, not for the automatic switch from
        // showTipsLayout.
        if (isTips) {
            ToastUtils.showToast("8:00-22:00的新私信将收到推送提醒");
        }
    }

    @Override
    public void onBackPressed() {
        Bundle b = new Bundle();
        // True when either tab's dot is showing; a null tab strip reports false.
        boolean status = taskTabStrip != null && (taskTabStrip.isShowRemindIcon(0) || taskTabStrip.isShowRemindIcon(1));
        b.putBoolean("status", status);
        jumpActivitySetResult(b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK refreshes the unread counts, which then reach the
        // listener registered in onCreate.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            BaseDataManager.getInstance().requestGetNum();
        }
    }
}
