/*
 * Shows a full-screen pop-up advert made of an image loaded from the advert's image URL, a close
 * button and an optional ad marker. onCreateView sets the application-wide bottomTabAdvIsShow flag
 * and reads the serialized advert from the "data" argument, then initView wires the views. The
 * close button and the image both reset the flag and dismiss the dialog. Tapping the image also
 * opens SystemWebActivity with the advert's click link when that link is non-empty. show is
 * overridden to commit with state loss allowed.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

public class BouncedAdvFragment extends DialogFragment {

    /**
     * Advert taken from the arguments. It is null when there are no arguments or no "data" entry.
     */
    AdvertStartPageBean.VariablesBean.DataBeanX.DataBean adv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marks the advert as showing in application state before any view work.
        FlyerApplication.getInstances().bottomTabAdvIsShow = true;
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own content covers the
        // fullscreen theme.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.fragment_dialog_bounced_adv, container, false);
        if (getArguments() != null) {
            adv = (AdvertStartPageBean.VariablesBean.DataBeanX.DataBean) getArguments().getSerializable("data");
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView closeIv = view.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(v -> {
            FlyerApplication.getInstances().bottomTabAdvIsShow = false;
            dismiss();
        });
        ImageView AdIv = view.findViewById(R.id.iv_adv_tip);
        // The ad marker appears only when the advert's isAd parameter equals "1". TextUtils.equals
        // treats a null value as unequal rather than throwing.
        if (adv != null && adv.getParams() != null && TextUtils.equals(adv.getParams().getIsAd(), "1")) {
            AdIv.setVisibility(View.VISIBLE);
        } else {
            AdIv.setVisibility(View.GONE);
        }
        ImageView coverImg = view.findViewById(R.id.iv_bg);
        // Without an advert the image stays empty and gets no click handler, so only the close
        // button works.
        if (adv == null) {
            return;
        }
        // The image is loaded as a Bitmap so that its pixel size can drive the view's size.
        GlideApp.with(requireContext()).asBitmap().load(adv.getImageurl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int bitW = resource.getWidth();
                int bitH = resource.getHeight();
                // The width is the screen width minus 61dp, and the height keeps the bitmap's
                // aspect ratio. For example, on a 1080px screen where 61dp is 183px, w=897. A
                // 600x800 bitmap then gives h = 897*800/600 = 1196. Multiplying before dividing
                // avoids integer truncation of the ratio.
                int w = ScreenUtils.getScreenWidth(FlyerApplication.getInstances()) - DensityUtil.dip2px(61);
                int h = w * bitH / bitW;
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(w, h);
                coverImg.setLayoutParams(linearParams);
                coverImg.setImageBitmap(resource);
            }
        });
        coverImg.setOnClickListener(v -> {
            // The web page opens only when there is a non-empty link and an attached activity, but
            // the flag reset and dismissal happen either way.
            if (!TextUtils.isEmpty(adv.getClicklink()) && getActivity() != null) {
                Intent intent = new Intent(getActivity(), SystemWebActivity.class);
                intent.putExtra("url", adv.getClicklink());
                getActivity().startActivity(intent);
            }
            FlyerApplication.getInstances().bottomTabAdvIsShow = false;
            dismiss();
        });
    }


    /**
     * Builds its own transaction and commits it with commitAllowingStateLoss, so showing after the
     * host's state is saved does not throw. Any exception from the transaction is caught and
     * printed instead of reaching the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            if (this.isAdded()) {
                ft.remove(this).commit();
            }
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
