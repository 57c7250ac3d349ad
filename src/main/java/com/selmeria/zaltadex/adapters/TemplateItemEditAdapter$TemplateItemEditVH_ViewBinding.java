/*
 * Wires the views of one edit-list row into a TemplateItemEditVH. The constructor looks up each
 * view by id in the given root and stores it in the matching holder field, and unbind clears those
 * fields again. Build one binding per holder. Call unbind at most once: a second call finds the
 * target already cleared and throws.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class TemplateItemEditAdapter$TemplateItemEditVH_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private TemplateItemEditAdapter.TemplateItemEditVH target;

  @UiThread
  public TemplateItemEditAdapter$TemplateItemEditVH_ViewBinding(TemplateItemEditAdapter.TemplateItemEditVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type; the quoted field name only feeds that error message.
    target.threadImg = Utils.findRequiredViewAsType(source, R.id.thread_img, "field 'threadImg'", ImageView.class);
    target.uploadIngTv = Utils.findRequiredViewAsType(source, R.id.upload_ing_tv, "field 'uploadIngTv'", TextView.class);
    target.uploadSuccessTv = Utils.findRequiredViewAsType(source, R.id.upload_success_tv, "field 'uploadSuccessTv'", LinearLayout.class);
    target.uploadFailTv = Utils.findRequiredViewAsType(source, R.id.upload_fail_tv, "field 'uploadFailTv'", LinearLayout.class);
    target.videoPlayBtn = Utils.findRequiredViewAsType(source, R.id.video_play_btn, "field 'videoPlayBtn'", ImageView.class);
    target.threadImgLayout = Utils.findRequiredViewAsType(source, R.id.thread_img_layout, "field 'threadImgLayout'", RelativeLayout.class);
    target.threadText = Utils.findRequiredViewAsType(source, R.id.thread_text, "field 'threadText'", TextView.class);
    target.contentTuwenLayout = Utils.findRequiredViewAsType(source, R.id.content_tuwen_layout, "field 'contentTuwenLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'textLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateItemEditAdapter.TemplateItemEditVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above instead of touching the
    // holder again.
    this.target = null;

    // Dropping each view reference stops the holder from keeping the row's views alive after
    // unbinding.
    target.threadImg = null;
    target.uploadIngTv = null;
    target.uploadSuccessTv = null;
    target.uploadFailTv = null;
    target.videoPlayBtn = null;
    target.threadImgLayout = null;
    target.threadText = null;
    target.contentTuwenLayout = null;
    target.contentLayout = null;
    target.textLayout = null;
  }
}
