package com.selmeria.zaltadex.adapters.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

/**
 * Holds one thumbnail cell whose size is fixed from the screen width when the holder is created,
 * not on each bind.
 */
public  class MultipleImageVH extends BaseRecyclerVH<ThreadSubjectBean.ImgAttachment>{

    ImageView image;

    public MultipleImageVH(View v) {
        super(v);
        image = v.findViewById(R.id.iv_image);

        // The width is the screen width minus 82dp, divided by 2.5. For example, on a 1080px
        // screen at density 3, (1080 − 246) / 2.5 = 333.6, which becomes 333. The height is then
        // 333 * 71 / 65 = 363 in integer math.
        int imgWidth = (int) ((ScreenUtils.getScreenWidth(image.getContext()) - DensityUtil.dip2px(82)) / 2.5);
        int imgHeight = imgWidth * 71 / 65;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        // The 8dp right margin separates this cell from the next one.
        layoutParams.rightMargin = DensityUtil.dip2px(8);
        image.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(ThreadSubjectBean.ImgAttachment o) {
        // The load uses the view's current width and height, which are not the layout params set
        // in the constructor.
        GlideAppUtils.displayImage(image.getContext(), o.getImageUrl(), image.getWidth(), image.getHeight(), image);
        WidgetUtils.setImageNight(image);
    }
}
