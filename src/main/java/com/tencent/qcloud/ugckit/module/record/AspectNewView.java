/*
 * Inflates a row of five aspect-ratio buttons and shows the chosen one with its selected drawable.
 * A tap, or a call to setAspect, goes through selectAnotherAspect. That method stores the integer
 * code, swaps the icons through changeView and passes the same code to the OnAspectListener when
 * one is set. The codes run from 0 to 4 and are tied to the views in onClick; any other value
 * leaves every icon unselected and calls no listener. The view must be created with an Activity
 * context, because initViews casts getContext() to Activity.
 */
package com.tencent.qcloud.ugckit.module.record;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qcloud.ugckit.R;

public class AspectNewView extends LinearLayout implements View.OnClickListener {

    private ImageView      mIvAspect169;
    private ImageView      mIvAspect916;
    private ImageView      mIvAspect11;
    private ImageView      mIvAspect34;
    private ImageView      mIvAspect43;
    private Activity       mActivity;
    /**
     * Last code passed to selectAnotherAspect, including values outside 0 to 4.
     */
    private int            mCurrentAspect;
    private OnAspectListener mOnAspectListener;

    public AspectNewView(Context context) {
        super(context);
        initViews();
    }

    public AspectNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AspectNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        mActivity = (Activity) getContext();
        // Inflates the layout as children of this LinearLayout, so the findViewById calls below
        // search those children.
        inflate(mActivity, R.layout.aspect_new_view, this);
        mIvAspect43 = (ImageView) findViewById(R.id.aspect_43);
        mIvAspect34 = (ImageView) findViewById(R.id.aspect_34);
        mIvAspect11 = (ImageView) findViewById(R.id.aspect_11);
        mIvAspect916 = (ImageView) findViewById(R.id.aspect_916);
        mIvAspect169 = (ImageView) findViewById(R.id.aspect_169);
        mIvAspect43.setOnClickListener(this);
        mIvAspect34.setOnClickListener(this);
        mIvAspect11.setOnClickListener(this);
        mIvAspect916.setOnClickListener(this);
        mIvAspect169.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Maps each button to its numeric code. For example, the 16:9 view sends 3 and the 9:16
        // view sends 0, so the codes do not follow the order in which the views are declared.
        int id = v.getId();
        if (id == R.id.aspect_43) {
            selectAnotherAspect(4);

        } else if (id == R.id.aspect_34) {
            selectAnotherAspect(1);

        } else if (id == R.id.aspect_11) {
            selectAnotherAspect(2);

        } else if (id == R.id.aspect_916) {
            selectAnotherAspect(0);

        } else if (id == R.id.aspect_169) {
            selectAnotherAspect(3);

        }

    }

    /**
     * All five icons are first reset to their unselected drawables, which clears the previous
     * selection whatever it was; then at most one icon gets its _sl drawable.
     */
    private void changeView(int aspect) {
        mIvAspect43.setImageResource(R.drawable.ic_aspect_43);
        mIvAspect34.setImageResource(R.drawable.ic_aspect_34);
        mIvAspect11.setImageResource(R.drawable.ic_aspect_11);
        mIvAspect916.setImageResource(R.drawable.ic_aspect_916);
        mIvAspect169.setImageResource(R.drawable.ic_aspect_169);

        if (aspect == 4) {
            mIvAspect43.setImageResource(R.drawable.ic_aspect_43_sl);
        } else if (aspect == 1) {
            mIvAspect34.setImageResource(R.drawable.ic_aspect_34_sl);
        } else if (aspect == 2) {
            mIvAspect11.setImageResource(R.drawable.ic_aspect_11_sl);
        } else if (aspect == 0) {
            mIvAspect916.setImageResource(R.drawable.ic_aspect_916_sl);
        } else if (aspect == 3) {
            mIvAspect169.setImageResource(R.drawable.ic_aspect_169_sl);
        }

    }

    private void selectAnotherAspect(int aspect) {
        mCurrentAspect = aspect;
        changeView(mCurrentAspect);
        // Each case forwards the code it matched, so the listener gets exactly the value chosen by
        // a tap or given to setAspect. An unknown code reaches the default case, which skips the
        // callback, although changeView has already reset all icons.
        switch (mCurrentAspect) {
            case 4:          // 4:3
                if(mOnAspectListener != null){
                    mOnAspectListener.onAspectSelect(4);
                }
                break;

            case 1:          // 3:4
                if(mOnAspectListener != null){
                    mOnAspectListener.onAspectSelect(1);
                }
                break;

            case 2:          // 1:1
                if(mOnAspectListener != null){
                    mOnAspectListener.onAspectSelect(2);
                }
                break;

            case 0:          // 9:16
                if(mOnAspectListener != null){
                    mOnAspectListener.onAspectSelect(0);
                }
                break;

            case 3:          // 16:9
                if(mOnAspectListener != null){
                    mOnAspectListener.onAspectSelect(3);
                }
                break;

            default:
                break;

        }
    }

    public interface OnAspectListener {
        /**
         * Receives the code, from 0 to 4, of the chosen ratio.
         */
        void onAspectSelect(int aspect);
    }

    public void setOnAspectListener(OnAspectListener listener) {
        mOnAspectListener = listener;
    }

    /**
     * Setting the aspect in code runs the same path as a tap, so it also calls onAspectSelect when
     * a listener is already registered.
     */
    public void setAspect(int aspect) {
        selectAnotherAspect(aspect);
    }
}
