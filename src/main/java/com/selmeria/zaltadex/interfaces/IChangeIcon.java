/*
 * Reports a chosen TypeAll entry with its index, and popup dismissal.
 */
package com.selmeria.zaltadex.interfaces;

import com.selmeria.zaltadex.entity.TypeAll;

public interface IChangeIcon {
    void change(int type, TypeAll type_one, int subscript, boolean isOpen);

    void popDismiss(int type);
}
