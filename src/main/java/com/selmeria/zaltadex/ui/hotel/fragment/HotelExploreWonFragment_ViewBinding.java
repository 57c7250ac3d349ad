/*
 * Connects a HotelExploreWonFragment to its inflated layout. It assigns the refresh, list,
 * empty-state and tab-bar views to the fragment's fields and sends taps on the city, brand and
 * sort tabs to the fragment's one onClick. unbind clears every field and listener and may run only
 * once.
 */
package com.selmeria.zaltadex.ui.hotel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

/**
 * Binds the views and click handlers of HotelExploreWonFragment.
 */
public class HotelExploreWonFragment_ViewBinding implements Unbinder {
  private HotelExploreWonFragment target;

  private View viewLlCity1;

  private View viewLlBrand1;

  private View viewLlSort1;

  @UiThread
  public HotelExploreWonFragment_ViewBinding(final HotelExploreWonFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or the view has another class, so a
    // layout mismatch fails here and not later as a null field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llTabBar1 = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar_1, "field 'llTabBar1'", LinearLayout.class);
    target.tvHotel1 = Utils.findRequiredViewAsType(source, R.id.tv_hotel_1, "field 'tvHotel1'", TextView.class);
    target.tvBrand1 = Utils.findRequiredViewAsType(source, R.id.tv_brand_1, "field 'tvBrand1'", TextView.class);
    target.tvSort1 = Utils.findRequiredViewAsType(source, R.id.tv_sort_1, "field 'tvSort1'", TextView.class);
    // Only the tab containers receive listeners; the labels inside them are bound as fields only.
    view = Utils.findRequiredView(source, R.id.ll_city_1, "method 'onClick'");
    viewLlCity1 = view;
    // The clicked view is forwarded, so onClick must branch on its id to tell the three tabs
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand_1, "method 'onClick'");
    viewLlBrand1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_1, "method 'onClick'");
    viewLlSort1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelExploreWonFragment target = this.target;
    // target is cleared on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.llTabBar1 = null;
    target.tvHotel1 = null;
    target.tvBrand1 = null;
    target.tvSort1 = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    viewLlCity1.setOnClickListener(null);
    viewLlCity1 = null;
    viewLlBrand1.setOnClickListener(null);
    viewLlBrand1 = null;
    viewLlSort1.setOnClickListener(null);
    viewLlSort1 = null;
  }
}
