/*
 * Shows a login dialog fragment that offers phone-and-code sign-up or social sign-in. Its title,
 * button label and analytics events follow a mode read from the fragment arguments. Phone login
 * goes through quickregUser. Social login starts in UmengLoginManager, whose callback stores the
 * token, openid, nickname and face URL in fields and then calls thirdPartyLogin, which reads them
 * back. A successful response updates the locally stored new-user task list. loginInit then saves
 * the user, syncs friends, favorites and drafts, and posts EventBus events; the favorites reply
 * ends in loginBack, which posts the final events and dismisses. Rename or unbound-account replies
 * open PerfectInformationActivity instead.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.dao.BaseHelper;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHelp;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.UmengLoginManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CountryCodeBean;
import com.selmeria.zaltadex.model.entity.FriendsInfo;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.MyFrirends;
import com.selmeria.zaltadex.model.entity.NumberBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.user.FavoritesDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.choose.CountryActivity;
import com.selmeria.zaltadex.ui.activity.user.PerfectInformationActivity;
import com.selmeria.zaltadex.ui.view.UserLoginLayout;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;

public class LoginDialog extends DialogFragment{
    @BindView(R.id.close)
    ImageView close;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. After that release,
     * the views bound above can no longer be touched.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.userLayout)
    UserLoginLayout userLayout;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_sina)
    ImageView ivSina;
    @BindView(R.id.iv_qq)
    ImageView ivQq;

    public static final int READMORE_POP = 1;
    public static final int QUESTION_POP = 2;
    public static final int APPREWARD_POP = 3;

    public static final int  REQUEST_CODE_PERFECT_DATUM = 654;
    /**
     * Reset to false at the start of every third-party login reply and set to true when the server
     * asks for a rename. loginBack reads it to choose the value passed to setShowBindPhone.
     */
    private boolean rename=false;

    public static final int  questionHide = 1;
    public static final int  cardHide = 3;
    public static final int  frequentHide = 2;
    public static final int  membershipHide = 4;
    public static final int  creditcardHide = 5;
    public static final int  threadHide = 6;
    public static final int appReward = 7;


    /**
     * Request code for the country picker started from the phone-code selector. onActivityResult
     * matches it to apply the chosen country.
     */
    private final int REQUESTCODE_COUNTY = 101;
    /**
     * Request code used when PerfectInformationActivity is opened for an account that needs
     * binding or renaming. An OK result with this code dismisses the dialog.
     */
    private final int REQUESTCODE_LOGIN_NOT_BIND = 10;
    /**
     * faceUrl, nickname, accesstoken and openid are filled by uMengLoginCallback just before
     * thirdPartyLogin runs. That method's reply handler reads the fields rather than its own
     * parameters, so this order matters.
     */
    private String faceUrl;
    private String nickname;
    private String accesstoken;
    private String openid;
    /**
     * Holds the server-side name of the social platform chosen in thirdPartyLogin. It is reused as
     * the "bindtype" extra when the bind screen is opened.
     */
    private String logintype;
    private CountryCodeBean.VariablesBean.DataBean currKey;
    private String sourceMsg="";

    /**
     * Display mode. If the fragment has no arguments, it stays 1, which is read-more mode. If
     * arguments exist but carry no "type" key, Bundle.getInt returns 0, which falls into question
     * mode.
     */
    private int type=1;

    public LoginDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_CustomDialog);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists only after onCreateDialog. Sizing it
        // earlier would have no window to change.
        Window window = getDialog().getWindow();
        // Fully transparent background, so only the inflated layout's own drawing shows, not the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics dm = new DisplayMetrics();  //获取屏幕信息的类
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int mScreenWidth = dm.widthPixels;
        //更改Dialog的宽 高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Width is the screen width minus DensityUtil.dip2px(52), centered. For example, on a
        // 1080-pixel-wide screen where dip2px(52) returns 156, the dialog is 924 px wide.
        p.width = mScreenWidth - DensityUtil.dip2px(52);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);     //设置生效
    }


    /**
     * Mode 1 is read-more and mode 3 is app-reward. Every other value, including 2 and 0, is
     * treated as question mode by the if/else chains throughout the class.
     */
    public boolean isReadMore(){
        return type==1;
    }

    public boolean isAppReward(){
        return type==3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // "from_type" becomes utmSource, which is later sent with the quick-registration request
        // and passed on to the bind screen. Without arguments it stays 0.
        if (getArguments()!=null){
            sourceMsg = getArguments().getString("data");
            type = getArguments().getInt("type");
            utmSource=getArguments().getInt("from_type");
        }
        // The same three-way choice of button label is repeated in quickregUser to restore the
        // label after a failed request. Changes to one copy should be mirrored in the other.
        if(isReadMore()){
            tvTitle.setText("登录后查看全部精彩内容");
            tvLogin.setText("畅读全部");
        }else if (isAppReward()){
            tvTitle.setText("登录后免费领取飞客里程");
            tvLogin.setText("领里程");
        }else {
            tvTitle.setText("登录后免费提问");
            tvLogin.setText("去提问");
        }
        // Configures the shared login layout for this dialog: no binding, new-user registration,
        // and the read-more or app-reward flags taken from the current mode.
        userLayout.setBind(false);
        userLayout.setNewUserReg(true);
        userLayout.setAppRewardReg(isAppReward());
        userLayout.setReadMoreReg(isReadMore());
        userLayout.setTypeMode(2);
        userLayout.setType(2);
        userLayout.setLinBg();
        userLayout.setCard(true);
        // The country-code selector opens CountryActivity from this fragment, so its result comes
        // back to this fragment's onActivityResult.
        userLayout.setSelectCodeListener(v -> {
            Intent intent = new Intent(getActivity(), CountryActivity.class);
            startActivityForResult(intent, REQUESTCODE_COUNTY);
        });
        return view;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Delegates to DialogFragment. The theme set in onCreate applies to the dialog it builds.
        return super.onCreateDialog(savedInstanceState);

    }

    /**
     * Source value taken from "from_type". utmSourceStr and utmAppReward map values like this one
     * to a name or flag.
     */
    private int utmSource;
    /**
     * Each branch logs an analytics event chosen by the current mode, so every button sends a
     * different event name per mode. The social buttons start the login before logging.
     */
    @OnClick({R.id.close, R.id.iv_weixin, R.id.iv_sina, R.id.iv_qq,R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                if (isReadMore()){
                    FinalUtils.statisticalEvent(getActivity(),"newbie_readmorePop_close");
                }else if (isAppReward()){
                    FinalUtils.statisticalEvent(getActivity(),"newbie_flyermilePop_close");
                }else {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_questionPop_close");
                }
                dismiss();
                break;
            case R.id.iv_weixin:
                // The host activity is cast to BaseActivity, so this dialog must be shown from a
                // BaseActivity. The result arrives in uMengLoginCallback.
                UmengLoginManager.login((BaseActivity) getActivity(), SHARE_MEDIA.WEIXIN, uMengLoginCallback);
                if (isReadMore()){
                    FinalUtils.statisticalEvent(getActivity(),"newbie_readmorePop_wechaclick");
                }else if (isAppReward()) {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_flyermilePop_wechaclick");
                }else {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_questionPop_wechaclick");
                }
                break;
            case R.id.iv_sina:
                UmengLoginManager.login((BaseActivity) getActivity(), SHARE_MEDIA.SINA, uMengLoginCallback);
                if (isReadMore()){
                    FinalUtils.statisticalEvent(getActivity(),"newbie_readmorePop_weiboclick");
                }else if (isAppReward()) {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_flyermilePop_weiboclick");
                }else {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_questionPop_weiboclick");
                }
                break;
            case R.id.iv_qq:
                UmengLoginManager.login((BaseActivity) getActivity(), SHARE_MEDIA.QQ, uMengLoginCallback);
                if (isReadMore()){
                    FinalUtils.statisticalEvent(getActivity(),"newbie_readmorePop_qqclick");
                }else if (isAppReward()) {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_flyermilePop_qqclick");
                }else {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_questionPop_qqclick");
                }
                break;
            case R.id.tv_login:
                if (isReadMore()){
                    FinalUtils.statisticalEvent(getActivity(),"newbie_readmorePop_click");
                }else if (isAppReward()) {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_flyermilePop_click");
                }else {
                    FinalUtils.statisticalEvent(getActivity(),"newbie_questionPop_click");
                }
                String mUserNameOrPhone = userLayout.getUserNameOrPhone();
                String mPassWordOrCode = userLayout.getPassWordOrCode();
                // The phone number is checked first, then the code, and each missing value shows
                // its own toast and stops. With both empty, only the phone message is shown.
                if(TextUtils.isEmpty(mUserNameOrPhone)){
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if(TextUtils.isEmpty(mPassWordOrCode)){
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                // Disabling the button blocks repeated taps while the request runs. The
                // quickregUser callbacks re-enable it on failure.
                tvLogin.setEnabled(false);
                tvLogin.setText("登录中...");
                quickregUser(mUserNameOrPhone,mPassWordOrCode);
                break;

        }
    }




    /**
     * Marks each locally stored new-user task complete (1) if its task id appears in the server's
     * done list, otherwise resets it to 0. The whole list is then saved as JSON. For local tasks 1
     * and 2 and a done list of [1], task 1 becomes 1, task 2 becomes 0, and
     * "key_task_old_user_time" is written. If either list is null, nothing is changed or saved. An
     * empty done list resets every task to 0.
     */
    private void upTaskData(String response){
        List<NumberBean.TotaltasklistdoneBean> totalTasklistdone = JsonAnalysis.getTotalTaskListDone(response);
        List<NewUserTaskBean> mNewTaskList = LocalDataManager.getInstance().getNewTaskList();
        if (totalTasklistdone==null||mNewTaskList==null){
            return;
        }

        for (NewUserTaskBean bean:mNewTaskList){
            bean.setIsComplete(0);
            for (NumberBean.TotaltasklistdoneBean done:totalTasklistdone){
                if (TextUtils.equals(bean.getTaskid(),done.getTaskid())) {
                    bean.setIsComplete(1);
                    // Task ids "5", "7" and "1" each also store "10001" under their own key. Other
                    // ids only get the complete flag.
                    if (TextUtils.equals(bean.getTaskid(), String.valueOf(5))) {
                        FlyDaoManager.addData("key_task_blue_card_time", "10001");
                    }
                    if (TextUtils.equals(bean.getTaskid(), String.valueOf(7))) {
                        FlyDaoManager.addData("key_task_new_user_time", "10001");
                    }
                    if (TextUtils.equals(bean.getTaskid(), String.valueOf(1))) {
                        FlyDaoManager.addData("key_task_old_user_time", "10001");
                    }
                }
            }
        }

        FlyDaoManager.addData("key_task_new_user_list", JSON.toJSONString(mNewTaskList));
    }

    /**
     * Clears cookies before the request so that a previous session does not travel with the new
     * login. On success the order is: update tasks, loginInit, then dismiss right away. loginBack
     * later calls dismiss once more when the favorites reply arrives.
     */
    public void quickregUser(String email,String password ) {
        XutilsHelp.clearCookie();
        UserInfoManager.getInstance().quickregUser(email, password, utmSource, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                if(JsonAnalysis.isSuccessEquals1(result)) {
                    LoginBase loginBean = JsonAnalysis.getBean(result, LoginBase.class);
                    // A success reply that cannot be parsed returns here without re-enabling the
                    // button or dismissing.
                    if (loginBean == null) {
                        return;
                    }
                    upTaskData(result);
                    loginInit(loginBean);
                    dismiss();
                }else{
                    // tvLogin is null once the view has been unbound, for example when the dialog
                    // closed before the reply arrived. The null check avoids touching a released
                    // view.
                    if(tvLogin!= null) {
                        tvLogin.setEnabled(true);
                        if(isReadMore()){
                            tvLogin.setText("畅读全部");
                        }else if (isAppReward()) {
                            tvLogin.setText("领里程");
                        }else {
                            tvLogin.setText("去提问");
                        }
                    }
                    ToastUtils.showToast(JsonAnalysis.getMessage(result));
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                ToastUtils.showToast("未知错误");
                if(tvLogin!= null) {
                    tvLogin.setEnabled(true);
                    if(isReadMore()){
                        tvLogin.setText("畅读全部");
                    }else if (isAppReward()) {
                        tvLogin.setText("领里程");
                    }else {
                        tvLogin.setText("去提问");
                    }
                }
                dismiss();
            }
        });
    }






    /**
     * 第三方登录
     */
    public void thirdPartyLogin(String logintpye , String openid , String accesstoken,String unionid ) {
        // Maps the platform's SHARE_MEDIA name to the server's login type. QQ and WEIXIN also send
        // unionid, SINA does not, and any other name is sent unchanged. The query asks the server
        // to save cookies for this session.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php"
                + "?module=login&loginsubmit=yes&loginfield=auto&mobile=yes&version=4");
        if(logintpye.equals(SHARE_MEDIA.QQ.toString()))
        {
            this.logintype ="qq";
            params.addBodyParameter("unionid",unionid);
        }else if(logintpye.equals(SHARE_MEDIA.SINA.toString())) {
            this.logintype ="weibo";
        }else if(logintpye.equals(SHARE_MEDIA.WEIXIN.toString()))
        {
            this.logintype ="webchat";
            params.addBodyParameter("unionid",unionid);
        }else {
            this.logintype = logintpye;
        }
        params.addQueryStringParameter("logintype",logintype);
        params.addBodyParameter("openid",openid);
        params.addBodyParameter("accesstoken",accesstoken);
        params.addBodyParameter("um_device_token",FlyerApplication.getUmDeviceToken());
        params.addQueryStringParameter("saveCookies", "1");
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                rename=false;
                BaseBean bean = JsonAnalysis.getSuccessbean(result);
                // Three outcomes: success logs in, code "10008" opens the bind screen with
                // regist_type 2, and anything else shows the server message.
                if (bean.isSuccessEquals1()) {
                    LoginBase loginBean = JsonAnalysis.getBean(result, LoginBase.class);
                    if (loginBean== null) {
                        return;
                    }
                    UserBean data = loginBean.getVariables();
                    String needrename = data.getNeedrename();
                    // When the server asks for a rename, the bind screen opens with the server's
                    // username and face, and the dialog is dismissed. The task update and
                    // loginInit below still run in this case, and rename=true later affects
                    // setShowBindPhone in loginBack.
                    if(StringTools.isExistTrue(needrename))
                    {
                        rename=true;
                        Bundle extras = new Bundle();
                        extras.putString("nickname", data.getMember_username());
                        extras.putString("faceurl", data.getFace());
                        extras.putString("bindtype", logintype);
                        extras.putString("openid", LoginDialog.this.openid);
                        extras.putString("accesstoken", LoginDialog.this.accesstoken);
                        extras.putString("unionid", unionid);
                        extras.putInt("regist_type", 3);//绑定登陆
                        extras.putInt("from_type", utmSource);
                        threadLoginNotBind(extras);
                    }
                    // 解析任务列表
                    List<NumberBean.TotaltasklistdoneBean> totalTasklistdone = JsonAnalysis.getTotalTaskListDone(result);
                    List<NewUserTaskBean> mNewTaskList = LocalDataManager.getInstance().getNewTaskList();
                    if (totalTasklistdone!=null&&mNewTaskList!=null){
                        for (NewUserTaskBean bean1:mNewTaskList){
                            bean1.setIsComplete(0);
                            for (NumberBean.TotaltasklistdoneBean done1:totalTasklistdone){
                                if (TextUtils.equals(bean1.getTaskid(),done1.getTaskid())) {
                                    bean1.setIsComplete(1);
                                    if (TextUtils.equals(bean1.getTaskid(), String.valueOf(5))) {
                                        FlyDaoManager.addData("key_task_blue_card_time", "10001");
                                    }
                                    if (TextUtils.equals(bean1.getTaskid(), String.valueOf(7))) {
                                        FlyDaoManager.addData("key_task_new_user_time", "10001");
                                    }
                                    if (TextUtils.equals(bean1.getTaskid(), String.valueOf(1))) {
                                        FlyDaoManager.addData("key_task_old_user_time", "10001");
                                    }
                                }
                            }
                        }

                        FlyDaoManager.addData("key_task_new_user_list", JSON.toJSONString(mNewTaskList));
                    }

                    loginInit(loginBean);
                }else if (TextUtils.equals(bean.getCode(),"10008")){
                    // Unlike the rename branch, this uses the nickname and face URL stored from
                    // the social SDK callback, since no server user data is read here.
                    Bundle extras = new Bundle();
                    extras.putString("bindtype", logintype);
                    extras.putString("openid", LoginDialog.this.openid);
                    extras.putString("accesstoken", LoginDialog.this.accesstoken);
                    extras.putString("nickname", nickname);
                    extras.putString("faceurl", faceUrl);
                    extras.putString("unionid", unionid);
                    extras.putInt("regist_type", 2);
                    extras.putInt("from_type", utmSource);
                    threadLoginNotBind(extras);
                }else {
                    ToastUtils.showToast(bean.getMessage());
                }
            }
        }, true);
        // Gathers query and body parameters into one list and formats them as key=value lines.
        List<KeyValue> queryStringParams = params.getQueryStringParams();
        queryStringParams.addAll(params.getBodyParams());
        StringBuilder sb= new StringBuilder();
        for (KeyValue item:queryStringParams) {
            sb.append(item.key + "=" + item.getValueStrOrNull() + ";" + "\n");
        }
    }

    /**
     * Opens the bind screen from the host activity and then dismisses this dialog. If the fragment
     * is already detached (no activity), nothing happens, not even dismiss.
     */
    public void threadLoginNotBind(Bundle extras) {
        Activity activity = getActivity();
        if (activity==null){
            return;
        }
        Intent intent = new Intent(activity, PerfectInformationActivity.class);
        // extras may be null; in that case the screen opens without extras.
        if (extras!=null)intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, REQUESTCODE_LOGIN_NOT_BIND);
        dismiss();
    }

    /**
     * A missing message object is swallowed by the catch, leaving message and code empty. The
     * login then counts as successful if DataUtils.loginIsOK accepts the code, or if the user data
     * has a true success flag and an existing member uid.
     */
    public void loginInit(LoginBase loginBean) {
        if (loginBean == null) {
            return;
        }
        UserBean data = loginBean.getVariables();
        String message = "";
        String code = "";
        try {
            message = loginBean.getMessage().getMessage();
            code = loginBean.getMessage().getCode();
        } catch (Exception e) {
        }
        if (DataUtils.loginIsOK(code) ||
                (StringTools.isExistTrue(data.getSuccess()) && StringTools.isExist(data.getMember_uid()))) {
            //请求成功
            FlyDaoManager.addData("key_input_username", data.getMember_username());
            // On success the user is saved, then analytics sign-in, read ids, friends, favorites
            // and drafts are set up, and finally the UserBean is posted. The favorites reply later
            // leads to loginBack, which dismisses the dialog.
            SharedPreferencesString.getInstances().saveUserinfo(data);
            MobclickAgent.onProfileSignIn(data.getMember_uid());
            YueManager.getInstance().initUserReadIds();
            requestFriends();
            requestFavorite();
            ThreadDraftDataManager.getInstance().pullNetThreadDraftAll();
            EventBus.getDefault().post(data);
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.onErr();
        }
    }


    /**
     * Fetches the first page of friends with a page size of 2500 and saves the list through
     * BaseHelper. A null reply, null variables or a null list stops quietly, and any exception is
     * printed rather than thrown.
     */
    private void requestFriends() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?" + "module=friend");
        params.addQueryStringParameter("page", String.valueOf(1));
        params.addQueryStringParameter("pagesize", String.valueOf(2500));
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    MyFrirends friends = JsonAnalysis.getFriends(result);
                    if (friends == null) {
                        return;
                    }
                    if (friends.getVariables() == null) {
                        return;
                    }
                    if (friends.getVariables().getList() == null) {
                        return;
                    }
                    BaseHelper.getInstance().saveListAll(friends.getVariables().getList(), FriendsInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shared between requestFavorite, which refills it, and loginBack, which sends it in the event
     * bundle.
     */
    List<MyFavoriteBean> favList = new ArrayList<>();
    private void requestFavorite() {
        UserInfoManager.getInstance().requestFavorite(false, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Only forums with an existing id are kept. If parsing returns null, loginBack is
                // not called at all, so no favorites event is posted and no dismiss happens from
                // this path.
                FavoritesDataBean bean = GsonTools.jsonToBaseDataBean(result, FavoritesDataBean.class);
                if(bean !=null) {
                    List<MyFavoriteBean> filterList = new ArrayList<>();
                    List<MyFavoriteBean> forums = bean.getForums();
                    if(forums!=null && forums.size() !=0){
                        for (MyFavoriteBean favoriteBean : forums) {
                            if(StringTools.isExist(favoriteBean.getId())) {
                                filterList.add(favoriteBean);//过滤掉无效的id
                            }
                        }
                    }
                    favList.clear();
                    favList.addAll(filterList);
                    loginBack();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                loginBack();
            }
        });
    }

    private void loginBack() {
        // Posts TagEvent 4 with the favorites list. It then sets setShowBindPhone to the opposite
        // of rename on the stored user and posts the user info again before dismissing.
        TagEvent ev= new TagEvent(4);
        Bundle extras = new Bundle();
        // The cast works because favList is an ArrayList, which is Serializable.
        extras.putSerializable("data", (Serializable) favList);
        ev.setBundle(extras);
        EventBus.getDefault().post(ev);
        UserBean userinfo = UserManager.getUserInfo();
        if(!rename){
            userinfo.setShowBindPhone(true);
        }else{
            userinfo.setShowBindPhone(false);
        }
        EventBus.getDefault().post(UserManager.getUserInfo());
        dismiss();
    }



    /**
     * Returns the constant's name for a known source value and an empty string for anything else.
     * For example, 6 gives "threadHide", 2 gives "frequentHide", and 0 gives "".
     */
    public static String utmSourceStr(int utm_source){
        String des="";
        switch (utm_source){
           case cardHide:
               des="cardHide";
               break;
            case frequentHide:

                des="frequentHide";
               break;
            case membershipHide:
                des="membershipHide";
                break;
            case creditcardHide:
                des="creditcardHide";
                break;
            case threadHide:
                des="threadHide";
                break;
            case appReward:
                des="appReward";
                break;
            case questionHide:
                des="questionHide";
                break;
        }
        return des;
    }

    /**
     * True only for appReward (7); every other value gives false.
     */
    public static boolean utmAppReward(int utm_source){
        switch (utm_source){
            case appReward:
                return true;
            default:
                return false;

        }
    }

    /**
     * On success, the social platform's token, openid, nickname and face URL are stored in fields
     * before thirdPartyLogin is called, because that method's reply handler reads them from the
     * fields. Failure does nothing, so the dialog simply stays open.
     */
    public UmengLoginManager.iFlyUmengLoginCallback uMengLoginCallback=new UmengLoginManager.iFlyUmengLoginCallback(){

        @Override
        public void flyUmengLoginsuccess(String loginType, String token, String openid, final String pFaceurl, final String pNickname, String unionid) {
            LoginDialog.this.openid = openid;
            LoginDialog.this.accesstoken = token;
            LoginDialog.this.nickname = pNickname;
            LoginDialog.this.faceUrl = pFaceurl;
            thirdPartyLogin(loginType, openid, token, unionid);
        }
        @Override
        public void flyUmengLoginFailure() {
        }
    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first forwarded to UMShareAPI, and only then matched against this
        // dialog's own request codes.
        UMShareAPI.get(getActivity().getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUESTCODE_COUNTY && resultCode == Activity.RESULT_OK) {
            // Builds the selected country from the picker's extras, then hands it to the login
            // layout and keeps it in currKey.
            CountryCodeBean.VariablesBean.DataBean key = new CountryCodeBean.VariablesBean.DataBean();
            key.setName(data.getStringExtra("country_name"));
            key.setPrecode(data.getStringExtra("country_pre_code"));
            key.setCode(data.getStringExtra("country_code"));
            userLayout.setCurrKey(key);
            currKey =key;
        }else if (requestCode == REQUESTCODE_LOGIN_NOT_BIND  && resultCode == Activity.RESULT_OK) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so late network callbacks must
        // null-check views such as tvLogin.
        unbinder.unbind();
        if(userLayout != null)
        userLayout.onDestroy();
    }

}
