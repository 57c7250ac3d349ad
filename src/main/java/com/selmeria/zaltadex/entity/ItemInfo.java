/*
 * Public int fields with no accessors; each defaults to 0 until assigned.
 */
package com.selmeria.zaltadex.entity;

/**
 * An entry of the older navigation drawer: icon and name resources and the page index.
 */
public class ItemInfo {
    public int icon;
    public int name;
    public int index;
}
