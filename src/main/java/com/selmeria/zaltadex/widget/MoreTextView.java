/*
 * setText(String) stores the full text. Once the view has a width, fold measures that text with a
 * StaticLayout at the content width. If it runs past foldLine lines and is not expanded, it is cut
 * at the end of the last allowed line and trimmed until ELLIPSIS plus FOLD_TEXT fits. That tail is
 * made clickable. Otherwise the full text shows. expanded is reset on every setText, so new text
 * always starts folded.
 */
package com.selmeria.zaltadex.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text folded to a few lines: when longer, it ends with "...全文", which calls the fold listener
 * (or, when folding is not forbidden, unfolds the text). A separate "more" view shows only when
 * the text is folded.
 */
public class MoreTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String FOLD_TEXT = "全文";

    private int foldLine = 3;
    private boolean forbidFold = false;
    private TextView moreTextView;
    private View.OnClickListener folderSpanClickListener;
    private CharSequence fullText = "";
    private boolean expanded = false;

    public MoreTextView(Context context) {
        super(context);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoreTextView(TextView moreTextView) {
        this.moreTextView = moreTextView;
    }

    /**
     * true: a click on "全文" goes to the listener and the text stays folded.
     */
    public void setForbidFold(boolean forbidFold) {
        this.forbidFold = forbidFold;
    }

    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
    }

    public void setFolderSpanClickListener(View.OnClickListener listener) {
        this.folderSpanClickListener = listener;
    }

    public void setText(String text) {
        fullText = text == null ? "" : text;
        expanded = false;
        // Before the first layout the width is 0. The full text is shown meanwhile, and fold is
        // posted to run after layout, when the width is known.
        if (getWidth() > 0) {
            fold();
        } else {
            super.setText(fullText);
            post(this::fold);
        }
    }

    private void fold() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With no room, such as a zero width or padding wider than the view, the full text is
        // shown unfolded.
        if (width <= 0) {
            super.setText(fullText);
            return;
        }
        TextPaint paint = getPaint();
        Layout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Example with foldLine 3: text that lays out in 5 lines is folded, while text of 3 or
        // fewer lines shows whole. After a tap on the tail, expanded makes text of any length show
        // whole.
        boolean folded = !expanded && layout.getLineCount() > foldLine;
        if (moreTextView != null) {
            moreTextView.setVisibility(folded ? VISIBLE : GONE);
        }
        if (!folded) {
            super.setText(fullText);
            return;
        }
        // Index just past the last allowed line, which is line foldLine - 1 counted from 0.
        int end = layout.getLineEnd(foldLine - 1);
        float tailWidth = paint.measureText(ELLIPSIS + FOLD_TEXT);
        // shorten the last shown line until the tail fits
        int lineStart = layout.getLineStart(foldLine - 1);
        // Only the last allowed line is measured. Characters are dropped from its end until the
        // line plus the tail fits the width. The loop stops at the line's start if the tail alone
        // is too wide.
        while (end > lineStart && paint.measureText(fullText, lineStart, end) + tailWidth > width) {
            end--;
        }
        CharSequence head = fullText.subSequence(0, end);
        // A cut line ending in a line break would push the tail onto a new line, so the break is
        // dropped.
        if (head.length() > 0 && head.charAt(head.length() - 1) == '\n') {
            head = head.subSequence(0, head.length() - 1);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(head);
        sb.append(ELLIPSIS);
        int start = sb.length();
        sb.append(FOLD_TEXT);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Expanding re-runs fold with expanded set, which now shows the full text and
                // hides the more view. The listener is called afterwards in both cases.
                if (!forbidFold) {
                    expanded = true;
                    fold();
                }
                if (folderSpanClickListener != null) {
                    folderSpanClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1A88E0"));
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. It stays set after the
        // text is expanded or replaced.
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(sb);
    }
}
