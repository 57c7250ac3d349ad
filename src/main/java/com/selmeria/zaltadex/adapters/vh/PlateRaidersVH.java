/*
 * Binds a PlateRaidersBean to a list row. A relative picture path is made absolute and loaded into
 * a rounded image. The title, the date line and a comment count are then written into their text
 * views.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.PlateRaidersBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class PlateRaidersVH extends BaseRecyclerVH<PlateRaidersBean> {
    public TextView item_post_subject, daojishi, discount_time, discount_hotel_group;
    public ImageView item_post_pic;

    public PlateRaidersVH(View itemView) {
        super(itemView);
        item_post_subject = (TextView) itemView.findViewById(R.id.item_post_subject);
        discount_time = (TextView) itemView.findViewById(R.id.discount_time);
        discount_hotel_group = (TextView) itemView.findViewById(R.id.discount_hotel_group);
        item_post_pic = (ImageView) itemView.findViewById(R.id.item_post_pic);
    }

    @Override
    public void setData(PlateRaidersBean data) {
        if (null == data) {
            return;
        }

        // Rewrites the bean's own pic field, and the "http" check keeps a rebind from adding the
        // prefix twice.
        if (!TextUtils.isEmpty(data.getPic()) && !data.getPic().contains("http")) {
            data.setPic("https://images.example/" + data.getPic());
        }

        GlideAppUtils.roundImage(item_post_pic, data.getPic(), item_post_pic);
        WidgetUtils.setImageNight(item_post_pic);
        item_post_subject.setText(data.getTitle());
        // The date line is rendered as HTML, so any markup it carries shows as formatting rather
        // than as text.
        WidgetUtils.setTextHtml(discount_time, data.getDateline());
        // Comment count followed by the word for comments, e.g. 12 becomes "12评论".
        discount_hotel_group.setText(String.format("%s评论", data.getComment_qty()));

    }
}
