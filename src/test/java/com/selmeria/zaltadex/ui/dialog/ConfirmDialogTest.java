/*
 * Shows the ConfirmDialog singleton, configured through init, setTitle, setMsgHit and setListener,
 * and then grabs the AlertDialog it opened. The listener appends "confirm tag" or "cancel tag" to
 * calls. Each test clicks a button, idles the looper, and checks calls, whether the dialog is
 * still showing and any toast.
 */
package com.selmeria.zaltadex.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.interfaces.IDialogConfirmImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The delete-reason dialog: confirm hands on the typed reason (or a fixed one when the box is
 * hidden) and closes; an empty reason keeps it open with a toast; cancel reports and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * This is the latest dialog Robolectric saw, read after idling so that show() has taken
     * effect.
     */
    private AlertDialog shown;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init with this test's activity comes first in the chain, and show() comes last, after
        // every setter.
        ConfirmDialog.getInstance().init(activity).setTitle("删除帖子").setMsgHit("请填写原因")
                .setListener(new IDialogConfirmImp() {
                    @Override
                    public void onConfirm(String tag) {
                        calls.add("confirm " + tag);
                    }

                    @Override
                    public void onCancel(String tag) {
                        calls.add("cancel " + tag);
                    }
                }).show();
        shadowOf(Looper.getMainLooper()).idle();
        shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void click(int id) {
        // Idling after the click lets a posted dismissal or toast happen before the checks.
        shown.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmSendsTheTypedReason() {
        ((EditText) shown.findViewById(R.id.dialog_msg)).setText("重复发帖");
        click(R.id.dialog_confirm);
        assertEquals(List.of("confirm 重复发帖"), calls);
        assertFalse(shown.isShowing());
    }

    @Test
    public void emptyReasonKeepsTheDialogOpen() {
        // The reason box is left empty. The toast text differs from the hint set in setUp.
        click(R.id.dialog_confirm);
        assertTrue(calls.isEmpty());
        assertTrue(shown.isShowing());
        assertEquals("请填写删除原因", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hiddenReasonBoxSendsTheFixedReason() {
        // The box is hidden on the instance that is already showing. Confirm then sends the fixed
        // reason instead of the typed text.
        ConfirmDialog.getInstance().setMsgVisibility(false);
        click(R.id.dialog_confirm);
        assertEquals(List.of("confirm 用户自己删除"), calls);
    }

    @Test
    public void cancelReportsAndCloses() {
        click(R.id.dialog_cancel);
        // Cancel passes an empty tag, so the recorded entry ends in a space.
        assertEquals(List.of("cancel "), calls);
        assertFalse(shown.isShowing());
    }
}
