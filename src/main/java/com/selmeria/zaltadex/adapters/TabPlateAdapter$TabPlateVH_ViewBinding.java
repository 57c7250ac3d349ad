/*
 * Connects a TabPlateAdapter.TabPlateVH to its item view: the constructor looks up four child
 * views by id and stores each in the holder's matching field, and unbind clears those fields and
 * its own reference to the holder.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class TabPlateAdapter$TabPlateVH_ViewBinding implements Unbinder {
  private TabPlateAdapter.TabPlateVH target;

  @UiThread
  public TabPlateAdapter$TabPlateVH_ViewBinding(TabPlateAdapter.TabPlateVH target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
  }

  /**
   * A second call finds the target already null and throws, so a binding can be cleared only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    TabPlateAdapter.TabPlateVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.des = null;
    target.ivTips = null;
  }
}
