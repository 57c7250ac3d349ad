/*
 * Fills the nine view fields of a MineFriendsAdapter friend row holder from views found by id in
 * the row view. Unbind nulls them again so the holder no longer refers to the views.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.RoundImageView;

public class MineFriendsAdapter$MineFriendsVH_ViewBinding implements Unbinder {
  private MineFriendsAdapter.MineFriendsVH target;

  @UiThread
  public MineFriendsAdapter$MineFriendsVH_ViewBinding(MineFriendsAdapter.MineFriendsVH target,
      View source) {
    this.target = target;

    // Every lookup is required, so the row layout must contain all nine ids with matching view
    // types, or binding fails.
    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.god = Utils.findRequiredViewAsType(source, R.id.god, "field 'god'", ImageView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.moderator = Utils.findRequiredViewAsType(source, R.id.moderator, "field 'moderator'", TextView.class);
    // faceBox must be filled here before the holder's constructor attaches its click listener,
    // which is why ButterKnife.bind runs first in that constructor.
    target.faceBox = Utils.findRequiredViewAsType(source, R.id.face_box, "field 'faceBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFriendsAdapter.MineFriendsVH target = this.target;
    // A binding can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face = null;
    target.name = null;
    target.level = null;
    target.status = null;
    target.summary = null;
    target.god = null;
    target.gender = null;
    target.moderator = null;
    target.faceBox = null;
  }
}
