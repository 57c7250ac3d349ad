/*
 * Starts the app under Robolectric from its launcher intent and walks it screen by screen against
 * one forum server address, saving a PNG of every screen. start() points the app's HttpUrlUtils
 * hosts at that address and then loops a fixed number of rounds. Each round advances the main
 * looper and waits for server replies on other threads. It then either clicks the agreement's
 * accept button, once per activity class, or launches the next started activity. launch and
 * findShown act on whichever activity is current, and snapshot lays each view tree out at a fixed
 * size before drawing it.
 */
package com.selmeria.zaltadex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selmeria.zaltadex.constant.HttpUrlUtils;

import forumserver.ForumServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.HashSet;
import java.util.Set;

/**
 * The README's start command (not part of the test suite): runs the app in its host as Android
 * would. Robolectric creates the Application named in the manifest; this starts the manifest's
 * LAUNCHER activity, runs the main looper with the clock advancing, follows each activity that
 * gets started, clicks the privacy agreement's accept button when it shows (a new install), and
 * prints each activity reached, saving a picture of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The privacy agreement's accept button (PrivacyFragment's layout). */
    static final String ACCEPT_ID = "next";
    /**
     * Thirty rounds of 500 ms looper time plus a 100 ms real sleep give about 15 s of app clock
     * and 3 s of wall time before the last screen is saved.
     */
    static final int STEPS = 30;

    @Test
    public void start() throws Exception {
        // The host setting points the app at this machine: the forum server stand-in started here,
        // or the one given with -Dhost=...
        String host = System.getProperty("host", "");
        // An empty host property, the default, means no address was given.
        if (host.isEmpty()) {
            host = ForumServer.start(0).address();
        }
        System.out.println("forum server: " + host);
        // Every host and login field set here gets the same address.
        HttpUrlUtils.HttpRequest.setHostUrl(host);
        HttpUrlUtils.HttpRequest.setLoginUrl(host);
        // the start page's own request (app_onoff) and the hosts its answer switches to
        HttpUrlUtils.HttpRequest.overseaHost = HttpUrlUtils.HttpRequest.domesticHost
                = HttpUrlUtils.HttpRequest.domesticLoginUrl = host;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = launch(intent);
        // The set is keyed by activity class name, so accept is clicked at most once per activity
        // class even if the button is still shown in a later round.
        Set<String> clicked = new HashSet<>();
        for (int i = 0; i < STEPS; i++) {
            // Runs tasks posted to the main looper while moving its clock 500 ms, so posts delayed
            // by up to that long fire in this round.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100); // the forum server's answers arrive on their own threads
            View accept = findShown(current, ACCEPT_ID);
            if (accept != null && clicked.add(current.getClass().getName())) {
                System.out.println("  agreement shown: clicking " + ACCEPT_ID);
                snapshot(accept.getRootView(), "agreement");
                accept.performClick();
                // The round ends after the click, so the click's effects run in the next looper
                // pass before any started activity is followed.
                continue;
            }
            // Each call takes one started intent off the queue, so at most one new activity is
            // followed per round.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            // Intents without a component are skipped, because launch needs a class name.
            if (next != null && next.getComponent() != null) {
                current = launch(next);
            }
        }
        snapshot(current.getWindow().getDecorView(), "last");
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // first screen can be drawn at once.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        System.out.println("reached: " + cls.getName());
        snapshot(activity.getWindow().getDecorView(), cls.getSimpleName());
        return activity;
    }

    /** The view with this id name in the activity or in a dialog fragment it shows, if shown. */
    private static View findShown(Activity activity, String idName) {
        // getIdentifier returns 0 when the package has no id of that name, and then nothing can be
        // shown.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) return null;
        // Dialog fragments are searched first because a dialog's views live in their own window,
        // outside the activity's findViewById tree.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    View v = ((DialogFragment) f).getDialog().findViewById(id);
                    if (v != null && v.isShown()) return v;
                }
            }
        }
        View v = activity.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    private static void snapshot(View root, String name) throws Exception {
        // Exact 480×854 measure specs force a layout of that size whatever the views ask for, so
        // the tree matches the bitmap drawn next.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 854);
        Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file.getPath());
    }
}
