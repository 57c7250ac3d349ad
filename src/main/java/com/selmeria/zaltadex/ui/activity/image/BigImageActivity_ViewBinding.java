/*
 * Butter Knife binder that fills BigImageActivity's view fields from a source view and routes
 * clicks on back, save and share to its click method. The one-argument constructor uses the
 * activity's decor view as the source. Each lookup is required, so a missing or wrongly typed view
 * throws at bind time. unbind clears the fields and click listeners and can succeed only once.
 */
package com.selmeria.zaltadex.ui.activity.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.FlyTextView;
import com.selmeria.zaltadex.ui.controls.TouchImageView;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  /**
   * Kept so that unbind can detach the click listeners set on them.
   */
  private View backClickView;
  private View saveClickView;
  private View shareClickView;

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target) {
    // The decor view covers the whole window, so views inflated by setContentView are found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImageActivity_ViewBinding(final BigImageActivity target, View source) {
    this.target = target;

    View view;
    target.tivImage = Utils.findRequiredViewAsType(source, R.id.tiv_image, "field 'tivImage'", TouchImageView.class);
    // The description string names the field and method in the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", FlyTextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
    target.imageName = Utils.findRequiredViewAsType(source, R.id.imageName, "field 'imageName'", FlyTextView.class);
    target.imageDes = Utils.findRequiredViewAsType(source, R.id.imageDes, "field 'imageDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'click'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", FlyTextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'click'");
    target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", FlyTextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tivImage = null;
    target.back = null;
    target.size = null;
    target.report = null;
    target.layoutTop = null;
    target.imageName = null;
    target.imageDes = null;
    target.saveBtn = null;
    target.shareBtn = null;
    target.layoutBottom = null;

    // Listeners are removed because each anonymous listener captures the activity, so the views
    // would otherwise keep it reachable.
    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
