/*
 * Connects UserCompleteTaskDialog's annotated fields to the views in its inflated layout and
 * routes their clicks. The constructor looks up each required view by id and stores it in the
 * dialog. It gives next and close a debounced click listener that calls onClike, and keeps those
 * two views in view7f0906fa and view7f0901b5 so unbind can detach the listeners. unbind nulls
 * every field and listener once and refuses a second call.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class UserCompleteTaskDialog_ViewBinding implements Unbinder {
  private UserCompleteTaskDialog target;

  private View view7f0906fa;

  private View view7f0901b5;

  @UiThread
  public UserCompleteTaskDialog_ViewBinding(UserCompleteTaskDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClike'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    view7f0906fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClike(v);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClike'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f0901b5 = view;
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
    UserCompleteTaskDialog target = this.target;
    // target serves as the bound flag; it is nulled right after this check, so a repeated unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.next = null;
    target.ivIcon = null;
    target.close = null;

    view7f0906fa.setOnClickListener(null);
    view7f0906fa = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}
