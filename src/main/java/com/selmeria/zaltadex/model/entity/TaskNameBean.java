package com.selmeria.zaltadex.model.entity;

/**
 * A task name offered by the card-swiping task screen.
 */
public class TaskNameBean {
}
