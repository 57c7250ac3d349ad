/*
 * Binds one task row: an icon chosen by campaign type, an HTML title, a line with the mileage
 * reward and the time left, and a status label. The label's text and selected state come from the
 * user's participation and the deadline.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.MyTaskBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class FlyerDoingsVH extends BaseRecyclerVH<MyTaskBean> {
    public ImageView image;
    public TextView title;
    public TextView desc;
    public TextView status;

    public FlyerDoingsVH(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
        status = itemView.findViewById(R.id.status);
    }

    @Override
    public void setData(MyTaskBean data) {
        if (data == null)
            return;
        // Campaign codes "1", "2" and "3" map to the hotel, fly and card icons; any other value,
        // null included, gets the system-message icon.
        if (TextUtils.equals(data.getCampaign(), "1"))
            image.setImageResource(R.drawable.icon_task_hotel);
        else if (TextUtils.equals(data.getCampaign(), "2"))
            image.setImageResource(R.drawable.icon_task_fly);
        else if (TextUtils.equals(data.getCampaign(), "3"))
            image.setImageResource(R.drawable.icon_task_card);
        else
            image.setImageResource(R.drawable.ic_task_system_msg);

        if (StringTools.isExist(data.getCamp())) {
            WidgetUtils.setTextHtml(title, data.getCamp());
        } else {
            WidgetUtils.setTextHtml(title, data.getName());
        }
        // Time left is counted from expire when it is present, and otherwise from dateline.
        String timeLeft = DataUtils.timeLeft(StringTools.isExist(data.getExpire()) ? data.getExpire() : data.getDateline());
        WidgetUtils.setTextHtml(desc, "飞客里程 <font color=\"#FF7800\">+" + data.getCampcredit() + "</font> | " + timeLeft);
        // Status order: isMy or an isjoined of "1" reads as joined; otherwise a time-left text
        // containing 截止 reads as expired; only the remaining rows stay unselected with the join
        // prompt.
        if (data.isMy()) {
            status.setSelected(true);
            status.setText("已参加");
        } else {
            if (TextUtils.equals(data.getIsjoined(), "1")) {
                status.setSelected(true);
                status.setText("已参加");
            } else {
                if (timeLeft.contains("截止")) {
                    status.setSelected(true);
                    status.setText("已过期");
                } else {
                    status.setSelected(false);
                    status.setText("去参加");
                }
            }
        }
    }
}
