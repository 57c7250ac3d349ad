/*
 * Binds a date header row in the picks feed. The background image and label depend on whether the
 * item is today's, and the time text is the item's timeline formatted by DateTimeUtil.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class StaggeredGridHomeChoiceTimeVH extends RecyclerView.ViewHolder{
    public ImageView image;
    public TextView time;
    public TextView desc;

    public StaggeredGridHomeChoiceTimeVH(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        time = itemView.findViewById(R.id.time);
        desc = itemView.findViewById(R.id.desc);
    }

    /**
     * There is no null check, so the item must be non-null. isToday picks the today background
     * with the today's-picks label; otherwise the other background and the past-picks label are
     * used.
     */
    public void setData(ThreadRecyclerItem item) {
        if(item.isToday()) {
            image.setImageResource(R.drawable.bg_choice_today);
            WidgetUtils.setText(desc,"今日精选");
        } else {
            image.setImageResource(R.drawable.bg_choice_other);
            WidgetUtils.setText(desc,"往期精选");
        }
        WidgetUtils.setImageNight(image);
        WidgetUtils.setText(time, DateTimeUtil.getDateForMMMTime(item.getTimeLine()));
    }
}
