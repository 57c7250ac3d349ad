/*
 * Drives MyTagHandler both directly through handleTag and through Html.fromHtml. It checks the
 * spans and text that the handler adds for tags Html does not handle itself.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertEquals;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forum HTML tags that Html leaves out: struck text gets one span, table cells become text lines. */
@RunWith(RobolectricTestRunner.class)
public class MyTagHandlerTest {

    private final MyTagHandler handler = new MyTagHandler(RuntimeEnvironment.getApplication());

    @Test
    public void strikeSpansTheTextBetweenItsTags() {
        SpannableStringBuilder out = new SpannableStringBuilder("a");
        // Tag names match regardless of case: "STRIKE" opens the span and "strike" closes it. The
        // span covers "bc", positions 1 to 3.
        handler.handleTag(true, "STRIKE", out, null);
        out.append("bc");
        handler.handleTag(false, "strike", out, null);
        // An empty del pair must add no span, which is why exactly one strikethrough span is
        // expected.
        handler.handleTag(true, "del", out, null);
        handler.handleTag(false, "del", out, null);
        out.append("d");
        StrikethroughSpan[] spans = out.getSpans(0, out.length(), StrikethroughSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, out.getSpanStart(spans[0]));
        assertEquals(3, out.getSpanEnd(spans[0]));
    }

    @Test
    public void tableRowsBecomeLinesAndCellsSpaces() {
        // Each cell is followed by a space and each row ends with a newline. hr becomes a single
        // line break, so the text reads "a b \nc \nx\ny".
        CharSequence text = Html.fromHtml("<table><tr><td>a</td><td>b</td></tr><tr><th>c</th></tr></table>x<hr>y",
                null, handler);
        assertEquals("a b \nc \nx\ny", text.toString());
    }
}
