/*
 * Binds PunchRecordFragment's four view fields to views looked up by id in the fragment's layout,
 * and sets them back to null on unbind.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class PunchRecordFragment_ViewBinding implements Unbinder {
  private PunchRecordFragment target;

  @UiThread
  public PunchRecordFragment_ViewBinding(PunchRecordFragment target, View source) {
    this.target = target;

    // The required lookups fail, naming the field in the message, if the id is absent; the typed
    // ones also fail if the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyBtn = Utils.findRequiredView(source, R.id.emptyBtn, "field 'emptyBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchRecordFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.emptyBtn = null;
  }
}
