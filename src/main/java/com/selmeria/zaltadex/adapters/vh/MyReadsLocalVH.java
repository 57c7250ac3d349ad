/*
 * Fills a local reading-history row from a ReadsBean: the subject goes into the title, and the
 * second line joins the forum name and the converted dateline when they are present.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.ReadsBean;
import com.selmeria.zaltadex.utils.DataUtils;

//本地阅读历史兼容
public class MyReadsLocalVH extends BaseRecyclerVH<ReadsBean> {
    private TextView title;
    private TextView time;

    public MyReadsLocalVH(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.item_my_reply_title);
        time = (TextView) itemView.findViewById(R.id.item_my_reply_time);
    }

    @Override
    public void setData(ReadsBean bean) {
        // A null bean leaves both views showing whatever they held before.
        if (bean == null) return;
        title.setText(bean.getSubject());
        String dbdateline = bean.getDbdateline();
        // With both name and dateline the line reads 'fname · time'; with only the name it shows
        // just the name; with no name it shows the converted dateline alone, even when that is
        // empty.
        if (!TextUtils.isEmpty(bean.getFname())) {
            if(!TextUtils.isEmpty(dbdateline)){
                time.setText(String.format("%s · %s", bean.getFname(), DataUtils.conversionTime(bean.getDbdateline())));
            } else {
                time.setText(bean.getFname());
            }
        } else {
            time.setText(DataUtils.conversionTime(dbdateline));
        }

    }
}
