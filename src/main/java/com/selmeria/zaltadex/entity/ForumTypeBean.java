/*
 * Pairs a typeId with its typeName. Both are stored and returned unchanged, and the class is
 * Serializable, so it can be passed in serialized form.
 */
package com.selmeria.zaltadex.entity;

import java.io.Serializable;

/**
 * A thread type of a board (type 0 is "all").
 */
public class ForumTypeBean implements Serializable {
    /**
     * An unset typeId reads 0, which is the value the class comment gives for all.
     */
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
