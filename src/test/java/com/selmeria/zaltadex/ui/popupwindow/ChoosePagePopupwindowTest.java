/*
 * Shows ChoosePagePopupwindow for page 3 of 12 over the decor view, finds the page buttons by
 * child index and checks their labels, colours and the index a tap reports. The walk depends on
 * the popup's layout order: the panel is the content view's first child, and the buttons sit in
 * the first child of the panel's second child.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Comment page picker: one button per page, the current page marked, a tap reports its 0-based index. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePagePopupwindowTest {

    @Test
    public void pageButtonsReportTheirIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChoosePagePopupwindow popup = new ChoosePagePopupwindow(activity);
        List<Integer> chosen = new ArrayList<>();
        popup.setiPageChoose(chosen::add);
        // The current page is 1-based: 3 marks the button at index 2, labelled "3".
        popup.initPage(3, 12);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup panel = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        ViewGroup pages = (ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        assertEquals(12, pages.getChildCount());
        TextView third = (TextView) pages.getChildAt(2);
        assertEquals("3", third.getText().toString());
        // The current page shows white text and every other button #333333.
        assertEquals(Color.WHITE, third.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) pages.getChildAt(3)).getCurrentTextColor());

        // The button at index 9 reports 9, not its label 10, and the tap also dismisses the popup.
        pages.getChildAt(9).performClick();
        assertEquals(List.of(9), chosen);
        assertFalse(popup.isShowing());
    }
}
