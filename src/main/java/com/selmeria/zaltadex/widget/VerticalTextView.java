/*
 * Only text holding a line break is split into lines. Two or more lines start the next runnable,
 * which every INTERVAL ms advances index, shows that line and slides it up from one view height
 * below. The timer is tied to the window: attaching restarts it and detaching stops it. Each new
 * setText cancels the old cycle first.
 */
package com.selmeria.zaltadex.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * One-line ticker: given text of several lines, it shows them one at a time, each scrolling up
 * into place every three seconds.
 */
public class VerticalTextView extends AppCompatTextView {

    private static final long INTERVAL = 3000;
    private String[] lines = new String[0];
    private int index = 0;
    private boolean settingLine;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Stops without reposting when fewer than two lines remain.
            if (lines.length < 2) return;
            // Wraps around: with 3 lines, index goes 0, 1, 2, 0.
            index = (index + 1) % lines.length;
            showLine();
            // Starting one view height lower and animating to 0 over 300 ms makes the new line
            // rise into place.
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(300).start();
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // called by the TextView constructor, before this class's fields are set
        if (settingLine || next == null) {
            super.setText(text, type);
            return;
        }
        removeCallbacks(next);
        String s = text == null ? "" : text.toString();
        // Example: "a\nb" gives {"a","b"} and starts the cycle. "a\n" splits to {"a"}, because
        // split drops trailing empty strings, so it shows as plain text.
        lines = s.contains("\n") ? s.split("\n") : new String[0];
        index = 0;
        if (lines.length > 1) {
            showLine();
            postDelayed(next, INTERVAL);
        } else {
            super.setText(text, type);
        }
    }

    private void showLine() {
        settingLine = true;
        setText(lines[index]);
        settingLine = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first, so an attach never leaves two posted copies of the timer.
        removeCallbacks(next);
        if (lines.length > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
