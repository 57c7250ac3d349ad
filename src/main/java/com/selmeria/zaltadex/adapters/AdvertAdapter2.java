/*
 * Pages an advert carousel over a fixed array of prebuilt views, one page per array slot.
 * instantiateItem takes the slot's view, loads the image whose address is stored as the tag of its
 * advert_img child, and adds that view to the pager. destroyItem removes the same view, so each
 * view is reused rather than inflated again.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Description:广告适配器
 */
public class AdvertAdapter2 extends PagerAdapter {

    /**
     * Stretches each image to fill its view and shows the same placeholder while loading and on
     * failure.
     */
    ImageOptions image_FIT_XY = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.drawable.post_def)
            .setFailureDrawableId(R.drawable.post_def)
            .setUseMemCache(true)
            .build();
    private View[] arrayImg;

    public AdvertAdapter2(View[] arrayImg) {
        this.arrayImg = arrayImg;
    }

    @Override
    public int getCount() {
        return arrayImg.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works here because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;  //判断是不是同一个内容
    }


    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(arrayImg[position]);
    }


    @Override
    public Object instantiateItem(View container, int position) {
        View view = arrayImg[position];
        try {
            final ImageView mImg = (ImageView) view.findViewById(R.id.advert_img);
            // A view with no tag yields the string "null" here, not a null reference.
            String url = String.valueOf(mImg.getTag());
            x.image().bind(mImg, url, image_FIT_XY);
            ((ViewPager) container).addView(view);
        } catch (Exception e) {
        }
        return view;
    }

}
