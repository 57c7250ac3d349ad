/*
 * Abstract base for bottom sheets. The constructor asks the subclass for a layout id, inflates
 * that layout as a bottom-aligned panel inside a dimmed full-screen FrameLayout, binds the
 * subclass's xUtils-annotated fields and handlers against that panel, and starts the slide-in
 * animation. showEndAnimation is the closing path used by taps on the dim area; it plays the
 * slide-out and dismisses only when the animation ends. setBottomViewLayoutId is called from the
 * base constructor, before the subclass's own field initialisers have run, so it must not depend
 * on subclass state.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.selmeria.zaltadex.R;

import org.xutils.x;

/**
 * Full-screen popup with a dimmed background and a panel that slides up from the bottom; the
 * subclass names the panel's layout and gets its @ViewInject fields and @Event handlers bound.
 * A tap on the dimmed part closes it.
 */
public abstract class BottomPopupwindow extends PopupWindow {

    protected Context mContext;
    private final View bottomView;
    /**
     * Makes repeated taps during a slide-out start only one exit animation.
     */
    private boolean closing;

    public BottomPopupwindow(Context context) {
        super(context);
        this.mContext = context;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x66000000);
        // Passing root as the parent lets the layout's own XML layout attributes be resolved;
        // attachToRoot is false because the panel is added below with bottom gravity.
        bottomView = LayoutInflater.from(context).inflate(setBottomViewLayoutId(), root, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
        root.addView(bottomView, lp);
        // A clickable panel consumes taps on itself, so they never reach the root's listener that
        // closes the popup.
        bottomView.setClickable(true);
        root.setOnClickListener(v -> showEndAnimation());
        // Injection runs inside the base constructor. A subclass field that has an explicit
        // initialiser is assigned after this call and would replace the injected value.
        x.view().inject(this, bottomView);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        bottomView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
    }

    /**
     * The layout of the bottom panel.
     */
    protected abstract int setBottomViewLayoutId();

    /**
     * Slides the panel out, then closes the popup.
     */
    public void showEndAnimation() {
        if (closing) return;
        closing = true;
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers dismiss until after the animation callback has returned, rather
                // than tearing down the window inside it.
                bottomView.post(() -> dismiss());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottomView.startAnimation(animation);
    }
}
