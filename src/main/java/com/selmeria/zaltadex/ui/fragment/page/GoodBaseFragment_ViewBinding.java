/*
 * Binds the views of a GoodBaseFragment layout into the fragment's fields and clears them again,
 * as a Butter Knife Unbinder. The constructor looks up each view in the given source view and
 * assigns it to the target. unbind() nulls the same fields so the fragment no longer holds the
 * view tree. unbind() may be called only once per binding.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.layout.IndicatorRecyclerLayout;

public class GoodBaseFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value marks the binding as already cleared.
   */
  private GoodBaseFragment target;

  @UiThread
  public GoodBaseFragment_ViewBinding(GoodBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, or, for the typed lookups, if the view
    // is not of the given class; the quoted text names the field in that error.
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.desc1 = Utils.findRequiredViewAsType(source, R.id.desc1, "field 'desc1'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.indicatorInsideRc = Utils.findRequiredViewAsType(source, R.id.indicatorInsideRc, "field 'indicatorInsideRc'", IndicatorRecyclerLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.topBtn = Utils.findRequiredViewAsType(source, R.id.topBtn, "field 'topBtn'", ImageView.class);
    // These three are bound as plain View, so no type check is made.
    target.llTaskPost = Utils.findRequiredView(source, R.id.ll_task_post, "field 'llTaskPost'");
    target.slTask = Utils.findRequiredView(source, R.id.sl_task, "field 'slTask'");
    target.slGoodPost = Utils.findRequiredView(source, R.id.sl_good_post, "field 'slGoodPost'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() hits the exception above.
    this.target = null;

    target.desc = null;
    target.desc1 = null;
    target.collapsingToolbar = null;
    target.indicatorInsideRc = null;
    target.appBar = null;
    target.viewPager = null;
    target.topBtn = null;
    target.llTaskPost = null;
    target.slTask = null;
    target.slGoodPost = null;
  }
}
