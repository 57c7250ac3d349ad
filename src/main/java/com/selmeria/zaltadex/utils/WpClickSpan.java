/*
 * A ClickableSpan that paints its text in a fixed colour without underline and forwards taps to an
 * optional listener.
 */
package com.selmeria.zaltadex.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span in the given colour, without underline, that reports taps to its listener.
 */
public class WpClickSpan extends ClickableSpan {

    public interface OnSpanClickListener {
        void onClick(View view);
    }

    private final int color;
    private final OnSpanClickListener listener;

    public WpClickSpan(int color, OnSpanClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            // With a null listener the text is still styled as a link, but taps do nothing.
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link colour and underline that ClickableSpan would otherwise apply.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
