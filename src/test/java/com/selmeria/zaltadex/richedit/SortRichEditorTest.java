/*
 * Exercises SortRichEditor inside a plain activity. Each test either loads saved SEditorData
 * pieces through insertEditData or edits the RichEditText blocks directly. It then reads the
 * result back through buildEditData, which built() flattens into short strings of the form
 * type:detail. Blocks are reached by their position in the view tree through blocks(), and
 * settle() lets posted work finish after each change. The paragraph-title listener feeds
 * titleShown, so tests can check how often the editor reports titles and with which value.
 */
package com.selmeria.zaltadex.richedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elririx.richeditor.RichEditText;
import com.elririx.richeditor.RichJsonBlockUtils;
import com.elririx.richeditor.model.RichEditorBlock;
import com.elririx.richeditor.span.LinkStyleSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The post editor: saved pieces (text, image, paragraph title) load into blocks and are built back
 * in order; an image goes in at the cursor, splitting the text; deleting a block joins the texts
 * around it.
 */
@RunWith(RobolectricTestRunner.class)
public class SortRichEditorTest {
    /**
     * A new editor for each test, so block lists never carry over.
     */
    private SortRichEditor editor;
    /**
     * Every value the editor reports through its paragraph-title listener, in order.
     */
    private final List<Boolean> titleShown = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new SortRichEditor(activity);
        // The listener is registered before the editor is attached, so any report made while
        // attaching is recorded too.
        editor.setOnFlyTitleChangeListener(titleShown::add);
        activity.setContentView(editor);
        settle();
    }

    private static void settle() {
        // idleFor advances the main looper's clock by a second, so delayed tasks run as well as
        // immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ViewGroup blocks() {
        // The block container is child 2 of the editor's first child. This depends on the layout's
        // child order; if the layout changes, this index breaks every test.
        return (ViewGroup) ((ViewGroup) editor.getChildAt(0)).getChildAt(2);
    }

    private static SEditorData text(String json) {
        // Wraps a rich-text JSON string as a TYPE_TEXT piece, the form the editor loads from saved
        // data.
        SEditorData data = new SEditorData();
        data.setType(SEditorData.TYPE_TEXT);
        data.setInputStr(json);
        return data;
    }

    private static String json(String text) {
        // Builds one normal-text block whose first character is bold; json("起飞") gives text 起飞
        // with a bold span at offset 0, length 1. The text is pasted into the JSON unescaped, so
        // it must not contain quotes or backslashes.
        return "[{\"blockType\":\"block_normal_text\",\"text\":\"" + text + "\",\"inlineStyleEntityList\":"
                + "[{\"inlineType\":\"bold\",\"offset\":0,\"length\":1}]}]";
    }

    /** The type of each built piece, and the first line of each text piece. */
    private List<String> built() {
        // The asserted strings show the type numbers: 0 for text, 1 for paragraph title, 2 for
        // image. For example, a text piece becomes "0:起飞" and an image becomes "2:path/caption".
        List<String> out = new ArrayList<>();
        for (SEditorData data : editor.buildEditData()) {
            String s = String.valueOf(data.getType());
            // A text piece with no input string, such as the trailing spacer, prints as a bare
            // "0".
            if (data.getType() == SEditorData.TYPE_TEXT && data.getInputStr() != null) {
                List<RichEditorBlock> lines = RichJsonBlockUtils.fromJson(data.getInputStr());
                // Only the first line is read, so a block holding "ab\ncd" still prints as "0:ab".
                s += ":" + lines.get(0).getText();
            } else if (data.getType() == SEditorData.TYPE_TITLE) {
                s += ":" + data.getInputStr();
            } else if (data.getType() == SEditorData.TYPE_IMAGE) {
                s += ":" + data.getImageInfo().getImagePath() + "/" + data.getImageInfo().getImageText();
            }
            out.add(s);
        }
        return out;
    }

    @Test
    public void savedPiecesLoadAndBuildBackInOrder() {
        SEditorImageInfo image = new SEditorImageInfo();
        image.setImagePath("/sdcard/a.jpg");
        image.setImageText("舷窗");
        image.setImageStatus(1);
        SEditorData imageData = new SEditorData();
        imageData.setType(SEditorData.TYPE_IMAGE);
        imageData.setImageInfo(image);
        SEditorData title = new SEditorData();
        title.setType(SEditorData.TYPE_TITLE);
        title.setInputStr("行程");
        // The first argument is the post title; the list holds the body pieces in saved order.
        editor.insertEditData("我的飞行", Arrays.asList(text(json("起飞")), imageData, title, text(json("降落"))));

        // an empty text block goes between the image and the title; the spacer closes the list
        assertEquals(Arrays.asList("0:起飞", "2:/sdcard/a.jpg/舷窗", "0:", "1:行程", "0:降落", "0"), built());
        assertEquals("我的飞行", editor.getTitleData());
        assertEquals(1, editor.getImageCount());
        assertEquals(Arrays.asList("行程"), editor.getFlyTitleData());
        assertFalse(editor.isContentEmpty());
        // Loading one paragraph title reports true exactly once.
        assertEquals(Arrays.asList(true), titleShown);
        // Index 4 is the 降落 piece, shifted by the inserted empty block; its bold span must survive
        // the round trip.
        String bold = editor.buildEditData().get(4).getInputStr();
        assertEquals("bold", RichJsonBlockUtils.fromJson(bold).get(0).getInlineStyleEntityList().get(0).getInlineType());
    }

    @Test
    public void onlyBlankTextCountsAsEmpty() {
        // A fresh editor holds one empty text block, so it starts out empty.
        assertTrue(editor.isContentEmpty());
        // A post title alone does not make the content non-empty.
        editor.setTitleData("标题");
        ((EditText) blocks().getChildAt(0)).setText("   ");
        // Text that is only spaces still counts as empty; only non-blank text changes the result.
        assertTrue(editor.isContentEmpty());
        ((EditText) blocks().getChildAt(0)).setText(" 有内容 ");
        assertFalse(editor.isContentEmpty());
    }

    @Test
    public void imageSplitsTheTextAtTheCursorAndDeletingItJoinsThem() {
        // Child 0 is the single text block a fresh editor starts with.
        RichEditText first = (RichEditText) blocks().getChildAt(0);
        first.setText("abcd");
        // The cursor sits between "ab" and "cd", so the image goes in there and splits the text in
        // two.
        first.setSelection(2);
        editor.addImage("/sdcard/p.jpg");
        settle();
        // "abcd" with the cursor at 2 gives "ab", the image, "cd" and the spacer. The image has no
        // caption, so its entry ends in "/".
        assertEquals(Arrays.asList("0:ab", "2:/sdcard/p.jpg/", "0:cd", "0"), built());

        // The tag id of the image piece at index 1 names the view that deleteTagView removes.
        String imageTag = editor.buildEditData().get(1).getTagId();
        editor.deleteTagView(imageTag);
        settle();
        assertEquals(Arrays.asList("0:ab", "0"), built());
        // "cd" is joined onto the first block after a newline, so built() still shows only "0:ab".
        assertEquals("ab\ncd", first.getText().toString());
        // The cursor lands at the join point: position 2, the end of "ab".
        assertEquals(2, first.getSelectionStart());
    }

    @Test
    public void picturesAddedAtTheEndOfALaterTextKeepTheirOrder() {
        RichEditText first = (RichEditText) blocks().getChildAt(0);
        first.setText("abcd");
        first.setSelection(2);
        editor.addImage("/sdcard/p.jpg");
        settle();
        // Child 2 is the "cd" block created by the split.
        RichEditText tail = (RichEditText) blocks().getChildAt(2);
        tail.requestFocus();
        // Position 2 is the end of "cd", so the new images go after the last text.
        tail.setSelection(2);
        List<SEditorImageInfo> picked = new ArrayList<>();
        for (String path : new String[]{"/sdcard/c.jpg", "/sdcard/b.jpg", "/sdcard/a.jpg"}) {
            SEditorImageInfo image = new SEditorImageInfo(); // last picked first, as the post screen hands them
            image.setImagePath(path);
            picked.add(image);
        }
        // The pieces arrive as c, b, a; the expected order below places them after p.jpg as a, b,
        // c.
        editor.addImageEditorDataList(picked);
        settle();
        List<String> images = new ArrayList<>();
        for (String piece : built()) {
            if (piece.startsWith("2:")) {
                images.add(piece);
            }
        }
        assertEquals(Arrays.asList("2:/sdcard/p.jpg/", "2:/sdcard/a.jpg/", "2:/sdcard/b.jpg/", "2:/sdcard/c.jpg/"), images);
    }

    @Test
    public void leavingSortModeWithoutADragJoinsTheTextsThatMeetOnce() {
        SEditorData title = new SEditorData();
        title.setType(SEditorData.TYPE_TITLE);
        title.setInputStr("");
        editor.insertEditData("我的飞行", Arrays.asList(text(json("起飞")), title, text(json("降落"))));
        editor.sort(); // the empty title is left out, so the two texts meet
        // The second call leaves sort mode without any drag having happened.
        editor.sort();
        settle();
        // One text block remains and 降落 is not duplicated. built() shows only the first line, so
        // the block's full text is checked below.
        assertEquals(Arrays.asList("0:起飞", "0"), built());
        assertEquals("起飞\n降落", ((EditText) blocks().getChildAt(0)).getText().toString());
    }

    @Test
    public void paragraphTitleGoesAfterTheTextAndBackspaceRemovesIt() {
        RichEditText first = (RichEditText) blocks().getChildAt(0);
        first.setText("abc");
        // The cursor is at the end of "abc", so the title goes after the whole text.
        first.setSelection(3);
        editor.addFlyTitle();
        settle();
        // A new empty text block follows the title, ahead of the spacer.
        assertEquals(Arrays.asList("0:abc", "1:", "0:", "0"), built());
        assertEquals(Arrays.asList(true), titleShown);

        View title = blocks().getChildAt(1);
        assertTrue(title instanceof SEHTitleEditText);
        // A DEL key-down on the still empty title removes it, and the text around it returns to
        // one block.
        title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        settle();
        assertEquals(Arrays.asList("0:abc", "0"), built());
        // Removing the last paragraph title reports false after the earlier true.
        assertEquals(Arrays.asList(true, false), titleShown);
    }

    @Test
    public void linkWithoutTextShowsItsAddress() {
        RichEditText first = (RichEditText) blocks().getChildAt(0);
        first.setText("看");
        first.setSelection(1);
        // A blank link text makes the address itself the visible text at the cursor, after "看".
        editor.addLink(" ", "https://a.cn");
        assertEquals("看https://a.cn", first.getText().toString());
        // changeLink identifies the span by its hashCode, so the span object is looked up from the
        // text.
        LinkStyleSpan link = first.getText().getSpans(0, first.length(), LinkStyleSpan.class)[0];
        // An empty text again falls back to the address; the same span now carries the new link.
        editor.changeLink(link.hashCode(), "", "https://b.cn");
        assertEquals("看https://b.cn", first.getText().toString());
        assertEquals("https://b.cn", link.getLink());
    }
}
