/*
 * Lists picture categories by name and marks the row at the stored index as selected by disabling
 * its text view. Taps go to one callback with the bean and its bound position. The index starts at
 * -1, so no row is marked until the caller sets one.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ImageClassTypeBean;

import java.util.List;

public class PictureClassificationMainAdapter extends RecyclerView.Adapter<PictureClassificationMainAdapter.PictureClassificationVH> {

    List<ImageClassTypeBean.ListBean> list;
    private int index = -1;

    private PictureClassificationOnClick pictureClassificationOnClick = null;

    public PictureClassificationMainAdapter(List<ImageClassTypeBean.ListBean> list) {
        this.list = list;
    }

    public void setPictureClassificationOnClick(PictureClassificationOnClick pictureClassificationOnClick) {
        this.pictureClassificationOnClick = pictureClassificationOnClick;
    }

    @Override
    public PictureClassificationVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_picture_classification_main, parent, false);
        return new PictureClassificationVH(view);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only stores the value; rows show the new selection after they are bound again.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void onBindViewHolder(PictureClassificationVH holder, int position) {
        final ImageClassTypeBean.ListBean bean = list.get(position);
        holder.name.setText(bean.getCatname());
        // Both branches set the enabled state, so a recycled row drops an earlier selection.
        if (position == index) {
            holder.name.setEnabled(false);
        } else {
            holder.name.setEnabled(true);
        }
        // The click handler captures the position from this bind. The callback is looked up when
        // the row is tapped, so it can be set after binding.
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

    public interface PictureClassificationOnClick {
        void onClick(ImageClassTypeBean.ListBean bean, int position);
    }

    public static class PictureClassificationVH extends RecyclerView.ViewHolder {

        public TextView name;

        public PictureClassificationVH(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
