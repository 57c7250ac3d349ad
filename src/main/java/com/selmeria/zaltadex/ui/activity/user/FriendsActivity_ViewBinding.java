/*
 * Binds FriendsActivity's back, add-friends and all-friends buttons both as fields and as
 * debounced click targets for its click method, and binds the tab strip and view pager as plain
 * fields. unbind clears all five fields and removes the three listeners.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;

public class FriendsActivity_ViewBinding implements Unbinder {
    private FriendsActivity target;

    private View backView;
    private View addFriendsView;
    private View allFriendsView;

    @UiThread
    public FriendsActivity_ViewBinding(FriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
        this.target = target;

        View view;
        // A missing or mistyped view throws at bind time with the given description, such as
        // "field 'back' and method 'click'", in the message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The tab strip and pager get no listener here; FriendsActivity connects them itself in
        // initPage.
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.task_tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        view = Utils.findRequiredView(source, R.id.add_friends, "field 'addFriends' and method 'click'");
        target.addFriends = Utils.castView(view, R.id.add_friends, "field 'addFriends'", ImageView.class);
        addFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.task_viewpager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.all_friends, "field 'allFriends' and method 'click'");
        target.allFriends = Utils.castView(view, R.id.all_friends, "field 'allFriends'", ImageView.class);
        allFriendsView = view;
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
        FriendsActivity target = this.target;
        // Bindings can be cleared only once; the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.mTabStrip = null;
        target.addFriends = null;
        target.mViewPager = null;
        target.allFriends = null;

        // Each clickable view is retained only so its listener can be removed here.
        backView.setOnClickListener(null);
        backView = null;
        addFriendsView.setOnClickListener(null);
        addFriendsView = null;
        allFriendsView.setOnClickListener(null);
        allFriendsView = null;
    }
}
