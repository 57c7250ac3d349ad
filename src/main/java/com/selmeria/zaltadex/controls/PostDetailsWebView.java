/*
 * A WebView that forwards each scroll offset change to one registered listener, so the page
 * hosting it can react to scrolling.
 */
package com.selmeria.zaltadex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of a thread's page that reports its scrolling, so the page can load the next comments
 * when the bottom is reached.
 */
public class PostDetailsWebView extends WebView {

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollInterface scrollInterface;

    public PostDetailsWebView(Context context) {
        super(context);
    }

    public PostDetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostDetailsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new horizontal and vertical scroll offsets, oldl and oldt the previous
        // ones; nothing is sent while no listener is set.
        if (scrollInterface != null) {
            scrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }
}
