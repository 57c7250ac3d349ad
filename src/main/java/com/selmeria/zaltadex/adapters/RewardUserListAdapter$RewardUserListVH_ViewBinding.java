/*
 * Connects a reward row holder to its layout: the constructor looks up the face, name, score and
 * type views by id in the source view and stores them in the holder's fields, and unbind clears
 * them again. unbind works once per binding, because it nulls the stored target and a second call
 * throws.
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

public class RewardUserListAdapter$RewardUserListVH_ViewBinding implements Unbinder {
  private RewardUserListAdapter.RewardUserListVH target;

  @UiThread
  public RewardUserListAdapter$RewardUserListVH_ViewBinding(RewardUserListAdapter.RewardUserListVH target,
      View source) {
    this.target = target;

    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardUserListAdapter.RewardUserListVH target = this.target;
    // A second unbind call ends here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face = null;
    target.name = null;
    target.score = null;
    target.type = null;
  }
}
