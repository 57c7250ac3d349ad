/*
 * Carries a typeId int; the only constructor overwrites its 0 default.
 */
package com.selmeria.zaltadex.params;

/**
 * 用来接收发帖子状态回调
 */
public class ForumPostEvent {
    public int typeId = 0;

    public ForumPostEvent(int typeId) {
        this.typeId = typeId;
    }
}
