package com.selmeria.zaltadex.model.loca;

public class ListDataBean<T> {
}
