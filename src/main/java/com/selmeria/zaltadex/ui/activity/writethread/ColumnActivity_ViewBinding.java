/*
 * Binds six views of ColumnActivity. Back, title, next and cover each forward their clicks to the
 * single target.onViewClicked(View) method. The two EditTexts are only assigned to fields. The
 * four clickable views are also kept in this class, so unbind can detach their listeners after the
 * activity's fields have been cleared.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  /**
   * Own references to the clickable views, needed because unbind nulls the activity fields before
   * it removes the listeners.
   */
  private View ivBackView;
  private View tvTitleView;
  private View tvNextView;
  private View ivCoverView;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first and cast afterwards, so the same reference can be both stored
    // and given a listener. The description string names both the field and the method, which
    // makes any failure message point at both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A ButterKnife debouncing listener, so a quick second tap on any bound view is dropped rather
    // than delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same method with the clicked view, so onViewClicked must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Neither EditText has a click handler, so neither needs a stored view for unbind.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated unbind fails on the check above rather than on
    // a null view.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.ivCover = null;
    target.etTitle = null;
    target.etDesc = null;

    // Listeners are removed through the stored views, since the activity fields were set to null
    // just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
  }
}
