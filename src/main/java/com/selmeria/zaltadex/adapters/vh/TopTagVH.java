/*
 * Shows a tag card row: setData picks the entry with the highest post count from the tag's plus
 * list and fills the title, description and image from it. An entry with a full card name is shown
 * with its card photo, score and rating count; others get their title, first picture and report
 * and question counts. Exceptions while reading are swallowed, so the title is still set from
 * whatever was read, with the keyword highlighted.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.ThreadTagBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class TopTagVH extends BaseRecyclerVH<ThreadTagBean> {

    private TextView title;
    private TextView desc;
    private ImageView image;

    public TopTagVH(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
        image = itemView.findViewById(R.id.image);
    }

    @Override
    public void setData(ThreadTagBean data) {
        String pic = "";
        // Shadows the title field, which is reached as this.title at the end.
        String title = "";

        try {
            // 取帖子数最多的一项
            ThreadTagBean.PlusBean best = null;
            // A later entry replaces best only when its count is strictly higher. E.g. counts "3"
            // then "7" keep the second, "7" then "7" keep the first, and an unparseable new count
            // leaves both at 0 and is skipped.
            for (ThreadTagBean.PlusBean value : data.getPlus()) {
                if (value == null) {
                    continue;
                }
                if (best != null) {
                    int newP = 0, old = 0;
                    try {
                        newP = Integer.valueOf(value.getPostcount());
                        old = Integer.valueOf(best.getPostcount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (old >= newP) {
                        continue;
                    }
                }
                best = value;
            }
            if (best == null) {
                // With no non-null entry the method returns before setting the title, so the row
                // keeps its previous text and image.
                return;
            }
            title = best.getCardNameFull();
            if (TextUtils.isEmpty(title)) {
                title = best.getTitle();
                pic = best.getPic().get(0).getPic();
                String reportnum = StringTools.filterTextEmpty(best.getCount().getReportnum(), "0");
                String questionnum = StringTools.filterTextEmpty(best.getCount().getQuestionnum(), "0");
                // Missing counts default to "0", and the empty-state text is shown only when both
                // are zero.
                if (TextUtils.equals(reportnum, "0") && TextUtils.equals(questionnum, "0")) {
                    WidgetUtils.setText(desc, "暂无报告");
                } else {
                    WidgetUtils.setText(desc, String.format("%s篇报告     %s条问答", reportnum, questionnum));
                }

            } else {
                pic = best.getCardPhotoUrl();
                String score = StringTools.filterTextEmpty(best.getScore(), "0");
                String postcount = StringTools.filterTextEmpty(best.getPostcount(), "0");
                if (TextUtils.equals(score, "0") && TextUtils.equals(postcount, "0")) {
                    WidgetUtils.setText(desc, "暂无评价");
                } else {
                    WidgetUtils.setText(desc, String.format("%s分     %s人评价", score, postcount));
                }
            }
        } catch (Exception e) {
        }
        // An empty pic skips loading, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(pic)) {
            GlideAppUtils.roundTransformationImage(itemView.getContext(), pic, image);
        }
        // Uses the local title, which stays empty when reading failed before it was set.
        WidgetUtils.setHighLightKey(this.title, title, data.getKw());
    }
}
