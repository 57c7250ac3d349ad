/*
 * Wires VotePostThreadActivity's views to its fields and sends clicks on six views to its click
 * method, as a ButterKnife Unbinder. The constructor finds each view by resource id under a root
 * view, casts it to the field's type, and attaches a debouncing listener wherever a click is
 * bound. It also keeps its own references to the clicked views so that unbind can later detach
 * those listeners. unbind may run only once after construction: it nulls every bound field on the
 * activity and then clears the listeners.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.SwitchButton;
import com.selmeria.zaltadex.ui.view.LtctriLayout;

public class VotePostThreadActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private VotePostThreadActivity target;

  /**
   * These six fields keep the views that received a click listener, so unbind can remove them;
   * toolbarLeftView has no matching field on the activity.
   */
  private View writeMajorSendView;
  private View voteItemLayoutView;
  private View voteTimeLayoutView;
  private View keyboardView;
  private View chooseLookImgView;
  private View toolbarLeftView;

  @UiThread
  public VotePostThreadActivity_ViewBinding(VotePostThreadActivity activity) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // is found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VotePostThreadActivity_ViewBinding(final VotePostThreadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the member in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.write_major_send, "field 'writeMajorSend' and method 'click'");
    target.writeMajorSend = Utils.castView(view, R.id.write_major_send, "field 'writeMajorSend'", TextView.class);
    writeMajorSendView = view;
    // Each listener captures target, which is why the constructor parameter is final; the
    // debouncing base class drops repeated clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.writeMajorMenuLayout = Utils.findRequiredViewAsType(source, R.id.write_major_menu_layout, "field 'writeMajorMenuLayout'", LinearLayout.class);
    target.writeThreadTitle = Utils.findRequiredViewAsType(source, R.id.write_thread_title, "field 'writeThreadTitle'", EditText.class);
    target.writeThreadContent = Utils.findRequiredViewAsType(source, R.id.write_thread_content, "field 'writeThreadContent'", EditText.class);
    target.voteRecyclerView = Utils.findRequiredViewAsType(source, R.id.voteRecyclerView, "field 'voteRecyclerView'", RecyclerView.class);
    // Every clickable view calls the same target.click, so that method must tell them apart by the
    // view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.vote_item_layout, "field 'voteItemLayout' and method 'click'");
    target.voteItemLayout = Utils.castView(view, R.id.vote_item_layout, "field 'voteItemLayout'", LtctriLayout.class);
    voteItemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_time_layout, "field 'voteTimeLayout' and method 'click'");
    target.voteTimeLayout = Utils.castView(view, R.id.vote_time_layout, "field 'voteTimeLayout'", LtctriLayout.class);
    voteTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.voteResultDisplay = Utils.findRequiredViewAsType(source, R.id.vote_result_display, "field 'voteResultDisplay'", SwitchButton.class);
    target.voteResultLayout = Utils.findRequiredViewAsType(source, R.id.vote_result_layout, "field 'voteResultLayout'", LinearLayout.class);
    // Bound as a plain View, with no cast and no listener.
    target.biaoqingView = Utils.findRequiredView(source, R.id.chat_biaoqing_layout, "field 'biaoqingView'");
    view = Utils.findRequiredView(source, R.id.keyboard, "field 'keyboardView' and method 'click'");
    target.keyboardView = Utils.castView(view, R.id.keyboard, "field 'keyboardView'", ImageView.class);
    // The unqualified name here is the binding's own keyboardView field, not target.keyboardView;
    // both end up holding the same view.
    keyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_look_img, "field 'chooseLookImg' and method 'click'");
    target.chooseLookImg = Utils.castView(view, R.id.choose_look_img, "field 'chooseLookImg'", ImageView.class);
    chooseLookImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.autoSaveLayout = Utils.findRequiredViewAsType(source, R.id.auto_save_layout, "field 'autoSaveLayout'", LinearLayout.class);
    // Bound only for its click; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.toolbar_left, "method 'click'");
    toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VotePostThreadActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops referring to the activity even though the fields below
    // are still being nulled.
    this.target = null;

    target.title = null;
    target.writeMajorSend = null;
    target.writeMajorMenuLayout = null;
    target.writeThreadTitle = null;
    target.writeThreadContent = null;
    target.voteRecyclerView = null;
    target.voteItemLayout = null;
    target.voteTimeLayout = null;
    target.voteResultDisplay = null;
    target.voteResultLayout = null;
    target.biaoqingView = null;
    target.keyboardView = null;
    target.chooseLookImg = null;
    target.autoSaveLayout = null;

    // Without this, each view would keep its listener and, through it, the captured activity.
    writeMajorSendView.setOnClickListener(null);
    writeMajorSendView = null;
    voteItemLayoutView.setOnClickListener(null);
    voteItemLayoutView = null;
    voteTimeLayoutView.setOnClickListener(null);
    voteTimeLayoutView = null;
    keyboardView.setOnClickListener(null);
    keyboardView = null;
    chooseLookImgView.setOnClickListener(null);
    chooseLookImgView = null;
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
  }
}
