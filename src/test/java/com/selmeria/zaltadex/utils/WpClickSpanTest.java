/*
 * Builds a span from a colour and a click listener, then applies it to a paint that starts
 * underlined. It checks the colour and the underline flag, and then that a tap reaches the
 * listener with the tapped view.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.text.TextPaint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links in text: drawn in their colour without underline, taps go to the listener. */
@RunWith(RobolectricTestRunner.class)
public class WpClickSpanTest {

    @Test
    public void drawsInItsColourAndForwardsTaps() {
        View[] tapped = new View[1];
        WpClickSpan span = new WpClickSpan(0xFF3399FF, view -> tapped[0] = view);
        TextPaint paint = new TextPaint();
        // Underline starts on, so the assertion below proves that updateDrawState turns it off.
        paint.setUnderlineText(true);
        span.updateDrawState(paint);
        assertEquals(0xFF3399FF, paint.getColor());
        assertFalse(paint.isUnderlineText());
        View widget = new View(RuntimeEnvironment.getApplication());
        span.onClick(widget);
        assertSame(widget, tapped[0]);
        // A null listener must not throw on a tap; reaching the end of the method is the check.
        new WpClickSpan(0, null).onClick(widget);
    }
}
