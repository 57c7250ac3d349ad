/*
 * Fills list rows with ExerciseBean entries, showing a cover image, the subject, a date range and
 * a view count, each written through the base CommonAdapter's ViewHolder.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.ExerciseBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

public class ExerciseAdapter extends CommonAdapter<ExerciseBean> {

    public ExerciseAdapter(Context context, List<ExerciseBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ExerciseBean item, final int position) {
        // Null entries are skipped without touching the row.
        if (item == null) return;
        // A cover with no http anywhere in it gets a fixed base URL prefixed. The item itself is
        // changed, so a later bind of the same item sees the full URL and does not prefix it
        // again.
        if (!TextUtils.isEmpty(item.getCover()) && !item.getCover().contains("http")) {
            item.setCover("https://cdn.example/" + item.getCover());
        }
        holder.setImageUrl(R.id.listview_information_article_da_logo, item.getCover(), R.drawable.post_def);
        holder.setText(R.id.listview_information_article_da_title, item.getSubject());
        String startTime = item.getStarttime();
        String endTime = item.getEndtime();
        // No end time shows 长期有效 (long-term valid). Otherwise the start time is parsed as a Long,
        // so it must be numeric. A start in the current year per DataUtils.isSameYear gives an
        // MM-dd range, and any other year gives a yyyy-MM-dd range.
        holder.setText(R.id.listview_information_article_da_type, StringTools.isNoExist(endTime) ? "长期有效" :
                DataUtils.isSameYear(Long.valueOf(item.getStarttime())) ?
                        DataUtils.getTimeFormat(startTime, "MM-dd")
                                + " - " + DataUtils.getTimeFormat(endTime, "MM-dd") :
                        DataUtils.getTimeFormat(startTime, "yyyy-MM-dd")
                                + " - " + DataUtils.getTimeFormat(endTime
                                , "yyyy-MM-dd"));
        // Views must be numeric. The count text is shown only when views are above 0 and is
        // cleared otherwise.
        if (Integer.valueOf(item.getViews()) > 0) {
            holder.setText(R.id.listview_information_article_da_dateline, item.getViews() + "阅读");
        } else {
            holder.setText(R.id.listview_information_article_da_dateline, "");
        }

    }

}
