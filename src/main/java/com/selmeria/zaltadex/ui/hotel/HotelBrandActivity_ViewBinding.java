/*
 * Connects the fields of `HotelBrandActivity` to views found by id under a root view, and gives
 * nine clickable views debounced listeners that all call `target.onClick(v)`. The constructor does
 * all lookups and listener wiring, and `unbind` reverses both. It must run exactly once, because a
 * second call throws. The `view…` fields keep each clicked view so that `unbind` can detach its
 * listener later.
 */
package com.selmeria.zaltadex.ui.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.youth.banner.Banner;

public class HotelBrandActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until `unbind`. Null is the marker that the bindings were
   * cleared.
   */
  private HotelBrandActivity target;

  /**
   * These fields and the eight like it hold the clickable views, and no other member reads them,
   * so that `unbind` can clear their listeners without looking the views up again.
   */
  private View view7f090437;

  private View view7f090ad6;

  private View view7f09059d;

  private View view7f090590;

  private View view7f09059f;

  private View view7f090592;

  private View view7f0905e5;

  private View view7f0905ad;

  private View view7f0905e7;

  @UiThread
  public HotelBrandActivity_ViewBinding(HotelBrandActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window. The layout must already hold every required id, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelBrandActivity_ViewBinding(final HotelBrandActivity target, View source) {
    this.target = target;

    // One local is reused for each click target in turn, and each is then copied into its own
    // field.
    View view;
    // `findRequiredView` returns a plain `View`, while the `AsType` calls also cast to the class
    // given. The quoted text names the field or method in the lookup's error message.
    target.statueView = Utils.findRequiredView(source, R.id.view_statue, "field 'statueView'");
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", CoordinatorLayout.class);
    target.bottomGradient = Utils.findRequiredView(source, R.id.view_bottom_gradient, "field 'bottomGradient'");
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'bannerLayout'", Banner.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbarBg = Utils.findRequiredView(source, R.id.view_tool_bg, "field 'toolbarBg'");
    target.exploreLayout = Utils.findRequiredViewAsType(source, R.id.ll_explore, "field 'exploreLayout'", ConstraintLayout.class);
    target.rvMonthExplore = Utils.findRequiredViewAsType(source, R.id.rv_month_explore, "field 'rvMonthExplore'", RecyclerView.class);
    target.themeLayout = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'themeLayout'", LinearLayout.class);
    target.ivThemeTop = Utils.findRequiredViewAsType(source, R.id.iv_theme_top, "field 'ivThemeTop'", ImageView.class);
    target.rvThemeTab = Utils.findRequiredViewAsType(source, R.id.rv_theme_tab, "field 'rvThemeTab'", RecyclerView.class);
    target.viewPagerTheme = Utils.findRequiredViewAsType(source, R.id.view_pager_theme, "field 'viewPagerTheme'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llTabFilter = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTabFilter'", LinearLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.llTabFilterAccor = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout_accor, "field 'llTabFilterAccor'", LinearLayout.class);
    target.tvSortAccor = Utils.findRequiredViewAsType(source, R.id.tv_sort_accor, "field 'tvSortAccor'", TextView.class);
    target.tvCityAccor = Utils.findRequiredViewAsType(source, R.id.tv_hotel_accor, "field 'tvCityAccor'", TextView.class);
    target.tvBrandAccor = Utils.findRequiredViewAsType(source, R.id.tv_brand_accor, "field 'tvBrandAccor'", TextView.class);
    target.viewTopHeight = Utils.findRequiredView(source, R.id.view_top_height, "field 'viewTopHeight'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    // Every click target from here on is bound only for its listener and gets no field on
    // `target`. All of them pass the tapped view to the same `onClick`, so one handler serves all
    // nine.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f090437 = view;
    // `DebouncingOnClickListener` filters out rapid repeat taps before calling `doClick`, so a
    // double tap should not run `onClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mini_program, "method 'onClick'");
    view7f090ad6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
    view7f09059d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand, "method 'onClick'");
    view7f090590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort, "method 'onClick'");
    view7f0905e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    view7f0905ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The `_accor` click targets match the `ll_city`, `ll_brand` and `ll_sort` targets above and
    // go to the same `onClick`.
    view = Utils.findRequiredView(source, R.id.ll_city_accor, "method 'onClick'");
    view7f09059f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand_accor, "method 'onClick'");
    view7f090592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_accor, "method 'onClick'");
    view7f0905e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared first, so a second `unbind` sees null and throws
    // instead of clearing twice.
    HotelBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the views be collected even while the activity object is still reachable.
    // Code in the activity that touches these fields after `unbind` gets null.
    target.statueView = null;
    target.llRoot = null;
    target.bottomGradient = null;
    target.bannerLayout = null;
    target.appBar = null;
    target.toolbarBg = null;
    target.exploreLayout = null;
    target.rvMonthExplore = null;
    target.themeLayout = null;
    target.ivThemeTop = null;
    target.rvThemeTab = null;
    target.viewPagerTheme = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llTabFilter = null;
    target.tvSort = null;
    target.tvCity = null;
    target.tvBrand = null;
    target.llTabFilterAccor = null;
    target.tvSortAccor = null;
    target.tvCityAccor = null;
    target.tvBrandAccor = null;
    target.viewTopHeight = null;
    target.tvTitle = null;

    // Each listener is an anonymous class that refers to `target`, so it is removed before the
    // reference is dropped. Otherwise the views would keep the activity reachable.
    view7f090437.setOnClickListener(null);
    view7f090437 = null;
    view7f090ad6.setOnClickListener(null);
    view7f090ad6 = null;
    view7f09059d.setOnClickListener(null);
    view7f09059d = null;
    view7f090590.setOnClickListener(null);
    view7f090590 = null;
    view7f0905e5.setOnClickListener(null);
    view7f0905e5 = null;
    view7f0905ad.setOnClickListener(null);
    view7f0905ad = null;
    view7f09059f.setOnClickListener(null);
    view7f09059f = null;
    view7f090592.setOnClickListener(null);
    view7f090592 = null;
    view7f0905e7.setOnClickListener(null);
    view7f0905e7 = null;
  }
}
