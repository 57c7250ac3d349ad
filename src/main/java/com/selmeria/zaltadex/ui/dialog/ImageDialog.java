/*
 * Builds an image popup whose picture comes either from a drawable resource or from a URL. The
 * popup can show an ad badge, one of two close buttons, a grayscale filter and a countdown that
 * closes it. Each Builder keeps the dialog it created last and a Handler. Once a URL image loads,
 * a once-per-second tick decrements timeCount, updates tvTimeDown and, at zero, calls the negative
 * listener and dismisses. Every close path removes pending ticks before dismissing.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

public class ImageDialog extends BaseDialog {

    /**
     * Receives imageClick, the string given to a constructor or to setImageClick, when the image
     * is tapped.
     */
    public interface OnImageClickListener{
        void onNext(String imageClickUrl);
    }

    public ImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends BaseDialog.Builder {
        private String imageUrl;
        private String imageClick;
        /**
         * Zero means no resource, and create then loads imageUrl instead.
         */
        private int imageRes;
        /**
         * Only the value "1" shows the ad badge; null or any other value hides it.
         */
        private String isAd;
        /**
         * True shows close_two and hides close; false does the reverse.
         */
        private boolean isCloseRight;
        /**
         * Boxed Boolean: it stays null unless setShowTimeDown is called, and the countdown check
         * then treats it as false.
         */
        private Boolean isShowTimeDown;

        /**
         * Only "1" allows the grayscale filter, and only when the is_black_model preference is
         * also "1".
         */
        private String type;
        private OnImageClickListener onImageClickListener;
        /**
         * Assigned by create so the handler can dismiss the latest dialog; it is null until create
         * runs.
         */
        private ImageDialog dialog;
        /**
         * Message code for a countdown tick; every send and removal uses it, so no other message
         * is touched.
         */
        private static final int WHAT = 100;
        private Handler handler;
        /**
         * Seconds left on the countdown, reloaded from LocalDataManager when the URL image
         * arrives.
         */
        private int timeCount;
        /**
         * Assigned in create; the handler stops rescheduling while it is null.
         */
        private TextView tvTimeDown;

        public Builder(Context context) {
            super(context);
            timeCount = 0;
            // Each WHAT message takes one second off timeCount. When the count reaches 0, the
            // handler fires the negative listener and dismisses. Otherwise it shows the new value
            // and posts the next tick a second later. Example: starting at 3, the ticks show 2s
            // and then 1s, and the third tick closes the dialog. The no-argument Handler binds to
            // the constructing thread's Looper, so the Builder must be created on such a thread.
            handler = new Handler() {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WHAT) {
                        timeCount = timeCount - 1;
                        //倒计时结束自动关闭
                        if (timeCount == 0) {
                            try {
                                // A dialog already closed by another path is left alone, and no
                                // further tick is posted.
                                if (dialog != null && dialog.isShowing()) {
                                    if (negativeButtonListener != null) {
                                        negativeButtonListener.onNext();
                                    }
                                    if (handler.hasMessages(WHAT)) {
                                        handler.removeMessages(WHAT);
                                    }
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (tvTimeDown != null) {
                                tvTimeDown.setText(timeCount + "s");
                                handler.sendEmptyMessageDelayed(WHAT, 1000);
                            }
                        }
                    }
                }
            };

        }

        /**
         * Uses the same tick handler as the one-argument constructor and also presets the image
         * URL and the click value.
         */
        public Builder(Context context,
                String imageUrl,
                String imageClick){
            super(context);
            timeCount = 0;
            handler = new Handler() {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WHAT) {
                        timeCount = timeCount - 1;
                        if (timeCount == 0) {
                            try {
                                if (dialog != null && dialog.isShowing()) {
                                    if (negativeButtonListener != null) {
                                        negativeButtonListener.onNext();
                                    }
                                    if (handler.hasMessages(WHAT)) {
                                        handler.removeMessages(WHAT);
                                    }
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (tvTimeDown != null) {
                                tvTimeDown.setText(timeCount + "s");
                                handler.sendEmptyMessageDelayed(WHAT, 1000);
                            }
                        }
                    }
                }
            };
            this.imageUrl = imageUrl;
            this.imageClick = imageClick;
        }

        /**
         * Presets a drawable resource; a nonzero imageRes is shown directly by create, so no
         * countdown ever starts.
         */
        public Builder(Context context,
                int imageRes,
                String imageClick){
            super(context);
            timeCount = 0;
            handler = new Handler() {
                @SuppressLint("HandlerLeak")
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WHAT) {
                        timeCount = timeCount - 1;
                        if (timeCount == 0) {
                            try {
                                if (dialog != null && dialog.isShowing()) {
                                    if (negativeButtonListener != null) {
                                        negativeButtonListener.onNext();
                                    }
                                    if (handler.hasMessages(WHAT)) {
                                        handler.removeMessages(WHAT);
                                    }
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (tvTimeDown != null) {
                                tvTimeDown.setText(timeCount + "s");
                                handler.sendEmptyMessageDelayed(WHAT, 1000);
                            }
                        }
                    }
                }
            };
            this.imageRes = imageRes;
            this.imageClick = imageClick;
        }

        public Builder setOnImageClickListener(OnImageClickListener onImageClickListener){
            this.onImageClickListener = onImageClickListener;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setIsAd(String isAd) {
            this.isAd = isAd;
            return this;
        }

        public Builder setImageClick(String imageClick) {
            this.imageClick = imageClick;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setCloseRight(boolean closeRight) {
            isCloseRight = closeRight;
            return this;
        }

        public Builder setShowTimeDown(Boolean showTimeDown) {
            isShowTimeDown = showTimeDown;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }


 public Dialog create() {

            // Each call makes a new dialog and rebinds dialog and tvTimeDown, so the handler acts
            // only on the latest ones.
            dialog = new ImageDialog(context,R.style.alertImageView);
            View layout = LayoutInflater.from(context).inflate(R.layout.alertdialog_image_view, null);
            ImageView iv_adv_tip = layout.findViewById(R.id.iv_adv_tip);
            ImageView imageView = layout.findViewById(R.id.image);
            ImageView closeView = layout.findViewById(R.id.close);
            ImageView closeTwo = layout.findViewById(R.id.close_two);
            tvTimeDown = layout.findViewById(R.id.tv_time_down);
            //黑白模式下整体去色
            if (TextUtils.equals(this.type, "1") && TextUtils.equals(SharedPreferencesString.getInstances().getStringToKey("is_black_model"), "1")) {
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                paint.setColorFilter(f);
                layout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }

            if (TextUtils.equals(isAd, "1")) {
                iv_adv_tip.setVisibility(View.VISIBLE);
            } else {
                iv_adv_tip.setVisibility(View.GONE);
            }

            if (isCloseRight) {
                closeTwo.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.GONE);
            } else {
                closeTwo.setVisibility(View.GONE);
                closeView.setVisibility(View.VISIBLE);
            }

            // A resource image is set at once. Otherwise the bitmap is fetched from imageUrl, and
            // the sizing, display and countdown all wait for it.
            if (imageRes != 0) {
                imageView.setImageResource(imageRes);
            } else {
                GlideApp.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                if (imageView != null) {
                                    int imageWidth = resource.getWidth();
                                    int imageHeight = resource.getHeight();
                                    // Fits the image to the screen width less 61 dp and keeps its
                                    // aspect ratio. For a 900 px width and a 600 x 800 bitmap,
                                    // height = 900 * 800 / 600 = 1200. Multiplying before dividing
                                    // avoids losing precision to integer division.
                                    int width = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(61);
                                    int height = width * imageHeight / imageWidth;
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                                    imageView.setLayoutParams(layoutParams);
                                    // For a .gif URL the bitmap serves only for sizing, and the
                                    // image is loaded again through GlideAppUtils so that it
                                    // animates.
                                    if (imageUrl.endsWith(".gif")) {
                                        GlideAppUtils.displayImageGif(context, imageUrl, imageView);
                                    } else {
                                        imageView.setImageBitmap(resource);
                                    }
                                    // The countdown starts only when the stored ad-popup seconds
                                    // are positive and setShowTimeDown(true) was called.
                                    timeCount = LocalDataManager.getInstance().getAdvPopSecond();
                                    if (timeCount > 0 && Boolean.TRUE.equals(isShowTimeDown)) {
                                        tvTimeDown.setVisibility(View.VISIBLE);
                                        tvTimeDown.setText(timeCount + "s");
                                        handler.sendEmptyMessageDelayed(WHAT, 1000);
                                    } else {
                                        tvTimeDown.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
            }
            // A tap on the image reports imageClick instead of calling the negative listener, then
            // stops the countdown and dismisses.
            imageView.setOnClickListener(view -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onNext(imageClick);
                }
                if (handler.hasMessages(WHAT)) {
                    handler.removeMessages(WHAT);
                }
                dialog.dismiss();
            });
            // Both close buttons behave the same; only the one picked by isCloseRight is visible.
            closeView.setOnClickListener(v -> {
                if (negativeButtonListener != null) {
                    negativeButtonListener.onNext();
                }
                if (handler.hasMessages(WHAT)) {
                    handler.removeMessages(WHAT);
                }
                dialog.dismiss();
            });
            closeTwo.setOnClickListener(v -> {
                if (negativeButtonListener != null) {
                    negativeButtonListener.onNext();
                }
                if (handler.hasMessages(WHAT)) {
                    handler.removeMessages(WHAT);
                }
                dialog.dismiss();
            });
            dialog.setTouchClose(isFocusable);
            // Runs on every dismissal, so after a close button or the countdown the negative
            // listener fires first and this one second.
            dialog.setOnDismissListener(dialog12 -> {
                if (dismissListener != null) {
                    dismissListener.onNext();
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout, layoutParams);
            return dialog;
        }
    }
}
