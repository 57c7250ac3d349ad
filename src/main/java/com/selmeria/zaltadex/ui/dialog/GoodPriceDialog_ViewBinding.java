/*
 * Wires a GoodPriceDialog to its layout. The constructor looks up each view by id in source,
 * stores it in the dialog's fields, and attaches click listeners to the next and close views, both
 * routed to the dialog's onClike. The two click views are kept here so that unbind can detach
 * their listeners after it clears the dialog's fields. unbind may run only once, and a second call
 * throws.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class GoodPriceDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects a repeated
   * call.
   */
  private GoodPriceDialog target;

  private View nextClickView;

  private View closeClickView;

  @UiThread
  public GoodPriceDialog_ViewBinding(GoodPriceDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view has another type, so the layout must supply every id below.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.subDesc = Utils.findRequiredViewAsType(source, R.id.sub_desc, "field 'subDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvTaskMsg = Utils.findRequiredViewAsType(source, R.id.tv_task_msg, "field 'tvTaskMsg'", TextView.class);
    target.tvTaskReward = Utils.findRequiredViewAsType(source, R.id.tv_task_reward, "field 'tvTaskReward'", TextView.class);
    target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tvRewardType'", TextView.class);
    target.llTaskItem = Utils.findRequiredViewAsType(source, R.id.ll_task_item, "field 'llTaskItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClike'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onClike once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClike(v);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClike'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClike(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPriceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a second unbind fails at the check above instead of
    // clearing fields that are already null.
    this.target = null;

    target.title = null;
    target.desc = null;
    target.subDesc = null;
    target.recyclerView = null;
    target.ivType = null;
    target.tvTaskMsg = null;
    target.tvTaskReward = null;
    target.tvRewardType = null;
    target.llTaskItem = null;
    target.next = null;
    target.ivIcon = null;
    target.close = null;

    // The anonymous listeners still reference the dialog, so detaching them stops these views from
    // keeping it reachable.
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
