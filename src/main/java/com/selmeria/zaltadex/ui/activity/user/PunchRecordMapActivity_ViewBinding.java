/*
 * Looks up each bound view of PunchRecordMapActivity by id and assigns it to the matching field,
 * and unbind clears those fields again. Lookups go through Butter Knife's required-view helpers,
 * which throw when an id is missing from the layout.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class PunchRecordMapActivity_ViewBinding implements Unbinder {
  private PunchRecordMapActivity target;

  @UiThread
  public PunchRecordMapActivity_ViewBinding(PunchRecordMapActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchRecordMapActivity_ViewBinding(PunchRecordMapActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", FrameLayout.class);
    target.cityNum = Utils.findRequiredViewAsType(source, R.id.cityNum, "field 'cityNum'", TextView.class);
    target.hotelNum = Utils.findRequiredViewAsType(source, R.id.hotelNum, "field 'hotelNum'", TextView.class);
    target.sumNum = Utils.findRequiredViewAsType(source, R.id.sumNum, "field 'sumNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // These two fields are plain View, so no type cast is checked for them.
    target.shareRootView = Utils.findRequiredView(source, R.id.shareRootView, "field 'shareRootView'");
    target.sumLayout = Utils.findRequiredView(source, R.id.sumLayout, "field 'sumLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchRecordMapActivity target = this.target;
    // Unbinding twice fails with IllegalStateException, because the first call clears the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapLayout = null;
    target.cityNum = null;
    target.hotelNum = null;
    target.sumNum = null;
    target.recyclerView = null;
    target.shareRootView = null;
    target.sumLayout = null;
  }
}
