/*
 * Pages through a fixed list of prebuilt image views, loading each page's picture with xUtils when
 * the pager asks for that page. instantiateItem reads the URL from the ImageView's tag, binds it
 * with the shared options, hides the page's progress bar when loading ends and adds the view to
 * the pager. destroyItem removes the view again.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片浏览
 *
 */
public class NewPhotoPagerAdapter extends PagerAdapter {
    private List<View> views;


    /**
     * Shared by every page: fit-centred, memory-cached and auto-rotated, with the default logo
     * shown while loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setLoadingDrawableId(R.drawable.def_logo)
            .setFailureDrawableId(R.drawable.def_logo)
            .setUseMemCache(true).setAutoRotate(true)
            .build();

    public NewPhotoPagerAdapter(List<View> views) {
        this.views = views;
    }
    //加载哪一个index的组件
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        ImageView iv = view.findViewById(R.id.iv_pager);
        View progressBar = view.findViewById(R.id.progressBar);
        // The URL must be stored as the ImageView's tag before paging; with no tag, String.valueOf
        // yields the text null.
        final String url = String.valueOf(iv.getTag());
        // Every callback hides the progress bar, so it never stays up after a load ends, whether
        // it succeeded, failed or was cancelled.
        x.image().bind(iv, url, imageOptions, new  Callback.CommonCallback<Drawable>(){

            @Override
            public void onSuccess(Drawable result) {
                iv.setImageDrawable(result);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The same view objects are used again for later pages, so a page must have been removed
        // by destroyItem before it is added again.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private boolean isShowPage = false;
    public void isShowPage(boolean isShowPage){
        this.isShowPage = isShowPage;
    }

    //返回POSITION_NONE，使notifyDataSetChanged时页面重新加载
    @Override
    public int getItemPosition(Object object ) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
