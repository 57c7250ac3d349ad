package com.selmeria.zaltadex.ui.activity.choose;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.tab.community.ChooseCommunityFm;

/**
 * Hosts a ChooseCommunityFm in the R.id.fragment container of its layout.
 */
public class ChooseCommunityFmActivity extends BaseActivity {

    ChooseCommunityFm chooseCommunityFm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_community_fm);

        chooseCommunityFm = (ChooseCommunityFm) getSupportFragmentManager().findFragmentByTag("chooseCommunityFm");
        if (chooseCommunityFm == null) {
            chooseCommunityFm = new ChooseCommunityFm();
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added only when the fragment manager has not already restored
            // an instance under the same tag, as it does after a configuration change.
            fragmentTransaction.add(R.id.fragment, chooseCommunityFm, "chooseCommunityFm").commit();
        }
    }
}
