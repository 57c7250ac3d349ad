/*
 * Keeps a ShadowLayout's background and shadow colors in step with the active skin. It records
 * color resource ids, first from the view's XML attributes and later from the setter callbacks.
 * Each time, it re-resolves the ids through SkinCompatResources and pushes the colors into the
 * view, so calling applySkin again refreshes both.
 */
package com.selmeria.zaltadex.skin;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.view.ShadowLayout;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;

public class SkinCompatShadowLHelper extends SkinCompatHelper {

    private final ShadowLayout mView;
    /**
     * INVALID_ID means no color was given, so applySkin leaves that color on the view untouched.
     */
    private int mBackgroundResId = INVALID_ID;
    private int mShadowColorResId =INVALID_ID;

    public SkinCompatShadowLHelper(ShadowLayout view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(
                attrs, R.styleable.ShadowLayout, defStyleAttr, 0);
        try {
            // Styleable index of the background color attribute
            if (a.hasValue(R.styleable.ShadowLayout_sl_backgroundColor)) {
                // This keeps the resource id rather than the resolved color, so the color can be
                // looked up again under another skin; a literal color value yields INVALID_ID.
                mBackgroundResId = a.getResourceId(
                        R.styleable.ShadowLayout_sl_backgroundColor, INVALID_ID);
            }
            // Styleable index of the shadow color attribute
            if (a.hasValue(R.styleable.ShadowLayout_sl_shadowColor)) {
                mShadowColorResId = a.getResourceId(
                        R.styleable.ShadowLayout_sl_shadowColor, INVALID_ID);
            }
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        mBackgroundResId = resId;
        // Update background and let {@link #applySkin()} filter invalid resources
        applySkin();
    }

    public void onSetShadowColorResource(int resId) {
        mShadowColorResId = resId;
        // Update shadow color and let {@link #applySkin()} filter invalid resources
        applySkin();
    }

    @Override
    public void applySkin() {
        // The stored id is replaced by what checkResourceId returns, so an id it maps to
        // INVALID_ID stays cleared on later calls.
        mBackgroundResId = checkResourceId(mBackgroundResId);
        if (mBackgroundResId != INVALID_ID) {
            // The id is resolved against the active skin's resources, not only the app's own.
            mView.setmBackGroundColor(SkinCompatResources.getColor(mView.getContext(), mBackgroundResId));
        }
        mShadowColorResId = checkResourceId(mShadowColorResId);
        if (mShadowColorResId != INVALID_ID) {
            mView.setmShadowColor(SkinCompatResources.getColor(mView.getContext(), mShadowColorResId));
        }
    }

}
