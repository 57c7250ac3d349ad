/*
 * Hosts one scrolling child between a header made in the constructor and a footer added after
 * inflation. Both pulls work by changing only the header's top margin, which in this vertical
 * LinearLayout moves everything below it. At rest the margin is minus the header height. Pulling
 * down raises it toward 0 to show the header; pulling up lowers it further so the content slides
 * up and uncovers the footer. Interception decides when a drag is a pull, onTouchEvent moves the
 * margin, and release snaps back or refreshes until the matching complete method is called.
 */
package com.selmeria.zaltadex.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps one scrolling child (list, grid, scroll view ...): pulled down at the top it shows a
 * header and, released far enough, calls the header (refresh) listener; pulled up at the bottom it
 * shows a footer and calls the footer (load more) listener. The owner calls
 * onHeaderRefreshComplete / onFooterRefreshComplete when the data is in.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * These values serve only as distinct tags, compared for equality by both the header and the
     * footer state.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    private View mHeaderView;
    private View mFooterView;
    private TextView mHeaderTextView;
    private TextView mFooterTextView;
    private ProgressBar mHeaderProgressBar;
    private ProgressBar mFooterProgressBar;
    private View mContentView;

    private int mHeaderViewHeight;
    public int mFooterViewHeight;
    private int mLastMotionY;
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    /**
     * Set by isRefreshViewScroll when a pull starts; its default 0 equals PULL_UP_STATE.
     */
    private int mPullState;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mHeaderView = makeBar(true);
        // Measured with unspecified specs because no layout has happened yet, and the height is
        // needed to hide the header.
        measureView(mHeaderView);
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // A negative margin equal to the header's height parks it just above the visible area.
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, params);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * Header or footer: a spinner and a line of text, centred.
     */
    private View makeBar(boolean header) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(0, dp(12), 0, dp(12));
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        bar.addView(progress, new LayoutParams(dp(20), dp(20)));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setPadding(dp(8), 0, 0, 0);
        bar.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (header) {
            mHeaderProgressBar = progress;
            mHeaderTextView = text;
            text.setText("下拉刷新");
        } else {
            mFooterProgressBar = progress;
            mFooterTextView = text;
            text.setText("上拉加载更多");
        }
        return bar;
    }

    private void measureView(View child) {
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Run after the XML children are added, so the footer ends up last and the content child
        // is found between the header and the footer.
        addFooterView();
        findContentView();
    }

    private void addFooterView() {
        if (mFooterView != null) return;
        mFooterView = makeBar(false);
        measureView(mFooterView);
        mFooterViewHeight = mFooterView.getMeasuredHeight();
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
    }

    /**
     * The first child that is neither the header nor the footer becomes the content whose scroll
     * limits decide when a pull may start.
     */
    private void findContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContentView = child;
                return;
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // children added in code go between the header and the footer
        if (mFooterView != null && child != mFooterView && mFooterView.getParent() == this
                && (index < 0 || index >= getChildCount())) {
            // An append (index -1) or an index at the end would land after the footer, so the
            // child is put at the footer's index, just before it. The footer itself and explicit
            // middle indices are left unchanged.
            index = indexOfChild(mFooterView);
        }
        super.addView(child, index, params);
        if (child != mHeaderView && child != mFooterView && mContentView == null) {
            mContentView = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers a view built in code, where onFinishInflate never runs; addFooterView does
        // nothing if the footer already exists.
        addFooterView();
        if (mContentView == null) findContentView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Raw screen Y is used because the view's own content shifts as the margin changes, which
        // would skew local coordinates.
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastMotionY is not updated here, so the 8 px check measures the whole travel
                // since the down event.
                int deltaY = y - mLastMotionY;
                if (isRefreshViewScroll(deltaY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                if (mPullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (mPullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                // Updated on every move, so later deltas are per-event steps; the first move after
                // interception still carries the travel since the down event.
                mLastMotionY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (mPullState == PULL_DOWN_STATE) {
                    // The header counts as fully shown only at margin 0 or above; any shorter pull
                    // snaps back to the hidden position.
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                } else if (mPullState == PULL_UP_STATE) {
                    // Example with header 48 and footer 48: release at margin -100 gives |−100| ≥
                    // 96, so the load starts; release at -80 snaps back to -48.
                    if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Whether the gesture should move the header/footer instead of scrolling the child.
     */
    private boolean isRefreshViewScroll(int deltaY) {
        // No new pull starts while either side is refreshing; this lasts until
        // onHeaderRefreshComplete or onFooterRefreshComplete resets the state.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING || mContentView == null) {
            return false;
        }
        // Movements under 8 raw pixels are left to the child, so taps and small jitters are not
        // taken.
        if (Math.abs(deltaY) < 8) {
            return false;
        }
        // canScrollVertically(-1) false means the child is at its top. A pull needs a listener on
        // that side, so a side without one never moves.
        if (deltaY > 0 && hasHeaderListener() && !mContentView.canScrollVertically(-1)) {
            mPullState = PULL_DOWN_STATE;
            return true;
        }
        if (deltaY < 0 && hasFooterListener() && !mContentView.canScrollVertically(1)) {
            mPullState = PULL_UP_STATE;
            return true;
        }
        return false;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The texts change only when crossing a threshold; at or below the hidden position nothing
        // is updated.
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderTextView.setText("松开后刷新");
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
            mHeaderTextView.setText("下拉刷新");
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight && mFooterState != RELEASE_TO_REFRESH) {
            mFooterTextView.setText("松开后加载");
            mFooterState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight) {
            mFooterTextView.setText("上拉加载更多");
            mFooterState = PULL_TO_REFRESH;
        }
    }

    /**
     * Moves the header by half the finger's travel (a resisting pull); returns the new margin.
     */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        // Example: from -48, a 20 px finger move down gives -38. The cast truncates toward zero,
        // so a 3 px move gives -46.5, stored as -46.
        float newTopMargin = params.topMargin + deltaY * 0.5f;
        // In a pull-up, moving the finger back down stops at the rest position instead of
        // revealing the header. The check uses the margin before the move, so a single step can
        // carry it somewhat past the limit.
        if (deltaY > 0 && mPullState == PULL_UP_STATE && Math.abs(params.topMargin) <= mHeaderViewHeight) {
            return params.topMargin;
        }
        // Likewise, in a pull-down, moving the finger back up cannot push the header past its
        // hidden position into the footer's range.
        if (deltaY < 0 && mPullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= mHeaderViewHeight) {
            return params.topMargin;
        }
        params.topMargin = (int) newTopMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     * Shows the header in its refreshing state and calls the header listener.
     */
    public void headerRefreshing() {
        mHeaderState = REFRESHING;
        setHeaderTopMargin(0);
        mHeaderProgressBar.setVisibility(VISIBLE);
        mHeaderTextView.setText("正在刷新...");
        // Owners may also call this to show a refresh in code; it calls the listener just as a
        // release would.
        onHeaderRefresh();
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // Pulling the content up by the footer's height beyond the rest position keeps the footer
        // fully in view while it loads.
        int top = mHeaderViewHeight + mFooterViewHeight;
        setHeaderTopMargin(-top);
        mFooterProgressBar.setVisibility(VISIBLE);
        mFooterTextView.setText("正在加载...");
        onFooterRefresh();
    }

    /**
     * Calls the header listener; a subclass may hand on to its own listener type.
     */
    protected void onHeaderRefresh() {
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    protected void onFooterRefresh() {
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderProgressBar.setVisibility(GONE);
        mHeaderTextView.setText("下拉刷新");
        mHeaderState = PULL_TO_REFRESH;
    }

    public void onFooterRefreshComplete() {
        setHeaderTopMargin(-mHeaderViewHeight);
        // The footer is created only in onFinishInflate or onAttachedToWindow, so this may run
        // before it exists; the header always exists from the constructor.
        if (mFooterProgressBar != null) {
            mFooterProgressBar.setVisibility(GONE);
            mFooterTextView.setText("上拉加载更多");
        }
        mFooterState = PULL_TO_REFRESH;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /**
     * Whether a pull may start: the subclass with other listener types reports its own.
     */
    protected boolean hasHeaderListener() {
        return mOnHeaderRefreshListener != null;
    }

    protected boolean hasFooterListener() {
        return mOnFooterRefreshListener != null;
    }
}
