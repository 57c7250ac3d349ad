/*
 * Converts the rich editor's content between saved JSON blocks and styled Editable text, and
 * drives its styling through the RichUtils toggle, the link listener and the input connection.
 * setUp gives each test a fresh RichEditText attached to a Robolectric activity. Each test then
 * checks either span positions in the Editable or the flattened style strings that the two styles
 * helpers build from getContent(). The helpers sort those strings, so one assertEquals checks
 * every style at once, whatever order the blocks list them in.
 */
package com.elririx.richeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;

import com.elririx.richeditor.model.RichEditorBlock;
import com.elririx.richeditor.span.BoldStyleSpan;
import com.elririx.richeditor.span.IInlineSpan;
import com.elririx.richeditor.span.ItalicStyleSpan;
import com.elririx.richeditor.span.LinkStyleSpan;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The post editor's text box: saved blocks (one per line, styles by offset and length) become
 * styled text and back; the style button styles the selection or the text typed next; links are
 * clicked, changed and deleted whole.
 */
@RunWith(RobolectricTestRunner.class)
public class RichEditTextTest {
    /**
     * Two saved blocks: the first has bold over the first five characters of "hello world", the
     * second a link over its characters 1 to 2. Joined with a newline, their texts form the
     * expected editor text.
     */
    private static final String SAVED = "[{\"blockType\":\"block_normal_text\",\"text\":\"hello world\","
            + "\"inlineStyleEntityList\":[{\"inlineType\":\"bold\",\"offset\":0,\"length\":5}]},"
            + "{\"blockType\":\"block_normal_text\",\"text\":\"看官网\",\"inlineStyleEntityList\":"
            + "[{\"inlineType\":\"block_link_text\",\"offset\":1,\"length\":2,\"link\":\"https://a.cn\"}]}]";
    private RichEditText edit;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the editor has a live
        // window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        edit = new RichEditText(activity);
        activity.setContentView(edit);
    }

    /** "type offset+length" of each style of a block, sorted. */
    private static List<String> styles(RichEditorBlock block) {
        List<String> out = new ArrayList<>();
        for (RichEditorBlock.InlineStyleEntity s : block.getInlineStyleEntityList()) {
            // Each entry reads like "bold 0+5". The link is appended only when it is non-null and
            // non-empty, so a plain style compares without a trailing space.
            out.add(s.getInlineType() + " " + s.getOffset() + "+" + s.getLength()
                    + (s.getLink() == null || s.getLink().isEmpty() ? "" : " " + s.getLink()));
        }
        Collections.sort(out);
        return out;
    }

    private List<String> styles() {
        List<String> out = new ArrayList<>();
        // Styles of all blocks go into one list, so each offset here is relative to its own
        // block's line, not to the whole text.
        for (RichEditorBlock block : edit.getContent()) out.addAll(styles(block));
        return out;
    }

    @Test
    public void savedBlocksBecomeStyledTextAndBack() {
        edit.setContent(SAVED);
        Editable text = edit.getText();
        assertEquals("hello world\n看官网", text.toString());
        BoldStyleSpan bold = text.getSpans(0, text.length(), BoldStyleSpan.class)[0];
        assertEquals(0, text.getSpanStart(bold));
        assertEquals(5, text.getSpanEnd(bold));
        LinkStyleSpan link = text.getSpans(0, text.length(), LinkStyleSpan.class)[0];
        // In the Editable, offsets count from the start of the whole text: "hello world" plus the
        // newline is 12 characters, so the second block's link offset 1 lands at 13.
        assertEquals(13, text.getSpanStart(link));
        assertEquals("https://a.cn", link.getLink());

        List<RichEditorBlock> blocks = edit.getContent();
        assertEquals(2, blocks.size());
        assertEquals("看官网", blocks.get(1).getText());
        assertEquals(List.of("bold 0+5"), styles(blocks.get(0)));
        // Reading the content back gives per-line offsets again, so the link is 1+2 within block 1
        // rather than 13.
        assertEquals(List.of("block_link_text 1+2 https://a.cn"), styles(blocks.get(1)));

        // A second editor is fed the JSON of the blocks just read. It must show the same text and
        // serialise back to identical JSON, so the conversion loses nothing in either direction.
        RichEditText copy = new RichEditText(edit.getContext());
        copy.setContent(new Gson().toJson(blocks));
        assertEquals(text.toString(), copy.getText().toString());
        assertEquals(new Gson().toJson(blocks), new Gson().toJson(copy.getContent()));
    }

    @Test
    public void styleSpanningTwoLinesIsSplitPerLine() {
        edit.setText("ab\ncd");
        edit.setSelection(1, 4);
        edit.getRichUtils().toggleStyleFromClickBtn("italic");
        List<RichEditorBlock> blocks = edit.getContent();
        // Selection 1..4 of "ab\ncd" covers "b", the newline and "c". The newline gets no style,
        // so block 0 gets italic 1+1 and block 1 gets italic 0+1.
        assertEquals(List.of("italic 1+1"), styles(blocks.get(0)));
        assertEquals(List.of("italic 0+1"), styles(blocks.get(1)));
    }

    @Test
    public void styleButtonAddsThenTakesOffPartOfTheSelection() {
        edit.setText("hello world");
        edit.setSelection(0, 5);
        edit.getRichUtils().toggleStyleFromClickBtn("bold");
        assertEquals(List.of("bold 0+5"), styles());
        edit.setSelection(2, 4);
        edit.getRichUtils().toggleStyleFromClickBtn("bold");
        // Unbolding 2..4 inside the bold 0..5 cuts it in two: 0+2 before the hole, and 4+1 for the
        // remaining "o".
        assertEquals(List.of("bold 0+2", "bold 4+1"), styles());
        // a selection only partly bold becomes bold as a whole
        edit.setSelection(0, 8);
        edit.getRichUtils().toggleStyleFromClickBtn("bold");
        assertEquals(List.of("bold 0+8"), styles());
    }

    @Test
    public void styleSwitchedOnAtTheCursorGoesToTheTypedText() {
        List<String> reported = new ArrayList<>();
        // The listener receives the name of the style the cursor now carries, or an empty string
        // when there is none.
        edit.setTextCursorChangeListener(reported::add);
        edit.setText("ab");
        // With a bare cursor and no selection, the toggle arms the style for text typed next
        // instead of styling existing characters.
        edit.setSelection(2);
        edit.getRichUtils().toggleStyleFromClickBtn("italic");
        assertEquals("italic", reported.get(reported.size() - 1));
        edit.getText().insert(2, "c");
        edit.getText().insert(3, "d");
        Editable text = edit.getText();
        // No italic span may start before offset 2, so the "ab" typed before the style was
        // switched on stays plain.
        for (ItalicStyleSpan span : text.getSpans(0, 4, ItalicStyleSpan.class)) {
            assertTrue(text.getSpanStart(span) >= 2);
        }
        assertEquals(2, text.getSpans(2, 4, ItalicStyleSpan.class).length);
        // back in plain text the style is off again
        edit.setSelection(1);
        assertEquals("", reported.get(reported.size() - 1));
        edit.getText().insert(1, "x");
        // Checking through the common IInlineSpan type means any style over the "x" typed at
        // offset 1 would fail.
        assertEquals(0, edit.getText().getSpans(1, 2, IInlineSpan.class).length);
    }

    @Test
    public void linkIsClickedChangedAndDeletedWhole() {
        List<Object> clicked = new ArrayList<>();
        // The listener gets the link span's hash code, its visible text and its URL, in that
        // order.
        edit.setLinkSpanClickListener((hash, text, link) -> {
            clicked.add(hash);
            clicked.add(text);
            clicked.add(link);
        });
        edit.setText("去");
        edit.setSelection(1);
        RichEditorBlock block = RichJsonBlockUtils.fromJson(
                "[{\"text\":\"官网\",\"inlineStyleEntityList\":[{\"inlineType\":\"block_link_text\",\"offset\":0,"
                        + "\"length\":2,\"link\":\"https://a.cn\"}]}]").get(0);
        // The link is inserted at the cursor after "去", so it covers offsets 1 to 3.
        edit.insertLinkText(block);
        assertEquals("去官网", edit.getText().toString());
        LinkStyleSpan link = edit.getText().getSpans(0, 3, LinkStyleSpan.class)[0];
        link.onClick(edit);
        assertEquals(List.of(link.hashCode(), "官网", "https://a.cn"), clicked);

        // A link is addressed by its span's hashCode, the same value the click listener reported.
        edit.getRichUtils().changeLinkinfo(link.hashCode(), "飞客网站", "https://b.cn");
        assertEquals("去飞客网站", edit.getText().toString());
        // "飞客网站" is four characters, so the link stays at offset 1, grows to length 4 and carries
        // the new URL.
        assertEquals(List.of("block_link_text 1+4 https://b.cn"), styles());

        edit.setSelection(5);
        // Cursor 5 sits just after the link's end. Deleting one character before it through the
        // input connection removes all four link characters, leaving only "去".
        edit.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        assertEquals("去", edit.getText().toString());
    }

    @Test
    public void mergeTakesBlocksOrPlainText() {
        edit.setContentMerge(SAVED);
        assertEquals("hello world\n看官网", edit.getText().toString());
        // Text that is not valid JSON is shown as plain text and read back as one block with no
        // styles.
        edit.setContentMergeClear("[不是 JSON");
        assertEquals("[不是 JSON", edit.getText().toString());
        assertTrue(edit.getContent().get(0).getInlineStyleEntityList().isEmpty());
    }

    @Test
    public void unreadableSavedContentGivesNoBlocks() {
        assertTrue(RichJsonBlockUtils.fromJson(null).isEmpty());
        assertTrue(RichJsonBlockUtils.fromJson("{oops").isEmpty());
        // a block without its style list gets an empty one; the blocks after it are kept
        List<RichEditorBlock> blocks = RichJsonBlockUtils.fromJson(
                "[{\"text\":\"a\",\"inlineStyleEntityList\":[]},{\"text\":\"b\"},{\"text\":\"c\",\"inlineStyleEntityList\":[]}]");
        // All three blocks survive, including the middle one that lacks inlineStyleEntityList.
        assertEquals(3, blocks.size());
        assertEquals("a", blocks.get(0).getText());
    }
}
