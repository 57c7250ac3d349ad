/*
 * Binds the fragment's recyclerView, swipe layout and empty view by id, and routes clicks on the
 * emptyShow view to onClicke through a debouncing listener. unbind reverses this by nulling those
 * fields and removing the listener, and a second call throws.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class PunchMemoryFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private PunchMemoryFragment target;

  /**
   * Kept so unbind can remove the click listener from the emptyShow view.
   */
  private View view2131296902;

  @UiThread
  public PunchMemoryFragment_ViewBinding(final PunchMemoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.emptyShow, "method 'onClicke'");
    view2131296902 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a burst of taps
    // calls onClicke once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicke(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchMemoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;

    view2131296902.setOnClickListener(null);
    view2131296902 = null;
  }
}
