/*
 * Stateless view animations shared through one instance. They slide a view out downward and hide
 * it, slide it up into place while showing it, or animate a view's height through its layout
 * params.
 */
package com.selmeria.zaltadex.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide and resize animations of the editor panels.
 */
public class AnimationUtil {

    private static final AnimationUtil INSTANCE = new AnimationUtil();

    public static AnimationUtil with() {
        return INSTANCE;
    }

    /**
     * Slides the view down out of its place and hides it.
     */
    public void moveToViewBottom(final View view, long duration) {
        // A view that is already hidden is left alone, so a repeated call does not replay the
        // slide.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(duration);
        // Clearing first drops any slide still running, so the new slide starts from its own
        // beginning.
        view.clearAnimation();
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Shows the view, sliding it up from below into its place.
     */
    public void bottomMoveToViewLocation(View view, long duration) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Sets the view's width and animates its height from the current one to the given one.
     */
    public void sizeViewAnim(final View view, int width, int height, long duration) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        // Starts from the current laid-out height, so a view not yet laid out grows from 0. The
        // width set above takes effect with the first frame's setLayoutParams.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.start();
    }
}
