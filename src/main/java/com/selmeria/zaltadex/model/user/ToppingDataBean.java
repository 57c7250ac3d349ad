package com.selmeria.zaltadex.model.user;

public class ToppingDataBean {
}
