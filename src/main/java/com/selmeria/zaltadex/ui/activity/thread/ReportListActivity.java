/*
 * Shows a ReportTagListFragment under a toolbar titled from the "title" extra. The fragment
 * receives the activity's extras, "requestUrl" included, as its arguments.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.ui.fragment.page.ReportTagListFragment;

/**
 * 报告列表: the reports of a search tag. Extras "title" and "requestUrl" (the list address); the list fragment gets the same extras.
 */
public class ReportListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(getIntent().getStringExtra("title"));
        toolBar.setLeftClickListener(v -> finish());
        // Skipped after a restore, so the fragment kept by the fragment manager is not added a
        // second time.
        if (savedInstanceState == null) {
            android.support.v4.app.Fragment fragment = listFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }

    private ReportTagListFragment listFragment() {
        ReportTagListFragment fragment = new ReportTagListFragment();
        // getExtras returns null when the activity was started without extras; the fragment then
        // gets no arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
