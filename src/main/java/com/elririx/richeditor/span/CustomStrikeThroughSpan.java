/*
 * Strikethrough span that reports the type "strike_through" and an empty string as its link.
 */
package com.elririx.richeditor.span;

import android.text.style.StrikethroughSpan;

public class CustomStrikeThroughSpan extends StrikethroughSpan implements IInlineSpan {
    private String type = "strike_through";

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getLink() {
        return "";
    }
}
