/*
 * Shows the attachment images of a PunchMemoryBean in item_rc_image_view cells, at most nine of
 * them. Each cell loads its attachment's filename through GlideAppUtils with post_def as the
 * placeholder, and taps are reported to an optional OnItemClickListener with the row position.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.PunchMemoryBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class ImageRcAdapter extends RecyclerView.Adapter<ImageRcAdapter.ImageVH> {

    /**
     * Attachments whose filenames are shown. It may be null, in which case the list is empty.
     */
    List<PunchMemoryBean.AttachmentsBean> imagesUrl;
    private OnItemClickListener onItemClickListener;

    public ImageRcAdapter(List<PunchMemoryBean.AttachmentsBean> imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_image_view, parent, false);
        return new ImageVH(inflate);
    }

    @Override
    public void onBindViewHolder(ImageRcAdapter.ImageVH vh, int position) {
        // The filename is passed to Glide as the address unchanged, with no suffix added.
        vh.setData(imagesUrl.get(position).getFilename());
        if (onItemClickListener != null) {
            // The click reports the position given at bind time.
            vh.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(vh.itemView, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, and longer lists are cut to nine, so 12 attachments show 9
        // and 5 show 5. onBindViewHolder therefore only sees positions below nine.
        return imagesUrl == null ? 0 : imagesUrl.size() < 9 ? imagesUrl.size() : 9;
    }

    public static class ImageVH extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }

        public void setData(String url) {
            GlideAppUtils.displayImageCenterCrop(imageView, url, R.drawable.post_def);
        }
    }

}
