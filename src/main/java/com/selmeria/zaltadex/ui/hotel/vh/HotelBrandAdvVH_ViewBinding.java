/*
 * Fills a HotelBrandAdvVH's cover image and title fields from its row view and nulls them on
 * unbind; a second unbind throws because target is already cleared.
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
 * Binds the views of HotelBrandAdvVH.
 */
public class HotelBrandAdvVH_ViewBinding implements Unbinder {
  private HotelBrandAdvVH target;

  @UiThread
  public HotelBrandAdvVH_ViewBinding(HotelBrandAdvVH target, View source) {
    this.target = target;

    // The lookups throw at bind time if the row layout lacks either id or holds another view type
    // there.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelBrandAdvVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
  }
}
