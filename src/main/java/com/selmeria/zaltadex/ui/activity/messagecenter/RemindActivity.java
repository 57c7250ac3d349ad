/*
 * Opens the message center on its reminders tab.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import android.os.Bundle;

/**
 * 我的提醒: the message center opened on its reminders tab (MessageCenterActivity with
 * "status" true). Notification extras "type" and "key" pass through.
 */
public class RemindActivity extends MessageCenterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is written into the launch intent before super.onCreate so the parent's
        // onCreate already reads status true.
        getIntent().putExtra("status", true);
        super.onCreate(savedInstanceState);
    }
}
