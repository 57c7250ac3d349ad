/*
 * Binds the activity's annotated fields to views looked up by id under a root view and routes
 * clicks on the close and ok buttons to the activity's onClick. unbind undoes this by clearing
 * every bound field and detaching both click listeners. The fields have to be bound before
 * onCreate's setup code reads them.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class AddPictureClassificationActivity_ViewBinding implements Unbinder {
    private AddPictureClassificationActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View btnCloseView;
    private View btnOkView;

    @UiThread
    public AddPictureClassificationActivity_ViewBinding(AddPictureClassificationActivity target) {
        // Looks the views up under the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPictureClassificationActivity_ViewBinding(final AddPictureClassificationActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at once if the id is absent or the view has the wrong type,
        // rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
        btnCloseView = view;
        // The debouncing listener ignores rapid repeat taps, so onClick, and with it back, does
        // not fire twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btnTitle = Utils.findRequiredViewAsType(source, R.id.btn_title, "field 'btnTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recyclerMain, "field 'recyclerMain'", RecyclerView.class);
        target.recyclerSub = Utils.findRequiredViewAsType(source, R.id.recyclerSub, "field 'recyclerSub'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPictureClassificationActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.btnTitle = null;
        target.btnOk = null;
        target.layoutTitle = null;
        target.viewPager = null;
        target.close = null;
        target.tvDesc = null;
        target.recyclerMain = null;
        target.recyclerSub = null;

        // Removing the listeners drops the references from the views back to this binding and the
        // activity.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
