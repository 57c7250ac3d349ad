/*
 * Binds an ArticleTabBean to a list row: the logo is loaded through GlideAppUtils with icon_def as
 * the fallback, followed by the title, the category name and the comment count.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

/**
 * Articles of a home column in the "da" row style: picture, title, category and comment count.
 */
public class ArticleDaAdapter extends CommonAdapter<ArticleTabBean> {

    public ArticleDaAdapter(Context context, List<ArticleTabBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, ArticleTabBean bean, int position) {
        ImageView logo = holder.getView(R.id.listview_flydaily_da_logo);
        // icon_def stands in while the logo loads or if it cannot be shown.
        GlideAppUtils.displayImage(logo, bean.getLogo(), R.drawable.icon_def);
        holder.setText(R.id.listview_flydaily_da_title, bean.getTitle());
        // A missing category or comment count is passed on as an empty string, which leaves that
        // field blank.
        holder.setText(R.id.listview_flydaily_da_type, bean.getCat_name() == null ? "" : bean.getCat_name());
        holder.setText(R.id.listview_flydaily_da_comment, bean.getComment_qty() == null ? "" : bean.getComment_qty());
    }
}
