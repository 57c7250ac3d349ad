/*
 * Shows a ServiceFragment in the R.id.tools_fragment container, adding it in a single fragment
 * transaction only on first creation. It also wires the toolbar's left button to finish the
 * activity.
 */
package com.selmeria.zaltadex.ui.activity.system;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.tab.ServiceFragment;
import com.selmeria.zaltadex.ui.view.ToolBar;

public class MoreToolsActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_tools);
        // This lookup must come after setContentView, which inflates the layout that holds
        // R.id.toolbar.
        ToolBar toolbar = (ToolBar) findViewById(R.id.toolbar);
        if (savedInstanceState == null) {
            ServiceFragment serviceFragment=new ServiceFragment();
            FragmentTransaction ts=getSupportFragmentManager().beginTransaction();
            // Added only on first creation; a recreated activity keeps the restored
            // ServiceFragment under the same tag.
            ts.add(R.id.tools_fragment,serviceFragment,"serviceFragment");
            ts.commit();
        }
        // The listener is set on every creation, including after recreation, because view
        // listeners are not part of the restored state.
        toolbar.setLeftClickListener(view -> {
            finish();
        });

    }

}
