/*
 * Runs trivial subclasses of BaseActivity and MVPBaseActivity to check the behavior they inherit.
 * That means the restart after process death, keyed on the static
 * FlyerApplication.systemRecycleStatus, the presenter's attach and detach across the lifecycle,
 * and the jump helpers that build intents. systemRecycleStatus is static and shared, so each test
 * sets it before building a screen and restore() puts -1 back afterwards.
 */
package com.selmeria.zaltadex.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.ui.StartupPageActivity;
import com.selmeria.zaltadex.ui.activity.presenter.BasePresenter;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Screens open others with their Bundle; after process death (the start page not run) a screen
 * sends the user back to the start page in a fresh task.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Adds nothing, so the test sees only what BaseActivity does.
     */
    public static class Screen extends BaseActivity {
    }

    /**
     * Typed to MvpScreen so the presenter's view getters return that screen.
     */
    public static class Presenter extends BasePresenter<MvpScreen> {
    }

    /**
     * Only createPresenter is supplied; everything else comes from MVPBaseActivity.
     */
    public static class MvpScreen extends MVPBaseActivity<MvpScreen, Presenter> {
        @Override
        protected Presenter createPresenter() {
            return new Presenter();
        }
    }

    @After
    public void restore() {
        // -1 is the value that marks the start page as not run, as the first test shows.
        FlyerApplication.systemRecycleStatus = -1;
    }

    @Test
    public void afterProcessDeathAScreenRestartsFromTheStartPage() {
        FlyerApplication.systemRecycleStatus = -1;
        // The screen is only created; with -1, onCreate already starts the start page and
        // finishes.
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(StartupPageActivity.class.getName(), next.getComponent().getClassName());
        // The mask ignores other flags and requires both NEW_TASK and CLEAR_TASK, so the restart
        // begins a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(screen.isFinishing());

        // With 0, an ordinary screen starts nothing and stays open.
        FlyerApplication.systemRecycleStatus = 0;
        Screen normal = Robolectric.buildActivity(Screen.class).setup().get();
        assertNull(Shadows.shadowOf(normal).getNextStartedActivity());
        assertFalse(normal.isFinishing());
    }

    @Test
    public void mvpScreenHoldsItsPresenterUntilDestroyed() {
        FlyerApplication.systemRecycleStatus = 0;
        ActivityController<MvpScreen> controller = Robolectric.buildActivity(MvpScreen.class).setup();
        // mPresenter is set during creation; the same activity serves as its view, dialog and
        // base.
        Presenter presenter = controller.get().mPresenter;
        assertSame(controller.get(), presenter.getView());
        assertSame(controller.get(), presenter.getDialog());
        assertSame(controller.get(), presenter.getBase());
        // Destroying the activity detaches all three references.
        controller.pause().stop().destroy();
        assertFalse(presenter.isViewAttached());
        assertFalse(presenter.isDialogAttached());
        assertFalse(presenter.isBaseAttached());
    }

    @Test
    public void jumpsCarryTheirBundleAndResultsReturnIt() {
        FlyerApplication.systemRecycleStatus = 0;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Bundle bundle = new Bundle();
        bundle.putString("tid", "900");
        // jumpActivity copies the bundle's extras into the intent, so tid arrives as "900".
        screen.jumpActivity(SystemWebActivity.class, bundle);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(SystemWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("900", next.getStringExtra("tid"));

        // The address travels in the url extra.
        screen.jumpWebActivity("http://127.0.0.1/a");
        assertEquals("http://127.0.0.1/a", shadow.getNextStartedActivity().getStringExtra("url"));
        // toLogin opens LoginVideoActivity and passes its argument as the type extra.
        screen.toLogin("reply");
        next = shadow.getNextStartedActivity();
        assertEquals(LoginVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("reply", next.getStringExtra("type"));

        // The request code is passed through unchanged.
        screen.jumpActivityForResult(SystemWebActivity.class, bundle, 7);
        assertEquals(7, shadow.getNextStartedActivityForResult().requestCode);

        // The result is RESULT_OK with the bundle's extras, and the screen finishes.
        screen.jumpActivitySetResult(bundle);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("900", shadow.getResultIntent().getStringExtra("tid"));
        assertTrue(screen.isFinishing());
    }
}
