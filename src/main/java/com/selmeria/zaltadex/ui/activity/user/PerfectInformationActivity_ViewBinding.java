/*
 * Connects the views of a PerfectInformationActivity layout to that activity's fields. Clicks on
 * the login button, face image and back control all go to the activity's one onClick method. The
 * constructor finds each view by id under the source root and keeps the three clickable views, so
 * that unbind can later remove their listeners. unbind clears the activity fields and those
 * listeners. It may run only once, because a second call finds target already null and throws.
 */
package com.selmeria.zaltadex.ui.activity.user;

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

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  private PerfectInformationActivity target;

  private View loginBtnView;

  private View faceImgView;

  /**
   * The back control is bound only for its click and has no activity field, so this reference is
   * the only way unbind can reach it.
   */
  private View leftBackView;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // Uses the window's decor view as the lookup root, so each id may sit anywhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.userNameEdit, "field 'userNameEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwdEdit, "field 'pwdEdit'", EditText.class);
    // One lookup serves both the field and the listener, and the message names both, so a missing
    // id reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_img, "field 'faceImg' and method 'onClick'");
    target.faceImg = Utils.castView(view, R.id.face_img, "field 'faceImg'", ImageView.class);
    faceImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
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
    PerfectInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.title = null;
    target.userNameEdit = null;
    target.pwdEdit = null;
    target.loginBtn = null;
    target.faceImg = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    faceImgView.setOnClickListener(null);
    faceImgView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
