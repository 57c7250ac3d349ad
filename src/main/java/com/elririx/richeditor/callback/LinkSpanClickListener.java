/*
 * Callback that receives a clicked link span's hash, its text and its link.
 */
package com.elririx.richeditor.callback;

public interface LinkSpanClickListener {
    void clickLink(int hashCode, String text, String link);
}
