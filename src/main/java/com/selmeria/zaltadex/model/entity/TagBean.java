/*
 * Carries one tag's id, name and type as strings plus a select flag; it is Serializable, so it can
 * be written whole with Java serialization.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A tag offered when posting; select is set on the device.
 */
public class TagBean implements Serializable {
    private String tagid;
    private String tagname;
    private String type;
    /**
     * A primitive defaulting to false; it is serialized along with the other fields.
     */
    private boolean select;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
