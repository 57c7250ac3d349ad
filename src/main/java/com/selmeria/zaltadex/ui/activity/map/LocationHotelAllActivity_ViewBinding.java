/*
 * Assigns LocationHotelAllActivity's annotated view fields from views found by id, and wires the
 * see-more button to onViewClicke. unbind reverses both. The one-argument constructor searches the
 * activity's decor view. unbind may run only once; a second call throws IllegalStateException.
 */
package com.selmeria.zaltadex.ui.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class LocationHotelAllActivity_ViewBinding implements Unbinder {
  private LocationHotelAllActivity target;

  private View seeMoreBtnView;

  @UiThread
  public LocationHotelAllActivity_ViewBinding(LocationHotelAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationHotelAllActivity_ViewBinding(final LocationHotelAllActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails at bind time with a
    // message naming the field.
    target.hotelSearchEt = Utils.findRequiredViewAsType(source, R.id.hotel_search_et, "field 'hotelSearchEt'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The button is also kept in seeMoreBtnView, so unbind can detach its listener after the
    // activity's field is cleared.
    view = Utils.findRequiredView(source, R.id.see_more_btn, "field 'seeMoreBtn' and method 'onViewClicke'");
    target.seeMoreBtn = Utils.castView(view, R.id.see_more_btn, "field 'seeMoreBtn'", TextView.class);
    seeMoreBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicke once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicke(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationHotelAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.hotelSearchEt = null;
    target.searchLayout = null;
    target.recycler = null;
    target.seeMoreBtn = null;
    target.toolBar = null;

    seeMoreBtnView.setOnClickListener(null);
    seeMoreBtnView = null;
  }
}
