/*
 * Finds the seven views of a PunchMemoryAdapter.PunchMemoryVH row by id and assigns them to the
 * holder's fields, then nulls those fields on unbind. Each lookup is required and fails in the
 * constructor if the id is absent. The typed lookups also fail if the view has the wrong class.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class PunchMemoryAdapter$PunchMemoryVH_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which uses null to mark the bindings as cleared.
   */
  private PunchMemoryAdapter.PunchMemoryVH target;

  @UiThread
  public PunchMemoryAdapter$PunchMemoryVH_ViewBinding(PunchMemoryAdapter.PunchMemoryVH target,
      View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotelName, "field 'hotelName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // root and cover are looked up as plain View, so no class check applies to them.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchMemoryAdapter.PunchMemoryVH target = this.target;
    // Calling unbind twice throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.time = null;
    target.hotelName = null;
    target.content = null;
    target.root = null;
    target.cover = null;
    target.recyclerView = null;
  }
}
