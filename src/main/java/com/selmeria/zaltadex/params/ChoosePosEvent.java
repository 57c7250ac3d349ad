/*
 * Mutable holder carrying one chosen position as a public int.
 */
package com.selmeria.zaltadex.params;

public class ChoosePosEvent {
    public int pos;

    public ChoosePosEvent(int pos) {
        this.pos = pos;
    }
}
