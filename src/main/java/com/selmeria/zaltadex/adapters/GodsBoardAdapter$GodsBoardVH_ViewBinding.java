/*
 * Wires a GodsBoardAdapter.GodsBoardVH to its row: the constructor stores the six row views in the
 * holder, and unbind sets them back to null. ButterKnife.bind runs in the holder constructor
 * before it attaches click listeners, so face and follow are already set when those listeners are
 * added.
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
import com.selmeria.zaltadex.ui.controls.RoundImageView;

public class GodsBoardAdapter$GodsBoardVH_ViewBinding implements Unbinder {
  private GodsBoardAdapter.GodsBoardVH target;

  @UiThread
  public GodsBoardAdapter$GodsBoardVH_ViewBinding(GodsBoardAdapter.GodsBoardVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view type differs, so the row layout must
    // contain all six ids.
    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    target.moderator = Utils.findRequiredViewAsType(source, R.id.moderator, "field 'moderator'", TextView.class);
    target.god = Utils.findRequiredViewAsType(source, R.id.god, "field 'god'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GodsBoardAdapter.GodsBoardVH target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face = null;
    target.name = null;
    target.fans = null;
    target.follow = null;
    target.moderator = null;
    target.god = null;
  }
}
