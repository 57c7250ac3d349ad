/*
 * Callbacks to insert a TuwenInfo at a position or delete by position.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import com.selmeria.zaltadex.model.loca.TuwenInfo;

public interface ItemAddListener {
    void add(TuwenInfo data, int position, boolean notify);

    void delete(int position);
}
