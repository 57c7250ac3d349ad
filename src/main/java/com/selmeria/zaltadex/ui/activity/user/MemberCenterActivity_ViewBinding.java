/*
 * Binds MemberCenterActivity's view fields to views found by resource id under a source view,
 * wires three of them to the activity's onClick through debouncing listeners, and clears all of it
 * on unbind. The one-argument constructor uses the activity window's decor view as the source and
 * hands off to the two-argument one, which does every lookup. The three clickable views are also
 * kept in fields of this class so unbind can detach their listeners after it has nulled the
 * activity's fields. unbind works once: it clears target first and throws if called again.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.layout.TaskHeaderLayout;
import com.selmeria.zaltadex.ui.layout.TaskListGroupLayout;

public class MemberCenterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private MemberCenterActivity target;

    /**
     * Views that hold click listeners, kept only so unbind can remove those listeners. They are
     * the same views stored in ivBack, tvCompleteTask and flyDoings.
     */
    private View view7f090437;
    private View view7f090a5d;
    private View view7f0902ea;

    /**
     * Searches from the decor view, so every id below must exist somewhere in the activity's
     * window hierarchy.
     */
    @UiThread
    public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each view is looked up with Utils.findRequiredView or findRequiredViewAsType. These throw,
     * naming the field in the message, when an id is absent or a view has the wrong type, so
     * binding stops at the first missing view.
     */
    @UiThread
    public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
        this.target = target;

        // Reused for each clickable view so the same object can be cast into the activity's field
        // and also stored for unbind.
        View view;
        target.thlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.thl_header_layout, "field 'thlHeaderLayout'", TaskHeaderLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f090437 = view;
        // DebouncingOnClickListener drops taps that come too soon after an accepted one. All three
        // listeners call the same target.onClick, which must tell the views apart by the View
        // passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.taskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'taskRecyclerView'", RecyclerView.class);
        target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
        target.llTaskExclusive = Utils.findRequiredViewAsType(source, R.id.ll_task_exclusive, "field 'llTaskExclusive'", LinearLayout.class);
        target.taskSwitch = Utils.findRequiredViewAsType(source, R.id.sw_task_tips, "field 'taskSwitch'", Switch.class);
        target.swSignRemind = Utils.findRequiredViewAsType(source, R.id.sw_sign_remind, "field 'swSignRemind'", Switch.class);
        // dir, llBirthday, llDaily and llAdvanced are bound as plain View, so no type is checked
        // for them.
        target.dir = Utils.findRequiredView(source, R.id.dir, "field 'dir'");
        target.llBirthday = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday'");
        target.birthdayTaskTitle = Utils.findRequiredViewAsType(source, R.id.birthday_task_title, "field 'birthdayTaskTitle'", TextView.class);
        target.birthdayTaskLayout = Utils.findRequiredViewAsType(source, R.id.birthday_task_layout, "field 'birthdayTaskLayout'", TaskListGroupLayout.class);
        target.llDaily = Utils.findRequiredView(source, R.id.ll_daily, "field 'llDaily'");
        target.dailyTaskTitle = Utils.findRequiredViewAsType(source, R.id.daily_task_title, "field 'dailyTaskTitle'", TextView.class);
        target.dailyTaskLayout = Utils.findRequiredViewAsType(source, R.id.daily_task_layout, "field 'dailyTaskLayout'", TaskListGroupLayout.class);
        target.llAdvanced = Utils.findRequiredView(source, R.id.ll_advanced, "field 'llAdvanced'");
        target.advancedTaskTitle = Utils.findRequiredViewAsType(source, R.id.advanced_task_title, "field 'advancedTaskTitle'", TextView.class);
        target.advancedTaskLayout = Utils.findRequiredViewAsType(source, R.id.advanced_task_layout, "field 'advancedTaskLayout'", TaskListGroupLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_complete_task, "field 'tvCompleteTask' and method 'onClick'");
        target.tvCompleteTask = Utils.castView(view, R.id.tv_complete_task, "field 'tvCompleteTask'", TextView.class);
        view7f090a5d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flyerTaskNumber = Utils.findRequiredViewAsType(source, R.id.flyer_task_number, "field 'flyerTaskNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flyDoings, "field 'flyDoings' and method 'onClick'");
        // Stored without castView because the field takes a plain View.
        target.flyDoings = view;
        view7f0902ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before nulling the field, so the rest of the method can still
        // clear the activity's fields.
        MemberCenterActivity target = this.target;
        // A second call finds target null and throws rather than touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thlHeaderLayout = null;
        target.ivBack = null;
        target.title = null;
        target.flTitleBar = null;
        target.toolBar = null;
        target.collapsingToolbar = null;
        target.appBar = null;
        target.taskRecyclerView = null;
        target.tvTaskTitle = null;
        target.llTaskExclusive = null;
        target.taskSwitch = null;
        target.swSignRemind = null;
        target.dir = null;
        target.llBirthday = null;
        target.birthdayTaskTitle = null;
        target.birthdayTaskLayout = null;
        target.llDaily = null;
        target.dailyTaskTitle = null;
        target.dailyTaskLayout = null;
        target.llAdvanced = null;
        target.advancedTaskTitle = null;
        target.advancedTaskLayout = null;
        target.tvCompleteTask = null;
        target.flyerTaskNumber = null;
        target.flyDoings = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity. The view fields are then nulled.
        view7f090437.setOnClickListener(null);
        view7f090437 = null;
        view7f090a5d.setOnClickListener(null);
        view7f090a5d = null;
        view7f0902ea.setOnClickListener(null);
        view7f0902ea = null;
    }
}
