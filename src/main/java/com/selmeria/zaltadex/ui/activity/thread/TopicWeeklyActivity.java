/*
 * Hosts one topic's TopicWeeklyFragment under an untitled toolbar whose back button closes the
 * screen. The fragment is built from the "ctid" and "tab" extras and added once, on a fresh start.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.ui.fragment.page.TopicWeeklyFragment;

/**
 * 专题/周刊: one topic with its tabs. Extras "ctid" (the topic), "tab" (the tab to open), "desc".
 */
public class TopicWeeklyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("");
        toolBar.setLeftClickListener(v -> finish());
        if (savedInstanceState == null) {
            // getFragment gets the topic, the tab to open and 0; the "desc" extra is not passed on
            // here.
            android.support.v4.app.Fragment fragment = TopicWeeklyFragment.getFragment(getIntent().getStringExtra("ctid"), getIntent().getStringExtra("tab"), 0);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
