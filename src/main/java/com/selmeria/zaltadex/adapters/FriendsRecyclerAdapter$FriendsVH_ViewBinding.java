/*
 * Connects a FriendsRecyclerAdapter.FriendsVH to the views of its row: the constructor looks up
 * each id in the inflated row and stores the view in the matching holder field, and unbind clears
 * them. ButterKnife.bind in the holder's constructor creates this binding, so the fields set here
 * must match the holder's @BindView fields.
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

public class FriendsRecyclerAdapter$FriendsVH_ViewBinding implements Unbinder {
  private FriendsRecyclerAdapter.FriendsVH target;

  @UiThread
  public FriendsRecyclerAdapter$FriendsVH_ViewBinding(FriendsRecyclerAdapter.FriendsVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row lacks the id or the view has a different type;
    // the quoted field name goes into that error message.
    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", RoundImageView.class);
    target.god = Utils.findRequiredViewAsType(source, R.id.god, "field 'god'", ImageView.class);
    target.moderator = Utils.findRequiredViewAsType(source, R.id.moderator, "field 'moderator'", TextView.class);
    target.faceBox = Utils.findRequiredViewAsType(source, R.id.face_box, "field 'faceBox'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsRecyclerAdapter.FriendsVH target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder no longer refers to the row's views.
    target.face = null;
    target.god = null;
    target.moderator = null;
    target.faceBox = null;
    target.name = null;
    target.gender = null;
    target.level = null;
    target.summary = null;
    target.status = null;
  }
}
