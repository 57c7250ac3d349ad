package com.selmeria.zaltadex.entity;

public class PreferentialDetailsBean {
}
