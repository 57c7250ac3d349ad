/*
 * Connects TopicWeeklyFragment's view fields to views in its layout and clears them again on
 * unbind. The constructor fills every annotated field from source by id. unbind, reached through
 * the fragment's Unbinder, sets them all back to null so the fragment keeps no views after its
 * view is destroyed.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;

public class TopicWeeklyFragment_ViewBinding implements Unbinder {
  private TopicWeeklyFragment target;

  @UiThread
  public TopicWeeklyFragment_ViewBinding(TopicWeeklyFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted text names the
    // field in the error ButterKnife raises when a required view is missing or has the wrong type.
    target.tabstrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'tabstrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.topicDes = Utils.findRequiredViewAsType(source, R.id.topicDes, "field 'topicDes'", TextView.class);
    target.topicBrowse = Utils.findRequiredViewAsType(source, R.id.topicBrowse, "field 'topicBrowse'", TextView.class);
    target.topicParticipation = Utils.findRequiredViewAsType(source, R.id.topicParticipation, "field 'topicParticipation'", TextView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", RelativeLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicWeeklyFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabstrip = null;
    target.mViewPager = null;
    target.bg = null;
    target.topicDes = null;
    target.topicBrowse = null;
    target.topicParticipation = null;
    target.topicLayout = null;
    target.collapsingToolbar = null;
    target.appBar = null;
  }
}
