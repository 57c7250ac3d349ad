/*
 * Binds the city dialog's views. The constructor finds the wheel and the cancel and confirm
 * buttons in source, and Utils throws if one is missing. It points both buttons, through
 * debouncing listeners, at the fragment's single onClick, which branches on the view id. unbind
 * can run once: it clears target, detaches both listeners and drops the stored views.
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

public class HotelBrandCityDialogFragment_ViewBinding implements Unbinder {
  private HotelBrandCityDialogFragment target;

  private View tvCancel;
  private View tvConfirm;

  @UiThread
  public HotelBrandCityDialogFragment_ViewBinding(final HotelBrandCityDialogFragment target, View source) {
    this.target = target;

    View view;
    // The fragment's wheelView field is package-private so that this class can assign it directly.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelPicker.class);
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
    HotelBrandCityDialogFragment target = this.target;
    // Because target is nulled on the next line, any later call to unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;

    // The click listeners are removed before the view fields are nulled, so the buttons stop
    // routing clicks into the fragment.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
