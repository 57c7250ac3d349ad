/*
 * Finds the left_back ImageView in the activity's decor view and assigns it to leftBack. unbind
 * clears that field once and throws if it is called again.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class FlyerChoiceActivity_ViewBinding implements Unbinder {
  private FlyerChoiceActivity target;

  @UiThread
  public FlyerChoiceActivity_ViewBinding(FlyerChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlyerChoiceActivity_ViewBinding(FlyerChoiceActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView.
    target.leftBack = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'leftBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlyerChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBack = null;
  }
}
