/*
 * Shows BottomListDialog inside a real AppCompatActivity. The rows go in through the "data"
 * argument, and "whether" makes the first entry a title. A click callback appends "position item"
 * to picked. Tests find the rows under bottom_btn_layout. They idle the main looper after showing
 * and after clicks so that posted fragment transactions and dismissals finish before the
 * assertions.
 */
package com.selmeria.zaltadex.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bottom menu: one row per entry with lines between; a row tap closes it and reports the row. */
@RunWith(RobolectricTestRunner.class)
public class BottomListDialogTest {
    private AppCompatActivity activity;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The argument keys must match the ones the dialog reads. The rows are copied into an
     * ArrayList because the bundle takes an ArrayList of strings.
     */
    private BottomListDialog show(boolean whether, String... rows) {
        BottomListDialog dialog = new BottomListDialog();
        Bundle args = new Bundle();
        args.putBoolean("whether", whether);
        args.putStringArrayList("data", new ArrayList<>(Arrays.asList(rows)));
        dialog.setArguments(args);
        dialog.setiClick((position, item) -> picked.add(position + " " + item));
        dialog.show(activity.getSupportFragmentManager(), "bottom");
        // show() commits its transaction asynchronously. Idling runs it, so getView() is no longer
        // null afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static ViewGroup rows(BottomListDialog dialog) {
        return dialog.getView().findViewById(R.id.bottom_btn_layout);
    }

    @Test
    public void rowTapClosesAndReportsIt() {
        BottomListDialog dialog = show(false, "复制", "举报", "删除");
        ViewGroup rows = rows(dialog);
        // Three entries give five children: rows at 0, 2 and 4 with dividers at 1 and 3. So child
        // 4 is the third row and reports position 2.
        assertEquals(5, rows.getChildCount());
        assertEquals("删除", ((TextView) rows.getChildAt(4)).getText().toString());
        rows.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2 删除"), picked);
        // The dialog is no longer added once the dismissal posted by the click has run.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void titleRowIsSmallerButStillARow() {
        BottomListDialog dialog = show(true, "确定删除这条回复吗？", "删除");
        TextView title = (TextView) rows(dialog).getChildAt(0);
        TextView delete = (TextView) rows(dialog).getChildAt(2);
        assertTrue(title.getTextSize() < delete.getTextSize());
        // The title row still reports itself, at position 0. The callback fires without idling.
        title.performClick();
        assertEquals(List.of("0 确定删除这条回复吗？"), picked);
    }

    @Test
    public void cancelClosesWithoutReporting() {
        BottomListDialog dialog = show(false, "复制");
        // Cancel is a separate view outside the rows.
        dialog.getView().findViewById(R.id.pop_comment_sort_bottom_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picked.isEmpty());
        assertFalse(dialog.isAdded());
    }
}
