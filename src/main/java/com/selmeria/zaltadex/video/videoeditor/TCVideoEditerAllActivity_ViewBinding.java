/*
 * Binds the views of the video editing activity's layout into the activity's fields and routes
 * clicks on seven of them to the activity's clickView method. The constructor must run after the
 * layout is set, since every lookup is required and fails when an id is absent. Each clickable
 * view is also kept in a field here, so unbind can detach its listener as well as clear the
 * activity's references.
 */
package com.selmeria.zaltadex.video.videoeditor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.tencent.qcloud.ugckit.module.cut.VideoPlayLayout;

public class TCVideoEditerAllActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private TCVideoEditerAllActivity target;

  /**
   * Each View field below keeps one clickable view only so that unbind can remove its click
   * listener.
   */
  private View view7f090437;

  private View view7f090ae1;

  private View view7f090bc0;

  private View view7f090bc4;

  private View view7f090bc5;

  private View view7f090bce;

  private View view7f09030c;

  @UiThread
  public TCVideoEditerAllActivity_ViewBinding(TCVideoEditerAllActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TCVideoEditerAllActivity_ViewBinding(final TCVideoEditerAllActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090437 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one's dispatch has
    // finished, so a double tap calls clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'clickView'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view7f090ae1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // Views without a click handler are found and cast in one call and need no stored reference,
    // since there is no listener to remove later.
    target.mVideoPlayLayout = Utils.findRequiredViewAsType(source, R.id.video_play_layout, "field 'mVideoPlayLayout'", VideoPlayLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_cut_layout, "field 'videoCutLayout' and method 'clickView'");
    target.videoCutLayout = Utils.castView(view, R.id.video_cut_layout, "field 'videoCutLayout'", LinearLayout.class);
    view7f090bc0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_mirror_layout, "field 'videoMirrorLayout' and method 'clickView'");
    target.videoMirrorLayout = Utils.castView(view, R.id.video_mirror_layout, "field 'videoMirrorLayout'", LinearLayout.class);
    view7f090bc4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_music_layout, "field 'videoMusicLayout' and method 'clickView'");
    target.videoMusicLayout = Utils.castView(view, R.id.video_music_layout, "field 'videoMusicLayout'", LinearLayout.class);
    view7f090bc5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_text_layout, "field 'videoTextLayout' and method 'clickView'");
    target.videoTextLayout = Utils.castView(view, R.id.video_text_layout, "field 'videoTextLayout'", LinearLayout.class);
    view7f090bce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The fragment container is clickable too, so taps that no child consumes also reach clickView
    // with this view as the argument.
    view = Utils.findRequiredView(source, R.id.fragment_layout, "field 'frameLayout' and method 'clickView'");
    target.frameLayout = Utils.castView(view, R.id.fragment_layout, "field 'frameLayout'", FrameLayout.class);
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // Kept as plain View fields, so no cast is needed for these two.
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw IllegalStateException instead
    // of dereferencing null fields.
    TCVideoEditerAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops them from holding views after the layout is gone.
    target.ivBack = null;
    target.tvNext = null;
    target.mVideoPlayLayout = null;
    target.ivPlay = null;
    target.videoCutLayout = null;
    target.videoMirrorLayout = null;
    target.videoMusicLayout = null;
    target.videoTextLayout = null;
    target.frameLayout = null;
    target.bottomLayout = null;
    target.topLayout = null;

    // Listeners are removed because each anonymous listener holds the activity and would keep it
    // reachable through the view.
    view7f090437.setOnClickListener(null);
    view7f090437 = null;
    view7f090ae1.setOnClickListener(null);
    view7f090ae1 = null;
    view7f090bc0.setOnClickListener(null);
    view7f090bc0 = null;
    view7f090bc4.setOnClickListener(null);
    view7f090bc4 = null;
    view7f090bc5.setOnClickListener(null);
    view7f090bc5 = null;
    view7f090bce.setOnClickListener(null);
    view7f090bce = null;
    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
  }
}
