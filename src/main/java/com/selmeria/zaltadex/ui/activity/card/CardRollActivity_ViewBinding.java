/*
 * Connects CardRollActivity's view fields and click handlers to views found under a root view, and
 * later releases them. The one-argument constructor uses the activity window's decor view as that
 * root. The two-argument constructor looks up each id, assigns the target's fields, and forwards
 * clicks on sl_card_tips and btnConvert to target.onClick. unbind clears the fields and listeners
 * and may run only once, because a second call throws.
 */
package com.selmeria.zaltadex.ui.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class CardRollActivity_ViewBinding implements Unbinder {
  private CardRollActivity target;

  /**
   * Holds the sl_card_tips view so that unbind can remove its listener.
   */
  private View view2131298529;

  /**
   * Holds btnConvert only for removing its listener, since the activity has no field for that
   * button.
   */
  private View view2131296517;

  @UiThread
  public CardRollActivity_ViewBinding(CardRollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRollActivity_ViewBinding(final CardRollActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error that is raised when the view is absent
    // or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.editConvert = Utils.findRequiredViewAsType(source, R.id.editConvert, "field 'editConvert'", EditText.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.sl_card_tips, "field 'slCardTips' and method 'onClick'");
    target.slCardTips = view;
    view2131298529 = view;
    // ButterKnife's debouncing listener drops clicks that follow too closely after one just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConvert, "method 'onClick'");
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of nulling twice.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.editConvert = null;
    target.emptyView = null;
    target.slCardTips = null;

    // Listeners are removed so the views no longer hold the listeners that reach the activity.
    view2131298529.setOnClickListener(null);
    view2131298529 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
  }
}
