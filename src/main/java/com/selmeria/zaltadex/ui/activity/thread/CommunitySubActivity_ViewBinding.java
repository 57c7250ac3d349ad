/*
 * Connects a CommunitySubActivity to the views of its inflated layout. The constructor looks up
 * each required view id under a root view and stores it in the matching field of the activity. For
 * thirteen of those views it also installs a click listener that forwards to the activity's
 * click(View) method, and keeps its own reference to each such view. unbind clears every view
 * field on the activity and then detaches those listeners through the kept references. unbind may
 * run only once per binding, because it nulls the target reference it checks.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.DragFrameLayout;
import com.selmeria.zaltadex.ui.view.NoScrollViewPager;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommunitySubActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is what marks
   * the bindings as already cleared.
   */
  private CommunitySubActivity target;

  /**
   * Each of these thirteen fields holds a view that got a forwarding click listener. They are kept
   * apart from the activity's own fields so unbind can still reach the views after it has nulled
   * those fields.
   */
  private View llOneClickable;
  private View llTwoClickable;
  private View llZeroClickable;
  private View llAllZeroClickable;
  private View llAllTwoClickable;
  private View llAllOneClickable;
  private View tvFowClickable;
  private View communitySubBackBtnClickable;
  private View communitySubFollowBtnClickable;
  private View communitySubShareBtnClickable;
  private View communitySubSerachBtnClickable;
  private View communitySubWriteThreadBtnClickable;
  private View communitySubRefreshThreadBtnClickable;

  @UiThread
  public CommunitySubActivity_ViewBinding(CommunitySubActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window. The
    // activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunitySubActivity_ViewBinding(final CommunitySubActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step. A view of the wrong class
    // also raises IllegalStateException, not a ClassCastException later.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.llBrandEnterTip = Utils.findRequiredViewAsType(source, R.id.ll_brand_enter_tip, "field 'llBrandEnterTip'", LinearLayout.class);
    target.llHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeaderLayout'", RelativeLayout.class);
    target.ivBrandBg = Utils.findRequiredViewAsType(source, R.id.iv_brand_bg, "field 'ivBrandBg'", ImageView.class);
    target.ivPlate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'ivPlate'", ImageView.class);
    target.tvPlateName = Utils.findRequiredViewAsType(source, R.id.tv_plate_name, "field 'tvPlateName'", TextView.class);
    // Scratch variable reused for each clickable view. It holds the untyped lookup result, which
    // is both cast into the activity's field and kept here for listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'click'");
    // The cast is separate from the lookup so that the same untyped View can also be stored as the
    // listener holder on the next line.
    target.llOne = Utils.castView(view, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    llOneClickable = view;
    // ButterKnife's debouncing listener ignores further debounced clicks until the main thread has
    // run its re-enable step, so a fast double tap reaches the activity once. The tapped view is
    // passed on, so one click method can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'click'");
    target.llTwo = Utils.castView(view, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    llTwoClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zero, "field 'llZero' and method 'click'");
    target.llZero = Utils.castView(view, R.id.ll_zero, "field 'llZero'", LinearLayout.class);
    llZeroClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_zero, "field 'llAllZero' and method 'click'");
    target.llAllZero = Utils.castView(view, R.id.ll_all_zero, "field 'llAllZero'", LinearLayout.class);
    llAllZeroClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_two, "field 'll_all_two' and method 'click'");
    // ll_all_two, ll_all_one, llPlateGod, rootView, tabLayout and the write and refresh buttons
    // are stored as plain View with no cast. Any view class under those ids is accepted.
    target.ll_all_two = view;
    llAllTwoClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_one, "field 'll_all_one' and method 'click'");
    target.ll_all_one = view;
    llAllOneClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tvFow is the only clickable view cast to TextView. The others are cast to LinearLayout or
    // ImageView, or left untyped.
    view = Utils.findRequiredView(source, R.id.tv_fow, "field 'tvFow' and method 'click'");
    target.tvFow = Utils.castView(view, R.id.tv_fow, "field 'tvFow'", TextView.class);
    tvFowClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on, views with no click handler are only looked up and assigned, and the binding
    // keeps no extra reference to them.
    target.tvEmptyGod = Utils.findRequiredViewAsType(source, R.id.tv_empty_god, "field 'tvEmptyGod'", TextView.class);
    target.llPlateGod = Utils.findRequiredView(source, R.id.ll_plate_god, "field 'llPlateGod'");
    target.tvAllZero = Utils.findRequiredViewAsType(source, R.id.tv_all_zero, "field 'tvAllZero'", TextView.class);
    target.tvAllOne = Utils.findRequiredViewAsType(source, R.id.tv_all_one, "field 'tvAllOne'", TextView.class);
    target.tvAllTwo = Utils.findRequiredViewAsType(source, R.id.tv_all_two, "field 'tvAllTwo'", TextView.class);
    // The header buttons use the same pattern: find, cast to ImageView, keep the raw view and
    // install a listener that calls click.
    view = Utils.findRequiredView(source, R.id.community_sub_back_btn, "field 'communitySubBackBtn' and method 'click'");
    target.communitySubBackBtn = Utils.castView(view, R.id.community_sub_back_btn, "field 'communitySubBackBtn'", ImageView.class);
    communitySubBackBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.community_sub_forumname = Utils.findRequiredViewAsType(source, R.id.community_sub_forumname, "field 'community_sub_forumname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.community_sub_follow_btn, "field 'communitySubFollowBtn' and method 'click'");
    target.communitySubFollowBtn = Utils.castView(view, R.id.community_sub_follow_btn, "field 'communitySubFollowBtn'", ImageView.class);
    communitySubFollowBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_sub_share_btn, "field 'communitySubShareBtn' and method 'click'");
    target.communitySubShareBtn = Utils.castView(view, R.id.community_sub_share_btn, "field 'communitySubShareBtn'", ImageView.class);
    communitySubShareBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_sub_serach_btn, "field 'communitySubSerachBtn' and method 'click'");
    target.communitySubSerachBtn = Utils.castView(view, R.id.community_sub_serach_btn, "field 'communitySubSerachBtn'", ImageView.class);
    communitySubSerachBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.community_sub_write_thread_btn, "field 'community_sub_write_thread_btn' and method 'click'");
    target.community_sub_write_thread_btn = view;
    communitySubWriteThreadBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_sub_refresh_thread_btn, "field 'community_sub_refresh_thread_btn' and method 'click'");
    target.community_sub_refresh_thread_btn = view;
    communitySubRefreshThreadBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The tab strip, pager, app bar and the tiny video views are bound as fields only. No listener
    // is attached to them here.
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.task_tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.task_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.videoTinyLayout = Utils.findRequiredViewAsType(source, R.id.drag_tiny_video, "field 'videoTinyLayout'", DragFrameLayout.class);
    target.videoTinyContainer = Utils.findRequiredViewAsType(source, R.id.layout_video_tiny_container, "field 'videoTinyContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all bound views. Activity code that reads these fields
    // after unbind gets null.
    target.smartRefreshLayout = null;
    target.toolbar = null;
    target.llBrandEnterTip = null;
    target.llHeaderLayout = null;
    target.ivBrandBg = null;
    target.ivPlate = null;
    target.tvPlateName = null;
    target.llOne = null;
    target.llTwo = null;
    target.llZero = null;
    target.llAllZero = null;
    target.ll_all_two = null;
    target.ll_all_one = null;
    target.tvFow = null;
    target.tvEmptyGod = null;
    target.llPlateGod = null;
    target.tvAllZero = null;
    target.tvAllOne = null;
    target.tvAllTwo = null;
    target.communitySubBackBtn = null;
    target.community_sub_forumname = null;
    target.communitySubFollowBtn = null;
    target.communitySubShareBtn = null;
    target.communitySubSerachBtn = null;
    target.rootView = null;
    target.community_sub_write_thread_btn = null;
    target.community_sub_refresh_thread_btn = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.appBar = null;
    target.videoTinyLayout = null;
    target.videoTinyContainer = null;

    // Listeners are removed through the binding's own copies, because the activity fields were
    // just nulled. Each removed listener is an anonymous class holding the activity, so clearing
    // it drops the view's reference back to the activity.
    llOneClickable.setOnClickListener(null);
    llOneClickable = null;
    llTwoClickable.setOnClickListener(null);
    llTwoClickable = null;
    llZeroClickable.setOnClickListener(null);
    llZeroClickable = null;
    llAllZeroClickable.setOnClickListener(null);
    llAllZeroClickable = null;
    llAllTwoClickable.setOnClickListener(null);
    llAllTwoClickable = null;
    llAllOneClickable.setOnClickListener(null);
    llAllOneClickable = null;
    tvFowClickable.setOnClickListener(null);
    tvFowClickable = null;
    communitySubBackBtnClickable.setOnClickListener(null);
    communitySubBackBtnClickable = null;
    communitySubFollowBtnClickable.setOnClickListener(null);
    communitySubFollowBtnClickable = null;
    communitySubShareBtnClickable.setOnClickListener(null);
    communitySubShareBtnClickable = null;
    communitySubSerachBtnClickable.setOnClickListener(null);
    communitySubSerachBtnClickable = null;
    communitySubWriteThreadBtnClickable.setOnClickListener(null);
    communitySubWriteThreadBtnClickable = null;
    communitySubRefreshThreadBtnClickable.setOnClickListener(null);
    communitySubRefreshThreadBtnClickable = null;
  }
}
