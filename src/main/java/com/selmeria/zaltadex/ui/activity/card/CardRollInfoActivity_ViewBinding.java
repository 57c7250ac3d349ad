/*
 * Connects CardRollInfoActivity's fields and click handlers to views found under a root view. The
 * one-argument constructor uses the activity window's decor view as that root. The two-argument
 * constructor assigns every field, and for btnUse, close and root_view it also keeps the view and
 * sets a debounced listener that forwards to target.onClick. unbind nulls the target's fields,
 * detaches those three listeners and throws if called a second time.
 */
package com.selmeria.zaltadex.ui.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class CardRollInfoActivity_ViewBinding implements Unbinder {
  private CardRollInfoActivity target;

  /**
   * Keeps the btnUse view so that unbind can detach its listener.
   */
  private View view2131296521;

  /**
   * Keeps the close view for the same reason.
   */
  private View view2131296693;

  /**
   * Keeps the root_view view for the same reason.
   */
  private View view2131298368;

  @UiThread
  public CardRollInfoActivity_ViewBinding(CardRollInfoActivity target) {
    // With no root given, lookups search the whole window content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRollInfoActivity_ViewBinding(final CardRollInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amount_layout, "field 'amountLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvRang = Utils.findRequiredViewAsType(source, R.id.tvRang, "field 'tvRang'", TextView.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tvTimeType, "field 'tvTimeType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRangApp = Utils.findRequiredViewAsType(source, R.id.tvRangApp, "field 'tvRangApp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUse, "field 'btnUse' and method 'onClick'");
    // Each clickable view is found once as a plain View for its listener and then cast to its
    // field type; a view of the wrong class fails at this cast.
    target.btnUse = Utils.castView(view, R.id.btnUse, "field 'btnUse'", TextView.class);
    view2131296521 = view;
    // Every forwarded click lands in the single onClick method, which tells the views apart by id.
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
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClick'");
    target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    view2131298368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views take no clicks, so they are only looked up and cast; the order of lookups
    // does not affect the result.
    target.tvRangName = Utils.findRequiredViewAsType(source, R.id.tvRangName, "field 'tvRangName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRollInfoActivity target = this.target;
    // A second unbind finds the target already null and throws rather than running against a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.amountLayout = null;
    target.tvTitle = null;
    target.topLayout = null;
    target.tvDesc = null;
    target.tvRang = null;
    target.tvTimeType = null;
    target.tvTime = null;
    target.tvRangApp = null;
    target.btnUse = null;
    target.close = null;
    target.rootView = null;
    target.tvRangName = null;
    target.tvType = null;

    // Each listener is detached before its reference is dropped, because afterwards there would be
    // no way to reach the view.
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131298368.setOnClickListener(null);
    view2131298368 = null;
  }
}
