/*
 * Assigns HotelSaleVH's eight views from the layout, including the FlyTextView button, and sets
 * them back to null on unbind.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.FlyTextView;

public class HotelSaleVH_ViewBinding implements Unbinder {
  private HotelSaleVH target;

  @UiThread
  public HotelSaleVH_ViewBinding(HotelSaleVH target, View source) {
    this.target = target;

    // The ids and field names differ here: tv_num, tv_num_unit and tv_des are TextViews held in
    // fields named ivNum, ivNumUnit and ivDes. The quoted string is the field name, used in the
    // error thrown when the id is missing or the type does not match.
    target.ivNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'ivNum'", TextView.class);
    target.ivNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_num_unit, "field 'ivNumUnit'", TextView.class);
    target.ivDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'ivDes'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", FlyTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelSaleVH target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNum = null;
    target.ivNumUnit = null;
    target.ivDes = null;
    target.ivCover = null;
    target.tvOk = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvMoney = null;
  }
}
