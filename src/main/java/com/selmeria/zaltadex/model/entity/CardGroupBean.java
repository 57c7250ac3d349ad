package com.selmeria.zaltadex.model.entity;

/**
 * A card group offered by the card-swiping task screen.
 */
public class CardGroupBean {
}
