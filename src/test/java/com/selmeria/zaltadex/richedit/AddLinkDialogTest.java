/*
 * Drives the link dialog inside a bare activity. Each test builds it through the Builder, and
 * show() wires both listeners so that every hand-off and dismissal lands in calls, in the order it
 * happens. The tests then type into the fields and click the buttons, and judge the outcome only
 * from calls, the dialog's showing state and the latest toast. JUnit makes a new instance for each
 * test, so calls always starts empty.
 */
package com.selmeria.zaltadex.richedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's link box: editing a link shows it filled in; OK takes only an http address and
 * hands on (address, text); cancel hands on nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddLinkDialogTest {
    /**
     * Built fresh for each test, so no dialog or toast carries over from an earlier test.
     */
    private AppCompatActivity activity;
    /**
     * Holds "address text" for each OK hand-off and "dismissed" for each dismissal, in arrival
     * order, so asserting the whole list checks both content and order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so it can host a shown
        // dialog.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Both listeners go on the builder before create(), so the built dialog carries them. Idling
     * the main looper lets any work posted during show() run before a test looks at the views.
     */
    private AlertDialog show(AddLinkDialog.Builder builder) {
        builder.setOnClickStringListener((url, text) -> calls.add(url + " " + text));
        builder.setDismissListener(() -> calls.add("dismissed"));
        AlertDialog dialog = builder.create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The cast assumes id names an EditText in the dialog's layout; an id missing from the dialog
     * gives a NullPointerException here.
     */
    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void okNeedsAnHttpAddress() {
        AlertDialog dialog = show(new AddLinkDialog.Builder(activity));
        // The address lacks a scheme, so OK must refuse it: no entry in calls, the dialog stays
        // up, and a toast explains why.
        type(dialog, R.id.edit1, "www.feeyo.cn");
        type(dialog, R.id.edit2, "官网");
        dialog.findViewById(R.id.dialog_button_right).performClick();
        assertTrue(calls.isEmpty());
        assertTrue(dialog.isShowing());
        assertEquals("请输入正确的链接地址", ShadowToast.getTextOfLatestToast());

        // Only the address changes; the text typed earlier stays. With https accepted, the
        // expected hand-off is the address and the text joined by a space, followed by the
        // dismissal.
        type(dialog, R.id.edit1, "https://www.feeyo.cn");
        dialog.findViewById(R.id.dialog_button_right).performClick();
        // The dismissal is only recorded after the looper runs, so calls is read after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("https://www.feeyo.cn 官网", "dismissed"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editingShowsTheLinkAndCancelHandsOnNothing() {
        // setLinkInfo takes the text first and the address second, as the field checks below show:
        // edit1 holds the address and edit2 the text.
        AlertDialog dialog = show(new AddLinkDialog.Builder(activity).setLinkInfo("官网", "https://a.cn"));
        // Passing link info switches the title to the editing wording.
        assertEquals("编辑超链接", ((TextView) dialog.findViewById(R.id.mtv_titlte_alert)).getText().toString());
        assertEquals("https://a.cn", ((EditText) dialog.findViewById(R.id.edit1)).getText().toString());
        assertEquals("官网", ((EditText) dialog.findViewById(R.id.edit2)).getText().toString());
        // The left button cancels: only the dismissal is recorded, with no address and text pair.
        dialog.findViewById(R.id.dialog_button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dismissed"), calls);
    }
}
