/*
 * Binds FeedsBean rows for a feed list and forwards taps to the screen through itemWidgetClick.
 * Each bind fills in the author, time, place, text and counters. It then splits the attachment
 * string into a picture list cached on the bean and shows no picture, one large picture or a grid.
 * Finally it reattaches the click listeners. The listener may be unset, so every tap checks for
 * null and is ignored in that case.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.entity.FeedsBean;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.UploadTask;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Live feeds: author, time, place, text, one large picture or a grid of pictures, likes and
 * comments. Taps on the avatar, like, comment and pictures go to the screen.
 */
public class FeedsAdapter extends CommonAdapter<FeedsBean> {

    /**
     * Callbacks receive the row position, or, for pictures, the post's whole list of picture
     * addresses plus the index that was tapped.
     */
    public interface itemWidgetClick {
        void faceClick(int position);

        void zanClick(int position);

        void commentClick(int position);

        void gridViewItemClick(Serializable urlList, int position);
    }

    private itemWidgetClick itemWidgetClick;

    public FeedsAdapter(Context context, List<FeedsBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    public void setItemWidgetClick(itemWidgetClick itemWidgetClick) {
        this.itemWidgetClick = itemWidgetClick;
    }

    @Override
    public void convert(ViewHolder holder, FeedsBean bean, int position) {
        ImageView face = holder.getView(R.id.zhibo_list_face);
        // The avatar address is built from the user id by UploadTask.getSplit and drawn round,
        // with def_face as the fallback.
        GlideAppUtils.displayCircleImage(face, UploadTask.getSplit(bean.getUser_id()), R.drawable.def_face);
        holder.setText(R.id.zhibo_list_username, bean.getUser_name());
        // created_at is turned into a string and formatted by DataUtils before it is shown.
        holder.setText(R.id.zhibo_list_time, DataUtils.getTimeFormatToBiaozhun(String.valueOf(bean.getCreated_at())));
        TextView location = holder.getView(R.id.zhibo_list_location);
        if (bean.getLocation() != null) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getLocation());
        } else {
            // INVISIBLE keeps the space of the place line, so rows with and without a place keep
            // the same height.
            location.setVisibility(View.INVISIBLE);
        }
        holder.setText(R.id.zhibo_list_body, bean.getContent());
        TextView zan = holder.getView(R.id.zhibo_list_zan_text);
        zan.setText(String.valueOf(bean.getLike_num()));
        // Liked posts show their count in the title colour and others in grey. Both cases are set
        // because rows are reused.
        zan.setTextColor(mContext.getResources().getColor(bean.isLiked() ? R.color.main_title_bg : R.color.app_body_grey));
        holder.setText(R.id.zhibo_list_comment_num_text, String.valueOf(bean.getComment_num()));
        // The block of names of those who liked the post is always hidden in this list.
        holder.setVisible(R.id.zhibo_list_info_zan_name_show_layout, false);

        // "a.jpg$$b.jpg": one picture shows large, several in the grid
        if (bean.getUrlList() == null && DataUtils.isNotEmpty(bean.getAttachment_urls())) {
            // The split runs once per bean, because later binds find urlList already set. The
            // dollar signs are escaped because "$" is a regex anchor.
            bean.setUrlList(Arrays.asList(bean.getAttachment_urls().split("\\$\\$")));
        }
        List<String> urls = bean.getUrlList();
        ImageView bigImage = holder.getView(R.id.zhibo_list_one_by_img);
        NoScrollGridView grid = holder.getView(R.id.zhibo_list_gridview);
        // Both picture views are set in every case, so a recycled row never keeps the pictures of
        // another post.
        if (urls == null || urls.isEmpty()) {
            bigImage.setVisibility(View.GONE);
            grid.setVisibility(View.GONE);
        } else if (urls.size() == 1) {
            bigImage.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
            GlideAppUtils.displayImage(bigImage, urls.get(0), R.drawable.post_def);
            // The lambda captures this bind's urls, so a tap opens the pictures of the post that
            // is now in the row.
            bigImage.setOnClickListener(v -> {
                if (itemWidgetClick != null) itemWidgetClick.gridViewItemClick((Serializable) urls, 0);
            });
        } else {
            bigImage.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
            // A new grid adapter with one cell per address is created on every bind.
            grid.setAdapter(new CommonAdapter<String>(mContext, urls, R.layout.gridview_zhibo_tupian) {
                @Override
                public void convert(ViewHolder h, String url) {
                    h.setImageUrl(R.id.zhibo_gridview_img, url, R.drawable.post_def);
                }
            });
            grid.setOnItemClickListener((parent, view, pos, id) -> {
                if (itemWidgetClick != null) itemWidgetClick.gridViewItemClick((Serializable) urls, pos);
            });
        }

        // The listeners are replaced on each bind so the captured position matches the row's
        // current item.
        face.setOnClickListener(v -> {
            if (itemWidgetClick != null) itemWidgetClick.faceClick(position);
        });
        holder.getView(R.id.zhibo_list_zan_view).setOnClickListener(v -> {
            if (itemWidgetClick != null) itemWidgetClick.zanClick(position);
        });
        holder.getView(R.id.zhibo_list_comment_num_view).setOnClickListener(v -> {
            if (itemWidgetClick != null) itemWidgetClick.commentClick(position);
        });
    }
}
