/*
 * Binds a MyReplyVH to its row views. The constructor looks up the title, image grid and time
 * views by id and writes them into the holder, and unbind sets those fields back to null.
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

public class MyReplyVH_ViewBinding implements Unbinder {
  private MyReplyVH target;

  @UiThread
  public MyReplyVH_ViewBinding(MyReplyVH target, View source) {
    this.target = target;

    target.itemMyReplyTitle = Utils.findRequiredViewAsType(source, R.id.item_my_reply_title, "field 'itemMyReplyTitle'", TextView.class);
    target.itemMyThreadImg = Utils.findRequiredViewAsType(source, R.id.item_my_thread_img, "field 'itemMyThreadImg'", NoScrollGridView.class);
    target.itemMyReplyTime = Utils.findRequiredViewAsType(source, R.id.item_my_reply_time, "field 'itemMyReplyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyVH target = this.target;
    // Only the first unbind succeeds; later calls throw because target is cleared before the
    // fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMyReplyTitle = null;
    target.itemMyThreadImg = null;
    target.itemMyReplyTime = null;
  }
}
