// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the thumbnail strip of a timeline: one square cell per bitmap, between an empty cell at each
// end (half the strip's width each) so that the first and last frames can reach the centre line.
package com.tencent.qcloud.ugckit.component.timeline;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter2 extends RecyclerView.Adapter<ThumbnailAdapter2.ThumbnailHolder> {
    private static final int TYPE_HEADER_FOOTER = 0;
    private static final int TYPE_THUMBNAIL = 1;

    private final int mThumbnailHeight;
    private final List<Bitmap> mThumbnails;

    public ThumbnailAdapter2(int thumbnailHeight, List<Bitmap> thumbnails) {
        mThumbnailHeight = thumbnailHeight;
        mThumbnails = thumbnails == null ? new ArrayList<Bitmap>() : thumbnails;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || position == getItemCount() - 1 ? TYPE_HEADER_FOOTER : TYPE_THUMBNAIL;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER_FOOTER) {
            View space = new View(parent.getContext());
            space.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() / 2, mThumbnailHeight));
            return new ThumbnailHolder(space);
        }
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(mThumbnailHeight, mThumbnailHeight));
        return new ThumbnailHolder(image);
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        if (holder.itemView instanceof ImageView) {
            ((ImageView) holder.itemView).setImageBitmap(mThumbnails.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        return mThumbnails.size() + 2;
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ThumbnailHolder(View itemView) {
            super(itemView);
        }
    }
}
