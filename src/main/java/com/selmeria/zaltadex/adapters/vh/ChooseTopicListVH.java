/*
 * Fills a row with a topic name, an award icon and a start-to-end date line taken from one list
 * entry.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.ActivityDataBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class ChooseTopicListVH extends BaseRecyclerVH<ActivityDataBean.VariablesBean.DataBean.ListBean> {
    TextView title;
    TextView desc;
    ImageView award;

    public ChooseTopicListVH(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
        award = itemView.findViewById(R.id.award);
    }

    @Override
    public void setData(ActivityDataBean.VariablesBean.DataBean.ListBean data) {
        if (data == null)
            return;
        // An entry with a ctid gets its name wrapped in hashes, e.g. ctname Travel becomes
        // #Travel#, and shows the award icon; without a ctid the plain name shows and the icon
        // hides.
        if (StringTools.isExist(data.getCtid())) {
            WidgetUtils.setText(title, String.format("#%s#", data.getCtname()));
            WidgetUtils.setVisible(award, true);
        } else {
            WidgetUtils.setText(title, data.getCtname());
            WidgetUtils.setVisible(award, false);
        }
        // The date line is hidden when there is no start date, but its text is still formatted
        // from both dates on every bind.
        WidgetUtils.setVisible(desc, !TextUtils.isEmpty(data.getStartdate()));
        WidgetUtils.setText(desc, String.format("活动日期:%s-%s", DateTimeUtil.getDatetime5(data.getStartdate()), DateTimeUtil.getDatetime5(data.getEnddate())));
    }
}
