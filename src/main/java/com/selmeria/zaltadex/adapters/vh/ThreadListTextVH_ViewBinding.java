/*
 * Connects each annotated view field of ThreadListTextVH to its view in the row by id, and clears
 * them again on unbind. The constructor runs from ButterKnife.bind; each lookup requires the id to
 * exist and, for typed lookups, the view to match the class, otherwise it throws with the field
 * name in the message. unbind may be called once: it drops the target, then nulls every field, and
 * a second call throws IllegalStateException.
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

public class ThreadListTextVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private ThreadListTextVH target;

  @UiThread
  public ThreadListTextVH_ViewBinding(ThreadListTextVH target, View source) {
    this.target = target;

    target.userFace = Utils.findRequiredViewAsType(source, R.id.userFace, "field 'userFace'", ImageView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.userLevel, "field 'userLevel'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tvMarkDesc = Utils.findRequiredViewAsType(source, R.id.tv_markdesc, "field 'tvMarkDesc'", TextView.class);
    target.forumName = Utils.findRequiredViewAsType(source, R.id.forumName, "field 'forumName'", TextView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.flowerNum = Utils.findRequiredViewAsType(source, R.id.flowerNum, "field 'flowerNum'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.timeLayout, "field 'timeLayout'", LinearLayout.class);
    target.replyComment = Utils.findRequiredViewAsType(source, R.id.replyComment, "field 'replyComment'", TextView.class);
    // Looked up without a type check because the field is a plain View.
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.ivWidget = Utils.findRequiredViewAsType(source, R.id.iv_widget, "field 'ivWidget'", ImageView.class);
    target.llAdvTag = Utils.findRequiredViewAsType(source, R.id.ll_adv_tag, "field 'llAdvTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadListTextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind stops at the null check above.
    this.target = null;

    target.userFace = null;
    target.userLevel = null;
    target.userName = null;
    target.tvMarkDesc = null;
    target.forumName = null;
    target.userLayout = null;
    target.title = null;
    target.time = null;
    target.commentNum = null;
    target.flowerNum = null;
    target.timeLayout = null;
    target.replyComment = null;
    target.div = null;
    target.ivWidget = null;
    target.llAdvTag = null;
  }
}
