package com.selmeria.zaltadex.entity;

public class ItemInfo {
}
