/*
 * Italic StyleSpan that reports the type tag "italic" through IInlineSpan, and an empty string as
 * its link.
 */
package com.elririx.richeditor.span;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class ItalicStyleSpan extends StyleSpan implements IInlineSpan {
    private String type = "italic";

    public ItalicStyleSpan() {
        super(Typeface.ITALIC);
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
