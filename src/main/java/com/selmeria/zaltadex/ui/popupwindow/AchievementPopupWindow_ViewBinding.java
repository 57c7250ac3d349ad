/*
 * Connects the popup's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind; ButterKnife.bind creates this class.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class AchievementPopupWindow_ViewBinding implements Unbinder {
  private AchievementPopupWindow target;

  @UiThread
  public AchievementPopupWindow_ViewBinding(AchievementPopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class, naming the field in the message.
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.bonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'bonus'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementPopupWindow target = this.target;
    // A second unbind fails fast because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;
    target.bonus = null;
    target.btn = null;
    target.image = null;
    target.close = null;
  }
}
