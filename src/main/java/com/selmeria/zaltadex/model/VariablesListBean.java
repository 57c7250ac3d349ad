package com.selmeria.zaltadex.model;

public class VariablesListBean<T> {
}
