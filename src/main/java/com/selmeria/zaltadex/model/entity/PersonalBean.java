package com.selmeria.zaltadex.model.entity;

/**
 * Private-letter summary of the message centre.
 */
public class PersonalBean {
}
