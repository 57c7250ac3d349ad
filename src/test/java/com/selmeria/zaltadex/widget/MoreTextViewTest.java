/*
 * These tests put a MoreTextView 240 px wide into a real activity, together with a separate "more"
 * TextView and a listener that records every fold click. Text that needs more lines than the fold
 * shows only its first lines, followed by "...全文", and that suffix carries the only ClickableSpan.
 * Tapping the span restores the full text and hides the more view. With setForbidFold(true), the
 * text stays folded and only the listener hears the tap. The default fold is three lines, and
 * setFoldLine changes it.
 */
package com.selmeria.zaltadex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Long text folds to its lines with "...全文"; tapping it unfolds, or only tells the listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTextViewTest {
    /**
     * The sentence is repeated six times so it is sure to need more than three lines at 240 px.
     */
    private static final String LONG = "这是一段很长的游记内容，讲述了从上海飞往东京的旅程和酒店体验。".repeat(6);
    private MoreTextView text;
    private TextView more;
    private final List<View> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        text = new MoreTextView(activity);
        more = new TextView(activity);
        text.setMoreTextView(more);
        text.setFolderSpanClickListener(clicks::add);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A fixed pixel width makes the line breaks, and so the folding, the same on every screen.
        root.addView(text, new LinearLayout.LayoutParams(240, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(more);
        activity.setContentView(root);
        // Runs the pending main-looper tasks so the first layout is done before a test sets text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fires the single clickable span the way a tap would. It fails if the text has no span or
     * more than one.
     */
    private void tapFold() {
        Spanned shown = (Spanned) text.getText();
        ClickableSpan[] spans = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(text);
    }

    @Test
    public void longTextFoldsAndUnfolds() {
        text.setText(LONG);
        String shown = text.getText().toString();
        assertTrue(shown, shown.endsWith("...全文"));
        assertTrue(shown.length() < LONG.length());
        // With the five characters of "...全文" removed, the shown text must be a prefix of the
        // original.
        assertTrue(LONG.startsWith(shown.substring(0, shown.length() - 5)));
        assertEquals(3, text.getLayout().getLineCount());
        assertEquals(View.VISIBLE, more.getVisibility());

        tapFold();
        assertEquals(LONG, text.getText().toString());
        assertEquals(View.GONE, more.getVisibility());
        // An unfolding tap is still reported to the listener, exactly once.
        assertEquals(1, clicks.size());
    }

    @Test
    public void forbiddenFoldOnlyTellsTheListener() {
        text.setForbidFold(true);
        text.setFoldLine(2);
        text.setText(LONG);
        tapFold();
        assertTrue(text.getText().toString().endsWith("...全文"));
        // The pending layout work runs before the line count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, text.getLayout().getLineCount());
        assertEquals(1, clicks.size());
    }

    @Test
    public void shortTextStaysWhole() {
        // Short text gets no suffix, and the more view stays hidden.
        text.setText("短评");
        assertEquals("短评", text.getText().toString());
        assertEquals(View.GONE, more.getVisibility());
    }
}
