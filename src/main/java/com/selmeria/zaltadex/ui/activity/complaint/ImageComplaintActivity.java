/*
 * Runs the ThreadComplaintActivity complaint screen with its type field set to 3 before creation.
 */
package com.selmeria.zaltadex.ui.activity.complaint;

import android.os.Bundle;

public class ImageComplaintActivity extends ThreadComplaintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        type = 3;
        super.onCreate(savedInstanceState);
    }
}
