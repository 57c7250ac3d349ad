/*
 * Shows a full-screen image popup with a transparent background as a DialogFragment configured
 * through its arguments. The arguments give a web URL that opens on tap, an image URL loaded with
 * Glide (or a bundled drawable for the local type) and an ad flag. While the popup is shown, the
 * application's isShowTabAdv flag is false, and each tap path sets it back to true before
 * dismissing. Its dismiss reports onCancel to the DialogConfirmListener, so a tap on the image
 * reports onConfirm and then onCancel.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.DialogConfirmListener;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.glide.GlideApp;

public class ImageFragment extends DialogFragment{

    private ImageView image;
    private String url;
    private String imageUrl;
    //广告提示
    private ImageView advTipIv;
    private String isAd = "";

    private DialogConfirmListener dialogConfirmListener;

    public void setDialogConfirmListener(DialogConfirmListener dialogConfirmListener) {
        this.dialogConfirmListener = dialogConfirmListener;
    }

    /**
     * Values for the type argument. Only TYPE_LOCAL_IMAGE picks the bundled drawable; any other
     * value, null included, loads image_url.
     */
    public static final String TYPE_NETWORK_IMAGE = "net";
    public static final String TYPE_LOCAL_IMAGE = "local";

    /**
     * Stays TYPE_NETWORK_IMAGE when there are no arguments; with arguments it takes the type
     * value, which may be null.
     */
    private String type = TYPE_NETWORK_IMAGE;

    ImageView close;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cleared here and set back to true by each tap handler before it dismisses.
        FlyerApplication.getInstances().isShowTabAdv = false;
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background, so only the layout's own content covers the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.close = (ImageView) view.findViewById(R.id.close);
        advTipIv = view.findViewById(R.id.iv_adv_tip);

        // Tapping outside the image restores isShowTabAdv and dismisses, like the two
        // buttons.
        view.setOnClickListener(v -> {
            FlyerApplication.getInstances().isShowTabAdv = true;
            dismiss();
        });
        init();

        return view;
    }

    private void init() {
        // Without arguments, url and imageUrl stay null and the field defaults of type and isAd
        // apply.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            imageUrl = getArguments().getString("image_url");
            type = getArguments().getString("type");
            isAd = getArguments().getString("is_ad");

        }
        if (TextUtils.equals(isAd, "1")) {
            advTipIv.setVisibility(View.VISIBLE);
        } else {
            advTipIv.setVisibility(View.GONE);
        }

        if (TextUtils.equals(TYPE_LOCAL_IMAGE,type)) {
            image.setImageResource(R.drawable.ic_home_new_user_image);
        } else {
            GlideApp.with(requireContext()).asDrawable()
                    .load(imageUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            image.setImageDrawable(resource);
                        }
                    });
        }

        image.setOnClickListener(view -> {
            // The web page opens only when url is non-empty and the fragment is still attached;
            // the listener call and the dismissal happen either way.
            if (!TextUtils.isEmpty(this.url) && this.getActivity() != null) {
                Intent intent = new Intent(this.getActivity(), SystemWebActivity.class);
                intent.putExtra("url", this.url);
                this.getActivity().startActivity(intent);
            }
            if (dialogConfirmListener != null) {
                dialogConfirmListener.onConfirm();
            }
            FlyerApplication.getInstances().isShowTabAdv = true;
            this.dismiss();
        });

        close.setOnClickListener(view -> {
            FlyerApplication.getInstances().isShowTabAdv = true;
            this.dismiss();
        });
    }

    @Override
    public void dismiss() {
        if (dialogConfirmListener != null) {
            dialogConfirmListener.onCancel();
        }
        super.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the default dialog; the style set in onCreate gives it the full-screen theme.
        return super.onCreateDialog(savedInstanceState);
    }
}
