/*
 * Binds NewUserTaskDialog's five view fields from a source view. Clicks on next and close go
 * through debouncing listeners to onClike. unbind nulls those fields and removes both listeners,
 * and a second call throws.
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

public class NewUserTaskDialog_ViewBinding implements Unbinder {
  private NewUserTaskDialog target;

  /**
   * Holds the next button (view2131296704); view2131298042 holds close. unbind needs both to
   * detach their listeners.
   */
  private View view2131296704;

  private View view2131298042;

  @UiThread
  public NewUserTaskDialog_ViewBinding(final NewUserTaskDialog target, View source) {
    this.target = target;

    View view;
    // title, desc and message are display-only lookups; a missing id makes the lookup fail.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClike'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    view2131296704 = view;
    // Both listeners call the same onClike, which dismisses the dialog whichever view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClike(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClike'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131298042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClike(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserTaskDialog target = this.target;
    // The target is nulled first, so a repeated unbind hits this guard instead of the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.message = null;
    target.next = null;
    target.close = null;

    // Detaching the listeners releases their hold on the dialog.
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131298042.setOnClickListener(null);
    view2131298042 = null;
  }
}
