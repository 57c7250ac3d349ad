/*
 * Assigns the eight views of HotelListVH by id and type, and on unbind sets every field back to
 * null so the holder drops its view references.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class HotelListVH_ViewBinding implements Unbinder {
  private HotelListVH target;

  /**
   * Every field is required. A missing id or a view of the wrong class makes the lookup throw,
   * naming the quoted field, so the layout and the holder's fields must match.
   */
  @UiThread
  public HotelListVH_ViewBinding(HotelListVH target, View source) {
    this.target = target;

    target.hotelImage = Utils.findRequiredViewAsType(source, R.id.hotelImage, "field 'hotelImage'", ImageView.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotelName, "field 'hotelName'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    target.tvQuestionAndAnswer = Utils.findRequiredViewAsType(source, R.id.tvQuestionAndAnswer, "field 'tvQuestionAndAnswer'", TextView.class);
    target.tvImages = Utils.findRequiredViewAsType(source, R.id.tvImages, "field 'tvImages'", TextView.class);
    target.tagOne = Utils.findRequiredViewAsType(source, R.id.tagOne, "field 'tagOne'", TextView.class);
    target.tagTwo = Utils.findRequiredViewAsType(source, R.id.tagTwo, "field 'tagTwo'", TextView.class);
    target.tagThree = Utils.findRequiredViewAsType(source, R.id.tagThree, "field 'tagThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be nulled before the fields are cleared. A repeated unbind then
    // finds null and throws instead of clearing again.
    HotelListVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotelImage = null;
    target.hotelName = null;
    target.tvReport = null;
    target.tvQuestionAndAnswer = null;
    target.tvImages = null;
    target.tagOne = null;
    target.tagTwo = null;
    target.tagThree = null;
  }
}
