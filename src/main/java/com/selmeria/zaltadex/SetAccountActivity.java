/*
 * Shows the account settings screen with three rows: profile, phone number and third-party account
 * binding. The phone row's note comes from the signed-in user's bind_mobile flag and number. The
 * binding row's note reads bound only when the stored bind_webchat, bind_weibo and bind_qq values
 * all equal UserBean.bind. Taps on the phone and binding rows open their bind screens for a result
 * only while something is still unbound, and onActivityResult re-runs the same checks to switch a
 * note to its bound form after RESULT_OK.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.login.BindShouJiActivity;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.view.AppTitleBar;

/**
 * 功能描述 设置账号绑定
 */
public class SetAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as fields so onActivityResult can rewrite the right-hand notes of the phone and binding
     * rows after a bind screen returns.
     */
    TextView phoneZhujieText;
    TextView bindingZhujieText;

    /**
     * Request codes passed to jumpActivityForResult; onActivityResult tells the two bind screens
     * apart by them, so they must stay distinct.
     */
    private final int TO_BIND_SHOUJI = 0;
    private final int TO_BIND_THRID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_account);
        initView();
    }

    private void initView() {
        AppTitleBar appTitleBar = (AppTitleBar) V.f(this, R.id.account_titlebar);
        appTitleBar.setTitleTxt(getString(R.string.title_setting_account));
        // The listener is on the whole title bar, so a tap anywhere on it closes the screen.
        appTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View userInfo = V.f(this, R.id.account_item_userinfo);
        View phone = V.f(this, R.id.account_item_phone);
        View binding = V.f(this, R.id.account_item_binding);
        // All three rows share one item layout, so the same child ids are looked up inside each
        // row view rather than in the activity.
        TextView userinfoText = (TextView) V.f(userInfo, R.id.account_item_left_text);
        TextView phoneText = (TextView) V.f(phone, R.id.account_item_left_text);
        TextView bindingText = (TextView) V.f(binding, R.id.account_item_left_text);
        phoneZhujieText = (TextView) V.f(phone, R.id.account_item_zhujie);
        bindingZhujieText = (TextView) V.f(binding, R.id.account_item_zhujie);

        userinfoText.setText("个人资料");
        phoneText.setText("手机号码");
        bindingText.setText("第三方账号绑定");
        // The phone binding is the signed-in user's bind_mobile / bind_mobile_no (from the sign-in
        // answer and the bind screen).
        if (UserBean.bind.equals(getUserBean().getBind_mobile())) {
            phoneZhujieText.setText(getUserBean().getBind_mobile_no() + "(已绑定)");
            phoneZhujieText.setTextColor(getResources().getColor(R.color.app_body_grey));
        } else {
            phoneZhujieText.setText("点击绑定");
            phoneZhujieText.setTextColor(getResources().getColor(R.color.main_title_bg));
        }

        //只要有一项未绑定就显示点击绑定
        if (preferences.getStringToKey("bind_webchat").equals(UserBean.bind) &&
                preferences.getStringToKey("bind_weibo").equals(UserBean.bind) &&
                preferences.getStringToKey("bind_qq").equals(UserBean.bind)) {
            bindingZhujieText.setText("已绑定");
            bindingZhujieText.setTextColor(getResources().getColor(R.color.app_body_grey));
        } else {
            bindingZhujieText.setText("点击绑定");
            bindingZhujieText.setTextColor(getResources().getColor(R.color.main_title_bg));
        }

        // The activity itself handles all three row clicks; onClick tells them apart by the row's
        // view id.
        userInfo.setOnClickListener(this);
        phone.setOnClickListener(this);
        binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_item_userinfo:
                Bundle bundle = new Bundle();
                // The profile screen receives the current user's uid under the key "uid".
                bundle.putString("uid", UserManager.userUid());
                jumpActivity(UserDatumActvity.class, bundle);
                break;
            case R.id.account_item_phone:

                //当手机号已经被绑定的时候
                if (UserBean.bind.equals(getUserBean().getBind_mobile())) {
                    BToast("手机号已绑定");
                } else {
                    // No extras are passed; the bound state is read back from getUserBean() when
                    // the result arrives, not from the returned Intent.
                    jumpActivityForResult(BindShouJiActivity.class, null, TO_BIND_SHOUJI);
                }

                break;
            case R.id.account_item_binding:
                if (preferences.getStringToKey("bind_webchat").equals(UserBean.bind) &&
                        preferences.getStringToKey("bind_weibo").equals(UserBean.bind) &&
                        preferences.getStringToKey("bind_qq").equals(UserBean.bind)) {
                    BToast("第三方账号已绑定");
                } else {
                    // Same all-three rule as the note: if even one of the three is unbound, the
                    // binding screen opens.
                    jumpActivityForResult(SetBindingFlyActivity.class, null, TO_BIND_THRID);
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed binds leave the notes as they were; even on RESULT_OK a note only
        // moves to its bound form here, never back to unbound.
        if (resultCode == RESULT_OK) {
            //绑定手机
            if (requestCode == TO_BIND_SHOUJI) {
                if (UserBean.bind.equals(getUserBean().getBind_mobile())) {
                    phoneZhujieText.setText(getUserBean().getBind_mobile_no() + "(已绑定)");
                    phoneZhujieText.setTextColor(getResources().getColor(R.color.app_body_grey));
                }

            } else if (requestCode == TO_BIND_THRID) {   //第三方账号绑定
                if (preferences.getStringToKey("bind_webchat").equals(UserBean.bind) &&
                        preferences.getStringToKey("bind_weibo").equals(UserBean.bind) &&
                        preferences.getStringToKey("bind_qq").equals(UserBean.bind)) {
                    bindingZhujieText.setText("已绑定");
                    bindingZhujieText.setTextColor(getResources().getColor(R.color.app_body_grey));
                }
            }
        }
    }
}
