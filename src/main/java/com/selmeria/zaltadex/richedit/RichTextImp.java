/*
 * Callbacks through which rich text content reports taps on images, links and videos, bold style
 * changes, and focus and keyboard state to its host.
 */
package com.selmeria.zaltadex.richedit;

import java.util.List;

public interface RichTextImp {
    public void clickImage(String url, int state, List<SEditorData> list);

    public void clickLink(int start, String content, String url);

    public void clickVideo(String cover, SEditorData item);
    public void clickVideoText(String cover,String text,SEditorVideoInfo item);

    public void textStyleChange(boolean isBold,String content);

    public void changeContent(boolean hasFocus, boolean softKeyBoardShowing);
}
