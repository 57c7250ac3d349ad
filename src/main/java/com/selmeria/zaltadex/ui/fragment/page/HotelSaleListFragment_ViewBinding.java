/*
 * Binds views from an inflated layout into a HotelSaleListFragment and routes taps on two text
 * views to the fragment's onClick. The constructor looks up every view by id, assigns it to the
 * fragment's fields, and keeps the two clickable views so their listeners can be removed later.
 * unbind() must be called at most once: it clears every bound field and detaches both listeners.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.youth.banner.Banner;

public class HotelSaleListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; set to null by unbind(), which is how a second unbind() is
   * detected.
   */
  private HotelSaleListFragment target;

  /**
   * Held only so unbind() can remove the click listener it installed.
   */
  private View tvYzClickView;

  private View tvYsClickView;

  @UiThread
  public HotelSaleListFragment_ViewBinding(final HotelSaleListFragment target, View source) {
    this.target = target;

    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerLayout'", Banner.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    View view;
    // The description string becomes part of ButterKnife's error message if the id is missing from
    // the layout, so a missing view fails at bind time, not later on use.
    view = Utils.findRequiredView(source, R.id.tv_yz, "field 'tvYz' and method 'onClick'");
    target.tvYz = Utils.castView(view, R.id.tv_yz, "field 'tvYz'", TextView.class);
    tvYzClickView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the previous click
    // has been released, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys, "field 'tvYs' and method 'onClick'");
    target.tvYs = Utils.castView(view, R.id.tv_ys, "field 'tvYs'", TextView.class);
    tvYsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTh = Utils.findRequiredViewAsType(source, R.id.tv_th, "field 'tvTh'", TextView.class);
    target.rvTh = Utils.findRequiredViewAsType(source, R.id.rv_th, "field 'rvTh'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'tabLayout'", LinearLayout.class);
    target.tvCzj = Utils.findRequiredViewAsType(source, R.id.tv_czj, "field 'tvCzj'", TextView.class);
    target.rvCzj = Utils.findRequiredViewAsType(source, R.id.rv_czj, "field 'rvCzj'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelSaleListFragment target = this.target;
    // Calling unbind() twice throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLayout = null;
    target.swipeRefreshLayout = null;
    target.llEmpty = null;
    target.tvYz = null;
    target.tvYs = null;
    target.tvTh = null;
    target.rvTh = null;
    target.tabLayout = null;
    target.tvCzj = null;
    target.rvCzj = null;

    // The anonymous listener holds a reference to the fragment, so detaching it keeps a surviving
    // view from keeping the unbound fragment alive.
    tvYzClickView.setOnClickListener(null);
    tvYzClickView = null;
    tvYsClickView.setOnClickListener(null);
    tvYsClickView = null;
  }
}
