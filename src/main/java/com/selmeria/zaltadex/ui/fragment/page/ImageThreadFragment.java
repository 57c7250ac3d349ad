/*
 * Shows one image from a URL passed in the arguments, in one of two layouts chosen by a zoom flag.
 * The fragment first loads the URL with the suffix "!m" through Glide and drives a circular
 * progress bar from ProgressInterceptor callbacks, which are keyed by the exact URL string. If
 * that request has not succeeded within 2000 ms, the fragment drops its progress listener and
 * loads the "!k" URL into the same view. Progress updates appear only while a ViewPager reports
 * the page as visible, and taps are passed to an optional ClickImage callback.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.CircleProgressView;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.glide.ProgressInterceptor;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class ImageThreadFragment extends BaseFragment {


    /**
     * Called on image taps; callers must register it through setArgumentsNoZoom or setClickImage.
     */
    public interface ClickImage {
        void onClick();
    }

    /**
     * 允许缩放
     */
    public static ImageThreadFragment setArguments(String url) {
        // Storing "type" as true makes onCreateView inflate the zoom layout.
        ImageThreadFragment f = new ImageThreadFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", true);
        bundle.putString("image_url", url);
        f.setArguments(bundle);
        return f;
    }

    /**
     * 有放大但是不可以缩放(设置点击事件)
     */
    public static ImageThreadFragment setArgumentsNoZoom(String url, ClickImage clickImage) {
        ImageThreadFragment f = new ImageThreadFragment();
        // The callback lives only on this instance, not in the bundle, so a fragment the system
        // rebuilds from its arguments has no callback and taps do nothing.
        f.setClickImage(clickImage);
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", false);
        bundle.putString("image_url", url);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Stays false when there are no arguments, which selects the non-zoom layout and leaves
     * imageUrl null.
     */
    private boolean isImageZoom = false;

    private String imageUrl;

    private ClickImage clickImage = null;

    public void setClickImage(ClickImage clickImage) {
        this.clickImage = clickImage;
    }

    /**
     * Set only by a successful first request and read once by the delayed check in initView.
     */
    private boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Has to run before inflation because the layout choice depends on isImageZoom.
        getInitData();
        View v = null;
        if (isImageZoom) {
            v = inflater.inflate(R.layout.layout_picker_item_pager, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_image_thread, container, false);
        }
        initView(v);
        return v;
    }

    private void getInitData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        isImageZoom = bundle.getBoolean("type");
        imageUrl = bundle.getString("image_url");
        imageUrl = StringTools.formatImageUrl(imageUrl);
    }

    private void initView(View view) {
        // Both layouts must provide iv_image and progress_circle; a missing image view would make
        // the listener setup below fail.
        final ImageView imageView = view.findViewById(R.id.iv_image);
        final CircleProgressView progressBar = view.findViewById(R.id.progress_circle);

        // 显示压缩图
        final String imgLoadUrl = imageUrl + "!m";
        // 监听下载进度
        ProgressInterceptor.addListener(imgLoadUrl, progress -> {
            if (pageIsVisible && progressBar != null) {
                progressBar.setProgress(progress);
            }
        });

        GlideApp.with(this)
                .load(imgLoadUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.def_logo)
                .error(R.drawable.def_logo)
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Returning false lets Glide go on and show the error drawable.
                        WidgetUtils.setVisible(progressBar, false);
                        // 移除监听
                        ProgressInterceptor.removeListener(imgLoadUrl);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        WidgetUtils.setVisible(progressBar, false);
                        // 移除监听
                        ProgressInterceptor.removeListener(imgLoadUrl);
                        // Only this first request sets the flag; a failure leaves it false, so the
                        // delayed check still retries with the other URL.
                        loaded = true;
                        return false;
                    }
                }).into(imageView);

        // 延时2秒钟
        imageView.postDelayed(() -> {
            if (!loaded) {
                // 2秒内未加载完成，改为加载另一规格的压缩图
                try {// 移除加载压缩图回调
                    // Removed first so late progress from the first request cannot move the bar;
                    // loading into the same ImageView then replaces the first Glide request.
                    ProgressInterceptor.removeListener(imgLoadUrl);
                    loadCompressImage(imageView, progressBar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);


        imageView.setOnClickListener(view1 -> {
            // Fires only when a callback exists and isClickAllowed() allows it.
            if (clickImage != null && WidgetUtils.isClickAllowed()) {
                clickImage.onClick();
            }
        });
    }

    private void loadCompressImage(final ImageView imageView, CircleProgressView progressBar) {
        // The delayed task can fire after the screen is closed, and Glide refuses to start a load
        // for a destroyed activity.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() ||
                imageView == null || progressBar == null) {
            return;
        }
        // 显示压缩图
        final String imgLoadUrl = imageUrl + "!k";
        // 监听下载进度
        ProgressInterceptor.addListener(imgLoadUrl, progress -> {
            if (pageIsVisible && progressBar != null) {
                progressBar.setProgress(progress);
            }
        });

        GlideApp.with(this)
                .load(imgLoadUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.def_logo)
                .error(R.drawable.def_logo)
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        WidgetUtils.setVisible(progressBar, false);
                        // 移除监听
                        ProgressInterceptor.removeListener(imgLoadUrl);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        WidgetUtils.setVisible(progressBar, false);
                        // 移除监听
                        ProgressInterceptor.removeListener(imgLoadUrl);
                        // Success here does not set loaded, since the delayed check has already
                        // run.
                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Adds nothing to the base behaviour; visibility for progress comes from
        // setUserVisibleHint instead.
        super.onHiddenChanged(hidden);
    }

    /**
     * Written by setUserVisibleHint and read by the progress listeners; it stays false until a
     * ViewPager marks the page visible, so off-screen pages do not update their bars.
     */
    private boolean pageIsVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageIsVisible = isVisibleToUser;
    }
}
