/*
 * Single callback through which a search view receives a boolean about its result.
 */
package com.selmeria.zaltadex.ui.fragment.interfaces;

public interface IThreadSearchFm {
    void isNullResult(boolean hasData);
}
