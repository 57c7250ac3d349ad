/*
 * Wires BindPhoneActivity's annotated fields and its click handler to the layout. The constructor
 * looks up each view and casts it to the field's type, and it gives four views a debouncing
 * listener that forwards to onClick. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once per binding.
 */
package com.selmeria.zaltadex.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.CardCouponView;
import com.selmeria.zaltadex.ui.view.UserLoginLayout;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View btnUseClick;

  private View contentClick;

  private View closeClick;

  private View rootLayoutClick;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Binds against the activity's decor view, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    // Required lookups throw, naming the quoted field, if an id is missing from the layout. A
    // layout change that drops one of these ids therefore fails at bind time, not at first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredView(source, R.id.desc, "field 'desc'");
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", UserLoginLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnUse, "field 'btnUse' and method 'onClick'");
    target.btnUse = Utils.castView(view, R.id.btnUse, "field 'btnUse'", TextView.class);
    btnUseClick = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", RelativeLayout.class);
    contentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClick'");
    target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    rootLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.bindPhoneLayout = Utils.findRequiredView(source, R.id.bindPhoneLayout, "field 'bindPhoneLayout'");
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardCouponView.class);
    target.tvWebTop = Utils.findRequiredViewAsType(source, R.id.tv_web_top, "field 'tvWebTop'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.topLayout = null;
    target.userLayout = null;
    target.btnUse = null;
    target.content = null;
    target.close = null;
    target.rootView = null;
    target.bindPhoneLayout = null;
    target.cardView = null;
    target.tvWebTop = null;

    // Listeners are removed from the stored views, so those views no longer hold a reference back
    // to the activity.
    btnUseClick.setOnClickListener(null);
    btnUseClick = null;
    contentClick.setOnClickListener(null);
    contentClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
    rootLayoutClick.setOnClickListener(null);
    rootLayoutClick = null;
  }
}
