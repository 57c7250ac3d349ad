/*
 * Assigns LocationHotelListActivity's six annotated view fields from views found by id, and unbind
 * sets them all back to null. No listener is attached here; the activity sets its own. The
 * one-argument constructor searches the activity's decor view.
 */
package com.selmeria.zaltadex.ui.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class LocationHotelListActivity_ViewBinding implements Unbinder {
  private LocationHotelListActivity target;

  @UiThread
  public LocationHotelListActivity_ViewBinding(LocationHotelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationHotelListActivity_ViewBinding(LocationHotelListActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails at bind time with a
    // message naming the field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolBar.class);
    target.hotelSearchEt = Utils.findRequiredViewAsType(source, R.id.hotel_search_et, "field 'hotelSearchEt'", EditText.class);
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationHotelListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.hotelSearchEt = null;
    target.searchEdittext = null;
    target.searchLayout = null;
    target.recycler = null;
    target.swipe = null;
  }
}
