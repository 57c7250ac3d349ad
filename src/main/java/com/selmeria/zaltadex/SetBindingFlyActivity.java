/*
 * Lets the user link WeChat, Weibo and QQ to the signed-in forum account. A tap on an unlinked row
 * starts a platform authorization through UmengLoginManager. On success its tokens are posted to
 * URL_BIND, and a successful reply records the link in preferences and redraws the rows. The
 * static arrays and rows are parallel and indexed 0 to 2 in the same platform order, and
 * bindingIndex carries the row being linked from bind to the reply callbacks.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.manager.UmengLoginManager;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.selmeria.zaltadex.utils.tools.V;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方账号绑定：微信、微博、QQ 各一行，未绑定的点击后先做第三方授权，再把授权交给论坛绑定到当前账号。
 * 绑定状态存在 preferences 的 bind_webchat / bind_weibo / bind_qq；有绑定成功时 RESULT_OK 返回。
 */
public class SetBindingFlyActivity extends BasicActivity {

    private static final String URL_BIND = "http://www.forum.example/api/mobile/index.php?module=login&loginsubmit=yes&loginfield=auto&mobile=yes&version=4";

    /**
     * Keep these arrays and rows in one order, because index i of each must describe the same
     * platform.
     */
    private static final String[] KEYS = {"bind_webchat", "bind_weibo", "bind_qq"};
    private static final String[] NAMES = {"微信", "微博", "QQ"};
    private static final String[] LOGIN_TYPES = {"webchat", "weibo", "qq"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};

    private final TextView[] rows = new TextView[3];
    /**
     * Holds the row whose bind request is in flight, or -1 when there is none. It is reset after
     * every reply so a stale index cannot mark a platform as linked.
     */
    private int bindingIndex = -1;

    @Override
    protected View createBodyView(Bundle savedInstanceStated) {
        View view = getView(R.layout.activity_set_binding_fly);
        rows[0] = V.f(view, R.id.binding_webchat);
        rows[1] = V.f(view, R.id.binding_weibo);
        rows[2] = V.f(view, R.id.binding_qq);
        for (TextView row : rows) {
            row.setOnClickListener(this);
        }
        showRows();
        return view;
    }

    @Override
    protected void setTitleBar() {
        mAppTitleBar.setTitleTxt("第三方账号绑定");
    }

    private boolean isBind(int index) {
        // A row counts as linked only when its stored string equals UserBean.bind exactly.
        return preferences.getStringToKey(KEYS[index]).equals(UserBean.bind);
    }

    private void showRows() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setText(NAMES[i] + (isBind(i) ? "(已绑定)" : "  点击绑定"));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < rows.length; i++) {
            if (v == rows[i]) {
                if (isBind(i)) {
                    BToast(NAMES[i] + "已绑定");
                } else {
                    authorize(i);
                }
                // A matched row is fully handled here, and only clicks on other views reach
                // super.onClick.
                return;
            }
        }
        super.onClick(v);
    }

    private void authorize(final int index) {
        UmengLoginManager.login(this, PLATFORMS[index], new UmengLoginManager.iFlyUmengLoginCallback() {
            @Override
            public void flyUmengLoginsuccess(String pLoginChannel, String pLoginToken, String pLoginOrderId,
                                             String pUserIconUrl, String pNickName, String uid) {
                // The order id is sent as openid, the token as accesstoken and uid as unionid.
                bind(index, pLoginOrderId, pLoginToken, uid);
            }

            @Override
            public void flyUmengLoginFailure() {
                BToast(NAMES[index] + "授权失败");
            }
        });
    }

    private void bind(int index, String openid, String accesstoken, String unionid) {
        bindingIndex = index;
        RequestParams params = RequestParamsUtils.getParsms();
        // The platform type goes in the query string, while the credentials go in the form body.
        params.addQueryStringParameter("logintype", LOGIN_TYPES[index]);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("accesstoken", accesstoken);
        params.addBodyParameter("unionid", unionid);
        showDialog();
        XutilsHttp.Post.getJsonString(URL_BIND, params, this);
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        dialogDismiss();
        // A reply counts as success only when a request was actually started and getSendSuccess
        // reads "1".
        if (bindingIndex >= 0 && "1".equals(JsonUtils.getSendSuccess(result))) {
            preferences.savaToString(KEYS[bindingIndex], UserBean.bind);
            preferences.commit();
            BToast(NAMES[bindingIndex] + "绑定成功");
            showRows();
            // RESULT_OK stays set until the screen closes, which tells the caller that at least
            // one link was added.
            setResult(RESULT_OK);
        } else {
            BToast("绑定失败");
        }
        bindingIndex = -1;
    }

    @Override
    public void onFailureCallBack(String url) {
        dialogDismiss();
        bindingIndex = -1;
        BToast("绑定失败");
    }
}
