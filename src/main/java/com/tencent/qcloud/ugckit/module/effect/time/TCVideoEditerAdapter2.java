/*
 * Shows thumbnail bitmaps as square, center-cropped images in a RecyclerView and marks one of them
 * as selected. Each thumbnail is dimmed by a translucent black filter except the one at index,
 * which starts at 0. Tapping a thumbnail passes its bitmap to the registered
 * TCVideoEditerAdapter.TCVideoEditerClickListener and moves the selection to that thumbnail.
 * Callers fill the list through add and empty it with clearAllBitmap, and both notify the
 * RecyclerView.
 */
package com.tencent.qcloud.ugckit.module.effect.time;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qcloud.ugckit.R;

import java.util.ArrayList;

public class TCVideoEditerAdapter2 extends RecyclerView.Adapter<TCVideoEditerAdapter2.ViewHolder> {

    private final  Context             mContext;
    @NonNull
    private ArrayList<Bitmap>   data     =  new ArrayList<>();
    /**
     * Position of the highlighted thumbnail. clearAllBitmap does not reset it, so after clearing
     * and refilling, the same position is highlighted again.
     */
    private int index = 0 ;

    private TCVideoEditerAdapter.TCVideoEditerClickListener mTCVideoEditerClickListener;

    public TCVideoEditerAdapter2(Context context) {
        mContext = context;
    }

    public void setTCVideoEditerClickListener(TCVideoEditerAdapter.TCVideoEditerClickListener l) {
        mTCVideoEditerClickListener = l;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        int thumbWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.ugc_item_thumb_height);
        ImageView  thumb = new ImageView(viewGroup.getContext());
        thumb.setLayoutParams(new ViewGroup.LayoutParams(thumbWidth, thumbWidth));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every new view starts dimmed; onBindViewHolder then removes the filter for the selected
        // position.
        thumb.setColorFilter(Color.parseColor("#99000000"));
        return new ViewHolder(thumb);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.thumb.setImageBitmap(data.get(position));
        // The filter is set in both branches because a recycled view may still carry the state of
        // another position.
        if (position == index) {
            viewHolder.thumb.setColorFilter(Color.parseColor("#00000000"));
            }else {
            viewHolder.thumb.setColorFilter(Color.parseColor("#99000000"));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTCVideoEditerClickListener != null){
                    // The listener receives the bitmap, not the position, and is called even when
                    // the tapped thumbnail is already selected.
                    mTCVideoEditerClickListener.onClick(data.get(position));
                }
                if(position != index){
                    index = position;
                    // A full refresh rebinds both the old and the new selected item. For example,
                    // tapping position 3 while 0 is selected dims 0 again and clears the filter on
                    // 3.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void add(int location, Bitmap bitmap) {
        data.add(bitmap);
        notifyItemInserted(location);
    }

    public void add(Bitmap bitmap) {
        data.add(bitmap);
        notifyDataSetChanged();
    }

    public void clearAllBitmap(){
        data.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final ImageView thumb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = (ImageView) itemView;

        }
    }
}
