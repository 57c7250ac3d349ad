package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.tab.hometab.ExerciseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * The layout comes from this annotation and only takes effect through the inject call below.
 */
@ContentView(R.layout.activity_exercise)
public class ExerciseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches views or the @Event handler, which is wired by this
        // injection.
        x.view().inject(this);

        if (savedInstanceState == null) {
            ExerciseFragment mExerciseFragment = new ExerciseFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added only on a fresh create; after a restore the fragment manager
            // brings back the existing one under this tag.
            transaction.add(R.id.exercise_fragment, mExerciseFragment, "exerciseFragment");
            transaction.commit();
        }
    }

    @Event(R.id.leftBack)
    private void click(View view) {
        finish();
    }
}
