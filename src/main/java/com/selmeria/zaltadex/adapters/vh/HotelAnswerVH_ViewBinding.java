/*
 * Assigns the three TextViews of HotelAnswerVH from their layout ids and sets them back to null on
 * unbind.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class HotelAnswerVH_ViewBinding implements Unbinder {
  private HotelAnswerVH target;

  /**
   * Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
   * name goes into the error message.
   */
  @UiThread
  public HotelAnswerVH_ViewBinding(HotelAnswerVH target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelAnswerVH target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvAnswer = null;
    target.tvTotal = null;
  }
}
