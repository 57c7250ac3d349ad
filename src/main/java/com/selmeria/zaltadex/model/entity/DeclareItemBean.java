/*
 * Holds a choice's name and value, its two icon strings and whether it is chosen.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A choice of the declaration screen, with its icons for the chosen and plain state.
 */
public class DeclareItemBean {
    private String name;
    private String value;
    private String on;
    private String off;
    /**
     * select starts false, so every new choice is plain until setSelect(true) is called; whether
     * on or off applies depends on this flag alone.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public String getOff() {
        return off;
    }

    public void setOff(String off) {
        this.off = off;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
