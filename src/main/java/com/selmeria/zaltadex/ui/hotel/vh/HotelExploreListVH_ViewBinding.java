/*
 * Connects the fourteen view fields of HotelExploreListVH to the views of a thread row layout, and
 * releases them again. The constructor looks up each one by id in source, so every id must exist
 * in that layout. unbind nulls the fields and can succeed only once for each binding.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class HotelExploreListVH_ViewBinding implements Unbinder {
    private HotelExploreListVH target;

    @UiThread
    public HotelExploreListVH_ViewBinding(HotelExploreListVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the requested class, and
        // the message names the field. The class given must match the holder's field type, for
        // example ConstraintLayout for llHotelPrice.
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvFlower = Utils.findRequiredViewAsType(source, R.id.tv_flower, "field 'tvFlower'", TextView.class);
        target.llHotelPrice = Utils.findRequiredViewAsType(source, R.id.ll_hotel_price, "field 'llHotelPrice'", ConstraintLayout.class);
        target.tvHpHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hp_hotel_name, "field 'tvHpHotelName'", TextView.class);
        target.tvHrUnit = Utils.findRequiredViewAsType(source, R.id.tv_hr_unit, "field 'tvHrUnit'", TextView.class);
        target.tvHrPrice = Utils.findRequiredViewAsType(source, R.id.tv_hr_price, "field 'tvHrPrice'", TextView.class);
        target.tvHrPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_hr_price_origin, "field 'tvHrPriceOrigin'", TextView.class);
        target.tvHrPay = Utils.findRequiredViewAsType(source, R.id.tv_hr_pay, "field 'tvHrPay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelExploreListVH target = this.target;
        // The target reference is cleared before any field, so a repeated unbind throws instead of
        // nulling a holder that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every view field of the holder is null, so setData must not be run on it
        // again.
        target.rvImage = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.tvHotelName = null;
        target.tvComment = null;
        target.tvFlower = null;
        target.llHotelPrice = null;
        target.tvHpHotelName = null;
        target.tvHrUnit = null;
        target.tvHrPrice = null;
        target.tvHrPriceOrigin = null;
        target.tvHrPay = null;
    }
}
