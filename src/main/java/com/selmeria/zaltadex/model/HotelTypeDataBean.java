/*
 * Holds one node of an attribute tree. Each top-level entry has an id, an attrname, a pid and
 * related strings, plus a list of ChildrenBean entries. ChildrenBean repeats the same field names
 * one level down but types its own children, youhuitype and chainbookurl as Object, so only two
 * levels are typed. Both classes implement Serializable, and serializing an entry also writes its
 * children list.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;

public class HotelTypeDataBean implements Serializable {

    private String id;
    private String attrname;
    private String pid;
    private String youhuitype;
    private String fid;
    private String chainbookurl;
    private String isopen;
    /**
     * Java serialization of this bean works only if the runtime List implementation and every
     * ChildrenBean in it are Serializable. A null list is written as null.
     */
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttrname() {
        return attrname;
    }

    public void setAttrname(String attrname) {
        this.attrname = attrname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getYouhuitype() {
        return youhuitype;
    }

    public void setYouhuitype(String youhuitype) {
        this.youhuitype = youhuitype;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getChainbookurl() {
        return chainbookurl;
    }

    public void setChainbookurl(String chainbookurl) {
        this.chainbookurl = chainbookurl;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    /**
     * Returns the stored list itself, so adding or removing items changes this bean.
     */
    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean implements Serializable {
        private String id;
        private String attrname;
        private String pid;
        /**
         * youhuitype is Object here, while the outer class uses String. Code that handles both
         * levels cannot read it as a String without a type check.
         */
        private Object youhuitype;
        private String fid;
        private Object chainbookurl;
        private String isopen;
        /**
         * children is an untyped Object at this level. Any value stored here must be Serializable,
         * or writing the outer bean throws NotSerializableException.
         */
        private Object children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAttrname() {
            return attrname;
        }

        public void setAttrname(String attrname) {
            this.attrname = attrname;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public Object getYouhuitype() {
            return youhuitype;
        }

        public void setYouhuitype(Object youhuitype) {
            this.youhuitype = youhuitype;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }


        public Object getChainbookurl() {
            return chainbookurl;
        }

        public void setChainbookurl(Object chainbookurl) {
            this.chainbookurl = chainbookurl;
        }

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public Object getChildren() {
            return children;
        }

        public void setChildren(Object children) {
            this.children = children;
        }
    }
}
