/*
 * Binds a phone number to the signed-in account from the settings screen. onCreateView puts a
 * UserLoginLayout into phone bind mode and wires its country picker and the bind button. bind
 * checks both inputs, sends them through UserInfoManager.bindPhone and parses the answer into a
 * ResultBaseBean. The country picker answers through onActivityResult, which hands the chosen
 * prefix back to the layout.
 */
package com.selmeria.zaltadex.ui.fragment.page.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ResultBaseBean;
import com.selmeria.zaltadex.model.entity.CountryCodeBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.choose.CountryActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.UserLoginLayout;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

/**
 * Binds a phone number from the settings: number plus SMS code; on success the stored user gets
 * the number and the screen returns with RESULT_OK.
 */
public class BindMobileBySetFragment extends BaseFragment {

    /**
     * Request code that pairs the CountryActivity launch with its answer in onActivityResult.
     */
    private static final int REQUESTCODE_COUNTY = 101;

    private UserLoginLayout userLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_mobile_by_set, container, false);
        userLayout = view.findViewById(R.id.userLayout);
        TextView btnBind = view.findViewById(R.id.btn_bind);
        // These setters give the layout a phone field and a code field in bind mode. The number
        // they return may carry a country prefix before an underscore.
        userLayout.setBind(true);
        userLayout.setTypeMode(UserLoginLayout.TYPE_MODE_PHONE);
        userLayout.setType(UserLoginLayout.TYPE_BIND);
        userLayout.setSelectCodeListener(v ->
                startActivityForResult(new Intent(getActivity(), CountryActivity.class), REQUESTCODE_COUNTY));
        btnBind.setOnClickListener(v -> bind());
        return view;
    }

    private void bind() {
        String phone = userLayout.getUserNameOrPhone();
        // Only emptiness is checked; the number's format is left to the server.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        String code = userLayout.getPassWordOrCode();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        // Both callback paths dismiss the progress dialog first, before any parsing that could
        // throw.
        showDialog();
        UserInfoManager.getInstance().bindPhone(phone, code, true, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                dialogDismiss();
                try {
                    ResultBaseBean<Object> result = new Gson().fromJson(json, new TypeToken<ResultBaseBean<Object>>() {
                    }.getType());
                    // A missing or false success flag shows the server's message and keeps the
                    // screen open for another try.
                    if (!StringTools.isExistTrue(result.getVariables().getSuccess())) {
                        ToastUtils.showToast(result.getMessage().getMessagestr());
                        return;
                    }
                    String rewardcredit = result.getVariables().getRewardcredit();
                    // The reward is appended only when the answer names one. For example,
                    // rewardcredit 5 gives the message followed by " +5威望".
                    if (!StringTools.isExist(rewardcredit)) {
                        ToastUtils.showToast(result.getMessage().getMessagestr());
                    } else {
                        ToastUtils.showToast(result.getMessage().getMessagestr() + " +" + rewardcredit + "威望");
                    }
                    UserBean bean = UserManager.getUserInfo();
                    // Updating the stored user lets other screens see the binding without a new
                    // request. With no stored user this is skipped, but the screen still closes.
                    if (bean != null) {
                        // the number without its country prefix, as the sign-in answer carries it
                        String number = phone.substring(phone.indexOf('_') + 1);
                        // For 86_123456, indexOf gives 2 and 123456 is stored. With no underscore
                        // indexOf is -1, so the whole string is kept.
                        bean.setMobile(number);
                        bean.setBind_mobile(UserBean.bind);
                        bean.setBind_mobile_no(number);
                        SharedPreferencesString.getInstances().saveUserinfo(bean);
                    }
                    jumpActivitySetResult(null);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty answers are ignored. Otherwise the three extras are copied
        // into a new DataBean for the layout.
        if (requestCode == REQUESTCODE_COUNTY && resultCode == Activity.RESULT_OK && data != null) {
            CountryCodeBean.VariablesBean.DataBean bean = new CountryCodeBean.VariablesBean.DataBean();
            bean.setName(data.getStringExtra("country_name"));
            bean.setPrecode(data.getStringExtra("country_pre_code"));
            bean.setCode(data.getStringExtra("country_code"));
            userLayout.setCurrKey(bean);
        }
    }

    @Override
    public void onDestroyView() {
        // The layout is told first, before the base class tears down the view.
        if (userLayout != null) {
            userLayout.onDestroy();
        }
        super.onDestroyView();
    }
}
