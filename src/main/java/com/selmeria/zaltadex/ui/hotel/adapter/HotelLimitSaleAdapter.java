/*
 * Lists hotels in a feed that mixes a header, an accor-styled header, adverts and hotel rows, each
 * chosen from flags on HotelListBean. It extends CommonRecyclerAdapter, whose mDatas, loadMore and
 * showBottom feed getItemViewType. initViewHolder inflates the layout for each type, and
 * initBindViewHolder fills the holder and attaches taps that go to one OnItemClickListener.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.model.entity.AdvertStartPageBean;
import com.selmeria.zaltadex.ui.hotel.vh.HotelBrandAdvVH;
import com.selmeria.zaltadex.ui.hotel.vh.HotelBrandHeadAccorVH;
import com.selmeria.zaltadex.ui.hotel.vh.HotelBrandHeadVH;
import com.selmeria.zaltadex.ui.hotel.vh.HotelBrandListVH;

import java.util.List;

public class HotelLimitSaleAdapter extends CommonRecyclerAdapter<HotelListBean> {

    public HotelLimitSaleAdapter(List<HotelListBean> list){
        init(list);
    }

    /**
     * These ids differ from HotelExploreWonAdapter's: here 2 is the advert and 3 the header, while
     * 1 stays free for the trailing row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADV = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_HEADER_ACCOR = 4;

    @Override
    public int getItemViewType(int position) {
        // The final position becomes type 1 whenever loadMore or showBottom is set, without
        // reading mDatas.
        boolean lastPosition = position + 1 == getItemCount() && (loadMore || showBottom);
        if(lastPosition)return 1;
        HotelListBean bean = mDatas.get(position);
        // The header flag wins over the advert flag, and isAccor picks which header layout is
        // used.
        if(bean.isHeadView())return bean.isAccor() ? TYPE_HEADER_ACCOR : TYPE_HEADER;
        if(bean.isAdv())return TYPE_ADV;
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_brand_flash_sale_head,viewGroup,false);
            return new HotelBrandHeadVH(view);
        }else if(viewType == TYPE_HEADER_ACCOR){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_brand_flash_sale_head_accor,viewGroup,false);
            return new HotelBrandHeadAccorVH(view);
        }else if(viewType == TYPE_ADV){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_brand_flash_sale_adv,viewGroup,false);
            return new HotelBrandAdvVH(view);
        }else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_brand_flash_sale,viewGroup,false);
            return new HotelBrandListVH(view);
        }
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Stops at positions with no bean, such as the trailing row.
        if(i >= mDatas.size())return;
        HotelListBean listBean = mDatas.get(i);
        View itemView = viewHolder.itemView;

        // The plain header binds no data from the bean; it only forwards taps to onItemHeadClick.
        if(viewHolder instanceof  HotelBrandHeadVH){
            HotelBrandHeadVH vh = (HotelBrandHeadVH) viewHolder;
            if(listener != null){
                itemView.setOnClickListener((view)->{
                    listener.onItemHeadClick();
                });
            }
        }
        else if(viewHolder instanceof  HotelBrandHeadAccorVH){
            // Unlike the plain header, the accor header is filled from the bean before its tap
            // handler is set.
            HotelBrandHeadAccorVH vh = (HotelBrandHeadAccorVH) viewHolder;
            vh.setData(listBean);
            if(listener != null){
                itemView.setOnClickListener((view)->{
                    listener.onItemHeadClick();
                });
            }
        }else if(viewHolder instanceof  HotelBrandAdvVH){
            HotelBrandAdvVH vh = (HotelBrandAdvVH) viewHolder;
            vh.setData(listBean);
            if(listener != null){
                itemView.setOnClickListener((view)->{
                    // getAdvBean is called when the tap happens, on the bean captured at bind
                    // time.
                    listener.onItemAdvClick(listBean.getAdvBean());
                });
            }
        }else if(viewHolder instanceof  HotelBrandListVH){
            HotelBrandListVH vh = (HotelBrandListVH) viewHolder;
            vh.setData(listBean);
            if(listener != null){
                itemView.setOnClickListener((view)->{
                    // Passes the bean captured when this row was bound; it is not looked up again
                    // by position.
                    listener.onItemClick(listBean);
                });
            }
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(HotelListBean hotelListBean);
        void onItemHeadClick();
        void onItemAdvClick(AdvertStartPageBean.VariablesBean.DataBeanX.DataBean advBean);
    }
}
