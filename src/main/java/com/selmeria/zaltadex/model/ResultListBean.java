package com.selmeria.zaltadex.model;

public class ResultListBean<T> {
}
