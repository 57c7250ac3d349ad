/*
 * Connects the view fields of ThreadPictureActivity to the views with matching ids and routes taps
 * on back, saveBtn, shareBtn and report to its click method. The constructor looks up each view
 * under the given root and fails when a required view is missing or has a different type. It keeps
 * the four clickable views so that unbind can detach their listeners. unbind clears every field
 * and may be called only once.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class ThreadPictureActivity_ViewBinding implements Unbinder {
  private ThreadPictureActivity target;

  private View backClickedView;
  private View saveBtnClickedView;
  private View shareBtnClickedView;
  private View reportClickedView;

  @UiThread
  public ThreadPictureActivity_ViewBinding(ThreadPictureActivity target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreadPictureActivity_ViewBinding(final ThreadPictureActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent or the view has another type; the
    // description string is used only in that message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so that unbind can remove the listener later.
    backClickedView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so one quick double press does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
    target.imageName = Utils.findRequiredViewAsType(source, R.id.imageName, "field 'imageName'", TextView.class);
    target.imageDes = Utils.findRequiredViewAsType(source, R.id.imageDes, "field 'imageDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'click'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", TextView.class);
    saveBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'click'");
    target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", TextView.class);
    shareBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "field 'report' and method 'click'");
    target.report = Utils.castView(view, R.id.report, "field 'report'", TextView.class);
    reportClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadPictureActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.size = null;
    target.back = null;
    target.layoutTop = null;
    target.imageName = null;
    target.imageDes = null;
    target.saveBtn = null;
    target.shareBtn = null;
    target.report = null;
    target.layoutBottom = null;

    // The listeners are detached so these views no longer call into the released activity.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    saveBtnClickedView.setOnClickListener(null);
    saveBtnClickedView = null;
    shareBtnClickedView.setOnClickListener(null);
    shareBtnClickedView = null;
    reportClickedView.setOnClickListener(null);
    reportClickedView = null;
  }
}
