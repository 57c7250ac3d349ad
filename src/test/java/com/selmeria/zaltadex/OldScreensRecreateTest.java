/*
 * Checks that three older screens survive an activity recreate as after a rotation. Robolectric
 * builds each activity with the extras it reads, runs it to resumed and rebuilds it, and each test
 * then checks the rebuilt views or fragments: the landing pages, an author dialog opened by an
 * EventBus event, and the home columns.
 */
package com.selmeria.zaltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.selmeria.zaltadex.fragment.MainViewpagerFragment;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.params.PostUserIDEvent;
import com.selmeria.zaltadex.utils.Screens;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The old screens come back from a turn of the phone (recreate) with their pages and dialogs as they were. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensRecreateTest {

    @Test
    public void theLandingPagesComeBackWithTheFirstPagesButton() {
        // The type and key extras are empty strings; setup runs the activity to resumed, and
        // recreate destroys it and builds a new one from the saved state.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent().putExtra("type", "").putExtra("key", "")).setup().recreate().get();
        assertEquals("only page 1 of the two made shows 立即体验", 1,
                Screens.count(landing.getWindow().getDecorView(), R.id.fm_btn));
    }

    @Test
    public void theAuthorDialogOfAnArticleComesBackForTheSameUser() {
        ActivityController<ArticleDetailsActivity> article = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent().putExtra("aid", 7).putExtra("activity", "InformationArticleActivity")).setup();
        EventBus.getDefault().post(new PostUserIDEvent("42")); // a tap on the author's face
        // Runs the work the event posted on the main looper, so the dialog is added before
        // recreate saves the fragment state.
        ShadowLooper.idleMainLooper();
        // The dialog is found by tag in the rebuilt activity; if it did not come back this is null
        // and the next line throws rather than failing an assertion.
        DialogFragment dialog = (DialogFragment) article.recreate().get().getSupportFragmentManager().findFragmentByTag("UserInfoDIalog");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("42", dialog.getArguments().getString("uid"));
    }

    @Test
    public void theHomeColumnsComeBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("advertList", new ArrayList<AdvertBean>())).setup().recreate().get();
        // A restored fragment without a view is not shown, so only one with a view counts.
        assertTrue("a column is shown again", main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainViewpagerFragment && f.getView() != null));
    }
}
