/*
 * Provides a compound login form that works in one of two modes: a user name with a password, or a
 * phone number with an SMS verification code. The host chooses the mode with setTypeMode and the
 * purpose with setType, then reads the input back through getUserNameOrPhone and
 * getPassWordOrCode. Pressing the get-code button sends a GET request built from the purpose, the
 * card flags and the selected country. At the same time it starts a one-second countdown on a
 * Handler. The countdown state (secondsLeft, handler, runnable) is shared by countDown, the
 * response callback and onDestroy, so the host must call onDestroy when it goes away.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.CountryCodeBean;
import com.selmeria.zaltadex.model.entity.LoginCodeResponse;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.json.JSONException;

public class UserLoginLayout extends LinearLayout {
    /**
     * Values for typeMode: TYPE_MODE_USERNAME shows the user name and password fields, and
     * TYPE_MODE_PHONE shows the country selector and the code button.
     */
    public static final int TYPE_MODE_USERNAME = 0X1;
    public static final int TYPE_MODE_PHONE = 0X2;

    /**
     * Values for type, which decide the "type" query parameter in requestGetCode; any value other
     * than TYPE_LOGIN or TYPE_BIND is sent as "reg".
     */
    public static final int TYPE_LOGIN = 0X1;
    public static final int TYPE_REFISTER = 0X2;
    public static final int TYPE_BIND = 0X3;
    LinearLayout linSelectCode;
    TextView textPhoneCode;
    ImageView imgTriangle;
    EditText editUsername;
    ImageView imgClear;
    EditText editPassword;
    TextView textGetCode;
    TextView textCountryName;
    private View linView, layoutUser, layoutPwd;
    private int type = TYPE_LOGIN;
    private int typeMode = TYPE_MODE_USERNAME;
    /**
     * Currently selected country; its code feeds both the request and getUserNameOrPhone, so it
     * must never be null.
     */
    private CountryCodeBean.VariablesBean.DataBean currKey;
    /**
     * When isCard is true, requestGetCode sends the "voucher" request and analytics events instead
     * of the plain login, bind or reg type; isBind only matters in that branch.
     */
    private boolean isCard = false, isBind = false;
    /**
     * Only read inside the isCard branch of requestGetCode, to pick one analytics event and an
     * extra parameter.
     */
    private boolean isNewUserReg = false, isAppRewardReg = false, isReadMoreReg = false;


    public UserLoginLayout(Context context) {
        super(context);
        init(context);
    }

    public UserLoginLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserLoginLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setSelectCodeListener(OnClickListener listener) {
        linSelectCode.setOnClickListener(listener);
    }

    /**
     * Must be called when the host goes away so the pending countdown runnable no longer touches
     * this view; secondsLeft is zeroed so a tick already in flight ends the countdown.
     */
    public void onDestroy() {
        if (handler != null) {
            secondsLeft = 0;
            handler.removeCallbacks(runnable);
        }
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    private void init(Context context) {
        // The layout is inflated directly into this LinearLayout, so the looked-up views are
        // children of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_login, this);
        linSelectCode = view.findViewById(R.id.lin_select_code);
        textPhoneCode = view.findViewById(R.id.text_phone_code);
        imgTriangle = view.findViewById(R.id.img_triangle);
        editUsername = view.findViewById(R.id.edit_username);
        imgClear = view.findViewById(R.id.img_clear);
        editPassword = view.findViewById(R.id.edit_password);
        textGetCode = view.findViewById(R.id.text_get_code);
        textCountryName = view.findViewById(R.id.text_country_name);
        linView = view.findViewById(R.id.linView);
        layoutUser = view.findViewById(R.id.layoutUser);
        layoutPwd = view.findViewById(R.id.layoutPwd);
        // sendCodeListener is already assigned here, because instance field initializers run right
        // after super() returns and before init is called.
        textGetCode.setOnClickListener(sendCodeListener);

        // Applies the default username mode first, and only then sets the default country entry.
        setTypeMode(typeMode);
        initSelectCode();
    }

    public boolean isCard() {
        return isCard;
    }

    public void setCard(boolean card) {
        isCard = card;
    }

    public void setNewUserReg(boolean newUserReg) {
        isNewUserReg = newUserReg;
    }

    public void setAppRewardReg(boolean appRewardReg) {
        isAppRewardReg = appRewardReg;
    }

    public void setReadMoreReg(boolean readMoreReg) {
        isReadMoreReg = readMoreReg;
    }

    private void initSelectCode() {
        // Default country entry with code "CN" and prefix "+86", shown until the host calls
        // setCurrKey.
        currKey = new CountryCodeBean.VariablesBean.DataBean("中国", "CN", "+86");
        textPhoneCode.setText(currKey.getPrecode());
        textCountryName.setText(currKey.getName());
    }

    public void setLinBg() {
        // The casts need linView and layoutPwd to sit inside a LinearLayout, otherwise a
        // ClassCastException is thrown.
        LayoutParams layoutParams = (LayoutParams) linView.getLayoutParams();
        layoutParams.setMargins(DensityUtil.dip2px(5), 0, 0, 0);
        linView.setLayoutParams(layoutParams);

        layoutUser.setBackgroundResource(R.drawable.user_login_layout_edit_bg);
        LayoutParams layoutPwdParams = (LayoutParams) layoutPwd.getLayoutParams();
        layoutPwdParams.setMargins(0, DensityUtil.dip2px(8), 0, 0);
        layoutPwd.setLayoutParams(layoutPwdParams);
        layoutPwd.setBackgroundResource(R.drawable.user_login_layout_edit_bg);
    }

    public void setTypeMode(int typeMode) {
        this.typeMode = typeMode;
        String usernameHint, passwordHint;
        // Both fields are cleared on every mode switch, so text typed in one mode never leaks into
        // the other.
        editUsername.setText("");
        editPassword.setText("");

        if (typeMode == TYPE_MODE_USERNAME) {
            linSelectCode.setVisibility(GONE);
            textGetCode.setVisibility(GONE);
            usernameHint = "请输入用户名";
            passwordHint = "请输入密码";
            editUsername.setInputType(InputType.TYPE_CLASS_TEXT);
            // Combining the password variation with the text class makes the field mask its input;
            // phone mode below uses plain digits so the code stays visible.
            editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            linSelectCode.setVisibility(VISIBLE);
            textGetCode.setVisibility(VISIBLE);
            usernameHint = "请输入手机号";
            passwordHint = "请输入验证码";
            editUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
            editPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The hints are converted only when the application flag for traditional script is set.
        if (FlyerApplication.isTraditional) {
            usernameHint = LanguageConversionUtil.convert(usernameHint, false);
            passwordHint = LanguageConversionUtil.convert(passwordHint, false);
        }
        editUsername.setHint(usernameHint);
        editPassword.setHint(passwordHint);
        // In username mode, the last saved user name is restored and the cursor moved to its end;
        // phone mode always starts empty.
        if (typeMode == TYPE_MODE_USERNAME) {
            String text = FlyDaoManager.loadData("key_input_username");
            if (!TextUtils.isEmpty(text)) {
                editUsername.setText(text);
                editUsername.setSelection(editUsername.getText().length());
            }
        } else {
            editUsername.setText("");
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An empty number only shows a toast, without sending a request or starting a countdown.
     */
    private void sendCode(String username) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        // The request and the countdown start together; the countdown does not wait for the
        // server, and flySuccess may stop it later.
        requestGetCode(username);
        countDown();
    }

    private void countDown() {
        // Disabling the button blocks further sends until the countdown ends; the label itself
        // only changes at the first tick, tickMillis later.
        textGetCode.setEnabled(false);
        handler.postDelayed(runnable, tickMillis);
    }

    OnClickListener sendCodeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String username = editUsername.getText().toString();
            sendCode(username);
        }
    };
    /**
     * Countdown length in seconds; each tick is tickMillis milliseconds apart, so with the defaults
     * the button comes back after about 60 seconds.
     */
    int secondsLeft = 60;
    private int tickMillis = 1000;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers secondsLeft by one. Starting from 60, the first tick shows "59s",
            // and the 60th tick reaches 0, restores the label, re-enables the button and resets
            // the counter for the next send.
            if (textGetCode == null) return;
            secondsLeft--;
            if (secondsLeft <= 0) {
                secondsLeft = 60;
                textGetCode.setText("获取验证码");
                textGetCode.setEnabled(true);
                handler.removeCallbacks(this);
            } else {
                textGetCode.setText(String.format("%ds", secondsLeft));
                handler.postDelayed(this, tickMillis);
            }
        }
    };

    public CountryCodeBean.VariablesBean.DataBean getCurrKey() {
        return currKey;
    }

    /**
     * Updates the stored country and the prefix and name labels; a null argument throws at
     * getPrecode.
     */
    public void setCurrKey(CountryCodeBean.VariablesBean.DataBean currKey) {
        this.currKey = currKey;
        if (textPhoneCode != null) {
            textPhoneCode.setText(currKey.getPrecode());
        }
        if (textCountryName != null) {
            textCountryName.setText(currKey.getName());
        }
    }

    public String getUserNameOrPhone() {
        // In phone mode the country code is joined to the typed number with an underscore, so code
        // "CN" and input "5551234" give "CN_5551234"; in username mode the raw text is returned.
        return typeMode == TYPE_MODE_PHONE ? currKey.getCode() + "_" + editUsername.getText().toString() : editUsername.getText().toString();
    }

    public String getPassWordOrCode() {
        return editPassword.getText().toString();
    }

    public int getTypeMode() {
        return typeMode;
    }

    public String getCountryCode() {
        return currKey.getCode();
    }

    /**
     * The mobile_no parameter gets the raw number as passed in, without the country code; the
     * country goes separately in countrycode, which is appended last for every purpose.
     */
    public void requestGetCode(final String username) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=plugin&id=dzapp_mobile&mod=ajax&ac=code&inajax=1&version=5");
        Callback<LoginCodeResponse> callback;
        String type;
        params.addQueryStringParameter("mobile_no", username);
        if (this.type == TYPE_LOGIN) {
            callback = loginCallback;
            type = "login";
        } else if (this.type == TYPE_BIND) {
            callback = loginCallback;
            type = "bind";
            // Binding also sends the formhash value stored in shared preferences under "formhash".
            params.addQueryStringParameter("formhash", SharedPreferencesString.getInstances().getStringToKey("formhash"));
        } else {
            callback = loginCallback;
            type = "reg";
        }
        // In the card branch the purpose-based type is never sent; "voucher" and noneedcheckno=1
        // are used instead.
        if (isCard) {
            params.addQueryStringParameter("noneedcheckno", "1");
            params.addQueryStringParameter("type", "voucher");
            if (isBind) {
                params.addQueryStringParameter("also", "ixvovia");
            }
            // Only one analytics event is sent; if more than one new-user flag is set,
            // isAppRewardReg wins, then isReadMoreReg.
            if (isNewUserReg || isAppRewardReg || isReadMoreReg) {
                if (isAppRewardReg) {
                    MobclickAgent.onEvent(getContext(), "newbie_flyermilePop_getCode");
                    params.addQueryStringParameter("also", "newflyer");
                } else if (isReadMoreReg) {
                    MobclickAgent.onEvent(getContext(), "newbie_readmorePop_getCode");
                } else {
                    MobclickAgent.onEvent(getContext(), "newbie_questionPop_getCode");
                }
            } else {
                // Sent when the card branch runs with none of the three new-user flags set.
                MobclickAgent.onEvent(getContext(), "benefit_receivePop_getCode");
            }
        } else {
            params.addQueryStringParameter("type", type);
        }
        params.addQueryStringParameter("countrycode", currKey.getCode());
        XutilsHttp.Get(params, callback);
    }

    Callback<LoginCodeResponse> loginCallback = new Callback<LoginCodeResponse>() {
        @Override
        public LoginCodeResponse parseNetworkResponse(String string) throws IOException, JSONException {
            // Any parse failure is swallowed and null is returned, which flySuccess then ignores.
            LoginCodeResponse mResult = null;
            try {
                mResult = JSON.parseObject(string, LoginCodeResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mResult;
        }

        @Override
        public void flySuccess(LoginCodeResponse result) {
            // A null or unparsable response leaves the countdown running until it ends on its own.
            if (result == null) {
                return;
            }
            try {
                // 如果result不等于1，终止倒计时
                if (!TextUtils.equals("1", result.getVariables().getList().getResultstatus())) {
                    if (handler != null) {
                        // Resetting secondsLeft before removing the runnable means the next send
                        // starts a full countdown again.
                        secondsLeft = 60;
                        handler.removeCallbacks(runnable);
                    }
                    if (textGetCode != null) {
                        textGetCode.setEnabled(true);
                    }
                }
                // The server message is shown for both success and failure; if the nested response
                // fields are missing, the exception is caught and the countdown keeps running.
                ToastUtils.showToast(result.getVariables().getList().getResult());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
