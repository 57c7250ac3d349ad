/*
 * Shows a full-screen, transparent-backed dialog holding a CardCouponView. Tapping the card
 * dismisses the dialog and forwards the click to the listener given through setOnClickListener.
 * Tapping the close button or the root area logs an analytics event and dismisses. xUtils
 * injection in onCreateView binds the card view and the click method, and it must run before init
 * touches cardCouponView.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.CardCouponView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 转卷
 **/
public class CardRollFragment extends DialogFragment {
    @ViewInject(R.id.card)
    CardCouponView cardCouponView;


    /**
     * Card tap target. While it is null, card taps do nothing at all, not even dismiss.
     */
    View.OnClickListener onClickListener = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.fragment_card_roll, container, false);
        // Fills cardCouponView and registers click() for the @Event ids, so it has to come before
        // init.
        x.view().inject(this, view);
        init();
        return view;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private void init() {
        cardCouponView.setCardClick(v -> {
            if (onClickListener != null) {
                // Dismisses before forwarding, so the listener runs while the dialog is closing.
                dismiss();
                onClickListener.onClick(v);
            }
        });
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the default dialog unchanged.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * The root and the close button share one branch: the close event is reported to the Umeng
     * analytics agent, then the dialog is dismissed.
     */
    @Event({R.id.upgrade_version_close, R.id.upgrade_root})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.upgrade_root:
            case R.id.upgrade_version_close: //关闭弹窗
                MobclickAgent.onEvent(getActivity(), "benefit_indexPop_close");
                dismiss();
                break;
        }
    }
}
