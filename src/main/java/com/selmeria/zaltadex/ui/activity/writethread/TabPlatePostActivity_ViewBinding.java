/*
 * Connects TabPlatePostActivity's views to its fields and sends clicks on the back button, banner
 * and free-create button to its click method. The constructor has to run after the content view is
 * set, since it looks views up by id. unbind undoes every assignment and may be called only once.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class TabPlatePostActivity_ViewBinding implements Unbinder {
  private TabPlatePostActivity target;

  private View toolbarLeftView;
  private View bannerView;
  private View llFreeCreateView;

  @UiThread
  public TabPlatePostActivity_ViewBinding(TabPlatePostActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabPlatePostActivity_ViewBinding(final TabPlatePostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'click'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", RelativeLayout.class);
    toolbarLeftView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.banner, "field 'banner' and method 'click'");
    target.banner = Utils.castView(view, R.id.banner, "field 'banner'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.plateTypeList = Utils.findRequiredViewAsType(source, R.id.plateTypeList, "field 'plateTypeList'", RecyclerView.class);
    // ll_free_create has no activity field. Its view is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_free_create, "method 'click'");
    llFreeCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPlatePostActivity target = this.target;
    // target is cleared first, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLeft = null;
    target.title = null;
    target.banner = null;
    target.plateTypeList = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
    llFreeCreateView.setOnClickListener(null);
    llFreeCreateView = null;
  }
}
