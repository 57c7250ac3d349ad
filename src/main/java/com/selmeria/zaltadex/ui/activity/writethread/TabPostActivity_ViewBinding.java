/*
 * Connects TabPostActivity's layout views to its fields and wires their clicks to two handlers.
 * The posting-option buttons call clickLogin. The draft, push, close, punch and location-error
 * views call click. Each view that gets a listener is also kept in a field here, so unbind can
 * detach it even when the activity has no field for it. The constructor has to run after the
 * content view is set, because each lookup searches by id and throws when an id is missing. unbind
 * then nulls the activity's view fields and may run only once.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.youth.banner.Banner;

public class TabPostActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, which makes a second unbind fail.
   */
  private TabPostActivity target;

  /**
   * There is one field for each view that gets a listener, thirteen in all. They are used only by
   * unbind to remove those listeners.
   */
  private View btnPostKuaisView;
  private View btnPostGaojiView;
  private View btnPostPlateView;
  private View btnPostVoteView;
  private View btnPostVideoView;
  private View tvDraftView;
  private View btnPostPushView;
  private View btnPostCloseView;
  private View slPunchLayoutView;
  private View tvPunchView;
  private View tvLocationErrView;
  private View btnPostGoodView;
  private View btnPostCardView;

  @UiThread
  public TabPostActivity_ViewBinding(TabPostActivity target) {
    // Uses the window's decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabPostActivity_ViewBinding(final TabPostActivity target, View source) {
    this.target = target;

    View view;
    // castView checks the view's class and throws with the given description if the layout uses
    // another type. If a view's class changes in the layout, it must also change here and in the
    // activity field.
    view = Utils.findRequiredView(source, R.id.btn_post_kuais, "field 'btnPostKuais' and method 'clickLogin'");
    target.btnPostKuais = Utils.castView(view, R.id.btn_post_kuais, "field 'btnPostKuais'", LinearLayout.class);
    btnPostKuaisView = view;
    // The debouncing listener ignores repeat clicks until the main thread has handled the current
    // one. It forwards the view, so clickLogin can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_gaoji, "field 'btnPostGaoji' and method 'clickLogin'");
    target.btnPostGaoji = Utils.castView(view, R.id.btn_post_gaoji, "field 'btnPostGaoji'", LinearLayout.class);
    btnPostGaojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_plate, "field 'btnPostPlate' and method 'clickLogin'");
    target.btnPostPlate = Utils.castView(view, R.id.btn_post_plate, "field 'btnPostPlate'", LinearLayout.class);
    btnPostPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_vote, "field 'btnPostVote' and method 'clickLogin'");
    target.btnPostVote = Utils.castView(view, R.id.btn_post_vote, "field 'btnPostVote'", LinearLayout.class);
    btnPostVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_video, "field 'btnPostVideo' and method 'clickLogin'");
    // The video button is cast to FrameLayout, while the other posting buttons here are
    // LinearLayouts.
    target.btnPostVideo = Utils.castView(view, R.id.btn_post_video, "field 'btnPostVideo'", FrameLayout.class);
    btnPostVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    // From this view through tv_location_err, taps go to click instead of clickLogin.
    view = Utils.findRequiredView(source, R.id.tvDraft, "field 'tvDraft' and method 'click'");
    target.tvDraft = Utils.castView(view, R.id.tvDraft, "field 'tvDraft'", TextView.class);
    tvDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_push, "field 'btnPostPush' and method 'click'");
    target.btnPostPush = Utils.castView(view, R.id.btn_post_push, "field 'btnPostPush'", LinearLayout.class);
    btnPostPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_close, "field 'btnPostClose' and method 'click'");
    target.btnPostClose = Utils.castView(view, R.id.btn_post_close, "field 'btnPostClose'", ImageView.class);
    btnPostCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rootView and slPunchLayout are taken as plain View with no type check, so any view class in
    // the layout is accepted.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // Banner comes from the com.youth.banner library. It is bound only as a field and gets no
    // click listener.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.sl_punch_layout, "field 'slPunchLayout' and method 'click'");
    target.slPunchLayout = view;
    slPunchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tvHotelName is bound only as a field, so its taps are not routed to either handler.
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_punch, "field 'tvPunch' and method 'click'");
    target.tvPunch = Utils.castView(view, R.id.tv_punch, "field 'tvPunch'", TextView.class);
    tvPunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_err, "field 'tvLocationErr' and method 'click'");
    target.tvLocationErr = Utils.castView(view, R.id.tv_location_err, "field 'tvLocationErr'", TextView.class);
    tvLocationErrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ivNew and the four placeholder views are fields with no listener. They appear in unbind's
    // field list but not in its listener list.
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.btnPlaceholder = Utils.findRequiredViewAsType(source, R.id.btn_placeholder, "field 'btnPlaceholder'", FrameLayout.class);
    target.imagePlaceholder = Utils.findRequiredViewAsType(source, R.id.image_placeholder, "field 'imagePlaceholder'", ImageView.class);
    target.namePlaceholder = Utils.findRequiredViewAsType(source, R.id.name_placeholder, "field 'namePlaceholder'", TextView.class);
    target.iconPlaceholder = Utils.findRequiredViewAsType(source, R.id.icon_placeholder, "field 'iconPlaceholder'", ImageView.class);
    // btn_post_good and btn_post_card have no activity field. Here they are reached only through
    // btnPostGoodView and btnPostCardView, and their taps also go to clickLogin.
    view = Utils.findRequiredView(source, R.id.btn_post_good, "method 'clickLogin'");
    btnPostGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_card, "method 'clickLogin'");
    btnPostCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabPostActivity target = this.target;
    // Reading target into a local and clearing the field first makes any later call hit this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nineteen activity fields that the constructor assigned, in the order they were
    // bound.
    target.btnPostKuais = null;
    target.btnPostGaoji = null;
    target.btnPostPlate = null;
    target.btnPostVote = null;
    target.btnPostVideo = null;
    target.tvDraft = null;
    target.btnPostPush = null;
    target.btnPostClose = null;
    target.rootView = null;
    target.banner = null;
    target.slPunchLayout = null;
    target.tvHotelName = null;
    target.tvPunch = null;
    target.tvLocationErr = null;
    target.ivNew = null;
    target.btnPlaceholder = null;
    target.imagePlaceholder = null;
    target.namePlaceholder = null;
    target.iconPlaceholder = null;

    // Each listener is removed before its view reference is dropped. This releases all thirteen
    // anonymous listeners, since each one holds the activity.
    btnPostKuaisView.setOnClickListener(null);
    btnPostKuaisView = null;
    btnPostGaojiView.setOnClickListener(null);
    btnPostGaojiView = null;
    btnPostPlateView.setOnClickListener(null);
    btnPostPlateView = null;
    btnPostVoteView.setOnClickListener(null);
    btnPostVoteView = null;
    btnPostVideoView.setOnClickListener(null);
    btnPostVideoView = null;
    tvDraftView.setOnClickListener(null);
    tvDraftView = null;
    btnPostPushView.setOnClickListener(null);
    btnPostPushView = null;
    btnPostCloseView.setOnClickListener(null);
    btnPostCloseView = null;
    slPunchLayoutView.setOnClickListener(null);
    slPunchLayoutView = null;
    tvPunchView.setOnClickListener(null);
    tvPunchView = null;
    tvLocationErrView.setOnClickListener(null);
    tvLocationErrView = null;
    // The two views without activity fields are detached here as well; this is why their view
    // references were kept.
    btnPostGoodView.setOnClickListener(null);
    btnPostGoodView = null;
    btnPostCardView.setOnClickListener(null);
    btnPostCardView = null;
  }
}
