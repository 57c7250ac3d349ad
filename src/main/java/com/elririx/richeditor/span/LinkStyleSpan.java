/*
 * Clickable span that stores a link string. When it is tapped in an EditText, it finds its own
 * range in the text and passes the covered text and the link to a LinkSpanClickListener. It is
 * drawn in a fixed blue with no underline.
 */
package com.elririx.richeditor.span;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.elririx.richeditor.callback.LinkSpanClickListener;

public class LinkStyleSpan extends ClickableSpan implements IInlineSpan {
    private String type = "block_link_text";

    private String link;   // 链接

    private LinkSpanClickListener mLinkSpanClickListener;

    public LinkStyleSpan(String link, LinkSpanClickListener listener) {
        this.link = link;
        this.mLinkSpanClickListener = listener;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Log.e("AAA", "LinkStyleSpan");
        // The cast throws ClassCastException if the widget is not an EditText.
        EditText editor = (EditText) widget;
        Editable editable = editor.getText();
        LinkStyleSpan[] linkStyleSpans = editable.getSpans(0, editable.length(), LinkStyleSpan.class);
        int start = 0, end = 0;

        String text = "";
        String linkText = "";
        for (LinkStyleSpan span : linkStyleSpans) {
            // Spans are matched on this span's hashCode, and the last match with a non-empty range
            // sets the text and the link.
            if (span.hashCode() == hashCode()) {
                start = editable.getSpanStart(span);
                end = editable.getSpanEnd(span);
                editable.getSpanFlags(span);

                // A zero-length range is skipped, so an empty match leaves the earlier values as
                // they were.
                if (start == end) {
                    continue;
                }

                linkText = span.getLink();
                text = editable.toString().substring(start, end);
            }
        }

        // For example, with no non-empty match both strings stay "", and the listener is not
        // called.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(linkText)) {
            return;
        }

        if (mLinkSpanClickListener != null) {
            mLinkSpanClickListener.clickLink(hashCode(), text, linkText);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // This overrides the link colour set by the parent, and turns off the underline that
        // ClickableSpan adds.
        ds.setColor(Color.parseColor("#0062E6"));
        ds.setUnderlineText(false);
    }

    @Override
    public String getType() {
        return type;
    }
}
