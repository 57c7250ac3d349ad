/*
 * Extends AppBarLayout to reduce its vertical offset to one of three states and report each change
 * to a single listener. An offset of 0 means EXPANDED, an offset whose magnitude reaches the total
 * scroll range means COLLAPSED, and any other offset means IDLE. The layout registers itself as
 * its own offset listener only while a state listener is set. A non-animated setExpanded sets the
 * state at once and posts a synthetic offset, so the listener hears about the jump after layout.
 */
package com.selmeria.zaltadex.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.util.Log;

public class DragAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {


    //状态枚举
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * cached layout params of the first child
     **/
    private AppBarLayout.LayoutParams mAppBarParams;

    /**
     * callback receiving the change with the current state
     **/
    private AppBarLayoutStateChangeListener appBarLayoutStateChangeListener;

    public DragAppBarLayout(Context context) {
        super(context);
    }

    public DragAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts as EXPANDED and is reported as that until the first offset or setExpanded call
     * changes it.
     */
    private State mCurrentState = State.EXPANDED;

    public State getmCurrentState() {
        return mCurrentState;
    }


    /**
     * sets the state listener; offset changes are only observed while a listener is set
     **/
    public void addAppBarLayoutStateChangeListener(AppBarLayoutStateChangeListener appBarLayoutStateChangeListener) {

        this.appBarLayoutStateChangeListener = appBarLayoutStateChangeListener;
        // Removing first keeps repeated calls from registering this layout more than once; passing
        // null leaves it unregistered.
        this.removeOnOffsetChangedListener(this);
        if (appBarLayoutStateChangeListener != null) {
            this.addOnOffsetChangedListener(this);
        }
    }

    /**
     * Lazily reads the first child's params. With no child or a different params type the
     * exception leaves the cache null, so the next call tries again.
     */
    private AppBarLayout.LayoutParams getmAppBarParams() {
        if (mAppBarParams == null) {
            try {

                mAppBarParams = (AppBarLayout.LayoutParams) this.getChildAt(0).getLayoutParams();
            } catch (Exception e) {
                mAppBarParams = null;
            }
        }
        return mAppBarParams;
    }

    @Override
    public void setExpanded(boolean expanded, boolean animate) {
        super.setExpanded(expanded, animate);
        // Animated changes are left to the real offset callbacks that the animation produces.
        if (expanded) {
            if (!animate) {
                mCurrentState = State.EXPANDED;
                // Posting runs the report after pending layout, when getTotalScrollRange reflects
                // measured children.
                this.post(() -> {
                    this.onOffsetChanged(DragAppBarLayout.this, 0);

                });

            }
        } else {
            if (!animate) {
                mCurrentState = State.COLLAPSED;
                this.post(() -> {
                    this.onOffsetChanged(DragAppBarLayout.this, -DragAppBarLayout.this.getTotalScrollRange());

                });


            }
        }

    }


    /**
     * Last offset reported. Starting at -1 lets an initial offset of 0 through.
     */
    private int lastOffset = -1;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Repeated offsets are dropped, so a posted synthetic offset equal to the last real one is
        // not reported twice.
        if (appBarLayoutStateChangeListener == null || lastOffset == verticalOffset) {
            return;
        }
        lastOffset = verticalOffset;
        Log.e("onOffsetChanged", verticalOffset + "------" + this.getTotalScrollRange());
        if (verticalOffset == 0) {
            mCurrentState = State.EXPANDED;
            appBarLayoutStateChangeListener.onStateChanged(appBarLayout, State.EXPANDED, verticalOffset);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            mCurrentState = State.COLLAPSED;
            appBarLayoutStateChangeListener.onStateChanged(appBarLayout, State.COLLAPSED, verticalOffset);
        } else {
            mCurrentState = State.IDLE;
            appBarLayoutStateChangeListener.onStateChanged(appBarLayout, State.IDLE, verticalOffset);
        }


    }


    public interface AppBarLayoutStateChangeListener {
        void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
    }


}
