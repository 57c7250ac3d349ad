/*
 * Wires a LoginDialog to views found in a source view and undoes that wiring on request. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. It also attaches debouncing click listeners to five of those views, and every listener
 * forwards to the same target.onClick. unbind reverses the work in three steps: it clears the
 * target's fields, detaches each stored view's listener and drops the stored views. The
 * constructor is marked to run on the UI thread, and unbind may succeed only once.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.UserLoginLayout;

public class LoginDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being filled in; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private LoginDialog target;

  /**
   * Each of these View fields keeps one clickable view so unbind can later remove its listener.
   * The numeric suffixes don't follow binding order; for example view2131296693 holds the close
   * button.
   */
  private View view2131296693;

  private View view2131296865;

  private View view2131296867;

  private View view2131298174;

  private View view2131296786;

  @UiThread
  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    View view;
    // userLayout only needs a typed lookup; it gets no click listener.
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", UserLoginLayout.class);
    // A single lookup serves both the field and the click binding. The description names both
    // uses, so an error for a missing view points at each of them.
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onClick'");
    target.ivWeixin = Utils.castView(view, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    view2131296865 = view;
    // Every clickable view forwards to the same target.onClick and passes the tapped view, so
    // onClick must branch on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");
    target.ivSina = Utils.castView(view, R.id.iv_sina, "field 'ivSina'", ImageView.class);
    view2131298174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle is for display only and is bound without a listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog target = this.target;
    // Calling unbind twice throws IllegalStateException here, before it could reach the stored
    // views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLayout = null;
    target.ivWeixin = null;
    target.ivQq = null;
    target.ivSina = null;
    target.tvLogin = null;
    target.close = null;
    target.tvTitle = null;

    // Removing each listener drops the anonymous listener's hold on the dialog, so the views stop
    // keeping the dialog reachable.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131298174.setOnClickListener(null);
    view2131298174 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
  }
}
