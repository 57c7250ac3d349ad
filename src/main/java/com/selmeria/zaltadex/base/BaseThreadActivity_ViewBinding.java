/*
 * Binds a thread activity's views. The constructor looks up each view by id under a source view,
 * stores it into the activity's fields, and attaches debounced click listeners that all call the
 * activity's single click method. Lookup helpers throw when a view is missing or has the wrong
 * type, and the message names the field. unbind reverses this work exactly once: it nulls every
 * bound field and detaches each listener, using the view references this object keeps for that
 * purpose.
 */
package com.selmeria.zaltadex.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.DragFrameLayout;
import com.selmeria.zaltadex.ui.view.DragViewGroup;

public class BaseThreadActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a binding is marked as
   * cleared.
   */
  private BaseThreadActivity target;

  /**
   * Views that received a click listener, kept only so unbind can remove those listeners later;
   * flBackClickable has no matching field on the activity.
   */
  private View ivBackClickable;
  private View tvTitleClickable;
  private View ivBackThreadHomeClickable;
  private View tvShowPageClickable;
  private View ivBackTopClickable;
  private View ivCatalogClickable;
  private View flBackClickable;

  /**
   * Uses the window's decor view as the lookup root, so every id below must already be somewhere
   * in the activity's content; call after the layout is set.
   */
  @UiThread
  public BaseThreadActivity_ViewBinding(BaseThreadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseThreadActivity_ViewBinding(final BaseThreadActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent, so a layout that lacks any of these views
    // fails here rather than later.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // The view is looked up once as a plain View, so one reference serves the typed field, the
    // kept listener reference and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'click'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickable = view;
    // The listener is debounced, so a rapid second tap is ignored; every clickable view forwards
    // to target.click, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'click'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_right_menu, "field 'llRightMenu'", LinearLayout.class);
    // Stored with no cast, like rootView, ivBackThreadHome, ivFloatImageClose and loadingView, so
    // any view type under these ids is accepted.
    target.threadToolbar = Utils.findRequiredView(source, R.id.thread_toolbar, "field 'threadToolbar'");
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.webContainer, "field 'webContainer'", FrameLayout.class);
    target.threadBottombar = Utils.findRequiredViewAsType(source, R.id.thread_bottombar, "field 'threadBottombar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_thread_home, "field 'ivBackThreadHome' and method 'click'");
    target.ivBackThreadHome = view;
    ivBackThreadHomeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_page, "field 'tvShowPage' and method 'click'");
    target.tvShowPage = Utils.castView(view, R.id.tv_show_page, "field 'tvShowPage'", TextView.class);
    tvShowPageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'click'");
    target.ivBackTop = Utils.castView(view, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    ivBackTopClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The activity's frameLayout field holds the view whose id is navigation_drawer.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_catalog, "field 'ivCatalog' and method 'click'");
    target.ivCatalog = Utils.castView(view, R.id.iv_catalog, "field 'ivCatalog'", ImageView.class);
    ivCatalogClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.ivFloatImage = Utils.findRequiredViewAsType(source, R.id.iv_float_image, "field 'ivFloatImage'", ImageView.class);
    target.ivFloatVp = Utils.findRequiredViewAsType(source, R.id.iv_float_vp, "field 'ivFloatVp'", DragViewGroup.class);
    target.ivFloatImageClose = Utils.findRequiredView(source, R.id.iv_float_image_close, "field 'ivFloatImageClose'");
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.ivBottomAdv = Utils.findRequiredViewAsType(source, R.id.iv_bottom_adv, "field 'ivBottomAdv'", ImageView.class);
    target.ivBottomAdvClose = Utils.findRequiredViewAsType(source, R.id.iv_bottom_adv_close, "field 'ivBottomAdvClose'", ImageView.class);
    target.layoutFloatAdv = Utils.findRequiredViewAsType(source, R.id.float_adv_layout, "field 'layoutFloatAdv'", FrameLayout.class);
    target.ivFloatAdvTip = Utils.findRequiredViewAsType(source, R.id.iv_bottom_adv_tip, "field 'ivFloatAdvTip'", ImageView.class);
    target.lastCardView = Utils.findRequiredViewAsType(source, R.id.ll_last_position, "field 'lastCardView'", CardView.class);
    // DragFrameLayout and DragViewGroup are project view types, and the typed lookup throws if the
    // layout uses any other type for these ids.
    target.videoTinyLayout = Utils.findRequiredViewAsType(source, R.id.drag_tiny_video, "field 'videoTinyLayout'", DragFrameLayout.class);
    target.videoTinyContainer = Utils.findRequiredViewAsType(source, R.id.layout_video_tiny_container, "field 'videoTinyContainer'", FrameLayout.class);
    // fl_back only gets a click listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'click'");
    flBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseThreadActivity target = this.target;
    // A second call throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so even if a later step throws, the binding
    // stays marked as cleared.
    this.target = null;

    // Dropping the fields leaves the activity holding none of the bound views.
    target.rootView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llRightMenu = null;
    target.threadToolbar = null;
    target.webContainer = null;
    target.threadBottombar = null;
    target.ivBackThreadHome = null;
    target.tvShowPage = null;
    target.webView = null;
    target.ivBackTop = null;
    target.frameLayout = null;
    target.ivCatalog = null;
    target.drawerLayout = null;
    target.ivFloatImage = null;
    target.ivFloatVp = null;
    target.ivFloatImageClose = null;
    target.loadingView = null;
    target.ivLoading = null;
    target.ivBottomAdv = null;
    target.ivBottomAdvClose = null;
    target.layoutFloatAdv = null;
    target.ivFloatAdvTip = null;
    target.lastCardView = null;
    target.videoTinyLayout = null;
    target.videoTinyContainer = null;

    // Each listener captures the activity, so removing it stops the views from keeping the
    // activity reachable.
    ivBackClickable.setOnClickListener(null);
    ivBackClickable = null;
    tvTitleClickable.setOnClickListener(null);
    tvTitleClickable = null;
    ivBackThreadHomeClickable.setOnClickListener(null);
    ivBackThreadHomeClickable = null;
    tvShowPageClickable.setOnClickListener(null);
    tvShowPageClickable = null;
    ivBackTopClickable.setOnClickListener(null);
    ivBackTopClickable = null;
    ivCatalogClickable.setOnClickListener(null);
    ivCatalogClickable = null;
    flBackClickable.setOnClickListener(null);
    flBackClickable = null;
  }
}
