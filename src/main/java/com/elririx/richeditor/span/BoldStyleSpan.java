/*
 * Bold StyleSpan that reports the type tag "bold" through IInlineSpan, and an empty string as its
 * link.
 */
package com.elririx.richeditor.span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class BoldStyleSpan extends StyleSpan implements IInlineSpan {
    private String type = "bold";

    public BoldStyleSpan() {
        super(Typeface.BOLD);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getLink() {
        return "";
    }
}
