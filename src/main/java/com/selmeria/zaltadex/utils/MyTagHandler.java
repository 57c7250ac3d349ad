/*
 * Html.fromHtml calls handleTag for each tag it does not handle itself, once on opening and once
 * on closing, while output grows. Strike tags work in two steps. The opening leaves a zero-width
 * mark span at the current end. The closing finds the latest mark, removes it and spans the text
 * added since.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Renders the forum HTML tags that Html.fromHtml leaves out: strike-through (strike, del, s),
 * table rows and cells as lines and spaces, and horizontal rules as line breaks.
 */
public class MyTagHandler implements Html.TagHandler {

    private final Context context;

    public MyTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tag names are matched in lower case, so upper-case forms such as STRIKE or Del work too.
        String name = tag.toLowerCase();
        switch (name) {
            case "strike":
            case "del":
            case "s":
                if (opening) {
                    output.setSpan(new StrikethroughSpan(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
                } else {
                    // The latest mark is used, so nested strike tags close the innermost first.
                    StrikethroughSpan mark = lastMark(output);
                    if (mark != null) {
                        int start = output.getSpanStart(mark);
                        output.removeSpan(mark);
                        // An empty strike element gets no span, but its mark is still removed.
                        if (start < output.length()) {
                            output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                break;
            case "tr":
            case "hr":
                // hr breaks the line when it opens and a table row when it closes, so each row
                // ends on its own line.
                if ("hr".equals(name) ? opening : !opening) {
                    output.append('\n');
                }
                break;
            case "td":
            case "th":
                // A space after each cell keeps neighbouring cells apart on the row's line.
                if (!opening) {
                    output.append(' ');
                }
                break;
            default:
                break;
        }
    }

    private static StrikethroughSpan lastMark(Editable output) {
        StrikethroughSpan[] spans = output.getSpans(0, output.length(), StrikethroughSpan.class);
        for (int i = spans.length - 1; i >= 0; i--) {
            // Only the zero-width marks set by opening tags carry SPAN_MARK_MARK. Finished strike
            // spans use SPAN_EXCLUSIVE_EXCLUSIVE and are passed over.
            if (output.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
                return spans[i];
            }
        }
        return null;
    }
}
