/*
 * Binds the post-complete screen by looking up each view in source and writing it into a field of
 * the target activity. The left box, the right box and the share banner also get a click listener
 * that passes the tapped view to target.onClick. Those three views are kept in fields so that
 * unbind can remove their listeners after it clears every field it filled. The constructor must
 * run once the layout is in place, and unbind may run only once.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.youth.banner.Banner;

/**
 * Binds the post-complete screen's views to its fields and sends taps on the two boxes and the
 * share banner to onClick(View).
 */
public class PostThreadCompleteActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private PostThreadCompleteActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners; each listener
     * captures the activity, so a listener left in place would keep the activity reachable from
     * its view.
     */
    private View leftBoxView;
    private View rightBoxView;
    private View ivShareBannerView;

    @UiThread
    public PostThreadCompleteActivity_ViewBinding(PostThreadCompleteActivity target) {
        // Searches the window's whole decor view, so it must run after the activity's
        // setContentView, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostThreadCompleteActivity_ViewBinding(final PostThreadCompleteActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field
        // when the id is missing from source, and castView does the same when the view has another
        // type, so a layout change fails here at start rather than later when the field is used.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
        target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'bottomTitle'", TextView.class);
        target.flGoodText = Utils.findRequiredViewAsType(source, R.id.fl_good_text, "field 'flGoodText'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.left_box, "field 'leftBox' and method 'onClick'");
        target.leftBox = Utils.castView(view, R.id.left_box, "field 'leftBox'", TextView.class);
        leftBoxView = view;
        // One handler serves three views, and onClick tells them apart by p0's id; ButterKnife's
        // debouncing drops a tap that arrives before the previous one has been handed on and the
        // main loop has come round again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_box, "field 'rightBox' and method 'onClick'");
        target.rightBox = Utils.castView(view, R.id.right_box, "field 'rightBox'", TextView.class);
        rightBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.advBanner = Utils.findRequiredViewAsType(source, R.id.adv_banner, "field 'advBanner'", Banner.class);
        target.bonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'bonus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share_banner, "field 'ivShareBanner' and method 'onClick'");
        target.ivShareBanner = Utils.castView(view, R.id.iv_share_banner, "field 'ivShareBanner'", ImageView.class);
        ivShareBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvImageTerm = Utils.findRequiredViewAsType(source, R.id.tv_image_term, "field 'tvImageTerm'", TextView.class);
        target.tvTextTerm = Utils.findRequiredViewAsType(source, R.id.tv_text_term, "field 'tvTextTerm'", TextView.class);
        target.textYesOne = Utils.findRequiredViewAsType(source, R.id.text_yes_one, "field 'textYesOne'", TextView.class);
        target.textYesTwo = Utils.findRequiredViewAsType(source, R.id.text_yes_two, "field 'textYesTwo'", TextView.class);
        target.layoutAdv = Utils.findRequiredViewAsType(source, R.id.layout_adv, "field 'layoutAdv'", RelativeLayout.class);
        // rootView is bound as a plain View, so a view of any type with that id is accepted.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and then clearing target first makes a second call fail with the exception
        // instead of writing nulls into the activity again.
        PostThreadCompleteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any of its code that runs after
        // unbind must check them first.
        target.toolbar = null;
        target.msg = null;
        target.bottomTitle = null;
        target.flGoodText = null;
        target.leftBox = null;
        target.rightBox = null;
        target.recyclerView = null;
        target.advBanner = null;
        target.bonus = null;
        target.ivShareBanner = null;
        target.tvImageTerm = null;
        target.tvTextTerm = null;
        target.textYesOne = null;
        target.textYesTwo = null;
        target.layoutAdv = null;
        target.rootView = null;
        target.tips = null;

        // Removing the listeners lets the views outlive this binding without reaching the activity
        // through each listener's captured target.
        leftBoxView.setOnClickListener(null);
        leftBoxView = null;
        rightBoxView.setOnClickListener(null);
        rightBoxView = null;
        ivShareBannerView.setOnClickListener(null);
        ivShareBannerView = null;
    }
}
