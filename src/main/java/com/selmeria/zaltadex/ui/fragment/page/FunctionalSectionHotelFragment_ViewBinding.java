/*
 * Connects FunctionalSectionHotelFragment to its inflated layout. It looks up each annotated view
 * and assigns it to the fragment's field, failing fast when a required id is absent. It routes
 * clicks on five views into the fragment's single click method. unbind reverses both steps, and a
 * second call is rejected.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class FunctionalSectionHotelFragment_ViewBinding implements Unbinder {
  private FunctionalSectionHotelFragment target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view2131298214;

  private View view2131296679;

  private View view2131297113;

  private View view2131297854;

  private View view2131298545;

  @UiThread
  public FunctionalSectionHotelFragment_ViewBinding(final FunctionalSectionHotelFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so layout changes surface at bind time.
    target.cityChooseType = Utils.findRequiredViewAsType(source, R.id.cityChooseType, "field 'cityChooseType'", TextView.class);
    target.cityChooseTypeIcon = Utils.findRequiredViewAsType(source, R.id.cityChooseTypeIcon, "field 'cityChooseTypeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cityChooseLayout, "field 'cityChooseLayout' and method 'click'");
    target.cityChooseLayout = Utils.castView(view, R.id.cityChooseLayout, "field 'cityChooseLayout'", LinearLayout.class);
    view2131298214 = view;
    // Debouncing listeners drop a click that follows another too closely, so one tap cannot open
    // two popups or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which switches on the view id.
        target.click(p0);
      }
    });
    target.hotelChooseType = Utils.findRequiredViewAsType(source, R.id.hotelChooseType, "field 'hotelChooseType'", TextView.class);
    target.hotelChooseTypeIcon = Utils.findRequiredViewAsType(source, R.id.hotelChooseTypeIcon, "field 'hotelChooseTypeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hotelChooseLayout, "field 'hotelChooseLayout' and method 'click'");
    target.hotelChooseLayout = Utils.castView(view, R.id.hotelChooseLayout, "field 'hotelChooseLayout'", LinearLayout.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.sortChooseType = Utils.findRequiredViewAsType(source, R.id.sortChooseType, "field 'sortChooseType'", TextView.class);
    target.sortChooseTypeIcon = Utils.findRequiredViewAsType(source, R.id.sortChooseTypeIcon, "field 'sortChooseTypeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sortChooseLayout, "field 'sortChooseLayout' and method 'click'");
    target.sortChooseLayout = Utils.castView(view, R.id.sortChooseLayout, "field 'sortChooseLayout'", LinearLayout.class);
    view2131297854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punchBanner, "field 'punchBanner' and method 'click'");
    target.punchBanner = Utils.castView(view, R.id.punchBanner, "field 'punchBanner'", ImageView.class);
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The map icon has only a click binding and no fragment field.
    view = Utils.findRequiredView(source, R.id.mapIcon, "method 'click'");
    view2131298545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionalSectionHotelFragment target = this.target;
    // A second unbind fails here instead of silently nulling fields that may already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding no longer holds the fragment.
    this.target = null;

    // The fragment's fields become null, so code running after onDestroyView must check them.
    target.cityChooseType = null;
    target.cityChooseTypeIcon = null;
    target.cityChooseLayout = null;
    target.hotelChooseType = null;
    target.hotelChooseTypeIcon = null;
    target.hotelChooseLayout = null;
    target.sortChooseType = null;
    target.sortChooseTypeIcon = null;
    target.sortChooseLayout = null;
    target.punchBanner = null;

    // Removing each listener drops the references those views hold back to the fragment.
    view2131298214.setOnClickListener(null);
    view2131298214 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297854.setOnClickListener(null);
    view2131297854 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131298545.setOnClickListener(null);
    view2131298545 = null;
  }
}
