/*
 * Binds a live-shop row whose title and image sources depend on the action code. Actions "8", "9"
 * and "7" each use their own title and image fields and blank both prices. Any other action,
 * including null, shows the name and the two formatted prices.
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

public class LiveShopCardNormalVH extends BaseRecyclerVH<LiveShopBean> {
    ImageView image;
    TextView count;
    TextView title;
    TextView desc;
    TextView price1;
    TextView price2;
    public LiveShopCardNormalVH(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        count = (TextView) itemView.findViewById(R.id.count);
        title = (TextView) itemView.findViewById(R.id.title);
        desc = (TextView) itemView.findViewById(R.id.desc);
        price1 = (TextView) itemView.findViewById(R.id.price1);
        price2 = (TextView) itemView.findViewById(R.id.price2);
    }

    @Override
    public void setData(LiveShopBean data) {
        if (data == null) {
            return;
        }

        // The action is compared as text, so String.valueOf(8) matches only the exact string "8".
        // A value such as "08" falls through to the ordinary branch.
        if (TextUtils.equals(String.valueOf(8),data.getAction())) {
            WidgetUtils.setTextHtml(title, data.getCardNameFull());
            GlideAppUtils.displayImage(image, data.getCardPhotoUrl(), R.drawable.post_def);

            // In every branch the count view shows the bean's index.
            WidgetUtils.setText(count, String.valueOf(data.getIndex()));

            // Both prices are blanked explicitly because a reused row may still hold the prices of
            // an ordinary item.
            WidgetUtils.setText(price1, "");
            WidgetUtils.setText(price2, "");
        } else if (TextUtils.equals(String.valueOf(9),data.getAction())) {
            WidgetUtils.setTextHtml(title, data.getSubject());
            GlideAppUtils.displayImage(image, data.getCover(), R.drawable.post_def);

            WidgetUtils.setText(count, String.valueOf(data.getIndex()));

            WidgetUtils.setText(price1, "");
            WidgetUtils.setText(price2, "");
        } else if (TextUtils.equals(String.valueOf(7),data.getAction())) {
            WidgetUtils.setTextHtml(title, data.getSubject());
            GlideAppUtils.displayImage(image, data.getPushedaid_pic(), R.drawable.post_def);

            WidgetUtils.setText(count, String.valueOf(data.getIndex()));

            WidgetUtils.setText(price1, "");
            WidgetUtils.setText(price2, "");
        } else {
            //普通
            WidgetUtils.setTextHtml(title, data.getName());
            WidgetUtils.setText(count, String.valueOf(data.getIndex()));

            WidgetUtils.setText(price1, StringTools.getPrice(data.getPrice1()));
            WidgetUtils.setText(price2, StringTools.getPrice(data.getPrice2()));
            // setFlags replaces all of the paint's flags with the strike-through flag alone. The
            // other branches leave this paint as it is.
            price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            GlideAppUtils.displayImage(image, data.getPic1(), R.drawable.post_def);
        }
    }
}
