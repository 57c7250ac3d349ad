/*
 * Binds and clears DynamicSquareVH's view fields the way ButterKnife does. The constructor looks
 * up each view by id and casts it to the field's type, and unbind releases them.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class DynamicSquareVH_ViewBinding implements Unbinder {
  private DynamicSquareVH target;

  @UiThread
  public DynamicSquareVH_ViewBinding(DynamicSquareVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or has
    // another type, so a layout change shows up at construction.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", ImageView.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotelName, "field 'hotelName'", TextView.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.msgText, "field 'msgText'", TextView.class);
    target.publishName = Utils.findRequiredViewAsType(source, R.id.publishName, "field 'publishName'", TextView.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    target.flowerImage = Utils.findRequiredViewAsType(source, R.id.flowerImage, "field 'flowerImage'", ImageView.class);
    target.flowerNumber = Utils.findRequiredViewAsType(source, R.id.flowerNumber, "field 'flowerNumber'", TextView.class);
    target.layoutFlower = Utils.findRequiredViewAsType(source, R.id.layoutFlower, "field 'layoutFlower'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicSquareVH target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even while the holder itself is kept.
    target.coverImage = null;
    target.hotelName = null;
    target.msgText = null;
    target.publishName = null;
    target.publishTime = null;
    target.flowerImage = null;
    target.flowerNumber = null;
    target.layoutFlower = null;
  }
}
