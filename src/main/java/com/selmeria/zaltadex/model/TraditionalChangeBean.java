/*
 * Carries one boolean saying whether community text shows in traditional characters; it is set at
 * construction and can be changed later.
 */
package com.selmeria.zaltadex.model;

/**
 * description: 整个社区是否是繁体字的更新类
 */
public class TraditionalChangeBean {
    private boolean isTraditional; //默认简体字

    public TraditionalChangeBean(boolean isTraditional) {
        this.isTraditional = isTraditional;
    }

    public boolean isTraditional() {
        return isTraditional;
    }

    public void setTraditional(boolean traditional) {
        isTraditional = traditional;
    }
}
