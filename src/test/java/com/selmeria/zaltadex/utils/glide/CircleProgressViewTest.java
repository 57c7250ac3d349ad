/*
 * Sets out-of-range and in-range values on CircleProgressView and reads them back: 140 becomes
 * 100, -3 becomes 0, and 42 stays 42.
 */
package com.selmeria.zaltadex.utils.glide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image viewer's progress ring keeps its value within 0-100. */
@RunWith(RobolectricTestRunner.class)
public class CircleProgressViewTest {

    @Test
    public void progressIsClamped() {
        // The view is built from a Context alone, with no attribute set.
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication());
        view.setProgress(140);
        assertEquals(100, view.getProgress());
        view.setProgress(-3);
        assertEquals(0, view.getProgress());
        view.setProgress(42);
        assertEquals(42, view.getProgress());
    }
}
