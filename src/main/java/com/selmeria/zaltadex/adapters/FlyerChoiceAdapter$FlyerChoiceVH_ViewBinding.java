/*
 * Wires the views of one flyer-choice row into the holder's fields and clears them again. The
 * constructor looks each view up by id under the given source view and assigns it straight into
 * the target's fields. unbind nulls the same fields and drops the stored target, so the binding
 * can be used only once.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeria.zaltadex.R;

public class FlyerChoiceAdapter$FlyerChoiceVH_ViewBinding implements Unbinder {
    @UiThread

    public FlyerChoiceAdapter$FlyerChoiceVH_ViewBinding(FlyerChoiceAdapter.FlyerChoiceVH target, View source) {
        this.target = target;

        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
        target.countTime = Utils.findRequiredViewAsType(source, R.id.countTime, "field 'countTime'", TextView.class);
        target.timeBox = Utils.findRequiredViewAsType(source, R.id.timeBox, "field 'timeBox'", LinearLayout.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
        // rlMarks is fetched as a plain View with no type check, matching its View-typed field in
        // the holder.
        target.rlMarks = Utils.findRequiredView(source, R.id.rl_marks, "field 'rlMarks'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FlyerChoiceAdapter.FlyerChoiceVH target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg = null;
        target.tvOne = null;
        target.count = null;
        target.tvTwo = null;
        target.countTime = null;
        target.timeBox = null;
        target.desc = null;
        target.author = null;
        target.rlMarks = null;


    }

    /**
     * Set by the constructor and cleared by unbind; its null state is what the repeat-unbind check
     * relies on.
     */
    private FlyerChoiceAdapter.FlyerChoiceVH target;
}
