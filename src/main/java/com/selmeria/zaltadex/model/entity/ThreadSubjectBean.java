package com.selmeria.zaltadex.model.entity;

public class ThreadSubjectBean {
}
