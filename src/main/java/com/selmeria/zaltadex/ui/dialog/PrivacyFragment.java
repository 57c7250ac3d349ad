/*
 * Shows a full-screen dialog that is either the first-run privacy guide or an agreement-update
 * notice, chosen by the "type" argument read in onCreate. onCreateView injects the views, sets the
 * title and builds the body through protocol() or updateProtocol(). Those methods find each
 * agreement and privacy token in the text and give it underline, blue and click spans that open
 * SystemWebActivity. The next button stores consent under a key that depends on type, starts data
 * loads and moves the host to HomeActivity. The close button dismisses and passes the type to the
 * listener, and the back key goes through exitApp's two-press exit.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.StartUpManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.YueManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Needs a host that is a BaseActivity, because every link and the consent path cast getActivity()
 * to it.
 */
public class PrivacyFragment extends DialogFragment {


    @ViewInject(R.id.next)
    TextView next;
    @ViewInject(R.id.root_view)
    LinearLayout rootView;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.content)
    TextView tvContent;
    /**
     * Optional callback set through setOnClickListener; showPrivateConfirm skips it when it is
     * null.
     */
    private OnClickListener listener;
    @ViewInject(R.id.close)
    TextView close;
    /**
     * A value of 2 selects the update notice and its consent key; any other value selects the
     * privacy guide.
     */
    private int type = 1;

    /**
     * The text holds protocolStr and privacyStr twice each, and protocol() relies on indexOf and
     * lastIndexOf landing on those two separate occurrences. When the traditional flag is set,
     * protocol() overwrites this field with the converted text.
     */
    private String protocolContent = "感谢您信任并使用飞客。\n"
            + "我们将通过《服务协议》和《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息情况以及您享有的相关权利。特向您说明如下：\n"
            + "1、在您使用飞客浏览服务时，我们将收集您的设备信息、操作日志及浏览记录等信息。\n"
            + "2、在您使用飞客发布内容、分享、评论、收藏等服务时，我们需要获取您设备的相册权限、位置权限等信息。\n"
            + "3、您可以在相关页面访问、修改、删除您的个人信息或管理您的授权。\n"
            + "4、我们会采用行业内先进的安全技术来保护您的个人信息。未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。\n"
            + "您可以通过阅读完整版《服务协议》和《隐私政策》了解详细信息。\n\n"
            + "如您同意，请点击下方按钮开始接受我们的服务。";

    /**
     * This text holds protocolStr twice and privacyStr not at all, so updateProtocol links only
     * the agreement page.
     */
    private String updateStr = "感谢您信任并使用飞客。\n"
            + "为了更好地保护您的权益，我们更新了《服务协议》，本次修改将采取更严格的方式保护您的信息内容和共享渠道的安全。\n"
            + "请您在继续使用飞客App前点击更新后的《服务协议》并仔细阅读。\n"
            + "\n\n" + "如您同意，请点击下方按钮开始接受我们的服务。";

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-screen theme with no title bar, so the dialog covers the whole screen behind
        // its own layout.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // The caller must supply an arguments bundle. getInt returns 0 for a missing "type" key,
        // and 0 falls into the privacy-guide branch.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if(getDialog().getWindow() != null) {
                // A transparent window background lets only the inflated layout's own drawables
                // show.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
        View view = inflater.inflate(R.layout.fragment_dialog_privacy, container, false);
        // Injection binds the view fields and also registers click() for the two buttons through
        // its @Event annotation.
        x.view().inject(this, view);

        // setOnClickListener marks a view clickable even with a null listener, so taps on the root
        // are consumed and do nothing.
        rootView.setOnClickListener(null);
        close.setBackgroundResource(R.drawable.alert_bottom_button_close1);
        close.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_bg_title));
        next.setBackgroundResource(R.drawable.alert_bottom_button_blue1);
        // Only type 2 gets the update title and text; every other value gets the privacy guide.
        if(type==2){
            title.setText("服务协议更新");
            updateProtocol();
        } else {
            title.setText("个人隐私保护指引");
            protocol();
        }

        // Returning true for both the down and up events of the back key stops the dialog from
        // being cancelled by back. Only ACTION_DOWN counts toward exitApp, so one physical press
        // counts once.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        exitApp();
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }


    /**
     * Exits on the second back press within 2000 ms. For example, with exitTime 0, a press at
     * t=10000 shows the toast and sets exitTime to 10000. A press at 11500 (gap 1500) exits, while
     * a press at 12500 (gap 2500) shows the toast again and restarts the window.
     */
    public void exitApp() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showToast(getString(R.string.press_one_more_time_exitapp));
            exitTime = System.currentTimeMillis();
        } else {
            // Read ids are saved first because System.exit below ends the process without further
            // callbacks.
            YueManager.getInstance().saveReadIdsByLoca();

            //退出操作
            SharedPreferencesString instances = SharedPreferencesString.getInstances();
            instances.savaToString("rong_connect");
            instances.savaToString("uid");
            // Commits the preference changes before the process is killed, so they are not lost.
            instances.commit();

            MobclickAgent.onKillProcess(getActivity());  //退出程序
            BaiduLocationManager.getInstance().stop();

            // Nothing after this call runs, so every save has to come before it.
            System.exit(0);
        }
    }



    /**
     * Makes both agreement mentions in updateStr tappable links to the agreement page.
     */
    public void updateProtocol() {
        String protocolStr = "《服务协议》";
        // The text and the token are converted together, so the search below compares strings in
        // the same script.
        if (FlyerApplication.isTraditional){
            updateStr = LanguageConversionUtil.convert(updateStr, false);
            protocolStr = LanguageConversionUtil.convert(protocolStr, false);
        }
        // The text must contain the token, because indexOf returns -1 otherwise and setSpan
        // rejects a negative start. If the token appears only once, both indices are equal and the
        // spans stack on the same range.
        int firstProtocolIdx = updateStr.indexOf(protocolStr);
        int lastProtocolIdx = updateStr.lastIndexOf(protocolStr);
        SpannableString ss = new SpannableString(updateStr);
        // The span ends are exclusive, so each span covers exactly the token. For example, firstProtocolIdx=n
        // with a six-character token covers n..n+5.
        ss.setSpan(new UnderlineSpan(), firstProtocolIdx, protocolStr.length() + firstProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), lastProtocolIdx, protocolStr.length() + lastProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), firstProtocolIdx, protocolStr.length() + firstProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Overriding updateDrawState without calling super only sets the underline. The link
        // colour is then never applied, and the blue from the ForegroundColorSpan stays visible.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
                bundle.putBoolean("share", false);
                // getActivity() is null once the fragment is detached, and the tap is then
                // ignored; any non-null host must be a BaseActivity for the cast.
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null)
                    baseActivity.jumpActivity(SystemWebActivity.class, bundle);
            }
        }, firstProtocolIdx, protocolStr.length() + firstProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), lastProtocolIdx, protocolStr.length() + lastProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
                bundle.putBoolean("share", false);
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null)
                    baseActivity.jumpActivity(SystemWebActivity.class, bundle);
            }
        }, lastProtocolIdx, protocolStr.length() + lastProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what sends taps to the ClickableSpans; without it the links would
        // not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background the movement method would paint over a
        // pressed link.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(ss);
    }

    /**
     * Builds the privacy-guide body. The agreement and privacy tokens each get underline, blue and
     * click spans at their first and last occurrence, giving four links.
     */
    private void protocol() {
        String protocolStr = "《服务协议》";
        String privacyStr = "《隐私政策》";
        if (FlyerApplication.isTraditional){
            protocolContent = LanguageConversionUtil.convert(protocolContent, false);
            protocolStr = LanguageConversionUtil.convert(protocolStr, false);
            privacyStr = LanguageConversionUtil.convert(privacyStr, false);
        }
        // If a token occurred only once, its first and last index would match and the link would
        // get its spans twice on the same range.
        int firstProtocolIdx = protocolContent.indexOf(protocolStr);
        int firstPrivacyIdx = protocolContent.indexOf(privacyStr);
        int lastProtocolIdx = protocolContent.lastIndexOf(protocolStr);
        int lastPrivacyIdx = protocolContent.lastIndexOf(privacyStr);
        SpannableString ss = new SpannableString(protocolContent);
        ss.setSpan(new UnderlineSpan(), firstProtocolIdx, protocolStr.length() + firstProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), firstPrivacyIdx, privacyStr.length() + firstPrivacyIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), firstProtocolIdx, protocolStr.length() + firstProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                // Agreement links open FLYER_PROTOCOL, and privacy links open FLYER_PRIVACY.
                // Both URLs pass through addFromAppUrl here, unlike in updateProtocol.
                bundle.putString("url", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL));
                bundle.putBoolean("share", false);
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null)
                    baseActivity.jumpActivity(SystemWebActivity.class, bundle);
            }
        }, firstProtocolIdx, protocolStr.length() + firstProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), firstPrivacyIdx, privacyStr.length() + firstPrivacyIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY));
                bundle.putBoolean("share", false);
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null)
                    baseActivity.jumpActivity(SystemWebActivity.class, bundle);
            }
        }, firstPrivacyIdx, privacyStr.length() + firstPrivacyIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // These spans cover the second mentions and repeat the first pair's styling and targets.
        ss.setSpan(new UnderlineSpan(), lastProtocolIdx, protocolStr.length() + lastProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), lastPrivacyIdx, privacyStr.length() + lastPrivacyIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), lastProtocolIdx, protocolStr.length() + lastProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL));
                bundle.putBoolean("share", false);
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null)
                    baseActivity.jumpActivity(SystemWebActivity.class, bundle);
            }
        }, lastProtocolIdx, protocolStr.length() + lastProtocolIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), lastPrivacyIdx, privacyStr.length() + lastPrivacyIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", WebViewUtils.addFromAppUrl(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY));
                bundle.putBoolean("share", false);
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null)
                    baseActivity.jumpActivity(SystemWebActivity.class, bundle);
            }
        }, lastPrivacyIdx, privacyStr.length() + lastPrivacyIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(ss);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Event(value = {R.id.close, R.id.next})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.close:
                showPrivateConfirm();
                break;
            case R.id.next:
                onAgree();
                break;
        }
    }

    /**
     * Type 2 sets "agreement_update" to true, and any other type sets "login_is_first". Both cases
     * share one commit.
     */
    private void onAgree() {
        if(type == 2) {
            SharedPreferencesString.getInstances().savaToBoolean("agreement_update", true);
        } else {
            SharedPreferencesString.getInstances().savaToBoolean("login_is_first", true);
        }
        SharedPreferencesString.getInstances().commit();
        // The activity is captured before dismiss() so the later steps use this same reference.
        BaseActivity activity = (BaseActivity) getActivity();
        // Advertising, local and thread data start loading even when the host is gone.
        AdvDataManager.getInstance().loadData();
        LocalDataManager.getInstance().loadData();
        ThreadPostManager.getInstance().loadData();
        dismiss();
        // App init, the start-up data (cache folders and "sdPath", as a later start's getInitData),
        // the jump to HomeActivity and finishing the host all happen only when the fragment still
        // has an activity. The data loads above run either way.
        if(activity != null) {
            FlyerApplication.getInstances().init();
            StartUpManager.getInstance().init(activity);
            activity.jumpActivity(HomeActivity.class);
            activity.finish();
        }
    }

    private void onDisagree() {
        MobclickAgent.onKillProcess(getActivity());  //退出程序
        System.exit(0);
    }

    /**
     * Dismisses before notifying, so the listener receives the type with the dialog already
     * closing. With no listener, the dialog just closes.
     */
    private void showPrivateConfirm() {
        dismiss();
        if (listener != null) {
            listener.onDisAgree(type);
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback through which the host decides what to do when the user declines; the int is the
     * dialog type.
     */
    public interface OnClickListener {
        void onDisAgree(int type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-screen mode is applied on every start, so it is restored when the dialog becomes
        // visible again.
        ImmersionBar.with(this ).fullScreen(true).init();
    }
}
