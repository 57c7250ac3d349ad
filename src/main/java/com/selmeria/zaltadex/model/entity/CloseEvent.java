package com.selmeria.zaltadex.model.entity;

/**
 * Posted when a thread was sent, so that every open editor closes.
 */
public class CloseEvent {
}
