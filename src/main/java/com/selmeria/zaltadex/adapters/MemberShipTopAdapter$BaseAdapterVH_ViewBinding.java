/*
 * Fills the three text fields of a MemberShipTopAdapter row holder from views found by id in the
 * row view, and clears them again on unbind.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class MemberShipTopAdapter$BaseAdapterVH_ViewBinding implements Unbinder {
  private MemberShipTopAdapter.BaseAdapterVH target;

  @UiThread
  public MemberShipTopAdapter$BaseAdapterVH_ViewBinding(MemberShipTopAdapter.BaseAdapterVH target,
      View source) {
    this.target = target;

    // A required lookup fails at bind time if the layout lacks the id or the view has another
    // type, rather than leaving the field null.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberShipTopAdapter.BaseAdapterVH target = this.target;
    // A binding can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTip = null;
    target.tvStatus = null;
  }
}
