/*
 * Butter Knife binding for TopicDetailsNewActivity. The constructor finds every required view in
 * source, stores it in the activity's fields, and gives four of them (back, share, rule, write
 * button) a DebouncingOnClickListener that forwards to target.click. unbind clears those fields
 * and listeners again and may run only once. The four clickable views are kept in this object only
 * so that unbind can detach their listeners.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.WriteThreadImageView;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.widget.MoreTextView;

/**
 * Binds the topic page's views to its fields and sends taps on back, share, the rule and the
 * write button to click(View).
 */
public class TopicDetailsNewActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a second unbind is detected.
     */
    private TopicDetailsNewActivity target;

    /**
     * The clickable views, kept only so unbind can remove their listeners.
     */
    private View leftBackView;
    private View rightShareView;
    private View activityRuleView;
    private View fmCommunityHomeWriteThreadBtnView;

    @UiThread
    public TopicDetailsNewActivity_ViewBinding(TopicDetailsNewActivity target) {
        // Binds against the window's decor view, which holds the whole activity layout, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailsNewActivity_ViewBinding(final TopicDetailsNewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, when the id is missing, so a
        // layout without left_back fails here at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'leftBack' and method 'click'");
        // castView also checks the type and throws if the view is not an ImageView.
        target.leftBack = Utils.castView(view, R.id.left_back, "field 'leftBack'", ImageView.class);
        leftBackView = view;
        // The debouncing listener drops rapid repeat taps before they reach click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views call the same click, which must tell them apart by view
                // id.
                target.click(p0);
            }
        });
        // Views without a click handler are found and type-checked in one step.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_share, "field 'rightShare' and method 'click'");
        target.rightShare = Utils.castView(view, R.id.right_share, "field 'rightShare'", ImageView.class);
        rightShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activityRule, "field 'activityRule' and method 'click'");
        target.activityRule = Utils.castView(view, R.id.activityRule, "field 'activityRule'", TextView.class);
        activityRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabstrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'tabstrip'", PagerSlidingTabStrip.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.joinActivity = Utils.findRequiredViewAsType(source, R.id.joinActivity, "field 'joinActivity'", LinearLayout.class);
        // The write button is the custom WriteThreadImageView, and a wrong type fails at the cast.
        view = Utils.findRequiredView(source, R.id.fm_community_home_write_thread_btn, "field 'fmCommunityHomeWriteThreadBtn' and method 'click'");
        target.fmCommunityHomeWriteThreadBtn = Utils.castView(view, R.id.fm_community_home_write_thread_btn, "field 'fmCommunityHomeWriteThreadBtn'", WriteThreadImageView.class);
        fmCommunityHomeWriteThreadBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.topicBrowse = Utils.findRequiredViewAsType(source, R.id.topicBrowse, "field 'topicBrowse'", TextView.class);
        target.topicParticipation = Utils.findRequiredViewAsType(source, R.id.topicParticipation, "field 'topicParticipation'", TextView.class);
        target.activityBrowse = Utils.findRequiredViewAsType(source, R.id.activityBrowse, "field 'activityBrowse'", TextView.class);
        target.activityParticipation = Utils.findRequiredViewAsType(source, R.id.activityParticipation, "field 'activityParticipation'", TextView.class);
        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activityLayout, "field 'activityLayout'", RelativeLayout.class);
        target.topicLayout = Utils.findRequiredViewAsType(source, R.id.topicLayout, "field 'topicLayout'", RelativeLayout.class);
        target.topicDes = Utils.findRequiredViewAsType(source, R.id.topicDes, "field 'topicDes'", TextView.class);
        target.activityDesc = Utils.findRequiredViewAsType(source, R.id.activityDesc, "field 'activityDesc'", MoreTextView.class);
        target.activityName = Utils.findRequiredViewAsType(source, R.id.activityName, "field 'activityName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailsNewActivity target = this.target;
        // Clearing target first makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields, so code that touches them after unbind sees null.
        target.leftBack = null;
        target.titleTv = null;
        target.rightShare = null;
        target.activityRule = null;
        target.toolbar = null;
        target.tabstrip = null;
        target.viewpager = null;
        target.appBar = null;
        target.collapsingToolbar = null;
        target.bg = null;
        target.joinActivity = null;
        target.fmCommunityHomeWriteThreadBtn = null;
        target.topicBrowse = null;
        target.topicParticipation = null;
        target.activityBrowse = null;
        target.activityParticipation = null;
        target.activityLayout = null;
        target.topicLayout = null;
        target.topicDes = null;
        target.activityDesc = null;
        target.activityName = null;

        // These views were all found in the constructor, so they are non-null here; their
        // listeners are removed so that click is no longer reached.
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        rightShareView.setOnClickListener(null);
        rightShareView = null;
        activityRuleView.setOnClickListener(null);
        activityRuleView = null;
        fmCommunityHomeWriteThreadBtnView.setOnClickListener(null);
        fmCommunityHomeWriteThreadBtnView = null;
    }
}
