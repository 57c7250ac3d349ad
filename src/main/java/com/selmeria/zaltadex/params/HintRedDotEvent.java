/*
 * Carries one flag; the single constructor overwrites its false default.
 */
package com.selmeria.zaltadex.params;

/**
 * 红点更新事件
 */
public class HintRedDotEvent {
    public boolean isShow = false;

    public HintRedDotEvent(boolean isShow) {
        this.isShow = isShow;
    }

}
