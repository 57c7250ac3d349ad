/*
 * Binds a thread-list row that shows one picture from the first attachment URL, on top of the base
 * text binding. In streamlined mode the picture area is hidden. Otherwise a local ad goes into a
 * separate ad view, with its logo shown and the time row hidden, and an ordinary post goes into
 * the normal image view. GIFs load straight into their view. Other images load as bitmaps, and the
 * view is sized from the bitmap's aspect ratio when it arrives.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.DeviceUtils;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

public class ThreadListImageVH extends ThreadListTextVH {
    ImageView image;
    ImageView imageAdv;
    TextView advLogo;
    private int imageW, imageH;
    /**
     * URL that the current binding expects. Bitmap callbacks compare against it, so a late result
     * for an item this recycled holder showed earlier is dropped instead of overwriting the new
     * one. It is null in streamlined mode.
     */
    private String loadingUrl;

    View imageLayout;

    public ThreadListImageVH(View item) {
        super(item);
        advLogo = item.findViewById(R.id.advLogo);
        image = (ImageView) item.findViewById(R.id.image);
        imageAdv = (ImageView) item.findViewById(R.id.image_adv);
        imageLayout = item.findViewById(R.id.imageLayout);
        imageW = DeviceUtils.getWindowWidth() - DensityUtil.dip2px(56);
        imageH = (DeviceUtils.getWindowWidth() - DensityUtil.dip2px(32)) / 2;
    }

    @Override
    public void setData(final ThreadRecyclerItem data, List<SmileyBean> smilies) {
        super.setData(data, smilies);

        Log.d("guanggao==", new Gson().toJson(data));
        // Clearing loadingUrl here means any bitmap still loading from an earlier bind fails the
        // url check and is ignored.
        if (SetCommonManager.isThreadStreamlineMode()) {
            imageLayout.setVisibility(View.GONE);
            loadingUrl = null;
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            ThreadSubjectBean bean = data.getThreadSubjectBean();
            // Precondition: the attachment list has at least one entry. Only the first one is ever
            // shown, and it is captured as final for the callbacks below.
            final String url = bean.getAttachments().get(0);
            loadingUrl = url;
            Log.d("guanggaoVh=thread", new Gson().toJson(bean));
            Log.d("guanggaoVH==ments", new Gson().toJson(bean.getAttachments()));
            // Both branches set the visibility of image, imageAdv and advLogo explicitly, because
            // a reused holder may still carry the state of the other kind of row.
            if (bean.isLocalAdv()) {
                advLogo.setVisibility(View.VISIBLE);
                imageAdv.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                Log.d("guanggaoVH==", bean.getAttachments().get(0).toString());
                Log.e("=====",new Gson().toJson(bean));
                if (bean.getAttachments().get(0).endsWith(".gif")) {
                    Log.d("guanggaoVH==", "endWith==.gif");
                    // The GIF path does not touch the layout params; only the bitmap path below
                    // resizes the view.
                    GlideApp.with(imageAdv.getContext()).asGif().override(-1,-2).load(bean.getAttachments().get(0)).into(imageAdv);
                } else {
                    GlideApp.with(imageAdv.getContext()).asBitmap().load(bean.getAttachments().get(0)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (!url.equals(loadingUrl)) return;
                            int w = resource.getWidth();
                            int h = resource.getHeight();
                            // The ad fills the screen width minus 66dp, and its height keeps the
                            // bitmap's ratio. For example, a 1080 px screen where 66dp is 198 px
                            // gives ww = 882, and a 600x300 bitmap then gets hh = 882 * 300 / 600
                            // = 441.
                            int ww = ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtil.dip2px(66);
                            int hh = ww * h / w;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageAdv.getLayoutParams();
                            layoutParams.width = ww;
                            layoutParams.height = hh;
                            imageAdv.setLayoutParams(layoutParams);
                            imageAdv.setImageBitmap(resource);
                        }
                    });
                }
                WidgetUtils.setImageNight(imageAdv);
                // The ad branch hides the time row and the post branch shows it again, so a
                // recycled holder never keeps the wrong setting.
                WidgetUtils.setVisible(timeLayout, false);
            } else {
                image.setVisibility(View.VISIBLE);
                advLogo.setVisibility(View.GONE);
                imageAdv.setVisibility(View.GONE);
                WidgetUtils.setImageNight(image);
                WidgetUtils.setVisible(timeLayout, true);
                if (bean.getAttachments().get(0).endsWith(".gif")) {
                    GlideApp.with(image.getContext()).asGif().override(-1,-2).load(bean.getAttachments().get(0)).into(image);
                } else {
                    GlideApp.with(image.getContext()).asBitmap().load(bean.getAttachments().get(0)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (!url.equals(loadingUrl)) return;
                            int w = resource.getWidth();
                            int h = resource.getHeight();
                            int hh;
                            // Landscape or square bitmaps get a 145dp height and portrait ones
                            // 195dp, with the width scaled to keep the ratio. For example, a
                            // 400x800 bitmap where 195dp is 585 px gives ww = 400 * 585 / 800 =
                            // 292.
                            if (w >= h) {
                                hh = DensityUtil.dip2px(image.getContext(), 145);
                            } else {
                                hh = DensityUtil.dip2px(image.getContext(), 195);
                            }
                            int ww = w * hh / h;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
                            layoutParams.width = ww;
                            layoutParams.height = hh;
                            image.setLayoutParams(layoutParams);
                            image.setImageBitmap(resource);
                        }
                    });
                }
            }
        }
    }
}
