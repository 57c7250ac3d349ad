/*
 * Shows a list of HotelBrandExploreRecom entries as cards with a cover image, title and subject,
 * and forwards taps to an optional listener. setNewData swaps the whole list and redraws every
 * row. Click handlers are attached during binding, so a listener must be set before rows bind for
 * those rows to reach it.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.hotel.HotelBrandExploreRecom;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class ExploreRecommendAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * Backing list, held by reference; it must be non-null because getItemCount reads its size.
     */
    private List<HotelBrandExploreRecom> datas;

    public ExploreRecommendAdapter(List<HotelBrandExploreRecom> datas) {
        this.datas = datas;
    }

    public void setNewData(List<HotelBrandExploreRecom> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_brand_explore_recommend,viewGroup,false);
        return new ViewHolderVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // onCreateViewHolder only ever creates ViewHolderVH, so this check passes for every row
        // and simply guards the cast.
        if(holder instanceof  ViewHolderVH){
            ViewHolderVH vh = (ViewHolderVH) holder;
            HotelBrandExploreRecom recom = datas.get(i);
            vh.setData(recom);
            // Handlers are set only while a listener exists; rows bound before
            // setOnItemClickListener get no handler until they are bound again.
            if(listener != null){
                holder.itemView.setOnClickListener((view)->{
                    listener.onItemClick(recom);
                });
                // The title has its own handler, so a tap on it consumes the click and calls
                // onChildClick instead of the row's onItemClick.
                vh.tvTitle.setOnClickListener((view)->{
                    listener.onChildClick(recom);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public class ViewHolderVH extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvSubject;
        ImageView ivCover;

        public ViewHolderVH(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubject = itemView.findViewById(R.id.tv_subject);
        }

        public void setData(HotelBrandExploreRecom recom){
            tvTitle.setText(recom.getTitle());
            // INVISIBLE rather than GONE keeps the title's space, so cards without a title keep
            // the same layout as those with one.
            tvTitle.setVisibility(TextUtils.isEmpty(recom.getTitle()) ? View.INVISIBLE : View.VISIBLE);
            tvSubject.setText(recom.getSubject());
            GlideAppUtils.displayImage(ivCover.getContext(),recom.getImageurl(),ivCover);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(HotelBrandExploreRecom recommend);
        void onChildClick(HotelBrandExploreRecom recommend);
    }
}
