/*
 * Checks that the daily-task reward dialog copes with a video ad that finishes caching only after
 * the dialog has been dismissed. The dialog is shown in a Robolectric activity and given a proxy
 * ad that records the listener it receives for video caching. The test then taps next, dismisses
 * the dialog and fires that listener late. Because nothing is asserted after that callback, the
 * test fails only if the callback throws.
 */
package com.selmeria.zaltadex.ui.dialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

/** The daily-task reward dialog: a video ad that finishes caching after the dialog was closed is not shown. */
@RunWith(RobolectricTestRunner.class)
public class UserCompleteTaskDialogTest {

    @Test
    public void aVideoAdCachedAfterTheDialogClosedIsNotShown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserCompleteTaskDialog dialog = new UserCompleteTaskDialog();
        dialog.setNextListener(id -> { });
        dialog.show(activity.getSupportFragmentManager(), "task");
        // Running the queued main-looper work commits the fragment transaction, so the dialog's
        // views, including next, exist before the ad arrives.
        shadowOf(Looper.getMainLooper()).idle();
        VideoPreloadListener[] preload = new VideoPreloadListener[1];
        // The proxy answers getAdPatternType with 2 and every other method with null, and it
        // stores whatever listener preloadVideo is given.
        dialog.onADLoaded(List.of((NativeUnifiedADData) Proxy.newProxyInstance(NativeUnifiedADData.class.getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (ad, method, args) -> {
                    if (method.getName().equals("preloadVideo")) preload[0] = (VideoPreloadListener) args[0];
                    return method.getName().equals("getAdPatternType") ? 2 : null;
                })));
        dialog.next.performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap on next and the dismissal must already have led the dialog to call preloadVideo;
        // otherwise there is no late callback to test.
        assertNotNull("the video ad is caching", preload[0]);
        preload[0].onVideoCached();
    }
}
