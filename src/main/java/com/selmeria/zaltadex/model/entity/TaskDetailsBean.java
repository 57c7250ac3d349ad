package com.selmeria.zaltadex.model.entity;

/**
 * Details of a card-swiping task.
 */
public class TaskDetailsBean {
}
