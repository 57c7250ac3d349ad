/*
 * Wires the views of a UserTaskDialog from its inflated layout into the dialog's fields, and sends
 * clicks on next and close to onClike. The constructor is the only bind step, so it runs once per
 * dialog view, and unbind undoes it exactly once. The binding keeps the two clickable views so
 * unbind can remove their listeners after clearing the fields.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

/**
 * Binds the views and click handlers of UserTaskDialog.
 */
public class UserTaskDialog_ViewBinding implements Unbinder {
  private UserTaskDialog target;

  /**
   * Kept only so unbind can remove the listener from next.
   */
  private View viewNext;

  private View viewClose;

  @UiThread
  public UserTaskDialog_ViewBinding(final UserTaskDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or of another type, naming the field in the
    // message, so a layout change fails here rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvTaskMsg = Utils.findRequiredViewAsType(source, R.id.tv_task_msg, "field 'tvTaskMsg'", TextView.class);
    target.tvTaskReward = Utils.findRequiredViewAsType(source, R.id.tv_task_reward, "field 'tvTaskReward'", TextView.class);
    target.tvRewardType = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tvRewardType'", TextView.class);
    target.llTaskItem = Utils.findRequiredViewAsType(source, R.id.ll_task_item, "field 'llTaskItem'", View.class);
    // Found as a plain View first because the same view both fills the field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClike'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    viewNext = view;
    // DebouncingOnClickListener drops a repeat click that comes before the previous one has been
    // handled; onClike tells next from close by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClike(p0);
      }
    });
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClike'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClike(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.subDesc = Utils.findRequiredViewAsType(source, R.id.sub_desc, "field 'subDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskDialog target = this.target;
    // A second unbind throws instead of silently passing, since target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog drop its views once the binding is released.
    target.title = null;
    target.desc = null;
    target.ivType = null;
    target.tvTaskMsg = null;
    target.tvTaskReward = null;
    target.tvRewardType = null;
    target.llTaskItem = null;
    target.next = null;
    target.iv_icon = null;
    target.close = null;
    target.recyclerView = null;
    target.subDesc = null;

    // Removing the listeners ends the views' references to the dialog through the inner click
    // classes.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
