/*
 * Assigns a HotelLimitSaleFragment's refresh layout, recycler view and empty-state container from
 * its layout, and unbind nulls them again. No click handlers are bound, so only the fields need
 * clearing.
 */
package com.selmeria.zaltadex.ui.hotel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

/**
 * Binds the views of HotelLimitSaleFragment.
 */
public class HotelLimitSaleFragment_ViewBinding implements Unbinder {
  private HotelLimitSaleFragment target;

  @UiThread
  public HotelLimitSaleFragment_ViewBinding(HotelLimitSaleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelLimitSaleFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
  }
}
