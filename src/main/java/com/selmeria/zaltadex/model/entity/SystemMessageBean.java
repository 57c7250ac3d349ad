package com.selmeria.zaltadex.model.entity;

/**
 * A system message of the message centre.
 */
public class SystemMessageBean {
}
