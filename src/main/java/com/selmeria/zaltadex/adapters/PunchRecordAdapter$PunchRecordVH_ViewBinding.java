/*
 * Finds the seven views of a PunchRecordAdapter.PunchRecordVH row by id, among them a TimelineView
 * marker and a TagView, and assigns them to the holder's fields. unbind sets them back to null.
 * Each lookup is required and checked against the given class, so a missing or mistyped view fails
 * while the binding is built.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.vipulasri.timelineview.TimelineView;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.TagView;

public class PunchRecordAdapter$PunchRecordVH_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null means the bindings are already cleared.
   */
  private PunchRecordAdapter.PunchRecordVH target;

  @UiThread
  public PunchRecordAdapter$PunchRecordVH_ViewBinding(PunchRecordAdapter.PunchRecordVH target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeMarker = Utils.findRequiredViewAsType(source, R.id.time_marker, "field 'timeMarker'", TimelineView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchRecordAdapter.PunchRecordVH target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.timeMarker = null;
    target.title = null;
    target.image = null;
    target.report = null;
    target.tagView = null;
    target.year = null;
  }
}
