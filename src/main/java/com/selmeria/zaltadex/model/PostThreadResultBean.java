package com.selmeria.zaltadex.model;

public class PostThreadResultBean {
}
