/*
 * Callback that is passed a type string when the cursor status changes.
 */
package com.elririx.richeditor.callback;

public interface TextCursorChangeListener {
    void changeStatus(String type);
}
