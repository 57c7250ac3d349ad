/*
 * Binds a PlateReportBean to a list row. It completes a relative picture path and loads it
 * rounded, then sets the title and, when present, the comment count. Next it builds a summary line
 * from the bean's sort options, joining the values of six recognised identifiers in list order
 * with a spaced middle dot. Any exception while reading the options is printed and leaves the
 * summary empty.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.PlateReportBean;
import com.selmeria.zaltadex.model.entity.SortoptionsBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class PlateReportVH extends BaseRecyclerVH<PlateReportBean> {
    public TextView item_post_subject, commment_views, text;
    public ImageView item_post_pic;

    public PlateReportVH(View itemView) {
        super(itemView);
        item_post_pic = (ImageView) itemView.findViewById(R.id.item_post_pic);
        item_post_subject = (TextView) itemView.findViewById(R.id.item_post_subject);
        commment_views = (TextView) itemView.findViewById(R.id.commment_views);
       text = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    public void setData(PlateReportBean data) {
        if (null == data) {
            return;
        }

        if (!TextUtils.isEmpty(data.getPic()) && !data.getPic().contains("http")) {
            data.setPic("https://images.example/" + data.getPic());
        }

        GlideAppUtils.roundImage(item_post_pic, data.getPic(), item_post_pic);

        WidgetUtils.setImageNight(item_post_pic);
        item_post_subject.setText(data.getTitle());
        // An empty count leaves the comment view untouched rather than showing "评论" with no
        // number.
        if (!TextUtils.isEmpty(data.getComment_qty())){
            commment_views.setText(String.format("%s评论",data.getComment_qty()));
        }

        // Cleared first so that, if reading the options throws, the row shows no summary instead
        // of one left from an earlier bean.
        text.setText("");
        try {
            // joins the selected sort option values with a middle dot
            StringBuilder sBuilder = new StringBuilder();
            // A null threadsortshow makes this call throw, and the catch below absorbs it.
            List<SortoptionsBean.OptionlistBean> optionlists = data.getThreadsortshow().getOptionlist();
            if (optionlists != null)
            for (SortoptionsBean.OptionlistBean optionlistBean : optionlists) {
                // Each identifier matches at most one of the checks below, so the else-if chain
                // and the separate ifs act the same way. Options with other identifiers add
                // nothing. For options hotel_city "A" then hotel_brand "B", the result is "A  ·
                // B".
                if (TextUtils.equals(optionlistBean.getIdentifier(), "flight_model")) {
                    // The separator goes only between values, never before the first.
                    if (sBuilder.length() != 0) {
                        sBuilder.append("  ·  ");
                    }
                    sBuilder.append(optionlistBean.getRawvaluetitle());
                } else if (TextUtils.equals(optionlistBean.getIdentifier(), "lounge_airport")) {
                    if (sBuilder.length() != 0) {
                        sBuilder.append("  ·  ");
                    }
                    sBuilder.append(optionlistBean.getRawvaluetitle());
                } else if (TextUtils.equals(optionlistBean.getIdentifier(), "hotel_brand")) {
                    if (sBuilder.length() != 0) {
                        sBuilder.append("  ·  ");
                    }
                    sBuilder.append(optionlistBean.getRawvaluetitle());
                }
                if (TextUtils.equals(optionlistBean.getIdentifier(), "hotel_city")) {
                    if (sBuilder.length() != 0) {
                        sBuilder.append("  ·  ");
                    }
                    sBuilder.append(optionlistBean.getRawvaluetitle());
                }

                if (TextUtils.equals(optionlistBean.getIdentifier(), "flight_airline")) {
                    if (sBuilder.length() != 0) {
                        sBuilder.append("  ·  ");
                    }
                    sBuilder.append(optionlistBean.getRawvaluetitle());
                }

                if (TextUtils.equals(optionlistBean.getIdentifier(), "flight_class")) {
                    if (sBuilder.length() != 0) {
                        sBuilder.append("  ·  ");
                    }
                    sBuilder.append(optionlistBean.getRawvaluetitle());
                }
            }
                // With no matching options, or a null list, this sets an empty string.
                text.setText(sBuilder.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
