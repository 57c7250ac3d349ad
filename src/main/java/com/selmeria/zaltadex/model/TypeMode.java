/*
 * Describes a pager tab by name and list type, with two flags that mark hotel or card boards. The
 * setters return this, so a tab is built in one chain, e.g. new TypeMode(name,
 * type).setModeHotel().
 */
package com.selmeria.zaltadex.model;

/**
 * A tab of a pager: its title and the list type it loads (hotel / card tabs mix in their local
 * adverts).
 */
public class TypeMode {

    private String name;
    private String type;
    private boolean hotel;
    private boolean card;

    /**
     * Leaves name and type null and both flags false until they are set.
     */
    public TypeMode() {
    }

    public TypeMode(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public TypeMode setName(String name) {
        this.name = name;
        return this;
    }

    public String getType() {
        return type;
    }

    public TypeMode setType(String type) {
        this.type = type;
        return this;
    }

    public boolean isHotel() {
        return hotel;
    }

    public TypeMode setHotel(boolean hotel) {
        this.hotel = hotel;
        return this;
    }

    public boolean isCard() {
        return card;
    }

    public TypeMode setCard(boolean card) {
        this.card = card;
        return this;
    }

    /**
     * Marks a tab of the hotel board (its list mixes in the hotel adverts).
     */
    public TypeMode setModeHotel() {
        // Only ever sets true, so clearing the flag takes setHotel(false); nothing stops both
        // flags from being true at once.
        this.hotel = true;
        return this;
    }

    /**
     * Marks a tab of the card board (its list mixes in the card adverts).
     */
    public TypeMode setModeCard() {
        this.card = true;
        return this;
    }
}
