/*
 * Builds a screen from a layout with a toolbar and one content container: the subclass sets up the
 * toolbar first, then supplies the Fragment on a fresh start.
 */
package com.selmeria.zaltadex.ui.activity.base;

import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.ToolBar;

/**
 * 标题栏加一个 Fragment 的界面：子类给出标题与内容 Fragment
 */
public abstract class AddFmActivity extends BaseActivity {

    protected ToolBar toolBar;
    protected BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fm);
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setLeftClickListener(v -> onBackPressed());
        setToolBar(toolBar);
        // On recreation the FragmentManager has restored the old Fragment, so it is looked up by
        // its container instead of adding a second one.
        if (savedInstanceState == null) {
            fragment = createFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_add_fm_content, fragment)
                    .commit();
        } else {
            fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_add_fm_content);
        }
    }

    protected abstract void setToolBar(ToolBar toolBar);

    protected abstract BaseFragment createFragment();
}
