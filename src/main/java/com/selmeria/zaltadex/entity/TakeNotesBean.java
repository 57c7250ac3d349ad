package com.selmeria.zaltadex.entity;

public class TakeNotesBean {
}
