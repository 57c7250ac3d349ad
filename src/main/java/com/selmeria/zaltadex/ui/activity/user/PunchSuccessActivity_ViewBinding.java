/*
 * Binds the views of a PunchSuccessActivity into the activity's fields and routes clicks on
 * image_btn to the activity's onClick. unbind clears all of this again. The constructor looks up
 * each view by id under the given root, and the Utils lookups throw if an id is missing or has the
 * wrong type, so the layout must contain every id listed. The click view is kept in its own field
 * so that unbind can detach its listener. unbind can run only once, because it nulls target and
 * throws on a second call.
 */
package com.selmeria.zaltadex.ui.activity.user;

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
import com.selmeria.zaltadex.ui.view.ToolBar;

public class PunchSuccessActivity_ViewBinding implements Unbinder {
  private PunchSuccessActivity target;

  /**
   * Keeps the clicked view so unbind can still remove its listener after the activity's imageBtn
   * field has been nulled.
   */
  private View view7f090398;

  @UiThread
  public PunchSuccessActivity_ViewBinding(PunchSuccessActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchSuccessActivity_ViewBinding(final PunchSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.bonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'bonus'", TextView.class);
    target.tvPunch = Utils.findRequiredViewAsType(source, R.id.tvPunch, "field 'tvPunch'", TextView.class);
    target.layoutPunch = Utils.findRequiredViewAsType(source, R.id.layoutPunch, "field 'layoutPunch'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.layoutCity = Utils.findRequiredViewAsType(source, R.id.layoutCity, "field 'layoutCity'", LinearLayout.class);
    target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tvHotel, "field 'tvHotel'", TextView.class);
    target.layoutHotel = Utils.findRequiredViewAsType(source, R.id.layoutHotel, "field 'layoutHotel'", LinearLayout.class);
    // One view backs both the imageBtn field and the click handler, so it is fetched once untyped
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.image_btn, "field 'imageBtn' and method 'onClick'");
    target.imageBtn = Utils.castView(view, R.id.image_btn, "field 'imageBtn'", LinearLayout.class);
    view7f090398 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.imageTv = Utils.findRequiredViewAsType(source, R.id.imageTv, "field 'imageTv'", TextView.class);
    target.uploadTips = Utils.findRequiredViewAsType(source, R.id.uploadTips, "field 'uploadTips'", TextView.class);
    target.photoRecycler = Utils.findRequiredViewAsType(source, R.id.photoRecycler, "field 'photoRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchSuccessActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg = null;
    target.bonus = null;
    target.tvPunch = null;
    target.layoutPunch = null;
    target.tvCity = null;
    target.layoutCity = null;
    target.tvHotel = null;
    target.layoutHotel = null;
    target.imageBtn = null;
    target.toolbar = null;
    target.imageTv = null;
    target.uploadTips = null;
    target.photoRecycler = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
  }
}
