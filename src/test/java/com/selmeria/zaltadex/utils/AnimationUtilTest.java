/*
 * Tests AnimationUtil.with() on bare views. moveToViewBottom hides a view and starts an animation,
 * but starts none on a view it has already hidden. bottomMoveToViewLocation shows the view.
 * sizeViewAnim sets the width at once and reaches the asked height once the main looper has run
 * past the duration.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The editor panels: slide out hides, slide in shows, resize ends at the asked height. */
@RunWith(RobolectricTestRunner.class)
public class AnimationUtilTest {

    @Test
    public void slidingHidesAndShowsThePanel() {
        View panel = new View(RuntimeEnvironment.getApplication());
        AnimationUtil.with().moveToViewBottom(panel, 200);
        assertEquals(View.GONE, panel.getVisibility());
        assertNotNull(panel.getAnimation());
        // Once the first animation is cleared, a second slide-out on the view that is already gone
        // must not start a new one.
        panel.clearAnimation();
        AnimationUtil.with().moveToViewBottom(panel, 200);
        assertNull(panel.getAnimation());
        AnimationUtil.with().bottomMoveToViewLocation(panel, 200);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void resizeSetsWidthAndAnimatesHeight() {
        View panel = new View(RuntimeEnvironment.getApplication());
        panel.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        AnimationUtil.with().sizeViewAnim(panel, 300, 400, 200);
        assertEquals(300, panel.getLayoutParams().width);
        // Running the looper 500 ms, past the 200 ms duration, lets the height animation finish.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(400, panel.getLayoutParams().height);
    }
}
