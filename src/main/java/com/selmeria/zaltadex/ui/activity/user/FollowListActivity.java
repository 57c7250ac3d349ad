/*
 * Shows a screen that hosts one follow-list fragment and passes it the user id from the launching
 * intent's "uid" extra. The fragment is looked up by tag before a new one is added, and the id is
 * delivered after a short delay. The back button runs normal back navigation.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.FollowFragment;

public class FollowListActivity extends BaseActivity {
    FollowFragment followFragment;
    String uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        ButterKnife.bind(this);
        uid = getIntent().getStringExtra("uid");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Reusing the tagged fragment after the activity is recreated avoids stacking a second
        // copy into R.id.fragment.
        followFragment = (FollowFragment) supportFragmentManager.findFragmentByTag("followFragment");
        if (followFragment == null) {
            followFragment = new FollowFragment();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment, followFragment, "followFragment");
            fragmentTransaction.commit();
        }
        // commit() only schedules the transaction, so the uid is set 500 ms later rather than
        // right away; uid is null if the extra is absent.
        new Handler().postDelayed(() -> {
            followFragment.setUid(uid);
        }, 500);
    }

    @OnClick(R.id.back)
    public void clicke(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }

    }
}
