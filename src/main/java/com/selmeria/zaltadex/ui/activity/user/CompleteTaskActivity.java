/*
 * Fills in the intent before SystemWebActivity reads it. Without a "url" extra, it adds the
 * finished-tasks page of the current host and the title 已完成任务. With a "url", the given page and
 * title are left alone.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;

/**
 * 已完成任务: the forum's page of my finished tasks, in the app's web screen; also the web screen of
 * a task's page (extra "url"). Task pages shown here are not handed back to the task screens.
 */
public class CompleteTaskActivity extends SystemWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A task page given by the task details screen is shown as it is.
        if (!getIntent().hasExtra("url")) {
            // Set before super.onCreate, so the extras are in place when the base class runs; the
            // host comes from getNewHostPath at that moment.
            getIntent().putExtra("url", HttpUrlUtils.HttpRequest.getNewHostPath() + "/home.php?mod=task&item=done");
            getIntent().putExtra("title", "已完成任务");
        }
        super.onCreate(savedInstanceState);
    }
}
