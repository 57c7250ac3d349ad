/*
 * Binds one dynamic-square post card: a cover image from the first attachment, an optional hotel
 * name, subject, author, time, and a flower count with a liked state. ButterKnife fills the
 * annotated fields in the constructor. Taps on the flower area go to an optional sub-click
 * listener along with the row's position.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemSubClickListener;
import com.selmeria.zaltadex.model.DynamicSquareBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class DynamicSquareVH extends BaseRecyclerVH<DynamicSquareBean> {
    @BindView(R.id.coverImage)
    public ImageView coverImage;
    @BindView(R.id.hotelName)
    public TextView hotelName;
    @BindView(R.id.msgText)
    public TextView msgText;
    @BindView(R.id.publishName)
    public TextView publishName;
    @BindView(R.id.publishTime)
    public TextView publishTime;
    @BindView(R.id.flowerImage)
    public ImageView flowerImage;
    @BindView(R.id.flowerNumber)
    public TextView flowerNumber;
    @BindView(R.id.layoutFlower)
    public LinearLayout layoutFlower;

    /**
     * Null until setOnItemSubClickListener is called; it is read at click time, so a listener set
     * after binding still receives taps.
     */
    private OnItemSubClickListener subClickListener = null;

    public DynamicSquareVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOnItemSubClickListener(OnItemSubClickListener listener) {
        this.subClickListener = listener;
    }

    @Override
    public void setData(DynamicSquareBean data) {
        if (data == null)
            return;
        // Only the first attachment is used as the cover; with a null or empty list, an empty path
        // goes to the image loader with post_def passed as the default drawable.
        String coverImageFile = "";
        if (data.getAttachments() != null && data.getAttachments().size() > 0) {
            coverImageFile = data.getAttachments().get(0);
        }
        GlideAppUtils.displayImage(coverImage, coverImageFile, R.drawable.post_def);
        if (!TextUtils.isEmpty(data.getHotelname())) {
            hotelName.setVisibility(View.VISIBLE);
            WidgetUtils.setText(hotelName, data.getHotelname());
        } else {
            hotelName.setVisibility(View.GONE);
        }

        msgText.setText(data.getSubject());
        publishName.setText(data.getAuthor());

        publishTime.setText(DataUtils.conversionTime(data.getDbdateline()));

        flowerNumber.setText(data.getFlowers());
        // isflower picks the filled or the outline flower icon; both branches set it, so recycled
        // rows are reset.
        if (StringTools.isExistTrue(data.getIsflower())) {
            flowerImage.setImageResource(R.drawable.thread_flower_has);
        } else {
            flowerImage.setImageResource(R.drawable.thread_flower);
        }

        // The listener is re-created on each bind and calls getLayoutPosition when clicked, so it
        // reports the current position even after items shift.
        layoutFlower.setOnClickListener(view -> {
            if (subClickListener != null)
                subClickListener.onClick(view, getLayoutPosition());
        });
    }
}
