/*
 * Binds a MyThreaVH to its row views. The constructor finds each of the nine views in source by
 * id, checks its type and writes it into the matching holder field, and unbind nulls those same
 * fields. Every lookup is required, so a layout lacking any of these ids fails at construction
 * instead of at first use.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;

public class MyThreaVH_ViewBinding implements Unbinder {
  private MyThreaVH target;

  @UiThread
  public MyThreaVH_ViewBinding(MyThreaVH target, View source) {
    this.target = target;

    // When a lookup fails, the field name in its message identifies which view was missing or of
    // the wrong type.
    target.itemMyThreadTitle = Utils.findRequiredViewAsType(source, R.id.item_my_thread_title, "field 'itemMyThreadTitle'", TextView.class);
    target.threadStatus = Utils.findRequiredViewAsType(source, R.id.thread_status, "field 'threadStatus'", TextView.class);
    target.threadTopping = Utils.findRequiredViewAsType(source, R.id.threadTopping, "field 'threadTopping'", TextView.class);
    target.itemMyThreadImg = Utils.findRequiredViewAsType(source, R.id.item_my_thread_img, "field 'itemMyThreadImg'", NoScrollGridView.class);
    target.itemMyThreadTime = Utils.findRequiredViewAsType(source, R.id.item_my_thread_time, "field 'itemMyThreadTime'", TextView.class);
    target.itemMyThreadCommentNum = Utils.findRequiredViewAsType(source, R.id.item_my_thread_comment_num, "field 'itemMyThreadCommentNum'", TextView.class);
    target.itemMyThreadFlowersNum = Utils.findRequiredViewAsType(source, R.id.item_my_thread_flowers_num, "field 'itemMyThreadFlowersNum'", TextView.class);
    target.itemMyThreadRoot = Utils.findRequiredViewAsType(source, R.id.item_my_thread_root, "field 'itemMyThreadRoot'", LinearLayout.class);
    target.tvChangeCover = Utils.findRequiredViewAsType(source, R.id.tv_change_cover, "field 'tvChangeCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyThreaVH target = this.target;
    // unbind works once: it clears target first, so a second call throws IllegalStateException;
    // the fields are then nulled through the local reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMyThreadTitle = null;
    target.threadStatus = null;
    target.threadTopping = null;
    target.itemMyThreadImg = null;
    target.itemMyThreadTime = null;
    target.itemMyThreadCommentNum = null;
    target.itemMyThreadFlowersNum = null;
    target.itemMyThreadRoot = null;
    target.tvChangeCover = null;
  }
}
