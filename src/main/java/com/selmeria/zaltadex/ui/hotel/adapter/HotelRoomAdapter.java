/*
 * Lists a hotel's rooms with name, price, struck-through original price and discount text, and
 * reports taps by view and position through the shared OnItemClickListener interface. The data
 * list is held by reference and replaced whole through setNewData.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.HotelInfoDetailsBean;

import java.util.List;

public class HotelRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HotelInfoDetailsBean.RoomListBean> datas;
    public HotelRoomAdapter(List<HotelInfoDetailsBean.RoomListBean> datas) {
        this.datas = datas;
    }

    /**
     * Returns the held list itself, so edits to it show only after the adapter is told to refresh.
     */
    public List<HotelInfoDetailsBean.RoomListBean> getDatas(){
        return datas;
    }
    public void setNewData(List<HotelInfoDetailsBean.RoomListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_room_list,viewGroup,false);
        return new AdapterListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof  AdapterListVH){
            ((AdapterListVH) viewHolder).setData(datas.get(i));
            if(onItemClickListener != null){
                viewHolder.itemView.setOnClickListener( view -> {
                    // getLayoutPosition is read at tap time, so the reported position follows
                    // later moves rather than the i used at bind.
                    int pos = viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView,pos);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class AdapterListVH extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvPrice;
        TextView tvPriceOrigin;
        TextView tvDiscount;
        public AdapterListVH(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceOrigin = itemView.findViewById(R.id.tv_price_origin);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
        }

        public void setData(HotelInfoDetailsBean.RoomListBean bean){
            // A null room leaves the holder showing whatever it last bound.
            if(bean == null)return;
            tvName.setText(bean.getRoom_name());
            tvPrice.setText(bean.getPrice());
            tvPriceOrigin.setText(bean.getOrigin_price());
            // setFlags replaces every paint flag with these two, keeping anti-aliasing while
            // adding the strike line.
            tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscount.setText(bean.getDiscount_desc());
            // TextUtils.equals treats two nulls as equal and does not throw. The original price is
            // hidden only when the discount type is "2" and the original price is exactly "0":
            // type "2" with "0" hides it, while type "2" with "0.00" shows it.
            if( TextUtils.equals(bean.getDiscount_type(),"2") && TextUtils.equals(bean.getOrigin_price(),"0") ){
                tvPriceOrigin.setVisibility(View.GONE);
            }else {
                tvPriceOrigin.setVisibility(View.VISIBLE);
            }
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
