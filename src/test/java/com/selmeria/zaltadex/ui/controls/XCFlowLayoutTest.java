/*
 * Places five children, each with a 10 px right margin, in a flow layout 250 px wide with 10 px
 * side padding, which leaves 230 px per line. A GONE child is inserted at index 2 to show that it
 * takes no room and does not break a line. The test then checks each visible child's top-left
 * corner and the measured height.
 */
package com.selmeria.zaltadex.ui.controls;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tags flow left to right and wrap when the next one (with its margins) would pass the right edge. */
@RunWith(RobolectricTestRunner.class)
public class XCFlowLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static View child(Context context, int w, int h) {
        View view = new View(context);
        view.setMinimumWidth(w);
        view.setMinimumHeight(h);
        return view;
    }

    @Test
    public void childrenWrapIntoLines() {
        XCFlowLayout flow = new XCFlowLayout(context);
        flow.setPadding(10, 5, 10, 5);
        // Each pair is width and height. With its right margin, each child needs width + 10 px on
        // its line.
        int[][] sizes = {{100, 30}, {100, 40}, {100, 30}, {250, 20}, {50, 30}};
        for (int[] size : sizes) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size[0], size[1]);
            lp.rightMargin = 10;
            flow.addView(child(context, size[0], size[1]), lp);
        }
        View gone = child(context, 100, 100);
        gone.setVisibility(View.GONE);
        flow.addView(gone, 2);

        // The width is exact and the height is unspecified, so the layout reports its own height
        // from its lines.
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());

        // 230 px of room: two 110 px tags per line, the wide one alone, the last after it wraps
        int[][] expected = {{10, 5}, {120, 5}, {10, 45}, {10, 75}, {10, 95}};
        int i = 0;
        for (int c = 0; c < flow.getChildCount(); c++) {
            View view = flow.getChildAt(c);
            // The GONE child has no expected slot, so i counts only the visible tags.
            if (view == gone) continue;
            assertEquals("x of tag " + i, expected[i][0], view.getLeft());
            assertEquals("y of tag " + i, expected[i][1], view.getTop());
            i++;
        }
        // Line heights are the tallest child on each line: 40, 30, 20 and 30. Adding the 5 px top
        // and bottom padding gives 130.
        assertEquals(5 + 40 + 30 + 20 + 30 + 5, flow.getMeasuredHeight());
    }
}
