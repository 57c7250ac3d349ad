/*
 * Bundles the screening filter into public mutable fields; the no-argument constructor leaves all
 * three at 0, which means type 0, no filter.
 */
package com.selmeria.zaltadex.params;

/**
 * Filter picked in the screening drawer: type (1 class, 2 tag, 0 none) and the two level ids.
 */
public class PreferentialEvent {

    public PreferentialEvent() {
    }

    public PreferentialEvent(int type, int oneLevel, int twoLevel) {
        this.type = type;
        this.oneLevel = oneLevel;
        this.twoLevel = twoLevel;
    }

    public int type;
    public int oneLevel;
    public int twoLevel;
}
