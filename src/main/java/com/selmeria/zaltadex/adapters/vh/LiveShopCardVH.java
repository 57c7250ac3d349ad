/*
 * Binds a LiveShopBean to a card row, choosing the title source and which of two image views shows
 * from the bean's action string. Actions "8", "9" and "7" each take a different title field and
 * picture, and blank both price views. Any other action shows the name, two formatted prices and
 * the main picture. In every branch the count view gets the bean's index.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.LiveShopBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class LiveShopCardVH extends BaseRecyclerVH<LiveShopBean> {

    TextView count;
    TextView title;
    TextView desc;
    TextView price1;
    TextView price2;
    ImageView image;
    ImageView image2;

    public LiveShopCardVH(View v) {
        super(v);
        image = v.findViewById(R.id.image);
        count = v.findViewById(R.id.count);
        title = v.findViewById(R.id.title);
        desc = v.findViewById(R.id.desc);
        price1 = v.findViewById(R.id.price1);
        price2 = v.findViewById(R.id.price2);
        image2 = v.findViewById(R.id.image2);

    }

    @Override
    public void setData(LiveShopBean data) {
        // Null data returns before any view is touched, so a recycled row keeps whatever its last
        // bind set.
        if (data == null) {
            return;
        }
        // String.valueOf(8) is "8". TextUtils.equals treats a null action as unequal, so a null
        // action falls through to the final branch.
        if (TextUtils.equals(String.valueOf(8), data.getAction())) {
            WidgetUtils.setTextHtml(title, data.getCardNameFull());
            GlideAppUtils.displayImage(image, data.getCardPhotoUrl(), R.drawable.post_def);
            WidgetUtils.setVisible(image, true);
            WidgetUtils.setVisible(image2, false);
            WidgetUtils.setText(count, String.valueOf(data.getIndex()));
            // Both prices are blanked because rows are recycled: a row last bound by the final
            // branch would otherwise keep its old prices.
            WidgetUtils.setText(price1, "");
            WidgetUtils.setText(price2, "");
        } else if (TextUtils.equals(String.valueOf(9), data.getAction())) {
            WidgetUtils.setVisible(image, true);
            WidgetUtils.setVisible(image2, false);
            WidgetUtils.setTextHtml(title, data.getSubject());
            GlideAppUtils.displayImage(image, data.getCover(), R.drawable.post_def);
            WidgetUtils.setText(count, String.valueOf(data.getIndex()));
            WidgetUtils.setText(price1, "");
            WidgetUtils.setText(price2, "");
        } else if (TextUtils.equals(String.valueOf(7), data.getAction())) {
            // 广告
            WidgetUtils.setVisible(image, false);
            // This is the only branch that shows image2 instead of image, and the picture is
            // loaded into image2.
            WidgetUtils.setVisible(image2, true);
            WidgetUtils.setTextHtml(title, data.getSubject());
            GlideAppUtils.displayImage(image2, data.getPushedaid_pic(), R.drawable.post_def);
            WidgetUtils.setText(count, String.valueOf(data.getIndex()));
            WidgetUtils.setText(price1, "");
            WidgetUtils.setText(price2, "");
        } else {
            WidgetUtils.setVisible(image, true);
            WidgetUtils.setVisible(image2, false);
            WidgetUtils.setTextHtml(title, data.getName());
            WidgetUtils.setText(count, String.valueOf(data.getIndex()));
            WidgetUtils.setText(price1, StringTools.getPrice(data.getPrice1()));
            WidgetUtils.setText(price2, StringTools.getPrice(data.getPrice2()));
            // setFlags replaces the paint's whole flag set with strike-through rather than adding
            // to it. No other branch resets it.
            price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            GlideAppUtils.displayImage(image, data.getPic1(), R.drawable.post_def);
        }
    }
}
