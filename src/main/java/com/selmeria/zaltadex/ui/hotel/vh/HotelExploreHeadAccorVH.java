/*
 * Shows a booking summary line in the hotel explore list, built from the hotel_price part of a
 * ThreadSubjectBean. The text has the same layout as the hotel brand list header.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;

public class HotelExploreHeadAccorVH extends BaseRecyclerVH<ThreadSubjectBean> {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public HotelExploreHeadAccorVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(ThreadSubjectBean totalItemEntity) {
        // A null hotel_price leaves the title unchanged.
        if (totalItemEntity.getHotel_price()!=null) {
            ThreadSubjectBean.HotelPriceBean hotelPriceBean = totalItemEntity.getHotel_price();
            // Both dates are passed to DateTimeUtil with the patterns MM-dd and M月d日. They are
            // then joined with room_night and adult_num, which are followed by the labels 晚 and
            // 成人.
            String checkInDate = DateTimeUtil.getStringByFormat(hotelPriceBean.getCheckin_date(),"MM-dd","M月d日");
            String checkOutDate = DateTimeUtil.getStringByFormat(hotelPriceBean.getCheckout_date(),"MM-dd","M月d日");
            String title = "预订日期："+checkInDate+"入住 - "+checkOutDate+"离店，"+
                    hotelPriceBean.getRoom_night()+"晚，"+hotelPriceBean.getAdult_num()+"成人";
            tvTitle.setText(title);
        }
    }
}
