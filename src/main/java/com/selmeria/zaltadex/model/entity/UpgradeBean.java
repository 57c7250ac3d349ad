/*
 * Holds the server's upgrade offer: version, title, change text, download link, update and
 * force-update flags, and a start and end time. All are kept as strings exactly as set, with no
 * parsing or checks.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * The app upgrade offered by the server.
 */
public class UpgradeBean implements Serializable {
    private String version;
    private String title;
    private String updates;
    private String uplink;
    /**
     * These flags are strings, not booleans, so tests are string comparisons. A null flag from a
     * missing field fails any equals check against a literal.
     */
    private String hasupdate;
    private String forceupdate;
    /**
     * No relation between starttime and endtime is checked here, and neither is parsed.
     */
    private String starttime;
    private String endtime;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdates() {
        return updates;
    }

    public void setUpdates(String updates) {
        this.updates = updates;
    }

    public String getUplink() {
        return uplink;
    }

    public void setUplink(String uplink) {
        this.uplink = uplink;
    }

    public String getHasupdate() {
        return hasupdate;
    }

    public void setHasupdate(String hasupdate) {
        this.hasupdate = hasupdate;
    }

    public String getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(String forceupdate) {
        this.forceupdate = forceupdate;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
