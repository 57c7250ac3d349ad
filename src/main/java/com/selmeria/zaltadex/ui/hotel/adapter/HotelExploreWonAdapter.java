/*
 * Drives a mixed hotel list in which each HotelExploreWonBean becomes a header, an accor-styled
 * header, an advert or a hotel entry, on top of CommonRecyclerAdapter, which supplies mDatas,
 * loadMore and showBottom. getItemViewType picks the kind from the bean's flags, initViewHolder
 * inflates the matching layout, and initBindViewHolder fills it and routes taps to one
 * OnItemClickListener. Headers also hand their tab text views to the listener so it can relabel
 * them.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.hotel.HotelBrandExploreRecom;
import com.selmeria.zaltadex.model.hotel.HotelExploreWonBean;
import com.selmeria.zaltadex.ui.hotel.vh.HotelExploreAdvVH;
import com.selmeria.zaltadex.ui.hotel.vh.HotelExploreHeadAccorVH;
import com.selmeria.zaltadex.ui.hotel.vh.HotelExploreHeaderVH;
import com.selmeria.zaltadex.ui.hotel.vh.HotelExploreListVH;

import java.util.List;

public class HotelExploreWonAdapter extends CommonRecyclerAdapter<HotelExploreWonBean> {

    public HotelExploreWonAdapter(List<HotelExploreWonBean> list){
        init(list);
    }
    /**
     * View type ids; 1 is left out because getItemViewType returns it for the trailing row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_ADV = 3;
    private static final int TYPE_HEADER_ACCOR = 4;
    @Override
    public int getItemViewType(int position) {
        // True for the final adapter position when loadMore or showBottom is set; that row is
        // reported as type 1 without reading mDatas.
        boolean lastPosition = position + 1 == getItemCount() && (loadMore || showBottom);
        if(lastPosition)return 1;
        HotelExploreWonBean bean = mDatas.get(position);
        // The head flag is tested before the advert flag, so a bean marked as both becomes a
        // header; isAccor then picks between the two header layouts.
        if(bean.isIs_head())return bean.isAccor() ? TYPE_HEADER_ACCOR : TYPE_HEADER;
        if(bean.isIs_adv())return TYPE_ADV;
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_explore_wond_header,viewGroup,false);
            return new HotelExploreHeaderVH(view);
        }
        if(viewType == TYPE_HEADER_ACCOR){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_brand_flash_sale_head_accor,viewGroup,false);
            return new HotelExploreHeadAccorVH(view);
        }
        if(viewType == TYPE_ADV){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_explore_wond_adv,viewGroup,false);
            return new HotelExploreAdvVH(view);
        }

        // TYPE_ITEM and any other type not matched above get the hotel list layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_brand_explore_list,viewGroup,false);
        return new HotelExploreListVH(view);
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Positions at or past mDatas' size, such as the trailing row, carry no bean, so nothing
        // is bound there.
        if(i >= mDatas.size())return;
        HotelExploreWonBean bean = mDatas.get(i);
        View itemView = viewHolder.itemView;
        if(viewHolder instanceof  HotelExploreListVH){
            HotelExploreListVH vh = (HotelExploreListVH) viewHolder;
            vh.setAccor(bean.isAccor());
            vh.setData(bean.getData());
            if(listener != null){
                itemView.setOnClickListener((view)->{
                    listener.onItemClick(bean.getData());
                });
                // Both hotel name views open the hotel by its hid instead of passing the whole
                // item; as child click handlers they take the tap before the row's handler.
                vh.tvHotelName.setOnClickListener((view)->{
                    listener.onItemClickHotel(bean.getData().getHid());
                });
                vh.tvHpHotelName.setOnClickListener((view)->{
                    listener.onItemClickHotel(bean.getData().getHid());
                });
            }
        }else if(viewHolder instanceof  HotelExploreAdvVH){
            HotelExploreAdvVH vh = (HotelExploreAdvVH) viewHolder;
            vh.setData(bean);

            if(listener != null){
                itemView.setOnClickListener((view)->{
                    listener.onItemAdvClick(bean.getAdvBean());
                });
            }
        }else if(viewHolder instanceof HotelExploreHeaderVH){
            HotelExploreHeaderVH vh = (HotelExploreHeaderVH) viewHolder;
            vh.setData(bean);
            if(listener != null){
                vh.setOnItemClickListener(listener);
                // Tab indexes passed to onItemClickTab: sort is 2, brand is 1, city is 0.
                vh.llSort.setOnClickListener(view -> {
                    listener.onItemClickTab(2);
                });
                vh.llBrand.setOnClickListener(view -> {
                    listener.onItemClickTab(1);
                });
                vh.llCity.setOnClickListener(view -> {
                    listener.onItemClickTab(0);
                });
                // Called on every header bind, so the listener is given the text views of the most
                // recently bound header.
                listener.setItemTextView(vh.tvHotel,vh.tvBrand,vh.tvSort);
            }
        }else if( viewHolder instanceof HotelExploreHeadAccorVH){
            // The accor header only shows data; no click handlers are attached to it.
            HotelExploreHeadAccorVH vh = (HotelExploreHeadAccorVH) viewHolder;
            vh.setData(bean.getData());
        }
    }


    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * onChildItemClick and onChildItemViewClick are not called in this class; the whole listener
     * is handed to HotelExploreHeaderVH through setOnItemClickListener.
     */
    public interface OnItemClickListener{
        void onItemClick(ThreadSubjectBean subjectBean);
        void onItemClickTab(int itemClick);
        void setItemTextView(TextView tvHotel, TextView tvBrand, TextView tvSort);
        void onChildItemClick(HotelBrandExploreRecom t);
        void onChildItemViewClick(HotelBrandExploreRecom t);
        void onItemAdvClick(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean advBean);
        void onItemClickHotel(String hid);
    }
}
