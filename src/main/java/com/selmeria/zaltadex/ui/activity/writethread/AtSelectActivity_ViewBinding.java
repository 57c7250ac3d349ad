/*
 * Binds AtSelectActivity's views by id, from the window's decor view or a given root, and routes
 * clicks on close, search and confirm through debounced listeners to the activity's onClick.
 * unbind clears those fields and listeners and may run only once per binding.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class AtSelectActivity_ViewBinding implements Unbinder {
  private AtSelectActivity target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View closeView;

  private View btnSearchView;

  private View confirmView;

  @UiThread
  public AtSelectActivity_ViewBinding(AtSelectActivity target) {
    // Searches the decor view, so the content view must already be set; onCreate calls bind after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtSelectActivity_ViewBinding(final AtSelectActivity target, View source) {
    this.target = target;

    // Required lookups throw, naming the field in the message, when the id is missing from the
    // layout.
    target.threadSearchEdittext = Utils.findRequiredViewAsType(source, R.id.thread_search_edittext, "field 'threadSearchEdittext'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    // A debounced listener, so rapid repeat taps reach onClick once rather than, for example,
    // opening the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", LinearLayout.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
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
    AtSelectActivity target = this.target;
    // target is nulled just below, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.threadSearchEdittext = null;
    target.close = null;
    target.btnSearch = null;
    target.recyclerView = null;
    target.confirm = null;

    closeView.setOnClickListener(null);
    closeView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
