/*
 * Carries a type code: article 0, hotelReport 1 or flyReport 2. The no-argument constructor keeps
 * article.
 */
package com.selmeria.zaltadex.params;

/**
 * 筛选抽屉控制事件
 */
public class FilterDrawerEvent {
    public int type = article;
    public final static int article = 0;
    public final static int hotelReport = 1;
    public final static int flyReport = 2;

    public FilterDrawerEvent() {
    }

    public FilterDrawerEvent(int type) {
        this.type = type;
    }
}
