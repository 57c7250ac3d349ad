/*
 * Connects a NearByVH holder to its item layout and later disconnects it. The constructor finds
 * ten views under the source view by resource id, each as the widget type its holder field
 * expects, and stores them in those fields. Unbind clears the same ten fields. The target
 * reference is the state both share: construction sets it and the first unbind nulls it, so a
 * second unbind throws.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.RoundImageView;

public class NearByVH_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private NearByVH target;

  @UiThread
  public NearByVH_ViewBinding(NearByVH target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper. It fails with an error naming the
    // quoted field when the id is missing from the layout or the view has a different type.
    target.nearbyHead = Utils.findRequiredViewAsType(source, R.id.nearby_head, "field 'nearbyHead'", RoundImageView.class);
    target.nearbyName = Utils.findRequiredViewAsType(source, R.id.nearby_name, "field 'nearbyName'", TextView.class);
    target.nearbyFriendsSex = Utils.findRequiredViewAsType(source, R.id.nearby_friends_sex, "field 'nearbyFriendsSex'", ImageView.class);
    target.nearbyFriendsCity = Utils.findRequiredViewAsType(source, R.id.nearby_friends_city, "field 'nearbyFriendsCity'", TextView.class);
    target.nearbyDistance = Utils.findRequiredViewAsType(source, R.id.nearby_distance, "field 'nearbyDistance'", TextView.class);
    target.nearbyTime = Utils.findRequiredViewAsType(source, R.id.nearby_time, "field 'nearbyTime'", TextView.class);
    target.nearbySignature = Utils.findRequiredViewAsType(source, R.id.nearby_signature, "field 'nearbySignature'", TextView.class);
    target.activeforums = Utils.findRequiredViewAsType(source, R.id.activeforums, "field 'activeforums'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.nearbyHead = null;
    target.nearbyName = null;
    target.nearbyFriendsSex = null;
    target.nearbyFriendsCity = null;
    target.nearbyDistance = null;
    target.nearbyTime = null;
    target.nearbySignature = null;
    target.activeforums = null;
    target.status = null;
    target.itemView = null;
  }
}
