/*
 * Drives the phone-number registration form: xUtils injection binds the views, and the constructor
 * then sets the default country prefix, prepares the phone and code fields, builds the agreement
 * text and attaches input watchers. Every button click and both agreement links are handed to one
 * IActionListener, which tells them apart by view id or tag. The text watchers only switch the
 * selected or enabled state of the get-code and next buttons. requestGetCode starts a one-second
 * Handler countdown before sending the code request. codeCallback and the countdown Runnable share
 * secondsLeft, and either one can end the countdown early.
 */
package com.selmeria.zaltadex.ui.activity.viewholder;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.CountryCodeBean;
import com.selmeria.zaltadex.model.entity.LoginCodeResponse;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.io.IOException;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * View holder whose injected fields are filled by x.view().inject, including tvProtocol at the end
 * of the class.
 */
public class RegistVH extends BaseViewHolder {

    @ViewInject(R.id.cb_protocol)
    AppCompatCheckBox cbProtocol;
    //中间登录方式输入
    @ViewInject(R.id.ed_name)
    EditText editTextName;
    @ViewInject(R.id.ed_password)
    EditText editTextPassword;
    @ViewInject(R.id.ed_invite_code)
    EditText editTexInviteCode;
    @ViewInject(R.id.view_invite_code)
    View viewInviteCode;

    @ViewInject(R.id.tv_phone_code)
    TextView tvPhoneCode;
    @ViewInject(R.id.tv_get_code)
    TextView tvGetCode;
    @ViewInject(R.id.login_btn)//下一步
            TextView btnLogin;


    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    IActionListener iActionListener;

    /**
     * Country used when none has been chosen. Its code drives the phone length rule and the
     * username prefix, and its precode is the label shown on tvPhoneCode.
     */
    private CountryCodeBean.VariablesBean.DataBean currKey = new CountryCodeBean.VariablesBean.DataBean("中国", "CN", "+86");

    public RegistVH(View view, IActionListener callback) {
        // Injection must come first because each following call reads injected views. currKey is
        // already set here, since field initializers run before the constructor body.
        x.view().inject(this, view);
        iActionListener = callback;

        initSelectCode();
        setSelectPhone();
        protocol();
        initEvent();

    }

    /**
     * Returns the checkbox state as a boxed Boolean.
     */
    public Boolean checkIsSelectProtocol() {
        return cbProtocol.isChecked() ? true : false;
    }

    public void setProtocolCheck() {
        cbProtocol.setChecked(true);
    }

    /**
     * xUtils sends clicks on all these ids here, and the listener compares the view id with the
     * ID_ constants.
     */
    @Event({R.id.login_btn, R.id.sina_btn, R.id.tv_get_code, R.id.qq_btn, R.id.left_back, R.id.tv_phone_code, R.id.tv_protocol, R.id.wechat_btn, R.id.tv_login})
    private void click(View view) {
        iActionListener.actionClick(view);
    }

    private void initEvent() {
        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone must have at least 6 characters, or 11 when the country code is "CN".
                // For example, 10 digits under "CN" leave the get-code button unselected, and 11
                // digits select it.
                int minLength = 6;
                if (currKey != null) {
                    if (TextUtils.equals(currKey.getCode(), "CN")) {
                        minLength = 11;
                    }
                }
                if (s == null || s.length() < minLength) {
                    tvGetCode.setSelected(false);
                } else {
                    tvGetCode.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only when the code field changes. Next is enabled when the phone field is
                // non-empty and the code has at least 4 characters, so "123" keeps it disabled.
                if (TextUtils.isEmpty(editTextName.getText().toString()) || (s == null || s.length() < 4)) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void protocol() {
        String protocol = "登录注册即代表同意飞客服务协议和隐私政策";
        String fKfwxy = "飞客服务协议";
        String yssgz = "隐私政策";

        // All three strings are converted the same way, so indexOf below searches the converted
        // sentence for the converted phrases.
        if (FlyerApplication.isTraditional) {
            protocol = LanguageConversionUtil.convert("登录注册即代表同意飞客服务协议和隐私政策", false);
            fKfwxy = LanguageConversionUtil.convert("飞客服务协议", false);
            yssgz = LanguageConversionUtil.convert("隐私政策", false);

        }
        // The offsets of the two link phrases within the full sentence set the start of every
        // span.
        int protocol_Index = protocol.indexOf(fKfwxy);
        int yssgz_index = protocol.indexOf(yssgz);

        SpannableString spanProtocol = new SpannableString(protocol);
        // The underline runs from the start of the first link to the end of the text, covering
        // both links and the text between them.
        spanProtocol.setSpan(new UnderlineSpan(), protocol_Index, protocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanProtocol.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), protocol_Index, protocol_Index + fKfwxy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Overriding updateDrawState without calling super keeps only the underline, so the link
        // colour comes from the ForegroundColorSpan instead.
        spanProtocol.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // The first link sets the String tag "0" and the second sets the Integer 1; the
                // listener gets the same protocol TextView either way and reads the tag to tell
                // them apart.
                widget.setTag("0");
                iActionListener.actionClick(widget);

            }
        }, protocol_Index, protocol_Index + fKfwxy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanProtocol.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), yssgz_index, yssgz_index + yssgz.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanProtocol.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                widget.setTag(1);
                iActionListener.actionClick(widget);
            }
        }, yssgz_index, yssgz_index + yssgz.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The transparent
        // highlight hides the tap background.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
        tvProtocol.setText(spanProtocol);
    }

    private void initSelectCode() {
        tvPhoneCode.setText(currKey.getPrecode());
    }

    /**
     * Drops the listener reference so the holder no longer points to its owner.
     */
    public void onDestroy() {
        if (iActionListener != null) {
            iActionListener = null;
        }
    }

    public void setSelectPhone() {
        // Clears both fields and gives them numeric keyboards. The hints are converted when
        // isTraditional is set.
        editTextName.setText("");
        editTextPassword.setText("");

        String userName = "请输入手机号码";
        String passWord = "请输入验证码";
        editTextName.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextPassword.setInputType(InputType.TYPE_CLASS_NUMBER);


        WidgetUtils.setVisible(tvGetCode, true);
        WidgetUtils.setVisible(tvPhoneCode, true);

        if (FlyerApplication.isTraditional) {
            userName = LanguageConversionUtil.convert(userName, false);
            passWord = LanguageConversionUtil.convert(passWord, false);

        }

        editTextName.setHint(userName);
        editTextPassword.setHint(passWord);

    }


    /**
     * Shows the invite field and its companion view. inviteCodeShow checks only the field's
     * visibility.
     */
    public void showInviteCode() {
        editTexInviteCode.setVisibility(View.VISIBLE);
        viewInviteCode.setVisibility(View.VISIBLE);
    }

    public String getUserNameText() {

        return getUserNameOrPhone();
    }

    public String getPassWordText() {
        return getPassWordOrCode();
    }


    /**
     * Prefixes the country code and an underscore, so "CN" with 12345678901 gives
     * "CN_12345678901".
     */
    public String getUserNameOrPhone() {
        return currKey.getCode() + "_" + editTextName.getText().toString();
    }

    public String getPassWordOrCode() {
        return editTextPassword.getText().toString();
    }

    public String getInviteCode() {
        return editTexInviteCode.getText().toString();
    }

    public boolean inviteCodeShow() {
        return editTexInviteCode.getVisibility() == View.VISIBLE;
    }

    /**
     * A null argument leaves the stored country unchanged. The prefix label uses the argument's
     * precode.
     */
    public void setCurrKey(CountryCodeBean.VariablesBean.DataBean currKey) {
        if (currKey != null) {
            this.currKey = currKey;
        }
        if (tvPhoneCode != null) {
            tvPhoneCode.setText(currKey.getPrecode());
        }
    }

    /**
     * Parse errors are printed and produce null, which flySuccess ignores.
     */
    Callback<LoginCodeResponse> codeCallback = new Callback<LoginCodeResponse>() {
        @Override
        public LoginCodeResponse parseNetworkResponse(String res) throws IOException, JSONException {
            LoginCodeResponse responce = null;
            try {
                responce = JSON.parseObject(res, LoginCodeResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        public void flySuccess(LoginCodeResponse response) {
            if (response == null) {

                return;
            }
            try {
                // Any result status other than "1" cancels the pending tick and re-enables the
                // button at once, so the user can retry without waiting out the countdown;
                // secondsLeft is reset to 60 so the next countdown starts full.
                if (!TextUtils.equals("1", response.getVariables().getList().getResultstatus())) {
                    if (handler != null) {
                        secondsLeft = 60;
                        handler.removeCallbacks(runnable);
                    }
                    if (tvGetCode != null) {
                        tvGetCode.setEnabled(true);
                        tvGetCode.setSelected(true);
                    }
                }
                // The server's result message is shown whether the status succeeded or not. A
                // missing nested object throws, and the catch below swallows it.
                ToastUtils.showToast(response.getVariables().getList().getResult());
            } catch (Exception e) {
                e.printStackTrace();

            }


        }

    };


    /**
     * Seconds left on the resend countdown, shared by the Runnable and codeCallback. Both set it
     * back to 60 whenever they end the countdown.
     */
    int secondsLeft = 60;
    private int tickMillis = 1000;
    /**
     * Created with no-argument Handler(), so ticks run on the Looper of the thread that
     * constructed this holder.
     */
    Handler handler = new Handler();

    /**
     * An empty phone shows a toast and sends nothing. Otherwise the countdown starts before the
     * request goes out, so the button is disabled at once.
     */
    public void requestGetCode() {
        String phone = editTextName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        countDown();
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=plugin&id=dzapp_mobile&mod=ajax&ac=code&inajax=1&version=5");
        params.addQueryStringParameter("mobile_no", phone);
        params.addQueryStringParameter("type", "reg");
        params.addQueryStringParameter("countrycode", currKey.getCode());
        XutilsHttp.Get(params, codeCallback);
    }

    /**
     * Disables the button and schedules the first tick after tickMillis. The countdown continues
     * from the current secondsLeft.
     */
    private void countDown() {
        tvGetCode.setEnabled(false);
        tvGetCode.setSelected(false);
        handler.postDelayed(runnable, tickMillis);

    }

    /**
     * Ticks once per tickMillis (1000 ms) and reposts itself; starting from 60, the first tick
     * shows "59s" and the 60th tick resets the label, re-enables the button and stops reposting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returning here without reposting stops the countdown.
            if (tvGetCode == null) {
                return;
            }

            secondsLeft--;
            if (secondsLeft <= 0) {
                secondsLeft = 60;
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setSelected(true);
                // The return below also skips the repost, so the countdown stops after the label
                // and button are restored.
                handler.removeCallbacks(this);
                return;
            } else {
                tvGetCode.setText(String.format("%ds", secondsLeft));
            }
            handler.postDelayed(this, tickMillis);

        }
    };


    /**
     * The constants give names to the view ids that actionClick may receive.
     */
    public interface IActionListener {

        int ID_NEXT = R.id.login_btn;
        int ID_GET_CODE = R.id.tv_get_code;
        int ID_COUNTY_CODE = R.id.tv_phone_code;
        int ID_SINE = R.id.sina_btn;
        int ID_QQ = R.id.qq_btn;
        int ID_PROTOCOL = R.id.tv_protocol;
        int ID_GOTO_LOGIN = R.id.tv_login;
        int ID_WECHAT = R.id.wechat_btn;
        int ID_BACK = R.id.left_back;

        void actionClick(View v);
    }

    @ViewInject(R.id.tv_protocol)
    private TextView tvProtocol;


}
