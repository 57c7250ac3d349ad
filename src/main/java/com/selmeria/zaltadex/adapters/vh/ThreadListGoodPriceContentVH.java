/*
 * Binds a deal post from item.getData(). It shows the cover image, an HTML title, a flower count
 * shown only when present, and a description whose prefix, weight and color depend on
 * goods_status. The time line is prefixed by the platform name when one exists.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

/**
 * 好价帖子VH
 */
public class ThreadListGoodPriceContentVH extends BaseRecyclerVH<ThreadRecyclerItem> {
    private ImageView image;
    private TextView title;
    private TextView desc;
    private TextView time;
    private TextView flowerNum;

    public ThreadListGoodPriceContentVH(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
        time = itemView.findViewById(R.id.time);
        flowerNum = itemView.findViewById(R.id.flowerNum);
    }

    @Override
    public void setData(ThreadRecyclerItem item) {
        if(null == item|| item.getData()==null){
            return;
        }
        ThreadSubjectBean data = item.getData();
        // The description's own TextPaint is changed in place. Every branch sets fake bold, so a
        // recycled row never keeps the previous value.
        TextPaint paint = desc.getPaint();
        //1 过期
        if (TextUtils.equals(data.getGoods_status(), "1")) {
            paint.setFakeBoldText(false);
            WidgetUtils.setText(desc,"过期 | "+data.getSubsubject());
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.skin_main_font_grey));
            //2 售罄
        } else if (TextUtils.equals(data.getGoods_status(), "2")) {
            paint.setFakeBoldText(false);
            WidgetUtils.setText(desc,"售罄 | "+data.getSubsubject());
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.skin_main_font_grey));
            //其他 正常
        } else {
            paint.setFakeBoldText(true);
            WidgetUtils.setText(desc,data.getSubsubject());
            desc.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red));
        }
        WidgetUtils.setTextHtml(title,data.getSubject());
        // Visibility follows StringTools.isExist on the flower value, but the text is set in both
        // cases.
        WidgetUtils.setVisible(flowerNum,StringTools.isExist(data.getFlowers()));
        WidgetUtils.setText(flowerNum,data.getFlowers());

        GlideAppUtils.displayImage(image, data.getCoverimage(), R.drawable.post_def);
        WidgetUtils.setImageNight(image);

        // With no platform the line is just the converted dateline; otherwise it reads "platform ·
        // time".
        if (!StringTools.isExist(data.getGoods_platform())) {
            WidgetUtils.setText(time,DataUtils.conversionTime(data.getDbdateline()));
        } else {
            WidgetUtils.setText(time,data.getGoods_platform() + " · " + DataUtils.conversionTime(data.getDbdateline()));
        }
    }
}
