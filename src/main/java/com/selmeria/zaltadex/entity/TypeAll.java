/*
 * A Serializable filter node with id, cid, typeName and value, plus three lists of child TypeAll
 * nodes, so filters can nest to any depth.
 */
package com.selmeria.zaltadex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A deal filter (type, area or shop) with the filters below it.
 */
public class TypeAll implements Serializable {
    private int id;
    private int cid;
    private String typeName;
    /**
     * value is a String kept apart from id and cid; nothing here derives one from another.
     */
    private String value;
    /**
     * Java serialization writes these lists and their elements recursively, so each list object
     * stored here must itself be serializable, such as an ArrayList. Each list is null until set.
     */
    private List<TypeAll> types;
    private List<TypeAll> diquType;
    private List<TypeAll> shangjiaType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<TypeAll> getTypes() {
        return types;
    }

    public void setTypes(List<TypeAll> types) {
        this.types = types;
    }

    public List<TypeAll> getDiquType() {
        return diquType;
    }

    public void setDiquType(List<TypeAll> diquType) {
        this.diquType = diquType;
    }

    public List<TypeAll> getShangjiaType() {
        return shangjiaType;
    }

    public void setShangjiaType(List<TypeAll> shangjiaType) {
        this.shangjiaType = shangjiaType;
    }
}
