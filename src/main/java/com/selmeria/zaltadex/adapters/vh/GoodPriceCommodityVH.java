/*
 * Binds one deal card: a status-dependent sub-subject line, an HTML title, a flower count, a cover
 * image with night-mode treatment, and a line with the platform and the time.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.GoodPriceCommodityBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class GoodPriceCommodityVH extends BaseRecyclerVH<GoodPriceCommodityBean> {
    private ImageView image;
    private TextView title;
    private TextView desc;
    private TextView time;
    private TextView flowerNum;

    public GoodPriceCommodityVH(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
        time = itemView.findViewById(R.id.time);
        flowerNum = itemView.findViewById(R.id.flowerNum);
    }

    @Override
    public void setData(GoodPriceCommodityBean data) {
        if (data == null) {
            return;
        }
        // The TextPaint belongs to the view, so bold must be set in every branch or a recycled row
        // keeps the last item's weight.
        TextPaint paint = desc.getPaint();
        // A goods_status of "1" prefixes 过期 and "2" prefixes 售罄, both in grey and not bold; e.g.
        // status 2 with sub-subject S shows 售罄 | S. Any other value shows the sub-subject alone in
        // bold red.
        if (TextUtils.equals(data.getGoods_status(), "1")) {
            paint.setFakeBoldText(false);
            WidgetUtils.setText(desc, "过期" + " | " + data.getSubsubject());//1过期、2售罄
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.skin_main_font_grey));
        } else if (TextUtils.equals(data.getGoods_status(), "2")) {
            paint.setFakeBoldText(false);
            WidgetUtils.setText(desc, "售罄" + " | " + data.getSubsubject());
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.skin_main_font_grey));
        } else {
            paint.setFakeBoldText(true);
            WidgetUtils.setText(desc, data.getSubsubject());
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red));
        }
        WidgetUtils.setTextHtml(title, data.getSubject());
        // The flower count hides when StringTools finds it absent, though its text is still set.
        WidgetUtils.setVisible(flowerNum, StringTools.isExist(data.getFlowers()));
        WidgetUtils.setText(flowerNum, data.getFlowers());
        GlideAppUtils.displayImage(image, data.getCoverimage(), R.drawable.post_def);
        WidgetUtils.setImageNight(image);
        // When a platform is present it comes before the time with a middle dot, e.g. P · time;
        // otherwise only the converted dbdateline shows.
        if (StringTools.isExist(data.getGoods_platform()))
            WidgetUtils.setText(time, data.getGoods_platform() + " · " + DataUtils.conversionTime(data.getDbdateline()));
        else
            WidgetUtils.setText(time, DataUtils.conversionTime(data.getDbdateline()));
    }
}
