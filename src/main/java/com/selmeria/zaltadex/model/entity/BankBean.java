package com.selmeria.zaltadex.model.entity;

/**
 * A bank offered by the card-swiping task screen.
 */
public class BankBean {
}
