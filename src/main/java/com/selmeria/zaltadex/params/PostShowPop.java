/*
 * Carries one index as pos; the only constructor sets it.
 */
package com.selmeria.zaltadex.params;

/**
 * 显示Popwindows
 */
public class PostShowPop {
    public int pos = 0;

    public PostShowPop(int index) {
        pos = index;
    }
}
