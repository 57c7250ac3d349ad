/*
 * Connects `ThreadImageActivity` to its layout. The constructor finds each required view by id in
 * the source view, casts it and stores it in the activity's field. It also wires `back`, `saveBtn`
 * and `shareBtn` to the activity's `click` method through debouncing listeners. Those three views
 * are kept here so `unbind` can detach their listeners. `unbind` may run only once: it nulls every
 * bound field and releases the click views.
 */
package com.selmeria.zaltadex.ui.activity.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.ViewPagerFixed;

public class ThreadImageActivity_ViewBinding implements Unbinder {
  private ThreadImageActivity target;

  private View backView;
  private View saveBtnView;
  private View shareBtnView;

  @UiThread
  public ThreadImageActivity_ViewBinding(ThreadImageActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreadImageActivity_ViewBinding(final ThreadImageActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only appears in ButterKnife's error when the id is missing or the
    // view has the wrong type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPagerFixed.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    // Looked up as a plain View first, so the same instance can receive a listener and also be
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so rapid
    // taps reach `click(View)` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
    target.imageName = Utils.findRequiredViewAsType(source, R.id.imageName, "field 'imageName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'click'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'click'");
    target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", TextView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    target.mExpandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'mExpandTextView'", TextView.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadImageActivity target = this.target;
    // A second call throws, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.size = null;
    target.back = null;
    target.layoutTop = null;
    target.imageName = null;
    target.saveBtn = null;
    target.shareBtn = null;
    target.layoutBottom = null;
    target.mExpandTextView = null;
    target.pbDownload = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    backView.setOnClickListener(null);
    backView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
