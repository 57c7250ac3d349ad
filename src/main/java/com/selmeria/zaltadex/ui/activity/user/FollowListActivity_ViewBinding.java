/*
 * Connects FollowListActivity's back view to its clicke handler and detaches it on unbind; the
 * one-argument constructor searches from the window's decor view.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class FollowListActivity_ViewBinding implements Unbinder {
    private FollowListActivity target;

    private View backView;

    @UiThread
    public FollowListActivity_ViewBinding(FollowListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowListActivity_ViewBinding(final FollowListActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no R.id.back view; the debouncing listener drops
        // taps that come in quick succession after the first.
        backView = Utils.findRequiredView(source, R.id.back, "method 'clicke'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicke(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Bindings can be cleared only once; a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
