/*
 * Stores one board's id, name, sort score and visibility. Nothing here sorts or compares them.
 */
package com.selmeria.zaltadex.model;

/**
 * A board of the home tab bar; display is its sort score (higher first), show whether it is on the
 * bar.
 */
public class PlateSortBean {

    private String id;
    private String name;
    /**
     * display is an int, so boards order by plain integer comparison. In higher-first order a
     * board with 5 comes before one with 3.
     */
    private int display;
    /**
     * show defaults to false, so a board is off the bar until it is set true.
     */
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
