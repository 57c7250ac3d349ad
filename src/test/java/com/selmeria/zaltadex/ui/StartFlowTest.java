/*
 * Drives StartupPageActivity's first launch under Robolectric, with every host pointed at a closed
 * local port. launch builds the launcher activity and advances the main looper two seconds so the
 * delayed agreement dialog appears, and shown returns a showing dialog fragment of a given class.
 * The tests check that agreeing stores the first-login flag, finishes the start page and opens
 * HomeActivity on its home tab, that refusing shows a confirm dialog and stores or starts nothing,
 * and that the start page still moves on when its state was saved before the agreement could show.
 */
package com.selmeria.zaltadex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.dialog.PrivacyFragment;
import com.selmeria.zaltadex.ui.dialog.PrivateConfirmDialog;
import com.selmeria.zaltadex.ui.fragment.page.NewHomeFragment;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The start: a new install shows the privacy agreement; agreeing reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void pointTheAppAtThisMachine() throws Exception {
        // nothing listens there: every request takes the app's own failure path
        HttpUrlUtils.HttpRequest.setHostUrl("http://127.0.0.1:9");
        HttpUrlUtils.HttpRequest.setLoginUrl("http://127.0.0.1:9");
        // The domestic and overseas hosts and the domestic sign-in URL go to the same dead port,
        // so whichever host the app picks, no request reaches a real server.
        HttpUrlUtils.HttpRequest.overseaHost = HttpUrlUtils.HttpRequest.domesticHost
                = HttpUrlUtils.HttpRequest.domesticLoginUrl = "http://127.0.0.1:9";
        // xUtils drops a click within 300 ms of its last one; the host's clock starts again for each
        // test while that time stays from an earlier test
        Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the target is null; zero puts the last click far enough back
        // that the first tap here is accepted.
        last.setLong(null, 0);
    }

    @Test
    public void agreeingOnANewInstallOpensTheHomeScreenOnItsFirstTab() {
        StartupPageActivity start = launch();
        DialogFragment privacy = shown(start, PrivacyFragment.class);
        // launch already advanced the looper two seconds, past the agreement's delay.
        assertNotNull("agreement after 1.5 s", privacy);

        privacy.getDialog().findViewById(R.id.next).performClick();

        assertTrue(SharedPreferencesString.getInstances().getBooleanToKey("login_is_first"));
        assertTrue(start.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // One second lets the home screen's posted work run so its tab fragments are attached.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment first = null;
        // The last visible fragment in the manager's list is taken as the tab on screen.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) first = f;
        }
        assertTrue("home tab shown", first instanceof NewHomeFragment);
    }

    @Test
    public void refusingAsksAgainAndStoresNothing() {
        StartupPageActivity start = launch();
        shown(start, PrivacyFragment.class).getDialog().findViewById(R.id.close).performClick();
        // Runs what the close tap posted before the confirm dialog is looked up.
        ShadowLooper.idleMainLooper();

        DialogFragment confirm = shown(start, PrivateConfirmDialog.class);
        assertNotNull("asked once more", confirm);
        assertFalse(SharedPreferencesString.getInstances().getBooleanToKey("login_is_first"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(start.isFinishing());
        View exit = confirm.getView().findViewById(R.id.tv_cancel);
        // The confirm dialog's cancel button carries the exit wording.
        assertEquals("不同意并退出", ((android.widget.TextView) exit).getText().toString());
    }

    @Test
    public void anAgreementThatCannotShowAfterTheStateIsSavedStillLeavesTheStartPage() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is paused, its state saved and stopped before the agreement's delay ends,
        // so the agreement comes due after the state is saved.
        Robolectric.buildActivity(StartupPageActivity.class, intent).setup().pause().saveInstanceState(new Bundle()).stop();
        // Two seconds passes the agreement's delay while the activity is stopped; only the
        // activity started next is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private static StartupPageActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartupPageActivity start = Robolectric.buildActivity(StartupPageActivity.class, intent).setup().get();
        // Two seconds covers the delay before the agreement dialog is shown.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return start;
    }

    private static DialogFragment shown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment of the class whose dialog is not made yet or not showing is skipped; null
            // comes back when none is showing.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
