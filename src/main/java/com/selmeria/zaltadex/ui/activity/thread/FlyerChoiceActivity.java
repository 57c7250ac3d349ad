/*
 * Shows a daily flyer-choice list fragment and, when launched with a ctid extra, also forwards to
 * a topic screen. initJump reads the launch intent before super.onCreate and hands the ctid and
 * push flag to jumpActivity. It chooses TopicWeeklyActivity for tab values 1 to 3 and
 * TopicDetailsNewActivity otherwise. onCreate then binds views and adds the fragment.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.FlyerChoiceFragment;

public class FlyerChoiceActivity extends BaseActivity {
    @BindView(R.id.left_back)
    ImageView leftBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so it only reads the intent and never
        // touches views.
        initJump();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flyer_choice);
        ButterKnife.bind(this);
        leftBack.setOnClickListener(v->finish());
        initPage();
    }

    private void initJump() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String ctid = intent.getStringExtra("ctid");
        String tab = intent.getStringExtra("tab");
        boolean isPushJump = intent.getBooleanExtra("bundle_push_jump", false);
        // Without a ctid nothing is forwarded and only this activity's own page is shown.
        if (TextUtils.isEmpty(ctid)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ctid", ctid);
        bundle.putBoolean("bundle_push_jump", isPushJump);
        // A tab of "1", "2" or "3" is passed on unchanged to TopicWeeklyActivity; any other value,
        // including null, goes to TopicDetailsNewActivity with no tab key.
        if (TextUtils.equals(tab, "1")) {
            bundle.putString("tab", "1");
            jumpActivity(TopicWeeklyActivity.class, bundle);
        } else if (TextUtils.equals(tab, "2")) {
            bundle.putString("tab", "2");
            jumpActivity(TopicWeeklyActivity.class, bundle);
        } else if (TextUtils.equals(tab, "3")) {
            bundle.putString("tab", "3");
            jumpActivity(TopicWeeklyActivity.class, bundle);
        } else {
            jumpActivity(TopicDetailsNewActivity.class, bundle);
        }
    }

    private void initPage() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FlyerChoiceFragment mDailyFragment = new FlyerChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDaily", true);//区分tab是什么
        mDailyFragment.setArguments(bundle);
        // After a restore the fragment manager already holds dailyFragment, so the new instance is
        // dropped rather than added twice; the empty transaction is still committed.
        if (getSupportFragmentManager().findFragmentByTag("dailyFragment") == null) {
            transaction.add(R.id.fr_content, mDailyFragment, "dailyFragment");
        }
        transaction.commit();
        if(isPushJump()) {
            showPushSelectDialog();
        }
    }
}
