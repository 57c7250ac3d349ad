/*
 * Binds a HotelExploreAdvVH's cover, title and link views from its row view and nulls them on
 * unbind, which may run only once.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

/**
 * Binds the views of HotelExploreAdvVH.
 */
public class HotelExploreAdvVH_ViewBinding implements Unbinder {
  private HotelExploreAdvVH target;

  @UiThread
  public HotelExploreAdvVH_ViewBinding(HotelExploreAdvVH target, View source) {
    this.target = target;

    // The row layout must contain all three ids with these view types, or binding throws.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelExploreAdvVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvLink = null;
  }
}
