/*
 * Provides an edit text that draws a fixed prefix before the editable text and pads the left edge
 * by the prefix width, so typing starts after it. Its input connection turns a one-character
 * backward delete into DEL key events, as SEDeletableEditText does.
 */
package com.selmeria.zaltadex.richedit;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class SEHTitleEditText extends AppCompatEditText {

    /**
     * Left offset for the prefix, also added to the padding; it stays 0 in this class.
     */
    int leftPadding = 0;
    private String fixedText;

    public SEHTitleEditText(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);
    }


    /**
     * Padding is measured with the current paint, so a later text size change leaves it stale. A
     * null prefix throws in measureText.
     */
    public void setFixedText(String fixedText) {
        this.fixedText = fixedText;
        setPadding((int) getPaint().measureText(this.fixedText) + leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (!TextUtils.isEmpty(fixedText)) {
            // Drawn at the first line's baseline, so the prefix sits beside the first line only; a
            // null or empty prefix draws nothing.
            canvas.drawText(this.fixedText, leftPadding, getBaseline(), getPaint());
        }

    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteInputConnection extends InputConnectionWrapper {

        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }


        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Same rewrite as in SEDeletableEditText: a single backspace reaches key listeners as
            // DEL down and up, with up sent only if down succeeded.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
