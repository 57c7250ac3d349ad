/*
 * Shows a full-screen consent dialog whose text and links depend on the "type" argument read in
 * onCreateView. Taps on the two links open the service agreement or privacy URL, either through a
 * caller-set OnClickListener or by opening SystemWebActivity here. With no listener, confirm saves
 * a consent flag, starts data loading and replaces the host activity with HomeActivity, and cancel
 * ends the process. With a listener, confirm goes to the listener and cancel only dismisses.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.StartUpManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.umeng.analytics.MobclickAgent;

public class PrivateConfirmDialog extends DialogFragment {
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;
    /**
     * When set, confirm and link taps go here instead of the built-in agree and web-page handling.
     */
    private OnClickListener listener;
    /**
     * Layout variant. 2 and 3 show the start-up or update wording, 1 keeps the layout's own text,
     * and any other value, including 0 from a missing argument, uses the default two-link text.
     * onAgree reads it again to pick which preference flag to save.
     */
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen, no-title theme is set here because the style only takes effect if it is
        // set before the fragment builds its Dialog.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is used as a plain embedded fragment, so the
        // window changes are skipped then. The transparent background leaves only the layout's own
        // drawing visible.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View rootView = inflater.inflate(R.layout.dialog_private_confirm, container, false);
        // Must be read before initView, because the switch there chooses the text from it.
        type = getArguments() != null ? getArguments().getInt("type") : 0;
        initView(rootView);
        return rootView;
    }

    public void initView(View rootView) {
        tvTitle = rootView.findViewById(R.id.title);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);
        switch (type) {
            case 1:
                // Type 1 keeps the title, content and button text from the layout, with no
                // clickable links.
                break;
            case 2:
                tvCancel.setText("不同意并退出");
                protocolStart();
                break;
            case 3:
                tvCancel.setText("不同意并退出");
                protocolUpdate();
                break;
            default:
                protocol();
                break;
        }
        // Cancel always dismisses. Without a listener it goes on to end the process; with one it
        // does nothing more, as the interface has no cancel callback.
        tvCancel.setOnClickListener(view -> {
            dismiss();
            if (listener == null) {
                onDisagree();
            }
        });
        // Confirm dismisses first, then either hands control to the listener or runs the built-in
        // agree path.
        tvConfirm.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            } else {
                onAgree();
            }
        });
        // A tap on the root view that no child consumes dismisses the dialog. It records no
        // agreement and does not exit.
        rootView.setOnClickListener(view -> dismiss());
    }

    /**
     * Builds the default body with two blue, non-underlined links. Each span covers the range from
     * indexOf of the bracketed title in the content to that index plus the title length. The
     * titles are converted to traditional script the same way as the content, so they can still be
     * found inside it.
     */
    private void protocol() {
        String content = "为了更好地保障您的合法权益，请您阅读并同意《飞客服务协议》和《隐私政策》";
        String protocolAgreement = "《飞客服务协议》";
        String protocolPrivate = "《隐私政策》";
        if (FlyerApplication.isTraditional) {
            content = LanguageConversionUtil.convert(content, false);
            protocolAgreement = LanguageConversionUtil.convert(protocolAgreement, false);
            protocolPrivate = LanguageConversionUtil.convert(protocolPrivate, false);
        }
        int agreementIndex = content.indexOf(protocolAgreement);
        int privateIndex = content.indexOf(protocolPrivate);
        SpannableString spanString = new SpannableString(content);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), agreementIndex, agreementIndex + protocolAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // updateDrawState removes the underline the span would otherwise draw. onClick sends the
        // agreement URL to the listener if one is set, otherwise it opens the URL here.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
                } else {
                    onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
                }
            }
        }, agreementIndex, agreementIndex + protocolAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), privateIndex, privateIndex + protocolPrivate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY);
                } else {
                    onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY);
                }
            }
        }, privateIndex, privateIndex + protocolPrivate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight hides the tint a pressed link would otherwise show.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(spanString);
    }

    /**
     * Update variant: one link, to the service agreement, built the same way as in protocol(),
     * with a fixed title.
     */
    private void protocolUpdate() {
        tvTitle.setText("同意服务条款才能继续使用");
        String content = "同意更新后的《服务协议》才能继续使用飞客。若您不同意，我们将无法提供服务。";
        String protocolAgreement = "《服务协议》";
        if (FlyerApplication.isTraditional) {
            content = LanguageConversionUtil.convert(content, false);
            protocolAgreement = LanguageConversionUtil.convert(protocolAgreement, false);
        }
        int agreementIndex = content.indexOf(protocolAgreement);
        SpannableString spanString = new SpannableString(content);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), agreementIndex, agreementIndex + protocolAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
                } else {
                    onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
                }
            }
        }, agreementIndex, agreementIndex + protocolAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(spanString);
    }

    /**
     * Start-up variant: the same two links as protocol(), with a fixed title and different body
     * wording.
     */
    private void protocolStart() {
        tvTitle.setText("同意服务条款才能继续使用");
        String content = "同意《服务协议》和《隐私政策》才能继续使用飞客。若您不同意，我们将无法提供服务。";
        String protocolAgreement = "《服务协议》";
        String protocolPrivate = "《隐私政策》";
        if (FlyerApplication.isTraditional) {
            content = LanguageConversionUtil.convert(content, false);
            protocolAgreement = LanguageConversionUtil.convert(protocolAgreement, false);
            protocolPrivate = LanguageConversionUtil.convert(protocolPrivate, false);
        }
        int agreementIndex = content.indexOf(protocolAgreement);
        int privateIndex = content.indexOf(protocolPrivate);
        SpannableString spanString = new SpannableString(content);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), agreementIndex, agreementIndex + protocolAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
                } else {
                    onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
                }
            }
        }, agreementIndex, agreementIndex + protocolAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0062E6")), privateIndex, privateIndex + protocolPrivate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY);
                } else {
                    onProtocol(HttpUrlUtils.HtmlUrl.FLYER_PRIVACY);
                }
            }
        }, privateIndex, privateIndex + protocolPrivate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(spanString);
    }

    /**
     * Saves the start-up flag for type 2 or the update flag for type 3; other types save nothing
     * but run the rest. Three managers then start loading data. If an activity was attached, the
     * application and start-up data are initialised and the current screen is replaced by
     * HomeActivity.
     */
    private void onAgree() {
        if (type == 2) {
            SharedPreferencesString.getInstances().savaToBoolean("login_is_first", true);
        } else if (type == 3) {
            SharedPreferencesString.getInstances().savaToBoolean("agreement_update", true);
        }
        // commit writes the flag before the navigation below, so the next launch sees the consent.
        SharedPreferencesString.getInstances().commit();
        // getActivity is read before dismiss, and the app init, the start-up data (cache folders
        // and "sdPath", as in PrivacyFragment) and navigation run only if it was non-null.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        AdvDataManager.getInstance().loadData();
        LocalDataManager.getInstance().loadData();
        ThreadPostManager.getInstance().loadData();
        dismiss();
        if (baseActivity != null) {
            FlyerApplication.getInstances().init();
            StartUpManager.getInstance().init(baseActivity);
            baseActivity.jumpActivity(HomeActivity.class);
            baseActivity.finish();
        }
    }

    private void onDisagree() {
        // Lets the analytics SDK save its data before System.exit(0) ends the whole process.
        MobclickAgent.onKillProcess(getActivity());
        System.exit(0);
    }

    /**
     * The destination page receives the URL under the "url" key, after WebViewUtils.addFromAppUrl
     * has adjusted it.
     */
    private void onProtocol(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", WebViewUtils.addFromAppUrl(url));
        JumpUtils.jumpActivity(getActivity(), SystemWebActivity.class, bundle);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * onClick replaces the built-in agree step, and onProtocol receives each link's URL.
     */
    public interface OnClickListener {
        void onClick();

        void onProtocol(String url);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, once the dialog window exists, so ImmersionBar can switch it
        // to full screen.
        ImmersionBar.with(this).fullScreen(true).init();
    }
}
