/*
 * Binds the image, title and desc views of one grid item into a TaskGridVH holder and later clears
 * them. The constructor must run first, and unbind works only once per binding.
 */
package com.selmeria.zaltadex.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class TaskGridLayout$TaskGridAdapter$TaskGridVH_ViewBinding implements Unbinder {
  private TaskGridLayout.TaskGridAdapter.TaskGridVH target;

  @UiThread
  public TaskGridLayout$TaskGridAdapter$TaskGridVH_ViewBinding(TaskGridLayout.TaskGridAdapter.TaskGridVH target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view is of another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskGridLayout.TaskGridAdapter.TaskGridVH target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.desc = null;

    this.target = null;
  }
}
