/*
 * Shows a one-line booking summary at the top of a hotel brand list, built from the hotel_price
 * part of a HotelListBean.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;

public class HotelBrandHeadAccorVH extends BaseRecyclerVH<HotelListBean> {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public HotelBrandHeadAccorVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(HotelListBean totalItemEntity) {
        // A null hotel_price leaves the title unchanged.
        if (totalItemEntity.getHotel_price()!=null) {
            HotelListBean.HotelPriceBean hotelPriceBean = totalItemEntity.getHotel_price();
            // Both dates are passed to DateTimeUtil with the patterns MM-dd and M月d日.
            String checkInDate = DateTimeUtil.getStringByFormat(hotelPriceBean.getCheckin_date(),"MM-dd","M月d日");
            String checkOutDate = DateTimeUtil.getStringByFormat(hotelPriceBean.getCheckout_date(),"MM-dd","M月d日");
            // With formatted dates A and B, room_night 2 and adult_num 1, the text reads 预订日期：A入住
            // - B离店，2晚，1成人.
            String title = "预订日期："+checkInDate+"入住 - "+checkOutDate+"离店，"+
                    hotelPriceBean.getRoom_night()+"晚，"+hotelPriceBean.getAdult_num()+"成人";
            tvTitle.setText(title);
        }
    }
}
