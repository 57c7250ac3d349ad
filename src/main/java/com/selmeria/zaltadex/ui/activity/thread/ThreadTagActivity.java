/*
 * Shows the threads of one tag in a ThreadTagListFragment. The toolbar title comes from the tag
 * name of the ThreadTagBean in "data", and the fragment gets the same extras as arguments.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.model.entity.ThreadTagBean;
import com.selmeria.zaltadex.ui.fragment.page.ThreadTagListFragment;

/**
 * 标签帖子列表: the threads of one tag. Extra "data": the ThreadTagBean; the list fragment gets the same extras.
 */
public class ThreadTagActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(tagName());
        toolBar.setLeftClickListener(v -> finish());
        // Skipped after a restore, so the fragment kept by the fragment manager is not added a
        // second time.
        if (savedInstanceState == null) {
            android.support.v4.app.Fragment fragment = tagFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }

    private String tagName() {
        ThreadTagBean bean = (ThreadTagBean) getIntent().getSerializableExtra("data");
        // With no "data" extra the title is empty rather than failing.
        return bean == null ? "" : bean.getTagname();
    }

    private ThreadTagListFragment tagFragment() {
        ThreadTagListFragment fragment = new ThreadTagListFragment();
        // The bean travels inside these arguments, so the fragment reads the same tag the title
        // came from.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
