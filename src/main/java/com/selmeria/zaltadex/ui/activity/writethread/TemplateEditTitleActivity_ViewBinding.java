/*
 * Binds TemplateEditTitleActivity's view fields to their layout views and routes taps on the
 * confirm and back views to clickView; unbind reverses both. Lookups of required views throw when
 * an id is absent, so the layout must contain every id used here.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class TemplateEditTitleActivity_ViewBinding implements Unbinder {
    private TemplateEditTitleActivity target;

    /**
     * Kept so unbind can remove the click listeners from the confirm and back views.
     */
    private View view7f090a5f;
    private View view7f090437;

    @UiThread
    public TemplateEditTitleActivity_ViewBinding(TemplateEditTitleActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TemplateEditTitleActivity_ViewBinding(final TemplateEditTitleActivity target, View source) {
        this.target = target;

        View view;
        // Typed views are cast at lookup; line is kept as a plain View.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'clickView'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view7f090a5f = view;
        // The debouncing listener passes the clicked view to clickView, which picks its action by
        // the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.chooseLookImg = Utils.findRequiredViewAsType(source, R.id.choose_look_img, "field 'chooseLookImg'", ImageView.class);
        target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", ImageView.class);
        target.tabBottom = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tabBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickView'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f090437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TemplateEditTitleActivity target = this.target;
        // unbind may run once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvConfirm = null;
        target.contentEdit = null;
        target.line = null;
        target.chooseLookImg = null;
        target.keyboard = null;
        target.tabBottom = null;
        target.ivBack = null;

        // Listeners are cleared so the views no longer call back into the activity after
        // unbinding.
        view7f090a5f.setOnClickListener(null);
        view7f090a5f = null;
        view7f090437.setOnClickListener(null);
        view7f090437 = null;
    }
}
