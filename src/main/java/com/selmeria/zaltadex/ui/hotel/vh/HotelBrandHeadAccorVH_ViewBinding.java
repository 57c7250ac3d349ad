/*
 * Binds the title text view of a HotelBrandHeadAccorVH from its row view and nulls it on unbind; a
 * second unbind throws because target is already cleared.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

/**
 * Binds the views of HotelBrandHeadAccorVH.
 */
public class HotelBrandHeadAccorVH_ViewBinding implements Unbinder {
  private HotelBrandHeadAccorVH target;

  @UiThread
  public HotelBrandHeadAccorVH_ViewBinding(HotelBrandHeadAccorVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelBrandHeadAccorVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
