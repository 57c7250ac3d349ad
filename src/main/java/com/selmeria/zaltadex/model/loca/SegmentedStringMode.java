/*
 * Describes one styled run of text. The constructor sets text, size, colour and click span at
 * once, and the setters let any of them change later.
 */
package com.selmeria.zaltadex.model.loca;

import android.text.style.ClickableSpan;

/**
 * One piece of a mixed-style text: the text, its size (a dimen resource), its colour (a color
 * resource) and an optional click span.
 */
public class SegmentedStringMode {

    private String text;
    /**
     * size and color are resource ids, not pixel or ARGB values, so they must be resolved through
     * Resources before use. A 0 id names no resource.
     */
    private int size;
    private int color;
    /**
     * May be null for a piece that is not clickable, so check it before attaching it as a span.
     */
    private ClickableSpan clickableSpan;

    public SegmentedStringMode(String text, int size, int color, ClickableSpan clickableSpan) {
        this.text = text;
        this.size = size;
        this.color = color;
        this.clickableSpan = clickableSpan;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ClickableSpan getClickableSpan() {
        return clickableSpan;
    }

    public void setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
    }
}
