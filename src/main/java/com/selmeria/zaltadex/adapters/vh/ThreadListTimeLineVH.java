/*
 * Shows a date header row in the thread list: setData formats the item's timeline value with the
 * month/day/year pattern into the one time view found in the constructor.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class ThreadListTimeLineVH extends RecyclerView.ViewHolder {
    TextView time;

    public ThreadListTimeLineVH(View itemView) {
        super(itemView);
        time = itemView.findViewById(R.id.time);
    }

    public void setData(ThreadRecyclerItem item) {
        WidgetUtils.setText(time, DateTimeUtil.getDatetime(item.getTimeLine(), "MM/dd/yyyy"));
    }
}
