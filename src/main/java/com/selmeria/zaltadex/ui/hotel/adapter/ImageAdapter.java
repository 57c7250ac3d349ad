/*
 * Shows image URLs as square thumbnails sized for three per row, and can mark the sixth cell with
 * a "+N" count. N is the max passed to the constructor minus the size of the shown list.
 * setNewData replaces the list and redraws.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<String> data;
    private int max = 0;
    public ImageAdapter(List<String> data,int max) {
        this.data = data;
        this.max = max;
    }

    public void setNewData(List<String> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image,viewGroup,false);
        return new ViewHolderVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof  ViewHolderVH){
            ((ViewHolderVH) viewHolder).setData(data.get(i),i);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolderVH extends RecyclerView.ViewHolder{
        ImageView ivCover;
        TextView tvImgNum;
        public ViewHolderVH(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_image);
            tvImgNum = itemView.findViewById(R.id.tv_img_num);
            // Each thumbnail is a third of the screen width after 27dp of spacing; on a 1080px
            // screen where dip2px(27) gives 81, that is (1080 - 81) / 3 = 333px square.
            int screenWidth = ScreenUtils.getScreenWidth(ivCover.getContext());
            int width = (screenWidth - DensityUtil.dip2px(27))/3;
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
        }

        public void setData(String url,int pos){
            GlideAppUtils.displayImage(ivCover.getContext(), StringTools.formatHotelImageUrl(url),ivCover);
            // The count is hidden first because a recycled holder may still show a count from an
            // earlier bind.
            tvImgNum.setVisibility(View.GONE);
            // Only position 5, the sixth image, can carry the count. With max 20 and 6 URLs it
            // reads "+14"; with max at or below the list size it stays hidden.
            if(pos == 5){
                if(max > data.size()){
                    tvImgNum.setText("+"+(max - data.size()));
                    tvImgNum.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
