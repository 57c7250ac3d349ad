/*
 * Runs the ThreadComplaintActivity complaint screen with its type field set to 2 before creation.
 */
package com.selmeria.zaltadex.ui.activity.complaint;

import android.os.Bundle;

public class UserComplaintActivity extends ThreadComplaintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        type = 2;
        super.onCreate(savedInstanceState);
    }
}
