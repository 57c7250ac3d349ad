/*
 * Feeds a banner ViewPager from a fixed array of image views and reuses them in a cycle, so
 * swiping appears endless. With one image there is a single page, and with none there are no
 * pages.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Advert banner: the given image views in an endless loop (position modulo their count); a single
 * image does not loop.
 */
public class AdvertAdapter extends PagerAdapter {

    private final ImageView[] mImageViews;

    public AdvertAdapter(ImageView[] imageViews) {
        this.mImageViews = imageViews;
    }

    @Override
    public int getCount() {
        if (mImageViews == null || mImageViews.length == 0) return 0;
        // Half of Integer.MAX_VALUE is 1073741823 pages, which leaves room to swipe a long way in
        // either direction from a page near the middle.
        return mImageViews.length == 1 ? 1 : Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three images, position 7 maps to index 7 % 3 = 1, the second image.
        ImageView view = mImageViews[position % mImageViews.length];
        ViewParent parent = view.getParent();
        // A view can have only one parent, so it is detached from wherever it still sits before it
        // is added here.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing to remove: each image view may already show again at another position;
        // instantiateItem takes it from where it is.
    }
}
