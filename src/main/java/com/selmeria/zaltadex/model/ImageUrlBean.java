package com.selmeria.zaltadex.model;

public class ImageUrlBean {
}
