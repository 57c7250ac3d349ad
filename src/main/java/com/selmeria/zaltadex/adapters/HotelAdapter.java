/*
 * Builds report rows on CommonRecyclerVHAdapter, which calls getVH to wrap each inflated item
 * view. ReportVH finds its four views once in its constructor, and setData fills them from an
 * ArticleTabBean. Here the row gets an empty tag label, while other adapters reuse ReportVH with
 * their own label.
 */
package com.selmeria.zaltadex.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

/**
 * Hotel reports: picture, title, the first sort option as a tag, and the views.
 */
public class HotelAdapter extends CommonRecyclerVHAdapter<ArticleTabBean> {

    public HotelAdapter(List<ArticleTabBean> datas, int layoutID) {
        super(datas, layoutID);
    }

    @Override
    public BaseRecyclerVH<ArticleTabBean> getVH(View itemView) {
        // An empty label makes the tag show the sort title alone.
        return new ReportVH(itemView, "");
    }

    /**
     * Row of the report lists; the tag shows "label：first sort option" (or just the option).
     */
    public static class ReportVH extends BaseRecyclerVH<ArticleTabBean> {
        private final ImageView ivBg;
        private final TextView tvTitle;
        private final TextView tvTag;
        private final TextView tvViews;
        private final String tagLabel;

        public ReportVH(View itemView, String tagLabel) {
            super(itemView);
            this.tagLabel = tagLabel;
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvViews = itemView.findViewById(R.id.tv_views);
        }

        @Override
        public void setData(ArticleTabBean item) {
            // A null item returns early and leaves the row as it was last bound.
            if (item == null) return;
            GlideAppUtils.roundImage(ivBg, item.getPic(), ivBg);
            tvTitle.setText(item.getTitle());
            String tag = "";
            // Only the first sort option is read. An empty list or a null first entry leaves tag
            // empty, which hides the tag view below.
            if (!DataUtils.isEmpty(item.getSortoptions()) && item.getSortoptions().get(0) != null) {
                tag = item.getSortoptions().get(0).getSorttitle();
            }
            if (TextUtils.isEmpty(tag)) {
                // The tag view is set to GONE or VISIBLE on every bind so that a recycled row
                // doesn't keep the previous item's state.
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                // Example: label "L" and sort title "T" give "L：T", joined by a full-width colon.
                tvTag.setText(TextUtils.isEmpty(tagLabel) ? tag : tagLabel + "：" + tag);
            }
            // An empty views value clears the text so a recycled row doesn't keep another count.
            // Otherwise the count is followed by a fixed suffix.
            tvViews.setText(TextUtils.isEmpty(item.getViews()) ? "" : item.getViews() + "浏览");
        }
    }
}
