/*
 * Supplies images for HTML rendered into a TextView. Html needs a drawable at once, so getDrawable
 * returns an empty UrlDrawable and starts a Glide load. When the picture arrives, the callback
 * sizes both drawables and hands the picture to the placeholder. It then resets the text so the
 * layout measures the new bounds.
 */
package com.selmeria.zaltadex.utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.StringTools;

/**
 * Image getter for HTML in a TextView: each picture is loaded with Glide, scaled to the given
 * width (keeping its proportions), and the text is laid out again once it has arrived.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView textView;
    /**
     * Target display width in pixels; zero or less keeps the image's own width.
     */
    private final int width;

    public HtmlHttpImageGetter(TextView textView, int width) {
        this.textView = textView;
        this.width = width;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A new placeholder is made for each image tag. Its bounds stay empty until the image
        // loads, so it takes no space in the first layout.
        final UrlDrawable urlDrawable = new UrlDrawable();
        GlideApp.with(textView.getContext())
                .asDrawable()
                .load(StringTools.notHostImage(source))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        // Images without a usable size are ignored and the placeholder stays
                        // empty; this check also keeps the division below from dividing by zero.
                        if (w <= 0 || h <= 0) {
                            return;
                        }
                        int targetWidth = width > 0 ? width : w;
                        // Height keeps the aspect ratio, rounded down: a width of 300 and a 600 by
                        // 400 image give 300 by 200.
                        int targetHeight = h * targetWidth / w;
                        resource.setBounds(0, 0, targetWidth, targetHeight);
                        urlDrawable.setBounds(0, 0, targetWidth, targetHeight);
                        urlDrawable.drawable = resource;
                        // Setting the same text again forces a new layout, so the image span picks
                        // up the placeholder's new bounds.
                        textView.setText(textView.getText());
                    }
                });
        return urlDrawable;
    }

    /**
     * Stands in for the picture until it has loaded.
     */
    private static class UrlDrawable extends android.graphics.drawable.BitmapDrawable {
        private Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Draws nothing until the loaded picture has been handed over.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
