/*
 * Reads screen metrics and renders views into bitmaps for sharing. A web page or an off-screen
 * view is drawn onto a white canvas, and a footer view is laid out at the image's width and
 * stacked below it. Off-screen rendering runs measure, then layout, then draw, since a view that
 * was never laid out has no size to draw at.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.selmeria.zaltadex.R;

/**
 * Screen sizes and drawing views into bitmaps for share images.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusHeight(Context context) {
        // The size is a platform dimen looked up by name; an id of 0 means it was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Draws the top of the web page into a bitmap: threadH (the thread body) when the page
     * reported it, else contentH; both in CSS pixels, scaled by the screen density and cut to
     * the page's drawn height.
     */
    public static Bitmap getWebViewBitmap(Context context, WebView webView, int contentH, int threadH) {
        if (webView == null || webView.getWidth() <= 0) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // threadH wins when positive. Example: threadH 500 at density 3 gives 1500 pixels, and
        // with a page content height of 400 (1200 pixels) the image is cut to 1200. If both
        // heights are 0, the page height or, failing that, the view's own height is used.
        int cssHeight = threadH > 0 ? threadH : contentH;
        int height = (int) (cssHeight * density);
        int pageHeight = (int) (webView.getContentHeight() * density);
        if (height <= 0 || (pageHeight > 0 && height > pageHeight)) {
            height = pageHeight > 0 ? pageHeight : webView.getHeight();
        }
        if (height <= 0) {
            return null;
        }
        // The bitmap width is the view's on-screen width, which the check at the top ensures is
        // positive.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first, so transparent parts of the page are not left transparent in the
        // share image.
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * Measures and lays out a view that is not on screen at the given width (height at most the
     * given height) and draws it into a bitmap.
     */
    public static Bitmap layoutView(View view, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // AT_MOST lets the view pick its own height up to the cap, while the width is fixed.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        // Layout at the measured size gives the view the width and height that viewSaveToImage
        // reads.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return viewSaveToImage(view);
    }

    /**
     * Draws a laid-out view into a bitmap of its size on a white background.
     */
    public static Bitmap viewSaveToImage(View view) {
        // The measured size is the fallback for a view that was measured but not laid out. A zero
        // size gives null, since a bitmap cannot be zero-sized.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Joins two bitmaps, the second below the first, each at the left edge.
     */
    public static Bitmap newBitmap(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        // The narrower image leaves a white strip on its right.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int height = top.getHeight() + bottom.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        // The second bitmap starts at the first one's height.
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * Joins a bitmap and a footer view laid out at the bitmap's width.
     */
    public static Bitmap newBitmap(Bitmap top, View footView) {
        if (top == null) {
            return null;
        }
        // The cap is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its size in the low 30
        // bits, so the footer is free to take its natural height. A footer that gives no bitmap
        // leaves top unchanged.
        Bitmap bottom = layoutView(footView, top.getWidth(), Integer.MAX_VALUE >> 2);
        return newBitmap(top, bottom);
    }

    /**
     * The footer put under share images: the app's name and a line of text; dark when isNight.
     */
    public static View shareBottom(Context context, boolean isNight) {
        // Inflated without a parent, so the root's layout parameters are not applied; its size
        // comes from layoutView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_bottom, null);
        // The background is set in code, over the layout's own, to follow night mode.
        view.setBackgroundColor(isNight ? Color.parseColor("#1E1E1E") : Color.WHITE);
        return view;
    }
}
