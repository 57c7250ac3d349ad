/*
 * Shows a list of category names, one TextView per row, with the row at `index` drawn as selected.
 * Binding makes the selected row bold in one colour and every other row plain in another. The
 * `isShowBg` flag chooses between a 16sp label on a selector background and a 14sp label on a
 * transparent background. Clicks go, with the bean and position, to an optional callback. The
 * adapter never moves the selection itself, so the caller must call `setIndex` to highlight a
 * clicked row.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ImageClassTypeBean;

import java.util.List;

public class PictureClassificationSubAdapter extends RecyclerView.Adapter<PictureClassificationSubAdapter.PictureClassificationVH> {

    /**
     * Backing list, kept by reference; a null list gives zero rows.
     */
    List<ImageClassTypeBean.ListBean> list;

    /**
     * Position of the selected row; it starts at 0, so the first row is highlighted until
     * `setIndex` changes it, and a value outside 0..size-1 leaves no row highlighted.
     */
    private int index = 0;

    private PictureClassificationOnClick pictureClassificationOnClick = null;

    private boolean isShowBg = true;

    public boolean isShowBg() {
        return isShowBg;
    }

    /**
     * Does not refresh the list; only rows bound afterwards pick up the new size and background.
     */
    public void setShowBg(boolean showBg) {
        isShowBg = showBg;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        // Rebinds every row so both the previously selected row and the new one restyle.
        notifyDataSetChanged();
    }

    public void setPictureClassificationOnClick(PictureClassificationOnClick pictureClassificationOnClick) {
        this.pictureClassificationOnClick = pictureClassificationOnClick;
    }

    public PictureClassificationSubAdapter(List<ImageClassTypeBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public PictureClassificationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_picture_classification_sub, parent, false);

        return new PictureClassificationVH(view);
    }

    @Override
    public void onBindViewHolder(PictureClassificationVH holder, int position) {
        final ImageClassTypeBean.ListBean bean = list.get(position);
        holder.name.setText(bean.getCatname());
        //选中项加粗并改变颜色
        if (position == index) {
            holder.name.getPaint().setFakeBoldText(true);//加粗
            holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(), R.color.app_bg_title));//设置字体颜色
        } else {
            holder.name.getPaint().setFakeBoldText(false);//加粗
            holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(), R.color.hotel_image_tab));//设置字体颜色
        }

        //是否显示背景，同时决定字号
        if (isShowBg) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setBackgroundResource(R.drawable.btn_pic_sub_class_bg_selector);
        } else {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.name.setBackgroundColor(Color.TRANSPARENT);
        }

        // The callback field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(view -> {
            if (pictureClassificationOnClick != null) {
                pictureClassificationOnClick.onClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class PictureClassificationVH extends RecyclerView.ViewHolder {

        public TextView name;

        public PictureClassificationVH(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
        }
    }


    /**
     * Receives the clicked bean and the position it was bound at.
     */
    public interface PictureClassificationOnClick {
        void onClick(ImageClassTypeBean.ListBean bean, int position);
    }
}
