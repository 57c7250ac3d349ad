/*
 * Binds one CommentBean per row: a round avatar that falls back to def_face, then the author,
 * dateline and message text.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.entity.CommentBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

/**
 * Comments of a discount: avatar, author, time and text.
 */
public class CommetAdapter extends CommonAdapter<CommentBean> {

    public CommetAdapter(Context context, List<CommentBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }


    @Override
    public void convert(ViewHolder holder, CommentBean bean, int position) {
        ImageView face = holder.getView(R.id.item_comment_face);
        GlideAppUtils.displayCircleImage(face, bean.getFace(), R.drawable.def_face);
        holder.setText(R.id.item_comment_author, bean.getAuthor());
        // The dateline is shown exactly as the bean holds it, with no formatting in this adapter.
        holder.setText(R.id.item_comment_time, bean.getDateline());
        holder.setText(R.id.item_comment_message, bean.getMessage());
    }
}
