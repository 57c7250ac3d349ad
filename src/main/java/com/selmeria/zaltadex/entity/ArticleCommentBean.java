package com.selmeria.zaltadex.entity;

public class ArticleCommentBean {
}
