/*
 * Binds the brand dialog's views. The constructor looks up the wheel and both buttons in source,
 * and Utils throws if one is absent. It then routes both button clicks through debouncing
 * listeners to target.onClick, which switches on the view id. unbind reverses this once, detaching
 * the click listeners and dropping the references to the fragment, the wheel and the buttons.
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

public class HotelBrandBrandDialogFragment_ViewBinding implements Unbinder {
  private HotelBrandBrandDialogFragment target;

  private View tvCancel;
  private View tvConfirm;

  @UiThread
  public HotelBrandBrandDialogFragment_ViewBinding(final HotelBrandBrandDialogFragment target, View source) {
    this.target = target;

    View view;
    // The view is assigned straight to the package-private field, which is why wheelView is not
    // private in the fragment.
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
    HotelBrandBrandDialogFragment target = this.target;
    // target is nulled right after this check, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;

    // The listeners are detached before the fields are cleared, so the retained button views no
    // longer call the fragment.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
