package com.selmeria.zaltadex.entity;

import java.io.Serializable;

/**
 * A tab of the older home page: its name, kind and list url.
 */
public class HomePagerBean implements Serializable {
    private String tabName;
    private int tabType;
    private String tabUrl;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }
}
