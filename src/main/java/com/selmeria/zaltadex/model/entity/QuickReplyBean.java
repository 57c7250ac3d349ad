package com.selmeria.zaltadex.model.entity;

/**
 * A quick-reply text offered for comments.
 */
public class QuickReplyBean {
}
