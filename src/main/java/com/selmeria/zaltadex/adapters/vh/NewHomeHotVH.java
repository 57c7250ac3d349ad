/*
 * Shows one HomeHotBean in a list row. The constructor looks up the title, description and icon
 * views once. setData fills them, loading the icon only when the bean has an image URL and hiding
 * it otherwise.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.HomeHotBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class NewHomeHotVH extends BaseRecyclerVH<HomeHotBean> {
    private TextView titleView;
    private TextView descView;
    private ImageView iconView;

    public NewHomeHotVH(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        descView = (TextView) itemView.findViewById(R.id.desc);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
    }

    @Override
    public void setData(HomeHotBean data) {
        // A null bean leaves the row showing whatever it showed before.
        if (null == data) {
            return;
        }
        WidgetUtils.setText(titleView, data.getTitle());
        WidgetUtils.setText(descView, data.getDesc());
        // The icon is made visible again here because a recycled row may have hidden it for an
        // earlier bean that had no image.
        if (!TextUtils.isEmpty(data.getImageurl())) {
            GlideAppUtils.displayImage(iconView, data.getImageurl(), R.drawable.icon_def);
            WidgetUtils.setVisible(iconView, true);
        } else {
            WidgetUtils.setVisible(iconView,false);
        }
    }
}
