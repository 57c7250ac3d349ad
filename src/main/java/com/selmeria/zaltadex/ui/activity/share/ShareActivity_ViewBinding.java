/*
 * Binds ShareActivity's views with ButterKnife helpers. The constructor looks up each view by id,
 * fails if one is missing, stores it in the activity's fields and wires the root and cancel views
 * to target.onClick. unbind clears those fields and listeners once.
 */
package com.selmeria.zaltadex.ui.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

/**
 * Binds the share sheet's views to its fields and sends taps outside the sheet and on cancel to
 * onClick(View); ShareWebWindowActivity, which has no binding of its own, uses this one.
 */
public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ShareActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View rootViewView;
    private View threadBottomCancleView;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        // Without a given root, views are looked up from the activity window's decor view, so the
        // content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        // A missing view throws at bind time. The message names the field and method that needed
        // it.
        view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClick'");
        target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        rootViewView = view;
        // ButterKnife's debouncing listener drops rapid repeated taps, so one tap reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.thread_bottom_cancle, "field 'threadBottomCancle' and method 'onClick'");
        target.threadBottomCancle = Utils.castView(view, R.id.thread_bottom_cancle, "field 'threadBottomCancle'", TextView.class);
        threadBottomCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are stored only; they get no listeners here.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.thread_bottom_gridview, "field 'gridView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.sharBottomLayout = Utils.findRequiredViewAsType(source, R.id.shar_bottom_layout, "field 'sharBottomLayout'", LinearLayout.class);
        target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // A second call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.threadBottomCancle = null;
        target.gridView = null;
        target.title = null;
        target.line = null;
        target.sharBottomLayout = null;
        target.tvShareCount = null;
        target.subTitle = null;

        // Removing the listeners stops the views from calling back into a released activity.
        rootViewView.setOnClickListener(null);
        rootViewView = null;
        threadBottomCancleView.setOnClickListener(null);
        threadBottomCancleView = null;
    }
}
