/*
 * Underline span that reports the type "underline" and an empty string as its link.
 */
package com.elririx.richeditor.span;

import android.text.style.UnderlineSpan;

public class CustomUnderlineSpan extends UnderlineSpan implements IInlineSpan {
    private String type = "underline";

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getLink() {
        return "";
    }

}
