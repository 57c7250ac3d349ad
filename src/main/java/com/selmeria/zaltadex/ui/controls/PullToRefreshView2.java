/*
 * Keeps its own header and footer listeners and answers PullToRefreshView's protected hooks from
 * them. onHeaderRefresh and onFooterRefresh pass this view to the listener, and hasHeaderListener
 * and hasFooterListener report whether one is set. When a listener is null, the matching refresh
 * does nothing here.
 */
package com.selmeria.zaltadex.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.selmeria.zaltadex.controls.PullToRefreshView;

/**
 * The pull-to-refresh container with its own listener types (they receive this class).
 */
public class PullToRefreshView2 extends PullToRefreshView {

    public interface OnHeaderRefreshListener2 {
        void onHeaderRefresh(PullToRefreshView2 view);
    }

    public interface OnFooterRefreshListener2 {
        void onFooterRefresh(PullToRefreshView2 view);
    }

    private OnHeaderRefreshListener2 headerListener;
    private OnFooterRefreshListener2 footerListener;

    public PullToRefreshView2(Context context) {
        super(context);
    }

    public PullToRefreshView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null removes the listener, and hasHeaderListener then reports false.
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener2 listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener2 listener) {
        footerListener = listener;
    }

    @Override
    protected void onHeaderRefresh() {
        if (headerListener != null) {
            headerListener.onHeaderRefresh(this);
        }
    }

    @Override
    protected void onFooterRefresh() {
        if (footerListener != null) {
            footerListener.onFooterRefresh(this);
        }
    }

    @Override
    protected boolean hasHeaderListener() {
        return headerListener != null;
    }

    @Override
    protected boolean hasFooterListener() {
        return footerListener != null;
    }
}
