/*
 * Binds one price-deal item into a list row: a title, a cover image and a status line whose text,
 * weight and colour depend on the goods status string. The constructor looks up the three views
 * once, and setData fills them on each bind but returns without touching the row when given null.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.GoodPriceBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class GoodPriceItemVH extends BaseRecyclerVH<GoodPriceBean> {
    private ImageView image;
    private TextView title;
    private TextView desc;
    public GoodPriceItemVH(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
    }


    @Override
    public void setData(GoodPriceBean data) {
        if (data == null) {
            return;
        }
        WidgetUtils.setText(title, data.getSubject());
        //价格状态
        TextPaint tp = desc.getPaint();
        // Statuses "1" and "2" turn fake bold off, grey the line and put a label before the
        // subsubject. Every other status, including null, shows the plain subsubject in bold red.
        // Bold is set in every branch because the TextView, and so its paint, is reused when the
        // row is bound again.
        if (TextUtils.equals(data.getGoods_status(), "1")) { //过期
            tp.setFakeBoldText(false);
            WidgetUtils.setText(desc, "过期" + " | " + data.getSubsubject());
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.skin_main_font_grey));
        } else if (TextUtils.equals(data.getGoods_status(), "2")) {

            tp.setFakeBoldText(false);
            WidgetUtils.setText(desc, "售罄" + " | " + data.getSubsubject());
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.skin_main_font_grey));
        } else {
            tp.setFakeBoldText(true);
            WidgetUtils.setText(desc, data.getSubsubject());
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red));
        }

        GlideAppUtils.displayImage(image, data.getCoverimage(), R.drawable.post_def);
        WidgetUtils.setImageNight(image);
    }
}
