/*
 * Renders a PlateOfferBean row. setData makes a relative picture path absolute and loads it into
 * the rounded background image. It then builds an HTML title whose orange prefix depends on the
 * offer's end time, shows the view count and hides the time view.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.PlateOfferBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class PlateNewOfferVH extends BaseRecyclerVH<PlateOfferBean> {

    public TextView title;
    public TextView hot;
    public ImageView ivBg;
    public TextView tvTime;
    public PlateNewOfferVH(View view) {
        super(view);
        title = view.findViewById(R.id.tv_title);
        hot = view.findViewById(R.id.tv_hot);
        ivBg = view.findViewById(R.id.iv_bg);
        tvTime = view.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(PlateOfferBean data) {
        if (null == data) {
            return;
        }
        // relative picture paths are completed with the image host
        if (!TextUtils.isEmpty(data.getPic()) && !data.getPic().contains("http")) {
            // The bean itself is changed, and paths that already contain "http" are skipped, so
            // binding the same bean again does not add the prefix twice.
            data.setPic("https://images.example/" + data.getPic());
        }
        GlideAppUtils.roundImage(ivBg, data.getPic(),ivBg);
        WidgetUtils.setImageNight(ivBg);
        String text = "";
        StringBuilder sBuilder = new StringBuilder();
        // End time in milliseconds, compared against the current clock to choose the title prefix.
        long endTime = DateTimeUtil.fillInTimeMillis(data.getEnddateline());
        // A future end time puts an orange "[截至date]" deadline tag, holding the formatted end
        // date, before the title.
        if (System.currentTimeMillis() < endTime) {
            sBuilder.append("<font color=\"#FF6900\">");
            sBuilder.append("[截至" + DateTimeUtil.getDatetime6(data.getEnddateline()) +"]");
            sBuilder.append("</font>");
        }else{
            // An end time of zero is shown as long-term validity (长期有效). Any other past end time
            // gets no prefix, leaving just the title.
            if (endTime == 0){
                sBuilder.append("<font color=\"#FF6900\">");
                sBuilder.append("[" + "长期有效" + "]");
                sBuilder.append("</font>");
            }
        }
        sBuilder.append(data.getTitle());
        text = sBuilder.toString();
        hot.setText(data.getViewnum());
        WidgetUtils.setVisible(tvTime,false);
        // The title is parsed as HTML so the font tag above shows as colour rather than as literal
        // markup.
        WidgetUtils.setTextHtml(title,text);

    }
}
