/*
 * Binds the city-and-hotel dialog's views. The constructor fetches the city wheel, the hotel wheel
 * and the cancel and confirm buttons from source, and Utils throws if any id is missing. Both
 * buttons get debouncing listeners that forward to the fragment's one onClick, which tells them
 * apart by view id. unbind runs once, releasing the fragment, both wheels and both buttons.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.widget.wheel.WheelPicker;

public class HotelBrandCityHotelDialogFragment_ViewBinding implements Unbinder {
  private HotelBrandCityHotelDialogFragment target;

  private View tvCancel;
  private View tvConfirm;

  @UiThread
  public HotelBrandCityHotelDialogFragment_ViewBinding(final HotelBrandCityHotelDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Both wheels are written straight into the fragment's package-private fields, which setCity
    // and setHotel use later.
    target.wheelCity = Utils.findRequiredViewAsType(source, R.id.wheel_city, "field 'wheelCity'", WheelPicker.class);
    target.wheelHotel = Utils.findRequiredViewAsType(source, R.id.wheel_hotel, "field 'wheelHotel'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirm = view;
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
    HotelBrandCityHotelDialogFragment target = this.target;
    // target is cleared just after this test, so a repeated unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are nulled. The fragment's own data, such as groupMap, is left as
    // it is.
    target.wheelCity = null;
    target.wheelHotel = null;

    // Detaching the listeners first means the buttons no longer reach the fragment's onClick.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
