/*
 * Connects the image-edit activity's fields and click handlers to its layout, and later
 * disconnects them. The constructor looks up each required view by id and stores it on the
 * activity. It gives the crop buttons, the mosaic buttons and the back/crop buttons listeners that
 * forward to the activity's cropClick, moasicClick or click methods. Each view that received a
 * listener is also kept in a field of this object. unbind() relies on those fields: it nulls the
 * activity's fields, detaches every listener, and may run only once.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.MosaicView;

public class MainImageEidtActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind(); a null value here is how unbind() detects that
   * bindings were already cleared.
   */
  private MainImageEidtActivity target;

  /**
   * Each view that gets a listener is remembered here, because some of them (back1, back2, crop1,
   * crop2, image_flip, image_rotate) are not stored on the activity, and unbind() still has to
   * reach them to remove their listeners.
   */
  private View btn1ClickView;

  private View btn2ClickView;

  private View btn3ClickView;

  private View btn4ClickView;

  private View btn11ClickView;

  private View btn12ClickView;

  private View btn13ClickView;

  private View back1ClickView;

  private View back2ClickView;

  private View crop1ClickView;

  private View crop2ClickView;

  private View imageFlipClickView;

  private View imageRotateClickView;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole activity layout; the content view must already be set, or the lookups fail.
   */
  @UiThread
  public MainImageEidtActivity_ViewBinding(MainImageEidtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainImageEidtActivity_ViewBinding(final MainImageEidtActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and puts
    // the quoted description into the error message, so a layout missing any of these ids stops
    // binding at that point.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.btnMosaic = Utils.findRequiredViewAsType(source, R.id.btn_mosaic, "field 'btnMosaic'", LinearLayout.class);
    target.btnCut = Utils.findRequiredViewAsType(source, R.id.btn_cut, "field 'btnCut'", LinearLayout.class);
    target.layoutEditAll = Utils.findRequiredViewAsType(source, R.id.layout_edit_all, "field 'layoutEditAll'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    target.ll_image_crop = Utils.findRequiredViewAsType(source, R.id.ll_image_crop, "field 'll_image_crop'", LinearLayout.class);
    target.ll_image_mosaic = Utils.findRequiredViewAsType(source, R.id.ll_image_mosaic, "field 'll_image_mosaic'", LinearLayout.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.mosaicImageView = Utils.findRequiredViewAsType(source, R.id.mosaicImageView, "field 'mosaicImageView'", MosaicView.class);
    // btn_1 to btn_4 follow one pattern: find the view once, cast it for the activity field, keep
    // it for unbind(), and attach a debouncing listener that hands the clicked view to cropClick.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'cropClick'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", LinearLayout.class);
    btn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'cropClick'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", LinearLayout.class);
    btn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'cropClick'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", LinearLayout.class);
    btn3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'cropClick'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", LinearLayout.class);
    btn4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropClick(p0);
      }
    });
    // btn_11 to btn_13 use the same pattern but route to moasicClick, so each handler serves
    // several buttons and gets the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.btn_11, "field 'btn11' and method 'moasicClick'");
    target.btn11 = Utils.castView(view, R.id.btn_11, "field 'btn11'", LinearLayout.class);
    btn11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moasicClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_12, "field 'btn12' and method 'moasicClick'");
    target.btn12 = Utils.castView(view, R.id.btn_12, "field 'btn12'", LinearLayout.class);
    btn12ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moasicClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_13, "field 'btn13' and method 'moasicClick'");
    target.btn13 = Utils.castView(view, R.id.btn_13, "field 'btn13'", LinearLayout.class);
    btn13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moasicClick(p0);
      }
    });
    // iv1 is only stored on the activity; it gets no listener and so has no field here.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // back1, back2, crop1 and crop2 are looked up only for their click listener, so the activity
    // receives no field for them and only this object holds a reference.
    view = Utils.findRequiredView(source, R.id.back1, "method 'click'");
    back1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back2, "method 'click'");
    back2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop1, "method 'click'");
    crop1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop2, "method 'click'");
    crop2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // image_flip and image_rotate also go to cropClick, which therefore receives clicks from six
    // different views through its View parameter.
    view = Utils.findRequiredView(source, R.id.image_flip, "method 'cropClick'");
    imageFlipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_rotate, "method 'cropClick'");
    imageRotateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local variable before the field is cleared, so the rest of the
    // method can still null the activity's fields; a second call sees null and throws.
    MainImageEidtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding on to views from its layout after
    // unbinding.
    target.viewPager = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvComplete = null;
    target.layoutTop = null;
    target.btnMosaic = null;
    target.btnCut = null;
    target.layoutEditAll = null;
    target.bottomLayout = null;
    target.ll_image_crop = null;
    target.ll_image_mosaic = null;
    target.cropImageView = null;
    target.mosaicImageView = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn11 = null;
    target.btn12 = null;
    target.btn13 = null;
    target.iv1 = null;

    // The anonymous listeners capture the activity, so each one is removed; otherwise every view
    // would keep the activity reachable. These fields are non-null here because the constructor
    // sets them all before unbind() can run.
    btn1ClickView.setOnClickListener(null);
    btn1ClickView = null;
    btn2ClickView.setOnClickListener(null);
    btn2ClickView = null;
    btn3ClickView.setOnClickListener(null);
    btn3ClickView = null;
    btn4ClickView.setOnClickListener(null);
    btn4ClickView = null;
    btn11ClickView.setOnClickListener(null);
    btn11ClickView = null;
    btn12ClickView.setOnClickListener(null);
    btn12ClickView = null;
    btn13ClickView.setOnClickListener(null);
    btn13ClickView = null;
    back1ClickView.setOnClickListener(null);
    back1ClickView = null;
    back2ClickView.setOnClickListener(null);
    back2ClickView = null;
    crop1ClickView.setOnClickListener(null);
    crop1ClickView = null;
    crop2ClickView.setOnClickListener(null);
    crop2ClickView = null;
    imageFlipClickView.setOnClickListener(null);
    imageFlipClickView = null;
    imageRotateClickView.setOnClickListener(null);
    imageRotateClickView = null;
  }
}
