/*
 * Connects the six view fields of an AtSelectAdapter.AtVH holder to children of its item view, and
 * clears them again. The constructor looks up each child by id and checks its class, so the row
 * layout must contain all six ids with matching view types. unbind can run only once per binding;
 * after it, the holder's fields are null and must not be used.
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
import com.selmeria.zaltadex.ui.controls.CircleImageView;

public class AtSelectAdapter$AtVH_ViewBinding implements Unbinder {
  private AtSelectAdapter.AtVH target;

  @UiThread
  public AtSelectAdapter$AtVH_ViewBinding(AtSelectAdapter.AtVH target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when a lookup finds no view or a view
    // of another class.
    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.fromname = Utils.findRequiredViewAsType(source, R.id.fromname, "field 'fromname'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtSelectAdapter.AtVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above instead of
    // nulling the fields again.
    this.target = null;

    target.face = null;
    target.name = null;
    target.level = null;
    target.checkbox = null;
    target.fromname = null;
    target.ivTag = null;
  }
}
