/*
 * Wires a HotelBrandFilterDialog to its view: it stores the recycler view in the dialog's field
 * and routes taps on cancel, finish and reset to the dialog's single onClick, which tells them
 * apart by the view passed in. unbind reverses this and may run only once.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

/**
 * Binds the views and click handlers of HotelBrandFilterDialog.
 */
public class HotelBrandFilterDialog_ViewBinding implements Unbinder {
  private HotelBrandFilterDialog target;

  private View viewTvCancel;

  private View viewTvFinish;

  private View viewTvReset;

  @UiThread
  public HotelBrandFilterDialog_ViewBinding(final HotelBrandFilterDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws when the id is absent, so a layout without this view fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    viewTvReset = view;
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
    HotelBrandFilterDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are removed so the views no longer keep the dialog reachable.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
  }
}
