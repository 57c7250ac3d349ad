/*
 * Groups nine String properties and one list of strings, each with a plain getter and setter and
 * no checks, so any field may be null until it is set. Because the class implements Serializable,
 * the list held in chainname must itself be serializable when the bean is written.
 */
package com.selmeria.zaltadex.model.hotel;

import java.io.Serializable;
import java.util.List;

public class HotelCityBean implements Serializable {

    private String id;
    private String title;
    private String shorttitle;
    private String kindlist;
    private String chainattrid;
    private String lastpinyin;
    private String lastchainname;
    private String lastkind;
    private String chainattrname;
    /**
     * The only collection field: it holds several values, while kindlist is a single String.
     */
    private List<String> chainname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getKindlist() {
        return kindlist;
    }

    public void setKindlist(String kindlist) {
        this.kindlist = kindlist;
    }

    public String getChainattrid() {
        return chainattrid;
    }

    public void setChainattrid(String chainattrid) {
        this.chainattrid = chainattrid;
    }

    public String getLastpinyin() {
        return lastpinyin;
    }

    public void setLastpinyin(String lastpinyin) {
        this.lastpinyin = lastpinyin;
    }

    public String getLastchainname() {
        return lastchainname;
    }

    public void setLastchainname(String lastchainname) {
        this.lastchainname = lastchainname;
    }

    public List<String> getChainname() {
        return chainname;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list, or to the
     * one returned by getChainname, show in this bean.
     */
    public void setChainname(List<String> chainname) {
        this.chainname = chainname;
    }

    public String getLastkind() {
        return lastkind;
    }

    public void setLastkind(String lastkind) {
        this.lastkind = lastkind;
    }

    public String getChainattrname() {
        return chainattrname;
    }

    public void setChainattrname(String chainattrname) {
        this.chainattrname = chainattrname;
    }
}
