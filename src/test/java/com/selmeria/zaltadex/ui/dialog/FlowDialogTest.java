/*
 * Shows FlowDialog with both of its listeners set, presses one AlertDialog button per test, and
 * checks the order of the callbacks in calls. Positive calls oneAllow and neutral calls
 * permanentAllow, each followed by the play listener. Negative calls only cancle.
 */
package com.selmeria.zaltadex.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mobile-data warning: once / always / cancel reach their callbacks; both allows also play. */
@RunWith(RobolectricTestRunner.class)
public class FlowDialogTest {
    private final List<String> calls = new ArrayList<>();
    private AlertDialog alert;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlowDialog dialog = new FlowDialog();
        // setFlowClickListener is overloaded. This one takes the three-callback listener, and the
        // lambda below sets the separate play callback. Both are set before show.
        dialog.setFlowClickListener(new FlowDialog.IFlowClickListener() {
            @Override
            public void oneAllow() {
                calls.add("once");
            }

            @Override
            public void permanentAllow() {
                calls.add("always");
            }

            @Override
            public void cancle() {
                calls.add("cancel");
            }
        });
        dialog.setFlowClickListener(() -> calls.add("play"));
        dialog.show(activity.getSupportFragmentManager(), "flow");
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling, once the fragment has built its AlertDialog.
        alert = (AlertDialog) dialog.getDialog();
    }

    private void press(int which) {
        alert.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allowOnce() {
        press(DialogInterface.BUTTON_POSITIVE);
        // The allow callback runs before play.
        assertEquals(List.of("once", "play"), calls);
    }

    @Test
    public void allowAlways() {
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(List.of("always", "play"), calls);
    }

    @Test
    public void cancelDoesNotPlay() {
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("cancel"), calls);
    }
}
