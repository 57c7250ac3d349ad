/*
 * Drives a registration screen that offers phone-and-code sign-up plus WeChat, Weibo and QQ login,
 * with RegistVH holding the form widgets and the presenter holding the third-party login callback.
 * Each sign-up path first needs the protocol checkbox ticked; if it is not, a confirmation dialog
 * ticks it and then resumes the same action. A phone sign-up posts the number and code for server
 * verification, and on success opens a profile-completion screen for a result. onActivityResult
 * closes this screen when that screen or the unbound third-party flow returns RESULT_OK, and it
 * also receives the country picked for the phone prefix.
 */
package com.selmeria.zaltadex.ui.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UmengLoginManager;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CountryCodeBean;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.LoginCodeResponse;
import com.selmeria.zaltadex.ui.activity.base.MVPBaseActivity;
import com.selmeria.zaltadex.ui.activity.choose.CountryActivity;
import com.selmeria.zaltadex.ui.activity.interfaces.ILoginVideo;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.presenter.LoginVideoPresenter;
import com.selmeria.zaltadex.ui.activity.user.PerfectDatumActivity;
import com.selmeria.zaltadex.ui.activity.user.PerfectInformationActivity;
import com.selmeria.zaltadex.ui.activity.viewholder.RegistVH;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.dialog.PrivateConfirmDialog;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class RegisterShareActivity extends MVPBaseActivity<ILoginVideo, LoginVideoPresenter> implements ILoginVideo {
    /**
     * Assigned in onCreate together with the click handler below; the other methods assume it is
     * set, and onDestroy checks it before releasing it.
     */
    RegistVH registViewHolder;

    /**
     * Request code for the country picker; onActivityResult matches it to read the chosen country
     * back.
     */
    private final int REQUESTCODE_COUNTY = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before any click can reach the presenter, because onThirdParty passes the
        // presenter's login callback.
        mPresenter.attachView(this);
        setContentView(R.layout.activity_regist);
        // One listener serves every clickable view in the layout and dispatches on the view id.
        registViewHolder = new RegistVH(getRootView(), view -> {
                switch (view.getId()) {
                    case R.id.tv_protocol:
                        Bundle bundle = new Bundle();
                        // If the view's tag, turned into text, passes StringTools.isExist, the
                        // privacy page opens; otherwise the user protocol page opens. Both URLs
                        // first go through WebViewUtils.addFromAppUrl.
                        if (StringTools.isExist(String.valueOf(view.getTag()))) {
                            bundle.putString("url", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY));
                        } else {
                            bundle.putString("url", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL));
                        }
                        jumpActivity(SystemWebActivity.class, bundle);
                        break;
                    case R.id.tv_login:
                        jumpActivity(LoginVideoActivity.class, null);
                        finish();
                        break;
                    case R.id.wechat_btn:
                        // A third-party login starts only when the protocol box is ticked;
                        // otherwise the dialog ticks it on confirm and then calls onThirdParty
                        // with the same platform and label.
                        if (registViewHolder.checkIsSelectProtocol()) {
                            onThirdParty(SHARE_MEDIA.WEIXIN, "微信");
                        } else {
                            showPrivateConfirm(0, SHARE_MEDIA.WEIXIN, "微信");
                        }
                        break;
                    case R.id.sina_btn:
                        if (registViewHolder.checkIsSelectProtocol()) {
                            onThirdParty(SHARE_MEDIA.SINA, "微博");
                        } else {
                            showPrivateConfirm(0, SHARE_MEDIA.SINA, "微博");
                        }
                        break;
                    case R.id.qq_btn:
                        if (registViewHolder.checkIsSelectProtocol()) {
                            onThirdParty(SHARE_MEDIA.QQ, "QQ");
                        } else {
                            showPrivateConfirm(0, SHARE_MEDIA.QQ, "QQ");
                        }
                        break;
                    case R.id.left_back:
                        finish();
                        break;
                    case R.id.tv_get_code:
                        FinalUtils.statisticalEvent(RegisterShareActivity.this, "register_code_click");
                        registViewHolder.requestGetCode();

                        break;
                    case R.id.tv_phone_code:
                        Intent intent = new Intent(RegisterShareActivity.this, CountryActivity.class);
                        // The picked country comes back in onActivityResult under
                        // REQUESTCODE_COUNTY.
                        startActivityForResult(intent, REQUESTCODE_COUNTY);
                        break;
                    case R.id.login_btn:
                        if (registViewHolder.checkIsSelectProtocol()) {
                            onNext();
                        } else {
                            // A null platform tells the dialog callback to resume with onNext
                            // rather than a third-party login.
                            showPrivateConfirm(0, null, null);
                        }
                        break;
                }
        });
        registViewHolder.showInviteCode();
    }

    /**
     * Checks the phone field first, then the code field, and stops with a toast at the first empty
     * one. Both filled values then go to verify together with the invite code state.
     */
    private void onNext() {
        MobclickAgent.onEvent(this, "register_nextStep_click");
        String userNameOrPhone = registViewHolder.getUserNameOrPhone();
        if (TextUtils.isEmpty(userNameOrPhone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        String passWordOrCode = registViewHolder.getPassWordOrCode();
        if (TextUtils.isEmpty(passWordOrCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        verify(userNameOrPhone,passWordOrCode,registViewHolder.inviteCodeShow(),registViewHolder.getInviteCode());
    }

    private void onThirdParty(SHARE_MEDIA share_media, String name) {
        // The login outcome goes to the presenter's uMengLoginCallback; the platform's result
        // intent reaches the SDK through onActivityResult.
        UmengLoginManager.login(this, share_media, mPresenter.uMengLoginCallback);
        HashMap<String, String> map = new HashMap<>();
        // The analytics "method" value records the display label, not the enum.
        map.put("method", name);
        MobclickAgent.onEvent(this, "login_thirdParty_click", map);
    }

    /**
     * The type is passed to the dialog as its "type" argument, and every call here passes 0. On
     * confirm the protocol box is ticked before the pending action runs, so later taps pass
     * checkIsSelectProtocol.
     */
    private void showPrivateConfirm(int type, final SHARE_MEDIA media, final String name) {
        PrivateConfirmDialog confirmDialog = new PrivateConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        confirmDialog.setArguments(bundle);
        confirmDialog.show(getSupportFragmentManager(), null);
        confirmDialog.setOnClickListener(new PrivateConfirmDialog.OnClickListener() {
            @Override
            public void onClick() {
                registViewHolder.setProtocolCheck();
                if (media == null) {
                    onNext();
                } else {
                    onThirdParty(media, name);
                }
            }

            @Override
            public void onProtocol(String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", WebViewUtils.addFromAppUrl(url));
                jumpActivity(SystemWebActivity.class, bundle);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because registViewHolder is only assigned partway through onCreate.
        if (null != registViewHolder) {
            registViewHolder.onDestroy();
        }
    }

    @Override
    protected LoginVideoPresenter createPresenter() {
        return new LoginVideoPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded on every result, whatever the request code, so the Umeng SDK can finish a
        // pending third-party login.
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode,
                resultCode, data);
        // Request 10 comes from threadLoginNotBind, which opens PerfectInformationActivity; a
        // successful return closes this screen.
        if (requestCode == 10 && resultCode == RESULT_OK) { //线程信息补全返回
            finish();
        } else if (requestCode == REQUESTCODE_COUNTY && resultCode == RESULT_OK) { // 国家码
            // The picker returns the name, prefix and code as separate extras, which are packed
            // into one bean for the view holder. data is read only on RESULT_OK.
            CountryCodeBean.VariablesBean.DataBean bean = new CountryCodeBean.VariablesBean.DataBean();
            bean.setName(data.getStringExtra("country_name"));
            bean.setPrecode(data.getStringExtra("country_pre_code"));
            bean.setCode(data.getStringExtra("country_code"));
            registViewHolder.setCurrKey(bean);
        } else if((requestCode == 654 || requestCode == 10) && resultCode == RESULT_OK) {//  注册后，登陆后设置用户信息
            finish();
        }
    }




    /**
     * These ILoginVideo callbacks have empty bodies, so this screen takes no action on code-fetch
     * or one-click-login events.
     */
    @Override
    public void callbackGetCOdeData(LoginCodeResponse loginCodeResponse) {

    }

    @Override
    public void OneClickLogin(boolean ret, boolean islogin, String logToken, String errMsg, String code) {

    }

    @Override
    public void OneClickErr() {

    }

    @Override
    public void loginSuccess() {
        jumpActivitySetResult(null);
    }

    @Override
    public void threadLoginNotBind(Bundle bundle) {
        // Request code 10 links this screen's result to the first branch of onActivityResult.
        jumpActivityForResult(PerfectInformationActivity.class, bundle,10);
    }

    /**
     * Posts the mobile, the code, the fixed type "reg" and the invite code to the checksmscode
     * endpoint. invite_code is always sent, but it is forwarded to the next screen only when
     * showInviteCode is true.
     */
    public void verify(String mobile,String code,boolean showInviteCode,String inviteCode){
        FlyRequestParams flyRequestParams = new FlyRequestParams("/api/mobile/index.php?module=checksmscode&version=5");
        flyRequestParams.addBodyParameter("mobile", mobile);
        flyRequestParams.addBodyParameter("code", code);
        flyRequestParams.addBodyParameter("type", "reg");
        flyRequestParams.addBodyParameter("invite_code",inviteCode);
        XutilsHttp.Post(flyRequestParams, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                BaseBean baseBean = JsonAnalysis.getVerify(result);
                // Server code "110" takes the success branch: the mobile, the code and the
                // username from the response's variables are passed on as mobile, code and
                // nickname, with regist_type 1, and the result returns under request 654.
                if(baseBean.getCode() != null && "110".equals(baseBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code",code);
                    bundle.putString("mobile",mobile);
                    bundle.putString("nickname",JsonAnalysis.getBean(result, LoginBase.class).getVariables().getUsername());
                    if(showInviteCode){
                        bundle.putString("invite_code",inviteCode);
                    }
                    bundle.putInt("regist_type",1);
                    jumpActivityForResult(PerfectDatumActivity.class,bundle, 654);
                }else {
                    // Any other code shows the server's message; the fixed fallback text is used
                    // only when no bean was parsed.
                    if(baseBean != null) {
                        ToastUtils.showToast(baseBean.getMessagestr());
                    }else {
                        ToastUtils.showToast("您的输入有误！");
                    }
                }
            }
        });
    }
}
