/*
 * Finds the five views of a PromotionsAdapter.PromotionsViewHolder row by id and stores them in
 * the holder's fields, then sets those fields back to null on unbind. Every lookup is required, so
 * a missing id or a view of the wrong type fails in the constructor, and the quoted field name
 * appears in the error.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class PromotionsAdapter$PromotionsViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Once it is null, the bindings count as cleared.
   */
  private PromotionsAdapter.PromotionsViewHolder target;

  @UiThread
  public PromotionsAdapter$PromotionsViewHolder_ViewBinding(PromotionsAdapter.PromotionsViewHolder target,
      View source) {
    this.target = target;

    target.itemPostPic = Utils.findRequiredViewAsType(source, R.id.item_post_pic, "field 'itemPostPic'", ImageView.class);
    target.itemPostSubject = Utils.findRequiredViewAsType(source, R.id.item_post_subject, "field 'itemPostSubject'", TextView.class);
    target.hotelTime = Utils.findRequiredViewAsType(source, R.id.hotel_time, "field 'hotelTime'", TextView.class);
    target.itemPostBottom = Utils.findRequiredViewAsType(source, R.id.item_post_bottom, "field 'itemPostBottom'", LinearLayout.class);
    target.fly = Utils.findRequiredViewAsType(source, R.id.fly, "field 'fly'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsAdapter.PromotionsViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referring to the row's views.
    target.itemPostPic = null;
    target.itemPostSubject = null;
    target.hotelTime = null;
    target.itemPostBottom = null;
    target.fly = null;
  }
}
