/*
 * Tests FontDialog, which reads and writes the static FlyerApplication.THREAD_FONT_SIZE. The open
 * helper sets that size before showing the dialog, so the bar starts at the matching stop. The
 * size listener records the static value at each call. tearDown puts the size back to 1, because a
 * static value left changed would carry into later tests. The stops map 0, 100, 200 and 300 to
 * 0.875, 1, 1.25 and 1.5. The word under the current stop takes the app_bg_title colour and the
 * others take font_grey.
 */
package com.selmeria.zaltadex.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The thread font picker: a 0-300 bar with stops 0/100/200/300 for sizes 0.875/1/1.25/1.5; a release
 * snaps to the nearest stop, sets the size and tells the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FontDialogTest {
    private AppCompatActivity activity;
    private FontDialog dialog;
    /**
     * Holds the font size as it stood at each listener call, in order.
     */
    private final List<Float> changes = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        FlyerApplication.THREAD_FONT_SIZE = 1f;
    }

    /**
     * The size must be set before show, because the bar's starting progress comes from it. For
     * example, 1.5 opens at 300.
     */
    private SeekBar open(float size) {
        FlyerApplication.THREAD_FONT_SIZE = size;
        dialog = new FontDialog();
        dialog.setFontSize(() -> changes.add(FlyerApplication.THREAD_FONT_SIZE));
        dialog.show(activity.getSupportFragmentManager(), "font");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView().findViewById(R.id.seekbar);
    }

    /**
     * Gives the text colour of one stop word, which shows whether that stop is the selected one.
     */
    private int color(int id) {
        return ((TextView) dialog.getView().findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void barOpensAtTheCurrentSize() {
        assertEquals(300, open(1.5f).getProgress());
        assertEquals(ContextCompat.getColor(activity, R.color.app_bg_title), color(R.id.tv_large));
        assertEquals(ContextCompat.getColor(activity, R.color.font_grey), color(R.id.tv_mid));
    }

    @Test
    public void eachStopIsNamedUnderTheBarFromSmallToLargestAboveOk() {
        SeekBar bar = open(1.25f); // laid out by the dialog's own window, as the thread page shows it
        int[] ids = {R.id.tv_small, R.id.tv_mid, R.id.tv_big, R.id.tv_large};
        List<String> words = List.of("小", "中", "大", "最大");
        // The track is the bar width minus its padding. Stop i sits at paddingLeft + track * i /
        // 3: with a 300 px track that is 0, 100, 200 and 300 px past the left padding.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        int[] above = new int[2];
        int[] under = new int[2];
        bar.getLocationInWindow(above);
        for (int i = 0; i < ids.length; i++) {
            TextView word = dialog.getView().findViewById(ids[i]);
            assertEquals(words.get(i), word.getText().toString());
            // Each word must have been laid out and be wide enough to show its whole text.
            assertTrue(words.get(i) + " fits its place", word.getHeight() > 0
                    && word.getPaint().measureText(words.get(i)) <= word.getWidth());
            word.getLocationInWindow(under);
            // The word's horizontal centre must lie within 2 px of its stop's x position.
            assertEquals(words.get(i) + " under its stop", above[0] + bar.getPaddingLeft() + track * i / 3f,
                    under[0] + word.getWidth() / 2f, 2f);
            // The word's top is at or below the bar's bottom edge.
            assertTrue(words.get(i) + " below the bar", under[1] >= above[1] + bar.getHeight());
        }
        TextView ok = dialog.getView().findViewById(R.id.tv_ensure);
        // The OK button must start at or below the bottom of the row that holds the stop words.
        assertTrue("确定 below the words", ok.getHeight() > 0 && ok.getTop() >= ((View) dialog.getView().findViewById(R.id.tv_large).getParent()).getBottom());
        assertEquals(ContextCompat.getColor(activity, R.color.app_bg_title), color(R.id.tv_big));
    }

    @Test
    public void releaseSnapsToTheNearestStop() {
        SeekBar bar = open(1f);
        assertEquals(100, bar.getProgress());
        // setProgress does not call onStopTrackingTouch, so the test calls it directly to stand
        // for a release. 170 is 30 from 200 and 70 from 100, so it snaps to 200.
        bar.setProgress(170);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(200, bar.getProgress());
        assertEquals(1.25f, FlyerApplication.THREAD_FONT_SIZE, 0f);
        assertEquals(List.of(1.25f), changes);
        assertEquals(ContextCompat.getColor(activity, R.color.app_bg_title), color(R.id.tv_big));

        // 40 is 40 from 0 and 60 from 100, so it snaps to 0, which is size 0.875.
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0, bar.getProgress());
        assertEquals(0.875f, FlyerApplication.THREAD_FONT_SIZE, 0f);
    }

    @Test
    public void aFingerOnTheStopOfSmallOrBigPicksThatSize() {
        open(1f);
        // Tapping at the small and big stops gives those sizes. Each tap reports once, in order.
        assertEquals(0.875f, finger(R.id.tv_small), 0f);
        assertEquals(1.25f, finger(R.id.tv_big), 0f);
        assertEquals(List.of(0.875f, 1.25f), changes);
    }

    /** A finger down and up on the bar above this word, through the dialog's window; the size it leaves. */
    private float finger(int wordId) {
        // Finds the word and the bar so the tap can be placed above the word's stop.
        View word = dialog.getView().findViewById(wordId);
        View bar = dialog.getView().findViewById(R.id.seekbar);
        int[] at = new int[2];
        int[] stop = new int[2];
        word.getLocationInWindow(at);
        bar.getLocationInWindow(stop);
        // x is the centre of the word, which sits under its stop. y is the middle of the bar. Both
        // are in window coordinates because the touch enters at the decor view.
        float x = at[0] + word.getWidth() / 2f;
        float y = stop[1] + bar.getHeight() / 2f;
        // Dispatching through the window's decor view sends the touch through normal hit-testing
        // to the bar, as a real finger would.
        View window = dialog.getDialog().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms later at the same point with no move between, so it is a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return FlyerApplication.THREAD_FONT_SIZE;
    }

    @Test
    public void okClosesAndTellsTheListener() {
        open(1f);
        dialog.getView().findViewById(R.id.tv_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK reports even when the size has not changed, here 1, and then dismisses.
        assertEquals(List.of(1f), changes);
        assertFalse(dialog.isAdded());
    }
}
