/*
 * Hosts HistoryFragment under a toolbar fixed to 阅读记录; back closes the screen.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.ui.fragment.page.HistoryFragment;

/**
 * 阅读记录: the threads read lately.
 */
public class ReadThreadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("阅读记录");
        toolBar.setLeftClickListener(v -> finish());
        // The fragment is added only on a fresh start, because a restored activity gets its
        // earlier fragment back from the fragment manager.
        if (savedInstanceState == null) {
            android.support.v4.app.Fragment fragment = new HistoryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
