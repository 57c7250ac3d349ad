/*
 * Wires the views of TemplatePostThreadActivity's inflated layout into its fields, routes clicks
 * on eleven views to the activity's single click(View) method, and loads five string arrays from
 * resources into it. The constructor must run after the activity's layout is in place, since every
 * lookup searches the given source view and ButterKnife's Utils lookups throw when a required id
 * is missing. unbind() reverses the wiring: it nulls the view fields, detaches each listener it
 * attached, drops its own references, and may be called only once per binding.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class TemplatePostThreadActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null target is what marks the binding as already cleared.
   */
  private TemplatePostThreadActivity target;

  /**
   * Each *Click field keeps the exact view that received a listener, so unbind() can detach it
   * even after the activity's matching field has been nulled.
   */
  private View toolbarLeftClick;
  private View menuSaveClick;
  private View menuYulanClick;
  private View menuSendClick;
  private View writeMajorPreviewClick;
  private View writeThreadLocationNameClick;
  private View delLocationBtnClick;
  private View tableClick;
  private View guideViewClick;
  private View writeThreadTopicNameClick;
  private View tipsCloseClick;

  @UiThread
  public TemplatePostThreadActivity_ViewBinding(TemplatePostThreadActivity target) {
    // Uses the window's decor view as the search root, so the whole window hierarchy is searched;
    // calling this before the content view is set makes the first required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplatePostThreadActivity_ViewBinding(final TemplatePostThreadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the description text when the id is
    // absent from source, so a layout missing any of these ids fails here instead of leaving a
    // null field.
    target.rootView = Utils.findRequiredView(source, R.id.container, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'click'");
    // castView checks the found view against RelativeLayout and throws with the field description
    // if the layout uses another type; the uncast view is what gets the listener.
    target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", RelativeLayout.class);
    toolbarLeftClick = view;
    // Every listener forwards to the same target.click and passes the clicked view, so click has
    // to tell the sources apart from the view it receives; DebouncingOnClickListener drops extra
    // clicks arriving before it re-enables, so a rapid double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", EditText.class);
    target.uploadImgText = Utils.findRequiredViewAsType(source, R.id.upload_img_text, "field 'uploadImgText'", TextView.class);
    target.uploadImgLayout = Utils.findRequiredViewAsType(source, R.id.upload_img_layout, "field 'uploadImgLayout'", LinearLayout.class);
    target.autoSaveLayout = Utils.findRequiredViewAsType(source, R.id.auto_save_layout, "field 'autoSaveLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_save, "field 'menuSave' and method 'click'");
    target.menuSave = Utils.castView(view, R.id.menu_save, "field 'menuSave'", LinearLayout.class);
    menuSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_yulan, "field 'menuYulan' and method 'click'");
    target.menuYulan = Utils.castView(view, R.id.menu_yulan, "field 'menuYulan'", LinearLayout.class);
    menuYulanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_send, "field 'menuSend' and method 'click'");
    target.menuSend = Utils.castView(view, R.id.menu_send, "field 'menuSend'", LinearLayout.class);
    menuSendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.writeMajorMenuLayout = Utils.findRequiredViewAsType(source, R.id.write_major_menu_layout, "field 'writeMajorMenuLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.write_major_preview, "field 'writeMajorPreview' and method 'click'");
    target.writeMajorPreview = Utils.castView(view, R.id.write_major_preview, "field 'writeMajorPreview'", TextView.class);
    writeMajorPreviewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_thread_location_name, "field 'writeThreadLocationName' and method 'click'");
    target.writeThreadLocationName = Utils.castView(view, R.id.write_thread_location_name, "field 'writeThreadLocationName'", TextView.class);
    writeThreadLocationNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.delLocationBtnLine = Utils.findRequiredView(source, R.id.del_location_btn_line, "field 'delLocationBtnLine'");
    view = Utils.findRequiredView(source, R.id.del_location_btn, "field 'delLocationBtn' and method 'click'");
    target.delLocationBtn = Utils.castView(view, R.id.del_location_btn, "field 'delLocationBtn'", ImageView.class);
    delLocationBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // title_table is stored as a plain View with no cast, so any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.title_table, "field 'table' and method 'click'");
    target.table = view;
    tableClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.locationBox = Utils.findRequiredView(source, R.id.location_box, "field 'locationBox'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.guideView, "field 'guideView' and method 'click'");
    target.guideView = Utils.castView(view, R.id.guideView, "field 'guideView'", LinearLayout.class);
    guideViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.navigation_drawer, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.write_thread_topic_name, "field 'writeThreadTopicName' and method 'click'");
    target.writeThreadTopicName = Utils.castView(view, R.id.write_thread_topic_name, "field 'writeThreadTopicName'", TextView.class);
    writeThreadTopicNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTipsText = Utils.findRequiredViewAsType(source, R.id.tv_tips_text, "field 'tvTipsText'", TextView.class);
    target.rlTips = Utils.findRequiredView(source, R.id.rl_tips, "field 'rlTips'");
    // The tips close button gets only a listener and no activity field; tipsCloseClick is the sole
    // reference used to detach it later.
    view = Utils.findRequiredView(source, R.id.iv_tips_close, "method 'click'");
    tipsCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });

    // The arrays are read once from the source view's context resources; they are not views, so
    // unbind() leaves them on the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hotelTable = res.getStringArray(R.array.template_post_hotel);
    target.restaurantTable = res.getStringArray(R.array.template_post_restaurant);
    target.flyTable = res.getStringArray(R.array.template_post_fly);
    target.loungeTable = res.getStringArray(R.array.template_post_lounge);
    target.cardTable = res.getStringArray(R.array.template_post_card);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplatePostThreadActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the binding stops holding the activity, while the
    // local copy is still used below.
    this.target = null;

    target.rootView = null;
    target.toolbarLeft = null;
    target.mainTitle = null;
    target.uploadImgText = null;
    target.uploadImgLayout = null;
    target.autoSaveLayout = null;
    target.menuSave = null;
    target.menuYulan = null;
    target.menuSend = null;
    target.writeMajorMenuLayout = null;
    target.writeMajorPreview = null;
    target.writeThreadLocationName = null;
    target.delLocationBtnLine = null;
    target.delLocationBtn = null;
    target.recyclerView = null;
    target.table = null;
    target.locationBox = null;
    target.scrollView = null;
    target.guideView = null;
    target.frameLayout = null;
    target.writeThreadTopicName = null;
    target.tvTipsText = null;
    target.rlTips = null;

    // Listeners are removed through the stored click views rather than the activity fields, which
    // were nulled above and never included the tips close button.
    toolbarLeftClick.setOnClickListener(null);
    toolbarLeftClick = null;
    menuSaveClick.setOnClickListener(null);
    menuSaveClick = null;
    menuYulanClick.setOnClickListener(null);
    menuYulanClick = null;
    menuSendClick.setOnClickListener(null);
    menuSendClick = null;
    writeMajorPreviewClick.setOnClickListener(null);
    writeMajorPreviewClick = null;
    writeThreadLocationNameClick.setOnClickListener(null);
    writeThreadLocationNameClick = null;
    delLocationBtnClick.setOnClickListener(null);
    delLocationBtnClick = null;
    tableClick.setOnClickListener(null);
    tableClick = null;
    guideViewClick.setOnClickListener(null);
    guideViewClick = null;
    writeThreadTopicNameClick.setOnClickListener(null);
    writeThreadTopicNameClick = null;
    tipsCloseClick.setOnClickListener(null);
    tipsCloseClick = null;
  }
}
