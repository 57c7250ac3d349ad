/*
 * Hosts a CommunityPlateFragment built from the launching intent's "id" extra, under a toolbar
 * that closes the screen, opens thread search or opens the read-thread screen. The read and title
 * taps log a forum_tab_click event with their tab name. Two public methods let other code toggle
 * the read tab's visibility and jump to the community chooser.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.choose.ChooseCommunityFmActivity;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.fragment.page.tab.community.CommunityPlateFragment;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class CommunityPlateActivity extends BaseActivity {

    CommunityPlateFragment communityPlateFragment;

    private TextView tvRead;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_community_plate);

        tvRead = findViewById(R.id.tv_read);

        findViewById(R.id.toolbar_left).setOnClickListener(v -> finish());

        findViewById(R.id.iv_right).setOnClickListener(v -> {
            jumpActivity(ThreadSearchActivity2.class);
        });
        findViewById(R.id.tv_read).setOnClickListener(v -> {
            FinalUtils.statisticalEvent(this, "forum_tab_click", "tabname", "读帖");
            jumpActivity(ReadThreadActivity.class);
        });
        findViewById(R.id.title).setOnClickListener(v -> {
            // The title tap only records the analytics event and opens nothing.
            FinalUtils.statisticalEvent(this, "forum_tab_click", "tabname", "版块");
        });

        //初始化Fragment
        communityPlateFragment = new CommunityPlateFragment();
        Bundle bundle = new Bundle();
        // getStringExtra returns null when the intent has no "id" extra, so the fragment then
        // receives a null id.
        bundle.putString("id", getIntent().getStringExtra("id"));
        communityPlateFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        // After a restore the manager may already hold a fragment with this tag; it is reused
        // instead of adding another one.
        Fragment restored = fm.findFragmentByTag("CommunityPlateFragment");
        if (restored instanceof CommunityPlateFragment) {
            // The instance built above is dropped, and the restored fragment keeps the arguments
            // it was saved with.
            communityPlateFragment = (CommunityPlateFragment) restored;
        } else {
            FragmentTransaction transaction = fm.beginTransaction();
            // The fragment is added under the same tag the lookup uses, which is what lets a later
            // restore find it.
            transaction.add(R.id.fragment, communityPlateFragment, "CommunityPlateFragment");
            transaction.commit();
        }
    }

    public void showRead(boolean show) {
        WidgetUtils.setVisible(tvRead, show);
    }

    public void fisrtCommunityPlate() {
        jumpActivity(ChooseCommunityFmActivity.class);
    }

}
