package com.selmeria.zaltadex.entity;

public class ReplysBean {
}
