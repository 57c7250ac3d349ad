/*
 * Carries one fuid string in a public, mutable field.
 */
package com.selmeria.zaltadex.params;

/**
 * 飞记数据删除事件
 */
public class DeleteMeEvent {
    public String fuid;

    public DeleteMeEvent(String fuid) {
        this.fuid = fuid;
    }
}
