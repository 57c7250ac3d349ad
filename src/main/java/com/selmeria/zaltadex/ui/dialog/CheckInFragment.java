/*
 * Shows a full-screen check-in dialog built from a SignBean passed under the "data" argument. It
 * shows a row of seven day cells, the cumulative days and prestige earned, the days left to reach
 * seven, and a banner slot. The banner slot takes the bean's own image banner first, then a native
 * ad view carried by the bean, then a native ad requested here through loadDspAD. initView runs
 * inside onCreateView and stores the banner views in fields, because the ad load callback fills
 * flBanner later. The send-flower row forwards its click to the listener set by setClickListener
 * and then dismisses.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.OkHttpUtils;
import com.selmeria.zaltadex.manager.AdvDataManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.entity.SignBean;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 签到的弹框
 * */
public class CheckInFragment extends DialogFragment {

    /**
     * Banner container, image and ad badge are fields rather than locals because the native ad
     * callback in loadDspAD writes into flBanner after initView has returned.
     */
    FrameLayout flBanner;
    ImageView banner;
    ImageView advLogo;
    /**
     * Native ad view obtained by loadDspAD, held so it can be destroyed when a later load replaces
     * it or in onDestroyView.
     */
    private NativeExpressADView adView;

    /**
     * Optional target for the send-flower row's click; it runs before the dialog dismisses and
     * stays null unless setClickListener is used.
     */
    View.OnClickListener onClickListener = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加入style配置，使用FullScreen
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog title and clears the window background, so only the inflated layout's
        // own drawing shows over the fullscreen theme.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_dialog_check_in, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Bundle arguments = getArguments();
        // Without arguments or a bean the dialog dismisses itself; the inflated view is still
        // returned, with no content bound.
        if (arguments == null) {
            dismiss();
            return;
        }
        SignBean signBean = (SignBean) arguments.getSerializable("data");
        if (signBean == null) {
            dismiss();
            return;
        }
        // Position of the highlighted day, counted from 1; if converting the bean's value throws,
        // the default 1 is kept and the first cell is highlighted.
        int lastnum = 1;
        try {
            lastnum = Integer.valueOf(signBean.getLastnum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout linBox = ((LinearLayout) view.findViewById(R.id.lin_box));
        // Clears the box first so the seven cells are never appended after leftover children.
        linBox.removeAllViews();
        // Builds seven cells, one per day: cells before lastnum show the disabled normal text, the
        // cell at lastnum shows the check-in text, and later cells show the enabled normal text.
        // With lastnum 3, cells 1 and 2 are disabled, 3 is highlighted and 4 to 7 are plain; with
        // lastnum above 7 every cell is disabled and none is highlighted.
        for (int i = 1; i <= 7; i++) {
            View v = LayoutInflater.from(linBox.getContext()).inflate(R.layout.item_rc_check_in_layout, linBox, false);
            TextView textNormal = (TextView) v.findViewById(R.id.text_normal);
            TextView textCheckin = (TextView) v.findViewById(R.id.text_checkin);
            textCheckin.setText(String.valueOf(i));
            textNormal.setText(String.valueOf(i));
            if (i < lastnum) {
                textNormal.setVisibility(View.VISIBLE);
                textNormal.setEnabled(false);
                textCheckin.setVisibility(View.GONE);
            } else if (i == lastnum) {
                textNormal.setVisibility(View.GONE);
                textCheckin.setVisibility(View.VISIBLE);
            } else {
                textNormal.setVisibility(View.VISIBLE);
                textCheckin.setVisibility(View.GONE);
            }
            linBox.addView(v);
        }
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(v -> dismiss());
        TextView tvSignInfo = (TextView) view.findViewById(R.id.tv_sign_info);
        TextView tvPrestige = (TextView) view.findViewById(R.id.tv_prestige);
        TextView tvLastday = (TextView) view.findViewById(R.id.tv_lastday);
        TextView tvText = (TextView) view.findViewById(R.id.tv_text);
        TextView tvStart = (TextView) view.findViewById(R.id.tv_start);
		View linSendFlower = view.findViewById(R.id.lin_send_flower);
        flBanner = view.findViewById(R.id.fl_banner);
        banner = view.findViewById(R.id.banner);
        advLogo = view.findViewById(R.id.advLogo);
        // The external listener, if set, runs before dismiss so it still receives the clicked
        // view.
        linSendFlower.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            dismiss();
        });
        // Days left to reach seven: lastnum 3 gives 4 and the label "4天"; lastnum 7 or more gives
        // zero or less, which hides the start label and shows the completion message instead.
        int days = 7 - lastnum;
        if (days <= 0) {
            tvLastday.setText("");
            tvStart.setVisibility(View.GONE);
            tvText.setText("恭喜，连续签到7天！");
        } else {
            tvStart.setVisibility(View.VISIBLE);
            // The bonus shown is the fixed 10, not a value from the bean.
            tvText.setText(String.format("可再获得%d威望！", 10));
            tvLastday.setText(String.format("%d天", days));
        }
        // A missing total is shown as 0 through filterTextEmpty; the credit is inserted as-is with
        // %s.
        tvSignInfo.setText(String.format("已累计签到 %s天", StringTools.filterTextEmpty(signBean.getTotaldays(), "0")));
        tvPrestige.setText(String.format("+%s威望", signBean.getCredit()));
        SignBean.Adv adv = signBean.getAdv();
        NativeExpressADView dspAdView = signBean.getAdView();
        // Banner choice: a bean banner with a non-empty image URL wins; otherwise the bean's
        // native ad view is shown; if there is none, a native ad is requested.
        if (adv != null) {
            String imageUrl = adv.getImageurl();
            String clickUrl = adv.getClicklink();
            String impressionlink = adv.getImpressionlink();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The ad badge is shown only when isAd equals "1".
                WidgetUtils.setVisible(advLogo, TextUtils.equals(adv.getIsAd(), "1"));
                WidgetUtils.setVisible(flBanner, true);
                GlideApp.with(this)
                        .load(imageUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.post_def)
                        .error(R.drawable.post_def)
                        .fitCenter()
                        .into(banner);
                // The impression request is sent once, when the banner is set up, not when the
                // image finishes loading.
                OkHttpUtils.getInstance().requestAdvImpression(impressionlink);
                // Dismisses first, then, only if the fragment is still attached to an activity,
                // logs the click under the banner's title and opens clickUrl in the web activity.
                banner.setOnClickListener(v -> {
                    dismiss();
                    if (getActivity() != null) {
                        FinalUtils.statisticalEvent(getActivity(), "signin_banner_click", "name", AdvDataManager.getInstance().getAdvTitle(adv.getCode()));
                        Intent intent = new Intent(getActivity(), SystemWebActivity.class);
                        intent.putExtra("url", clickUrl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                });
            } else {
                // Hides the container before the ad fallback; the fallback makes it visible again
                // only when it has an ad view to show, so it stays hidden otherwise.
                WidgetUtils.setVisible(flBanner, false);
                if (dspAdView != null) {
                    if (flBanner.getVisibility() != View.VISIBLE) {
                        flBanner.setVisibility(View.VISIBLE);
                    }
                    // Existing children are removed so the container holds just this ad view,
                    // which is then rendered.
                    if (flBanner.getChildCount() > 0) {
                        flBanner.removeAllViews();
                    }
                    flBanner.addView(dspAdView);
                    dspAdView.render();
                } else {
                    loadDspAD();
                }
            }
        } else {
            // With no bean banner at all the same fallback runs, except the container is not
            // hidden first, so it keeps the layout's visibility when no ad view arrives.
            if (dspAdView != null) {
                if (flBanner.getVisibility() != View.VISIBLE) {
                    flBanner.setVisibility(View.VISIBLE);
                }
                if (flBanner.getChildCount() > 0) {
                    flBanner.removeAllViews();
                }
                flBanner.addView(dspAdView);
                dspAdView.render();
            } else {
                loadDspAD();
            }
        }
    }

    protected void loadDspAD() {
        // Requests nothing when LocalDataManager's isShowCheckinFragment flag is false.
        if (!LocalDataManager.getInstance().isShowCheckinFragment()) {
            return;
        }
        // The ad spans the parent's width with wrapped height; loadAD(1) below asks for a single
        // ad.
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String posId = "YOUR_GDT_POS_ID";
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), adSize, posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e("DspAD", "YOUR_GDT_POS_ID:adError:" + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.e("DspAD", "YOUR_GDT_POS_ID:on AD Loaded");
                if (list.size() > 0) {
                    if (adView != null) {
                        adView.destroy();
                    }
                    adView = list.get(0);
                    if (flBanner.getVisibility() != View.VISIBLE) {
                        flBanner.setVisibility(View.VISIBLE);
                    }
                    if (flBanner.getChildCount() > 0) {
                        flBanner.removeAllViews();
                    }
                    flBanner.addView(adView);
                    adView.render();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.e("DspAD", "YOUR_GDT_POS_ID:on Render Fail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.e("DspAD", "YOUR_GDT_POS_ID:on Render Success");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.e("DspAD", "YOUR_GDT_POS_ID:on AD Exposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.e("DspAD", "YOUR_GDT_POS_ID:on AD Clicked");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.e("DspAD", "YOUR_GDT_POS_ID:on AD Closed");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.e("DspAD", "YOUR_GDT_POS_ID:on AD Left Application");
            }
        });
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Must be called before the send-flower row is tapped for the click to be forwarded.
     */
    public void setClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
