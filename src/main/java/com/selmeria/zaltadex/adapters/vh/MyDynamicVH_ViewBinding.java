/*
 * Connects the row views of a MyDynamicVH to its fields, then clears them later. The constructor
 * looks up each view in source by id and stores it straight into the holder's fields. unbind
 * reverses that once, dropping both the field references and its own link to the holder.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;

public class MyDynamicVH_ViewBinding implements Unbinder {
  private MyDynamicVH target;

  @UiThread
  public MyDynamicVH_ViewBinding(MyDynamicVH target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if source lacks the id or holds a view
    // of another type, so the layout must contain all five ids.
    target.itemMyThreadTitle = Utils.findRequiredViewAsType(source, R.id.item_my_thread_title, "field 'itemMyThreadTitle'", TextView.class);
    target.itemMyThreadImg = Utils.findRequiredViewAsType(source, R.id.item_my_thread_img, "field 'itemMyThreadImg'", NoScrollGridView.class);
    target.itemMyThreadForum = Utils.findRequiredViewAsType(source, R.id.item_my_thread_forum, "field 'itemMyThreadForum'", TextView.class);
    target.itemMyThreadTime = Utils.findRequiredViewAsType(source, R.id.item_my_thread_time, "field 'itemMyThreadTime'", TextView.class);
    target.itemMyThreadCommentNum = Utils.findRequiredViewAsType(source, R.id.item_my_thread_comment_num, "field 'itemMyThreadCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicVH target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws; the fields
    // are then nulled through the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMyThreadTitle = null;
    target.itemMyThreadImg = null;
    target.itemMyThreadForum = null;
    target.itemMyThreadTime = null;
    target.itemMyThreadCommentNum = null;
  }
}
