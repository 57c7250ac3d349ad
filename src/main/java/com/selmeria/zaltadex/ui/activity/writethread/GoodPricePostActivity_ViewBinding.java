/*
 * Binds the views of a good-price post screen to the fields of a GoodPricePostActivity. The
 * constructor looks up each view by resource id under a source view, casts it where needed, stores
 * it in the activity, and attaches a debouncing click listener to eleven of them. Every one of
 * those listeners forwards the tapped view to the activity's single click method. Each clickable
 * view is also kept in a private field here, so unbind can detach its listener later. unbind nulls
 * the activity fields, removes the listeners and clears target; calling it a second time throws
 * IllegalStateException.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.XCFlowLayout;
import com.selmeria.zaltadex.ui.view.TouchGridView;

public class GoodPricePostActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats a null value as proof that the
   * bindings were already cleared.
   */
  private GoodPricePostActivity target;

  /**
   * One field per view that received a listener, kept here so unbind can reach it even where the
   * activity has no matching field, as for item_good_reason.
   */
  private View toolbarLeftView;
  private View writeMajorSendView;
  private View writeMajorMenuLayoutView;
  private View ivTpisView;
  private View tvGetUrlView;
  private View edGoodPriceInfoView;
  private View tvGoodReasonView;
  private View llGoodBusinessView;
  private View bottomSheetView;
  private View ivClearUrlView;
  private View itemGoodReasonView;

  @UiThread
  public GoodPricePostActivity_ViewBinding(GoodPricePostActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's layout
    // is found; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodPricePostActivity_ViewBinding(final GoodPricePostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different class; the
    // quoted string is used only to build that error message.
    target.xcFlowLayout = Utils.findRequiredViewAsType(source, R.id.view_history_flowlayout, "field 'xcFlowLayout'", XCFlowLayout.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // Clickable views follow a three-step pattern: look the view up as a plain View, cast it into
    // the typed activity field, then remember the untyped reference for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'click'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", RelativeLayout.class);
    toolbarLeftView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, then calls doClick,
    // which passes the tapped view on so target.click can tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.write_major_send, "field 'writeMajorSend' and method 'click'");
    target.writeMajorSend = Utils.castView(view, R.id.write_major_send, "field 'writeMajorSend'", TextView.class);
    writeMajorSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_major_menu_layout, "field 'writeMajorMenuLayout' and method 'click'");
    target.writeMajorMenuLayout = Utils.castView(view, R.id.write_major_menu_layout, "field 'writeMajorMenuLayout'", LinearLayout.class);
    writeMajorMenuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tpis, "field 'ivTpis' and method 'click'");
    target.ivTpis = Utils.castView(view, R.id.iv_tpis, "field 'ivTpis'", ImageView.class);
    ivTpisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.edGoodUrl = Utils.findRequiredViewAsType(source, R.id.ed_good_url, "field 'edGoodUrl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_url, "field 'tvGetUrl' and method 'click'");
    target.tvGetUrl = Utils.castView(view, R.id.tv_get_url, "field 'tvGetUrl'", TextView.class);
    tvGetUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.edGoodTitle = Utils.findRequiredViewAsType(source, R.id.ed_good_title, "field 'edGoodTitle'", EditText.class);
    target.edGoodPrice = Utils.findRequiredViewAsType(source, R.id.ed_good_price, "field 'edGoodPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_good_price_info, "field 'edGoodPriceInfo' and method 'click'");
    target.edGoodPriceInfo = Utils.castView(view, R.id.ed_good_price_info, "field 'edGoodPriceInfo'", TextView.class);
    edGoodPriceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_good_reason, "field 'tvGoodReason' and method 'click'");
    target.tvGoodReason = Utils.castView(view, R.id.tv_good_reason, "field 'tvGoodReason'", TextView.class);
    tvGoodReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_good_business, "field 'llGoodBusiness' and method 'click'");
    target.llGoodBusiness = Utils.castView(view, R.id.ll_good_business, "field 'llGoodBusiness'", LinearLayout.class);
    llGoodBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.touchGridView1 = Utils.findRequiredViewAsType(source, R.id.touchGridView1, "field 'touchGridView1'", TouchGridView.class);
    view = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet' and method 'click'");
    // bottomSheet is declared as a plain View on the activity, so no cast is done for it.
    target.bottomSheet = view;
    bottomSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.touchGridView2 = Utils.findRequiredViewAsType(source, R.id.touchGridView2, "field 'touchGridView2'", TouchGridView.class);
    target.uploadImgText = Utils.findRequiredViewAsType(source, R.id.upload_img_text, "field 'uploadImgText'", TextView.class);
    target.uploadImgLayout = Utils.findRequiredViewAsType(source, R.id.upload_img_layout, "field 'uploadImgLayout'", LinearLayout.class);
    target.autoSaveLayout = Utils.findRequiredViewAsType(source, R.id.auto_save_layout, "field 'autoSaveLayout'", LinearLayout.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.bottomSheetEidt = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_eidt, "field 'bottomSheetEidt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_url, "field 'ivClearUrl' and method 'click'");
    target.ivClearUrl = Utils.castView(view, R.id.iv_clear_url, "field 'ivClearUrl'", ImageView.class);
    ivClearUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view only gets a listener and is never stored on the activity, so unbind only clears
    // its listener.
    view = Utils.findRequiredView(source, R.id.item_good_reason, "method 'click'");
    itemGoodReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPricePostActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference the listener fields after
    // they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity, and so any later call fails at
    // the guard above.
    this.target = null;

    // Nulling every bound field lets the activity stop holding views after unbind.
    target.xcFlowLayout = null;
    target.rootView = null;
    target.toolbarLeft = null;
    target.title = null;
    target.writeMajorSend = null;
    target.writeMajorMenuLayout = null;
    target.ivTpis = null;
    target.edGoodUrl = null;
    target.tvGetUrl = null;
    target.edGoodTitle = null;
    target.edGoodPrice = null;
    target.edGoodPriceInfo = null;
    target.tvGoodReason = null;
    target.tvBusiness = null;
    target.llGoodBusiness = null;
    target.touchGridView1 = null;
    target.bottomSheet = null;
    target.touchGridView2 = null;
    target.uploadImgText = null;
    target.uploadImgLayout = null;
    target.autoSaveLayout = null;
    target.tvChoose = null;
    target.bottomSheetEidt = null;
    target.ivClearUrl = null;

    // Each anonymous listener captures target, so removing it from its view breaks that view's
    // reference to the activity before the local reference is dropped.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    writeMajorSendView.setOnClickListener(null);
    writeMajorSendView = null;
    writeMajorMenuLayoutView.setOnClickListener(null);
    writeMajorMenuLayoutView = null;
    ivTpisView.setOnClickListener(null);
    ivTpisView = null;
    tvGetUrlView.setOnClickListener(null);
    tvGetUrlView = null;
    edGoodPriceInfoView.setOnClickListener(null);
    edGoodPriceInfoView = null;
    tvGoodReasonView.setOnClickListener(null);
    tvGoodReasonView = null;
    llGoodBusinessView.setOnClickListener(null);
    llGoodBusinessView = null;
    bottomSheetView.setOnClickListener(null);
    bottomSheetView = null;
    ivClearUrlView.setOnClickListener(null);
    ivClearUrlView = null;
    itemGoodReasonView.setOnClickListener(null);
    itemGoodReasonView = null;
  }
}
