package com.selmeria.zaltadex.model;

public class VariablesBean<T> {
}
