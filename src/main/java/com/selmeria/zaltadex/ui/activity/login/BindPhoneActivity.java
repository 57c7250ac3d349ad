/*
 * Shows a pop-up screen that either binds a phone number to the signed-in account or, in card
 * mode, hands out a new-user card voucher, logging the user in by phone and SMS code first when
 * needed. onCreate reads the "type" extra into the shared type field and sets up the
 * UserLoginLayout. The main button in onClick then routes to bindPhone, or in card mode to
 * receiveNewCard or quickregUser. A quick login continues through loginInit, which caches the user
 * and starts requestFriends and requestFavorite. The favourites reply, or its error, triggers
 * loginBack, which broadcasts the login over EventBus and opens CardRollActivity.
 */
package com.selmeria.zaltadex.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.BaseHelper;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHelp;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.CountryCodeBean;
import com.selmeria.zaltadex.model.entity.FriendsInfo;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.MyFrirends;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.user.FavoritesDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.card.CardRollActivity;
import com.selmeria.zaltadex.ui.activity.choose.CountryActivity;
import com.selmeria.zaltadex.ui.view.CardCouponView;
import com.selmeria.zaltadex.ui.view.UserLoginLayout;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BindPhoneActivity extends BaseActivity{

    /**
     * Values accepted in the "type" intent extra; each one picks the layout in onCreate and the
     * request the main button sends in onClick.
     */
    public static final String TYPE_CARD="type_card";
    public static final String TYPE_PHONE="type_phone";
    public static final String TYPE_THREAD="type_thread";
    public static final String TYPE_REPLAY="type_replay";
    public static final String TYPE_WEB="type_web";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    View desc;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.userLayout)
    UserLoginLayout userLayout;
    @BindView(R.id.btnUse)
    TextView btnUse;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.bindPhoneLayout)
    View bindPhoneLayout;
    @BindView(R.id.cardView)
    CardCouponView cardView;
    @BindView(R.id.tv_web_top)
    TextView tvWebTop;

    /**
     * Current mode. onCreate overwrites it from the intent and falls back to TYPE_PHONE when the
     * extra is missing or empty, so onClick never compares against an empty value.
     */
    String type=TYPE_PHONE;

    /**
     * Request code that onActivityResult matches to recognise the country picker's reply.
     */
    private final int REQUESTCODE_COUNTY=101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        type=getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(type)){
            type=TYPE_PHONE;
        }
        // Card and web modes hide the bind layout and call setBind(false). Every other type,
        // including unknown ones, shows the bind layout with a title chosen by type and calls
        // setBind(true).
        if(TextUtils.equals(TYPE_CARD,type)){
            cardView.setVisibility(View.VISIBLE);
            bindPhoneLayout.setVisibility(View.GONE);
            tvWebTop.setVisibility(View.GONE);
            btnUse.setText("领福利");
            userLayout.setBind(false);
        }else if(TextUtils.equals(TYPE_WEB,type)){
            cardView.setVisibility(View.GONE);
            bindPhoneLayout.setVisibility(View.GONE);
            tvWebTop.setVisibility(View.VISIBLE);
            tvWebTop.setText("为了账号安全，匹配前请绑定手机");
            btnUse.setText("绑定并匹配");
            userLayout.setBind(false);
        }else{
            cardView.setVisibility(View.GONE);
            tvWebTop.setVisibility(View.GONE);
            bindPhoneLayout.setVisibility(View.VISIBLE);
            if(TextUtils.equals(TYPE_PHONE,type)){
                btnUse.setText("立即完善");
                title.setText("绑定手机号让您的账号更安全");
            }else if(TextUtils.equals(TYPE_THREAD,type)){
                btnUse.setText("绑定并发帖");
                title.setText("为了账号安全，发帖前请绑定手机");
            }else if(TextUtils.equals(TYPE_REPLAY,type)){
                btnUse.setText("绑定并回帖");
                title.setText("为了账号安全，回帖前请绑定手机");
            }else{
                btnUse.setText("立即完善");
                title.setText("绑定手机号让您的账号更安全");
            }
            userLayout.setBind(true);
        }
        userLayout.setTypeMode(2);
        userLayout.setType(2);
        userLayout.setLinBg();
        userLayout.setCard(true);
        // The country-code selector opens CountryActivity for a result; the chosen country comes
        // back through onActivityResult.
        userLayout.setSelectCodeListener(view -> {
            startActivityForResult(new Intent(BindPhoneActivity.this, CountryActivity.class), REQUESTCODE_COUNTY);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the login layout release its own resources when the screen is destroyed.
        if (userLayout != null) {
            userLayout.onDestroy();
        }
    }

    /**
     * Taps on content match no case, so they do nothing. Because content consumes the tap, a touch
     * inside the dialog does not reach root_view and close the screen.
     */
    @OnClick({R.id.root_view, R.id.close, R.id.btnUse, R.id.content})
    public void onClick(View view){
        switch (view.getId()){
            // Tapping outside the dialog (root_view) or on the close icon logs the same analytics
            // event and dismisses the screen.
            case R.id.root_view:
            case R.id.close:
                MobclickAgent.onEvent(this, "benefit_receivePop_close");
                finish();
                break;
            case R.id.btnUse:
                // Card mode: a logged-in user claims the voucher directly unless getWelquancount
                // already reads as true, in which case a once-per-user toast is shown. A
                // logged-out user must first log in with phone and code.
                if(TextUtils.equals(TYPE_CARD,type)){
                    MobclickAgent.onEvent(this, "benefit_receivePop_click");
                    //点击领取卡券
                    if(UserManager.isLogin()){
                        if(!StringTools.isExistTrue(UserManager.getUserInfo().getWelquancount())){
                            // On success the card roll screen is opened; any failure shows a
                            // generic error toast.
                            UserInfoManager.getInstance().receiveNewCard(new CallBack() {
                                @Override
                                public void success(String msg) {
                                    jumpActivity(CardRollActivity.class);
                                }

                                @Override
                                public void onErr() {
                                    ToastUtils.showToast("未知错误");
                                }
                            });
                        }else{
                            ToastUtils.showToast("每个用户仅限领取一次");
                        }
                    }else{
                        String userNameOrPhone = userLayout.getUserNameOrPhone();

                        if (TextUtils.isEmpty(userNameOrPhone)) {
                            ToastUtils.showToast("请输入手机号");
                            return;
                        }
                        String passWordOrCode = userLayout.getPassWordOrCode();
                        if (TextUtils.isEmpty(passWordOrCode)) {
                            ToastUtils.showToast("请输入验证码");
                            return;
                        }
                        // Logs in rather than claiming; the login chain ends in loginBack, which
                        // opens CardRollActivity.
                        quickregUser(userNameOrPhone, passWordOrCode);
                    }
                    break;
                }

                // Non-card modes check the phone first and then the code, stopping at the first
                // empty field with a toast before any request is sent.
                String userNameOrPhone = userLayout.getUserNameOrPhone();

                if (TextUtils.isEmpty(userNameOrPhone)) {
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                String passWordOrCode = userLayout.getPassWordOrCode();
                if (TextUtils.isEmpty(passWordOrCode)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }

                // Each of the four named types sends the same bind request with isAuth set to
                // true. A type outside them passes the checks above but sends nothing.
                if(TextUtils.equals(TYPE_THREAD,type)){
                    bindPhone(userNameOrPhone,passWordOrCode,true);
                }
                if(TextUtils.equals(TYPE_REPLAY,type)){
                    bindPhone(userNameOrPhone,passWordOrCode,true);
                }
                if(TextUtils.equals(TYPE_PHONE,type)){
                    bindPhone(userNameOrPhone,passWordOrCode,true);
                }
                if(TextUtils.equals(TYPE_WEB,type)){
                    bindPhone(userNameOrPhone,passWordOrCode,true);
                }
                break;
        }
    }

    /**
     * 绑定手机号码
     *
     * @param phone
     */
    public void bindPhone(String phone, String code, boolean isAuth) {
        // Every callback path below dismisses this progress dialog before reporting a result.
        showDialog();
        UserInfoManager.getInstance().bindPhone(phone, code, isAuth, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                dialogDismiss();
                try {
                    ResultBaseBean<Object> result = new Gson().fromJson(json, new TypeToken<ResultBaseBean<Object>>() {
                    }.getType());
                    // A reply whose success flag is not true only shows the server's message and
                    // leaves the screen open, so the user can try again.
                    if (!StringTools.isExistTrue(result.getVariables().getSuccess())) {
                        // 展示失败文案
                        String msgString = result.getMessage().getMessagestr();
                        ToastUtils.showToast(msgString);
                    } else {
                        //绑定成功 后 更新userInfo
                        String rewardcredit=result.getVariables().getRewardcredit();
                        // The reward is appended to the message when present. For example, message
                        // "Bound" with rewardcredit "5" gives "Bound +5威望".
                        if(!StringTools.isExist(rewardcredit))
                        ToastUtils.showToast(result.getMessage().getMessagestr());
                        else
                            ToastUtils.showToast(result.getMessage().getMessagestr()+" +"+rewardcredit+"威望");
                        // Only the mobile field of the cached user changes before the user is
                        // saved back.
                        UserBean bean= UserManager.getUserInfo();
                        bean.setMobile(phone);
                        SharedPreferencesString.getInstances().saveUserinfo(bean);

                        // A caller that started this screen for a result receives RESULT_OK
                        // together with the intent, and its extras, that opened this screen.
                        setResult(RESULT_OK,getIntent());

                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    /**
     * 快速登录
     */
    public void quickregUser(String phone, String code) {
        // Cookies are cleared before the quick-login request, so it is not sent with a previous
        // session's cookies.
        XutilsHelp.clearCookie();
        showDialog();

        UserInfoManager.getInstance().quickregUser(phone, code, 0, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                boolean success = JsonAnalysis.isSuccessEquals1(json);

                // Only a successful reply goes on to loginInit; a failed one shows the server
                // message and dismisses the dialog.
                if (success) {
                    LoginBase result = JsonAnalysis.getBean(json, LoginBase.class);
                    if (result == null)
                        return;
                    loginInit(result);
                } else {
                    ToastUtils.showToast(JsonAnalysis.getMessage(json));
                    dialogDismiss();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                ToastUtils.showToast("未知错误");
                dialogDismiss();
            }
        });
    }

    /**
     * Caches the user from a login reply and starts the follow-up requests. On success the
     * progress dialog stays up and is dismissed later in loginBack.
     */
    public void loginInit(LoginBase result) {
        if (result == null)
            return;
        UserBean user = result.getVariables();
        String msg = "";
        String code = "";
        // The message fields are read inside a try. If the message object is absent, msg and code
        // stay empty and the decision below rests on the user fields.
        try {
            msg = result.getMessage().getMessage();
            code = result.getMessage().getCode();
        } catch (Exception e) {
        }

        // Login is rejected only when loginIsOK refuses the code and the user lacks either a true
        // success flag or a member uid. For example, an unaccepted code with success set and a uid
        // present still counts as logged in.
        if (!DataUtils.loginIsOK(code)
                && (!StringTools.isExistTrue(user.getSuccess()) || !StringTools.isExist(user.getMember_uid()))) {
            dialogDismiss();
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            } else
                ToastUtils.onErr();
        } else {
            // Stores the username under key_input_username, clears the auth field before caching
            // the user, and shows the voucher message from the reply.
            FlyDaoManager.addData("key_input_username", user.getMember_username());
            user.setAuth(null);
            ToastUtils.showToast(user.getMsggetwelquan());
            SharedPreferencesString.getInstances().saveUserinfo(user);
            YueManager.getInstance().initUserReadIds();
            // requestFriends has no completion step of its own; only requestFavorite leads on to
            // loginBack.
            requestFriends();
            requestFavorite();
        }
    }

    private void requestFriends() {
        // Fetches the first page of friends with a page size of 2500 and saves the whole list
        // locally as FriendsInfo rows. A reply missing the bean, its variables or its list is
        // ignored.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=friend");
        params.addQueryStringParameter("page", String.valueOf(1));
        params.addQueryStringParameter("pagesize", String.valueOf(2500));
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                MyFrirends baseBean = JsonAnalysis.getFriends(result);
                if (baseBean == null)
                    return;
                if (baseBean.getVariables() == null)
                    return;
                if (baseBean.getVariables().getList() == null)
                    return;
                BaseHelper.getInstance().saveListAll(baseBean.getVariables().getList(), FriendsInfo.class);
            }
        });
    }

    /**
     * 收藏的版块
     */
    List<MyFavoriteBean> favList = new ArrayList<MyFavoriteBean>();

    private void requestFavorite() {
        UserInfoManager.getInstance().requestFavorite(false, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                FavoritesDataBean baseData = GsonTools.jsonToBaseDataBean(json, FavoritesDataBean.class);
                if (baseData != null) {
                    List<MyFavoriteBean> forumsWithId = new ArrayList<MyFavoriteBean>();
                    List<MyFavoriteBean> list = baseData.getForums();
                    // Entries without an id are dropped. For example, three forums where one has
                    // an empty id leave two in favList.
                    if (list != null && list.size() != 0) {
                        for (MyFavoriteBean info : list) {
                            if (StringTools.isExist(info.getId())) {
                                forumsWithId.add(info);
                            }
                        }
                    }
                    // Cleared before refilling, so a repeated call does not duplicate entries.
                    favList.clear();
                    favList.addAll(forumsWithId);
                    loginBack();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                // A failed favourites request still finishes the login, with favList left as it
                // was.
                loginBack();
            }
        });
    }

    /**
     * Ends the login flow. The favourites event and the user object go out on EventBus before the
     * screen switches to CardRollActivity and closes itself; the dialog is dismissed last.
     */
    private void loginBack() {
        TagEvent event = new TagEvent(4);
        Bundle bundle = new Bundle();
        // The cast holds because favList is only ever the ArrayList created with the field.
        bundle.putSerializable("data", (Serializable) favList);
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(UserManager.getUserInfo());
        jumpActivity(CardRollActivity.class);
        finish();
        dialogDismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply from the country picker is used. Its three extras are copied into a
        // bean that becomes the login layout's current country code.
        if (requestCode == REQUESTCODE_COUNTY && resultCode == RESULT_OK) {
            CountryCodeBean.VariablesBean.DataBean bean = new CountryCodeBean.VariablesBean.DataBean();
            bean.setName(data.getStringExtra("country_name"));
            bean.setPrecode(data.getStringExtra("country_pre_code"));
            bean.setCode(data.getStringExtra("country_code"));
            userLayout.setCurrKey(bean);
        }
    }
}
