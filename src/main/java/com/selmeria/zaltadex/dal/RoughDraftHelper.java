/*
 * Clears the drafts of the older draft box. They are kept as two entries of the FlyDaoManager
 * key-value cache, not in a DbUtils table.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;

import com.selmeria.zaltadex.dao.FlyDaoManager;

/**
 * 旧版草稿箱：草稿与现用的帖子草稿(ThreadDraftDataManager)存在同一处
 */
public class RoughDraftHelper extends BaseHelper {

    public RoughDraftHelper(Context context) {
        super(context);
    }

    /**
     * 删除本地全部草稿
     */
    public void deteleAll() {
        FlyDaoManager.clearKey("key_thread_draft");
        FlyDaoManager.clearKey("key_thread_draft_number");
    }
}
