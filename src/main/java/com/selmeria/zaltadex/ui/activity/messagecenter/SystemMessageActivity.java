/*
 * Hosts SystemRemindFragment under a toolbar titled 系统消息 and always returns RESULT_OK so the
 * caller reloads.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.messagecenter.SystemRemindFragment;
import com.selmeria.zaltadex.ui.view.ToolBar;

/**
 * 系统消息: the system messages list; the caller reloads its list on return.
 */
public class SystemMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("系统消息");
        toolBar.setLeftClickListener(v -> finish());
        // Only a first creation adds the fragment; after recreation the fragment manager restores
        // it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new SystemRemindFragment()).commit();
        }
        setResult(RESULT_OK);
    }
}
