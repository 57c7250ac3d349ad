/*
 * Wraps an editor's InputConnection so a BackspaceListener can intercept deletions and space
 * presses before they reach the target. The listener is set after construction and is checked both
 * on the deleteSurroundingText path and on key events, while text queries and commits are only
 * logged and forwarded.
 */
package com.elririx.richeditor;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class RichInputConnectionWrapper extends InputConnectionWrapper {

    /**
     * Optional; while it is null every call is forwarded unchanged.
     */
    private BackspaceListener mBackspaceListener;

    public RichInputConnectionWrapper(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        mBackspaceListener = backspaceListener;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // A true return from onBackspace consumes the deletion, so the target text is left
        // untouched and the input method is told the deletion succeeded.
        if (mBackspaceListener != null && mBackspaceListener.onBackspace()) {
            return true;
        }

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        Log.e("RichEditText", "getTextBeforeCursor ->" + n + "::" + flags);
        return super.getTextBeforeCursor(n, flags);
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        Log.e("RichEditText", "getTextAfterCursor ->" + n + "::" + flags);
        return super.getTextAfterCursor(n, flags);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        Log.e("RichEditText", "commitText ->" + newCursorPosition);
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only key-down events are checked, so the matching key-up always reaches the target, and
        // any other key code also falls through.
        if (event.getAction()== KeyEvent.ACTION_DOWN && mBackspaceListener != null) {
            if (event.getKeyCode()== KeyEvent.KEYCODE_DEL) {
                if (mBackspaceListener.onBackspace()) {
                    return true;
                }
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE) {
                if (mBackspaceListener.onSpace()) {
                    return true;
                }
            }

        }

        return super.sendKeyEvent(event);
    }

    public interface BackspaceListener {
        boolean onBackspace();
        boolean onSpace();
    }
}
