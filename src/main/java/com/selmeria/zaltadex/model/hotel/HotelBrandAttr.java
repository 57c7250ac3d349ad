/*
 * Models one attribute of the brand filter, which may nest its choices in alldata. Identity is
 * defined by id and pid alone. equals and hashCode agree on those two fields, so a copy rebuilt
 * after serialization still matches the original in lists and hash-based sets.
 */
package com.selmeria.zaltadex.model.hotel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A hotel attribute of the brand filter: a group (alldata holds its choices) or one choice of a
 * group (pid is the group). Two attributes are the same choice when id and pid match, so a choice
 * stays selected after the lists went through a Bundle.
 */
public class HotelBrandAttr implements Serializable {

    private String id;
    private String pid;
    private String attrname;
    private String displayorder;
    /**
     * Null for a choice with no nested list. Neither this field, attrname nor displayorder takes
     * part in equality.
     */
    private List<HotelBrandAttr> alldata;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAttrname() {
        return attrname;
    }

    public void setAttrname(String attrname) {
        this.attrname = attrname;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public List<HotelBrandAttr> getAlldata() {
        return alldata;
    }

    public void setAlldata(List<HotelBrandAttr> alldata) {
        this.alldata = alldata;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotelBrandAttr)) return false;
        HotelBrandAttr other = (HotelBrandAttr) o;
        // TextUtils.equals treats two nulls as equal, so two attributes whose id and pid are both
        // null count as the same choice.
        return TextUtils.equals(id, other.id) && TextUtils.equals(pid, other.pid);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with null counted as 0. For example, id "5" and pid "2"
        // give 31*53 + 50 = 1693. Changing id or pid while the object is in a HashSet or is a
        // HashMap key leaves it in the wrong bucket.
        return 31 * (id == null ? 0 : id.hashCode()) + (pid == null ? 0 : pid.hashCode());
    }
}
