/*
 * Binds a title string to the thread preview.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

public interface IThreadPreview {
    void bind(String title);
}
