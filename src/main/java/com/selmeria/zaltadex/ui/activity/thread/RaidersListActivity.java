/*
 * Shows a RaidersListFragment under a toolbar titled from the "title" extra. The static starter
 * packs the title, request url and filter strings into the intent. The fragment gets all of those
 * extras as arguments, plus the url under the list's own key.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import android.content.Context;
import android.content.Intent;

import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.RaidersListFragment;
import com.selmeria.zaltadex.ui.fragment.page.tab.reportlist.ReportListFragment;

/**
 * 攻略列表: the guides of a search tag. Extras "title", "requestUrl" and the optional filters "fid", "catid", "city", "hotel"; the list fragment gets the same extras.
 */
public class RaidersListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(getIntent().getStringExtra("title"));
        toolBar.setLeftClickListener(v -> finish());
        // The fragment is added only on a fresh start: after a restore the fragment manager brings
        // the old one back, and adding again would stack two lists in fl_content.
        if (savedInstanceState == null) {
            android.support.v4.app.Fragment fragment = listFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }

    public static void startRaidersListActivity(Context context, String title, String requestUrl, String fid,
                                                String catid, String city, String hotel) {
        Intent intent = new Intent(context, RaidersListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("requestUrl", requestUrl);
        // The filters may be null; they are put as given and reach the fragment unchanged.
        intent.putExtra("fid", fid);
        intent.putExtra("catid", catid);
        intent.putExtra("city", city);
        intent.putExtra("hotel", hotel);
        context.startActivity(intent);
    }

    private RaidersListFragment listFragment() {
        RaidersListFragment fragment = new RaidersListFragment();
        // The whole extras bundle, filters included, becomes the fragment's arguments before the
        // url is added.
        fragment.setArguments(getIntent().getExtras());
        // the list reads its address under "url"
        ReportListFragment.setArguments(fragment, getIntent().getStringExtra("requestUrl"), null, null);
        return fragment;
    }
}
