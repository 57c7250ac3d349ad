package com.selmeria.zaltadex.model.entity;

/**
 * Answer of the card-swiping task screen, parsed by JsonUtils.
 */
public class MapBean {
}
