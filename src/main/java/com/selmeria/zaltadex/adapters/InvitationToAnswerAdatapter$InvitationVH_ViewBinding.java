/*
 * Connects the four widget fields of an invitation row holder to views in its row layout, and
 * clears them when the row is released. The constructor fails if any id is missing or has the
 * wrong view type.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.CircleImageView;

public class InvitationToAnswerAdatapter$InvitationVH_ViewBinding implements Unbinder {
  private InvitationToAnswerAdatapter.InvitationVH target;

  @UiThread
  public InvitationToAnswerAdatapter$InvitationVH_ViewBinding(InvitationToAnswerAdatapter.InvitationVH target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the lookup fails.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.invit = Utils.findRequiredViewAsType(source, R.id.invit, "field 'invit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationToAnswerAdatapter.InvitationVH target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.level = null;
    target.invit = null;
  }
}
