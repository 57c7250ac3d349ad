/*
 * Wires FollowMoreActivity's six view fields from the layout and routes taps: change goes to
 * change(), while all and close both go to click(), which tells them apart by view id. Each
 * clickable view is also kept here so unbind can detach its listener.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class FollowMoreActivity_ViewBinding implements Unbinder {
    private FollowMoreActivity target;

    private View changeView;
    private View allView;
    private View closeView;

    @UiThread
    public FollowMoreActivity_ViewBinding(FollowMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowMoreActivity_ViewBinding(final FollowMoreActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch shows up at bind time rather than as a null field later.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // For a view that is both a field and a click target, it is looked up once, cast for the
        // field, and retained for unbind.
        view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'change'");
        target.change = Utils.castView(view, R.id.change, "field 'change'", TextView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'click'");
        target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
        allView = view;
        // The debouncing listener drops taps that arrive in quick succession after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'click'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Working on a local copy lets this.target be cleared before the fields are nulled; a
        // second call throws instead.
        FollowMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerView = null;
        target.change = null;
        target.all = null;
        target.bottom = null;
        target.close = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        changeView.setOnClickListener(null);
        changeView = null;
        allView.setOnClickListener(null);
        allView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
