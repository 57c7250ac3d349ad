/*
 * Connects the views of a PunchRecordActivity layout to its fields and sends clicks on the punch
 * button to the activity's click method. The constructor finds each view by id under the source
 * root and keeps the punch view in a field so unbind can remove its listener. unbind then clears
 * every bound activity field. Every view is required, so a missing id fails during construction,
 * and a second unbind throws because target is already cleared.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class PunchRecordActivity_ViewBinding implements Unbinder {
  private PunchRecordActivity target;

  /**
   * Only the punch view gets a listener here, so it is the only view kept for unbind.
   */
  private View punchView;

  @UiThread
  public PunchRecordActivity_ViewBinding(PunchRecordActivity target) {
    // The lookup root is the decor view, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunchRecordActivity_ViewBinding(final PunchRecordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // Bound as a plain View, so no cast or type check is made.
    target.punchInfoLayout = Utils.findRequiredView(source, R.id.punchInfoLayout, "field 'punchInfoLayout'");
    target.punchNum = Utils.findRequiredViewAsType(source, R.id.punchNum, "field 'punchNum'", TextView.class);
    target.cityNum = Utils.findRequiredViewAsType(source, R.id.cityNum, "field 'cityNum'", TextView.class);
    target.hotelNum = Utils.findRequiredViewAsType(source, R.id.hotelNum, "field 'hotelNum'", TextView.class);
    target.imageNum = Utils.findRequiredViewAsType(source, R.id.imageNum, "field 'imageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.punch, "field 'punch' and method 'click'");
    target.punch = view;
    punchView = view;
    // Debouncing drops a click that comes right after another, so a double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.punchText = Utils.findRequiredViewAsType(source, R.id.punchText, "field 'punchText'", TextView.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mapFragment = Utils.findRequiredViewAsType(source, R.id.mapFragment, "field 'mapFragment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above rather
    // than touching cleared state.
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.punchInfoLayout = null;
    target.punchNum = null;
    target.cityNum = null;
    target.hotelNum = null;
    target.imageNum = null;
    target.punch = null;
    target.punchText = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.mapFragment = null;

    punchView.setOnClickListener(null);
    punchView = null;
  }
}
