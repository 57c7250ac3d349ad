/*
 * Base for the two-field login and register forms. onCreateView inflates the shared layout, then
 * calls init so the subclass can set icon ids and texts, then calls initView, which copies those
 * fields into the views. That order matters because initView reads the values at once. Clicks on
 * both the button and the third text land in onClick, where the base class only hides the
 * keyboard. Subclasses pass a parsed LoginBase to loginInit, which saves the user, posts the user
 * on EventBus and closes the host with RESULT_OK.
 */
package com.selmeria.zaltadex.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.fragment.Base.BaseFragment;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.V;

import de.greenrobot.event.EventBus;

/**
 * 登录/注册表单的基类：两行输入(各带图标与提示)、一个按钮和第三项文字。
 * 子类在 init 里给出图标、提示与文字，在 onClick 里处理按钮；isPass 为 true 时第二行是密码。
 */
public abstract class LoginBaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by the subclass in init and reach setImageResource and setHint
     * unchanged, so an id left at 0 shows no image.
     */
    protected int imgOneResId;
    protected int imgTwoResId;
    protected String hintOneTxt;
    protected String hintTwoTxt;
    protected String thridTxt;

    protected View rootView;
    protected ImageView imgOne;
    protected ImageView imgTwo;
    protected EditText etOne;
    protected EditText etTwo;
    protected TextView btnLogin;
    protected TextView thridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_base, container, false);
        init();
        initView();
        return rootView;
    }

    /** 设置 imgOneResId、imgTwoResId、hintOneTxt、hintTwoTxt、thridTxt */
    protected abstract void init();

    /** 第二行输入是否为密码 */
    protected abstract boolean isPass();

    protected void initView() {
        imgOne = V.f(rootView, R.id.type_one_img);
        imgTwo = V.f(rootView, R.id.type_two_img);
        etOne = V.f(rootView, R.id.type_one_edit);
        etTwo = V.f(rootView, R.id.type_two_edit);
        btnLogin = V.f(rootView, R.id.type_login_btn);
        thridView = V.f(rootView, R.id.type_thrid_txt);
        imgOne.setImageResource(imgOneResId);
        imgTwo.setImageResource(imgTwoResId);
        etOne.setHint(hintOneTxt);
        etTwo.setHint(hintTwoTxt);
        // Only the second field can become a password field, and only when isPass returns true;
        // otherwise it keeps the input type set in the layout.
        if (isPass()) {
            // The password variation must be combined with TYPE_CLASS_TEXT, because the variation
            // alone is not a complete input type.
            etTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        thridView.setText(thridTxt);
        // The button and the third text share this fragment as their listener, so overrides tell
        // them apart by view id.
        btnLogin.setOnClickListener(this);
        thridView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden only for the button and only when some view has focus, because
        // the window token comes from that focused view.
        if (v.getId() == R.id.type_login_btn && getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 登录(注册)成功：保存用户、通知各界面，关闭登录界面；失败时只关掉等待框
     */
    protected void loginInit(LoginBase loginBase) {
        // The waiting dialog is closed first so it goes away on success and on failure alike;
        // mActivity is null when the host is not a BaseActivity.
        if (mActivity != null) {
            mActivity.dialogDismiss();
        }
        UserBean bean = loginBase.getVariables();
        // Success needs a user, a message and a ret_code that DataUtils.loginIsOK accepts; if any
        // of these is missing, the method returns quietly without saving anything.
        if (bean == null || loginBase.getMessage() == null || !DataUtils.loginIsOK(loginBase.getMessage().getRet_code())) {
            return;
        }
        // The login is saved before the event is posted, so the stored login is already updated
        // when subscribers receive the UserBean.
        DataUtils.saveLogininfo(bean);
        EventBus.getDefault().post(bean);
        Activity activity = getActivity();
        if (activity != null) {
            // RESULT_OK tells a screen that started login for a result that login succeeded. The
            // null check covers a fragment that was detached while the request ran.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
