/*
 * Connects the view fields of a HotelBrandListVH to the views under a source view and releases
 * them again. The constructor looks up each of the 23 fields by its resource id. unbind sets the
 * same 23 fields back to null and drops the target, so the two run in that order and unbind runs
 * once per instance.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class HotelBrandListVH_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private HotelBrandListVH target;

  @UiThread
  public HotelBrandListVH_ViewBinding(HotelBrandListVH target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing under source or the view is
    // not of the requested class. The quoted text names the field in that error.
    target.ivCover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover_1, "field 'ivCover1'", ImageView.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover_2, "field 'ivCover2'", ImageView.class);
    target.ivCover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover_3, "field 'ivCover3'", ImageView.class);
    target.ivCover4 = Utils.findRequiredViewAsType(source, R.id.iv_cover_4, "field 'ivCover4'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tvTag2'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag_3, "field 'tvTag3'", TextView.class);
    target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag_4, "field 'tvTag4'", TextView.class);
    target.tvTag5 = Utils.findRequiredViewAsType(source, R.id.tv_tag_5, "field 'tvTag5'", TextView.class);
    target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    target.tvSale1 = Utils.findRequiredViewAsType(source, R.id.tv_sale1, "field 'tvSale1'", TextView.class);
    target.tvSale2 = Utils.findRequiredViewAsType(source, R.id.tv_sale2, "field 'tvSale2'", TextView.class);
    target.llHotelPrice = Utils.findRequiredViewAsType(source, R.id.ll_hotel_price, "field 'llHotelPrice'", ConstraintLayout.class);
    target.tvHrPrice = Utils.findRequiredViewAsType(source, R.id.tv_hr_price, "field 'tvHrPrice'", TextView.class);
    target.tvHrPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_hr_price_origin, "field 'tvHrPriceOrigin'", TextView.class);
    target.tvHrDiscount = Utils.findRequiredViewAsType(source, R.id.tv_hr_discount, "field 'tvHrDiscount'", TextView.class);
    target.tvHrDes = Utils.findRequiredViewAsType(source, R.id.tv_hr_des, "field 'tvHrDes'", TextView.class);
    target.tvHrPay = Utils.findRequiredViewAsType(source, R.id.tv_hr_pay, "field 'tvHrPay'", TextView.class);
    // viewLineBottom is a plain View, so it is looked up without a type cast.
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelBrandListVH target = this.target;
    // A second call finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the local copy serves the rest of
    // the method.
    this.target = null;

    target.ivCover1 = null;
    target.ivCover2 = null;
    target.ivCover3 = null;
    target.ivCover4 = null;
    target.tvName = null;
    target.tvHot = null;
    target.tvCount = null;
    target.llTag = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.tvTag4 = null;
    target.tvTag5 = null;
    target.llSale = null;
    target.tvSale1 = null;
    target.tvSale2 = null;
    target.llHotelPrice = null;
    target.tvHrPrice = null;
    target.tvHrPriceOrigin = null;
    target.tvHrDiscount = null;
    target.tvHrDes = null;
    target.tvHrPay = null;
    target.viewLineBottom = null;
  }
}
