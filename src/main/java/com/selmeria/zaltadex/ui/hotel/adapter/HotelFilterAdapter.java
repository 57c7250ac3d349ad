/*
 * Renders hotel filter groups, each a title with a wrapping row of option chips, and tracks the
 * picked options in one selected list shared by every row. Binding rebuilds a group's chips and
 * styles each one by whether it is in selected. Tapping a chip toggles it in selected and restyles
 * only that chip. Callers seed the selection with setSelected, read it back with getSelected, and
 * clear it with reset.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.hotel.HotelBrandAttr;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HotelBrandAttr> datas;
    /**
     * Selection across all groups; owned by the adapter and never reassigned, so a list obtained
     * from getSelected stays current.
     */
    private List<HotelBrandAttr> selected = new ArrayList<>();
    public HotelFilterAdapter(List<HotelBrandAttr> datas) {
        this.datas = datas;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter how chips are styled on
     * their next bind.
     */
    public List<HotelBrandAttr> getSelected(){
        return selected;
    }

    /**
     * Copies the given items into selected, and null or empty input leaves it cleared. No redraw
     * follows, so visible chips keep their old style until rebound.
     */
    public void setSelected(List<HotelBrandAttr> selectedList){
        selected.clear();
        if(selectedList != null && !selectedList.isEmpty()){
            selected.addAll(selectedList);
        }
    }
    public void setNewData(List<HotelBrandAttr> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Clears the selection and rebinds all rows so every chip shows as unselected.
     */
    public void reset(){
        selected.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hotel_brand_fitler,viewGroup,false);
        return new ViewHolderVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof  ViewHolderVH){
            ((ViewHolderVH) viewHolder).setData(datas.get(i));
            if(onItemClickListener != null){
                viewHolder.itemView.setOnClickListener( view -> {
                    // The position is read at tap time rather than captured from i, so it still
                    // matches the row after items move.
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


    public class ViewHolderVH extends RecyclerView.ViewHolder{
        TextView tvName;
        FlexboxLayout flexboxLayout;
        public ViewHolderVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            flexboxLayout = itemView.findViewById(R.id.flex_layout);
        }

        public void setData(HotelBrandAttr attr){
            tvName.setText( attr.getAttrname() );

            // Recycled holders still hold the previous group's chips, so those are removed before
            // rebuilding.
            flexboxLayout.removeAllViews();

            for(int i = 0 ; i < attr.getAlldata().size();i++){
                HotelBrandAttr option = attr.getAlldata().get(i);
                View view = LayoutInflater.from(flexboxLayout.getContext()).inflate(R.layout.item_hotel_brand_fitler_item,flexboxLayout,false);
                TextView tvName = view.findViewById(R.id.tv_name);
                // Membership uses List.contains, so matching depends on HotelBrandAttr's equals.
                if(selected.contains(option)){
                    tvName.setBackgroundResource(R.drawable.bg_hotel_brand_filter_on);
                    tvName.setTextColor(Color.parseColor("#0076BE"));
                }else {
                    tvName.setBackgroundResource(R.drawable.bg_hotel_brand_filter_un);
                    tvName.setTextColor(Color.parseColor("#0E2547"));
                }
                tvName.setText(option.getAttrname());
                // Toggling only restyles this chip and updates selected; onItemClickListener is
                // not called and no rebind happens.
                view.setOnClickListener((clickView) -> {
                    if(selected.contains(option)){
                        selected.remove(option);
                        tvName.setBackgroundResource(R.drawable.bg_hotel_brand_filter_un);
                        tvName.setTextColor(Color.parseColor("#0E2547"));
                    }else {
                        selected.add(option);
                        tvName.setBackgroundResource(R.drawable.bg_hotel_brand_filter_on);
                        tvName.setTextColor(Color.parseColor("#0076BE"));
                    }
                });
                flexboxLayout.addView(view);
            }
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean exist(HotelBrandAttr attr){
       if(selected == null || selected.isEmpty())return false;
       boolean result = false;
       for(int i = 0 ; i < selected.size();i++){
           if(attr.getId().equals(selected.get(i).getId()) && attr.getPid().equals(selected.get(i).getPid())){
               result = true;
           }
       }
       return result;
    }
}
