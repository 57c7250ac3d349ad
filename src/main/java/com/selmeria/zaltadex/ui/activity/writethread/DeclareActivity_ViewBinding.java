/*
 * Binds five views of DeclareActivity. The submit button and the close icon forward clicks to
 * target.onClick. The recycler, root layout and rating bar are only assigned to fields. The two
 * clickable views are kept here so unbind can detach their listeners.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class DeclareActivity_ViewBinding implements Unbinder {
  private DeclareActivity target;

  private View btnDeclareView;
  private View closeView;

  @UiThread
  public DeclareActivity_ViewBinding(DeclareActivity target) {
    // Searches from the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclareActivity_ViewBinding(final DeclareActivity target, View source) {
    this.target = target;

    View view;
    // Bound without a listener, so no stored view is needed for it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Both clickable views call the same onClick(View), which distinguishes them by id.
    view = Utils.findRequiredView(source, R.id.btnDeclare, "field 'btnDeclare' and method 'onClick'");
    target.btnDeclare = Utils.castView(view, R.id.btnDeclare, "field 'btnDeclare'", TextView.class);
    btnDeclareView = view;
    // A ButterKnife debouncing listener, so rapid repeat taps on the submit button do not fire a
    // second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rootView and ratingbar are plain field bindings and need no cleanup beyond nulling.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws on the check above.
    this.target = null;

    target.recyclerView = null;
    target.btnDeclare = null;
    target.close = null;
    target.rootView = null;
    target.ratingbar = null;

    // Listeners are detached through the stored views, because the activity fields were already
    // nulled.
    btnDeclareView.setOnClickListener(null);
    btnDeclareView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
