/*
 * Connects a DynamicSquareActivity to the views in its layout and sends clicks from five of them
 * into the activity's click method. The constructor looks up each view by id in the source tree
 * and stores it in the activity's fields. It also keeps each clickable view in its own field so
 * unbind can later detach that view's listener. unbind works once: it nulls target first, so a
 * second call finds null and throws IllegalStateException.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class DynamicSquareActivity_ViewBinding implements Unbinder {
  private DynamicSquareActivity target;

  private View view7f0901d7;

  private View view7f0901d8;

  private View view7f0901dc;

  private View view7f0901db;

  private View view7f0907a5;

  @UiThread
  public DynamicSquareActivity_ViewBinding(DynamicSquareActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs; otherwise the lookups below fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicSquareActivity_ViewBinding(final DynamicSquareActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when no view with this id exists.
    view = Utils.findRequiredView(source, R.id.community_sub_back_btn, "field 'communitySubBackBtn' and method 'click'");
    target.communitySubBackBtn = Utils.castView(view, R.id.community_sub_back_btn, "field 'communitySubBackBtn'", ImageView.class);
    view7f0901d7 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a fast double tap reaches click only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same click method, which must tell the buttons apart by p0's
        // id.
        target.click(p0);
      }
    });
    // The forum name label is only looked up and cast, with no listener, so unbind only nulls the
    // activity field for it.
    target.communitySubForumname = Utils.findRequiredViewAsType(source, R.id.community_sub_forumname, "field 'communitySubForumname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.community_sub_follow_btn, "field 'communitySubFollowBtn' and method 'click'");
    target.communitySubFollowBtn = Utils.castView(view, R.id.community_sub_follow_btn, "field 'communitySubFollowBtn'", ImageView.class);
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_sub_share_btn, "field 'communitySubShareBtn' and method 'click'");
    target.communitySubShareBtn = Utils.castView(view, R.id.community_sub_share_btn, "field 'communitySubShareBtn'", ImageView.class);
    view7f0901dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_sub_serach_btn, "field 'communitySubSerachBtn' and method 'click'");
    target.communitySubSerachBtn = Utils.castView(view, R.id.community_sub_serach_btn, "field 'communitySubSerachBtn'", ImageView.class);
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The punch view gets a listener but no field on the activity; view7f0907a5 is the only
    // reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.punch, "method 'click'");
    view7f0907a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicSquareActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields without
    // notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communitySubBackBtn = null;
    target.communitySubForumname = null;
    target.communitySubFollowBtn = null;
    target.communitySubShareBtn = null;
    target.communitySubSerachBtn = null;

    // Clearing listeners drops the anonymous listeners that capture target, so the views no longer
    // reach the activity.
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0907a5.setOnClickListener(null);
    view7f0907a5 = null;
  }
}
