/*
 * Holds all span work for one RichEditText: toggling an inline style over the selection, tracking
 * the pending styles that the next typed text gets, editing or deleting link spans, and converting
 * between spans and RichEditorBlock lists. RichEditText calls onTextInserted after every edit and
 * onSelectionChanged after every cursor move, and reads getCursorStyle right after each. The
 * applying flag is raised while this class inserts text itself, so that its own inserts are not
 * given the pending styles.
 */
package com.elririx.richeditor;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.elririx.richeditor.model.RichEditorBlock;
import com.elririx.richeditor.span.BoldStyleSpan;
import com.elririx.richeditor.span.CustomStrikeThroughSpan;
import com.elririx.richeditor.span.CustomUnderlineSpan;
import com.elririx.richeditor.span.IInlineSpan;
import com.elririx.richeditor.span.ItalicStyleSpan;
import com.elririx.richeditor.span.LinkStyleSpan;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The style work of a {@link RichEditText}: toggling a style over the selection (or for the text
 * typed next), changing a link, and converting between the text's spans and the stored blocks.
 */
public class RichUtils {

    /**
     * Every block that toBlocks produces gets BLOCK_NORMAL. LINK is the inline type that maps to a
     * LinkStyleSpan in newSpan.
     */
    public static final String BLOCK_NORMAL = "block_normal_text";
    public static final String LINK = "block_link_text";

    private final RichEditText editText;
    /** styles that the text typed next gets */
    private final Set<String> pendingStyles = new LinkedHashSet<>();
    /**
     * True only during the inserts and replaces made here, so onTextInserted skips text that
     * already carries its own spans.
     */
    private boolean applying;

    RichUtils(RichEditText editText) {
        this.editText = editText;
    }

    /**
     * Maps a style type to a new span. It returns null for any type not listed; toSpanned checks
     * for null before setting the span.
     */
    private Object newSpan(String type, String link) {
        switch (type) {
            case "bold":
                return new BoldStyleSpan();
            case "italic":
                return new ItalicStyleSpan();
            case "underline":
                return new CustomUnderlineSpan();
            case "strike_through":
                return new CustomStrikeThroughSpan();
            case LINK:
                return new LinkStyleSpan(link, editText.getLinkSpanClickListener());
            default:
                return null;
        }
    }

    private static boolean covers(Spanned text, Object span, int start, int end) {
        return text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end;
    }

    /**
     * Style spans (not links) of the given type over [start, end).
     */
    private IInlineSpan[] styleSpans(Spanned text, int start, int end, String type) {
        List<IInlineSpan> out = new ArrayList<>();
        for (IInlineSpan span : text.getSpans(start, end, IInlineSpan.class)) {
            if (TextUtils.equals(span.getType(), type) && !(span instanceof LinkStyleSpan)) {
                out.add(span);
            }
        }
        return out.toArray(new IInlineSpan[0]);
    }

    /**
     * The style button: over a selection the style is added (or removed when all of it already
     * has it); with no selection it is switched on or off for the text typed next.
     */
    public void toggleStyleFromClickBtn(String type) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative start means the field has no selection at all.
        if (start < 0) return;
        if (start == end) {
            // remove returns false when the type was not pending, so the same call switches the
            // style off or on.
            if (!pendingStyles.remove(type)) {
                pendingStyles.add(type);
            }
        } else {
            boolean all = true;
            // Stops at the first character without the style. For example, with bold on 2..4 and
            // the selection 2..5, the check for character 4 fails, so bold is applied rather than
            // removed.
            for (int i = start; i < end && all; i++) {
                all = styleSpans(text, i, i + 1, type).length > 0;
            }
            if (all) {
                removeStyle(text, start, end, type);
            } else {
                // The existing pieces are removed first, so that the selection ends up with one
                // span instead of overlapping ones.
                removeStyle(text, start, end, type);
                text.setSpan(newSpan(type, null), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        editText.notifyCursorStyle();
    }

    /**
     * Takes the style off [start, end), keeping it on the parts outside.
     */
    private void removeStyle(Spannable text, int start, int end, String type) {
        // Splits each span that overlaps the range. For example, bold over 0..10 with the range
        // 3..6 is replaced by new bold spans over 0..3 and 6..10.
        for (IInlineSpan span : styleSpans(text, start, end, type)) {
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            text.removeSpan(span);
            if (s < start) text.setSpan(newSpan(type, null), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (e > end) text.setSpan(newSpan(type, null), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Gives newly typed text the pending styles.
     */
    void onTextInserted(int start, int count) {
        // Returns early when nothing was inserted, when no style is pending, or when the insert is
        // this class's own.
        if (applying || count <= 0 || pendingStyles.isEmpty()) return;
        Editable text = editText.getText();
        for (String type : pendingStyles) {
            // EXCLUSIVE_EXCLUSIVE spans do not grow when text is typed at their edges. So each
            // insert gets its own spans: typing "abc" one letter at a time after switching on bold
            // gives three adjacent bold spans.
            text.setSpan(newSpan(type, null), start, start + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The text typed at a new cursor position continues the styles of the character before it.
     */
    void onSelectionChanged(int cursor) {
        // Cleared on every cursor move. A style switched on with no selection therefore lasts only
        // until the cursor moves; after the next typed character it is rebuilt from that
        // character's spans.
        pendingStyles.clear();
        Editable text = editText.getText();
        if (text == null || cursor <= 0) return;
        for (IInlineSpan span : text.getSpans(cursor - 1, cursor, IInlineSpan.class)) {
            // Only styles lying over the whole previous character count, and links are left out,
            // so text typed right after a link is not made part of it.
            if (!(span instanceof LinkStyleSpan) && covers(text, span, cursor - 1, cursor)) {
                pendingStyles.add(span.getType());
            }
        }
    }

    /**
     * The styles at the cursor, comma separated ("" for none).
     */
    String getCursorStyle() {
        // Reflects the pending styles rather than the selection, in the order they were added; for
        // example "bold,italic".
        return TextUtils.join(",", pendingStyles);
    }

    /**
     * Changes the text and address of the link whose span has the given identity hash code.
     */
    public void changeLinkinfo(int hashCode, String text, String url) {
        Editable editable = editText.getText();
        for (LinkStyleSpan span : editable.getSpans(0, editable.length(), LinkStyleSpan.class)) {
            if (span.hashCode() != hashCode) continue;
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // The address changes even when the new text is empty; in that case the text itself
            // stays as it is.
            span.setLink(url);
            if (!TextUtils.isEmpty(text) && start >= 0) {
                // applying keeps the pending styles off the replacement text.
                applying = true;
                editable.replace(start, end, text);
                applying = false;
                // The replace can shrink or drop the span, so it is set again over the new text.
                // For example, a link "abc" at 5..8 replaced by "hello" covers 5..10, and the
                // cursor goes to 10.
                editable.removeSpan(span);
                editable.setSpan(span, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                editText.setSelection(start + text.length());
            }
            return;
        }
    }

    /**
     * Backspace right after a link removes the whole link.
     */
    boolean deleteLinkBeforeCursor() {
        Editable editable = editText.getText();
        int cursor = editText.getSelectionStart();
        // Works only with a collapsed cursor that is not at the very start; a selection falls
        // through to a normal delete.
        if (cursor <= 0 || cursor != editText.getSelectionEnd()) return false;
        for (LinkStyleSpan span : editable.getSpans(cursor - 1, cursor, LinkStyleSpan.class)) {
            // The link must end exactly at the cursor. A cursor inside a link does not delete it.
            if (editable.getSpanEnd(span) == cursor) {
                int start = editable.getSpanStart(span);
                // The span is removed before its text is deleted, so no empty link span is left
                // behind.
                editable.removeSpan(span);
                editable.delete(start, cursor);
                return true;
            }
        }
        return false;
    }

    /**
     * The block's text with its styles as spanned text.
     */
    private CharSequence toSpanned(RichEditorBlock block) {
        String text = block.getText() == null ? "" : block.getText();
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (block.getInlineStyleEntityList() != null) {
            for (RichEditorBlock.InlineStyleEntity style : block.getInlineStyleEntityList()) {
                // Clamps the stored range to the text. With a text length of 5, offset 3 and
                // length 10 give 3..5, while offset 8 gives 5..5, which is skipped.
                int start = Math.max(0, Math.min(style.getOffset(), text.length()));
                int end = Math.max(start, Math.min(style.getOffset() + style.getLength(), text.length()));
                Object span = style.getInlineType() == null ? null : newSpan(style.getInlineType(), style.getLink());
                if (span != null && end > start) {
                    sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sb;
    }

    void appendBlocks(List<RichEditorBlock> blocks) {
        if (blocks == null || blocks.isEmpty()) return;
        Editable editable = editText.getText();
        applying = true;
        for (RichEditorBlock block : blocks) {
            // A newline goes only between blocks. If the editor already holds text, the first
            // block also starts on a new line.
            if (editable.length() > 0) {
                editable.append("\n");
            }
            editable.append(toSpanned(block));
        }
        applying = false;
    }

    void insertBlock(RichEditorBlock block, int index) {
        Editable editable = editText.getText();
        // An index past the end is clamped to the end; getSelectionStart has already been raised
        // to at least 0 by the caller.
        index = Math.min(index, editable.length());
        CharSequence spanned = toSpanned(block);
        applying = true;
        editable.insert(index, spanned);
        applying = false;
        // Puts the cursor right after the inserted text, which in turn rebuilds the pending styles
        // from its last character.
        editText.setSelection(index + spanned.length());
    }

    /**
     * One block per line, with the styles that fall in it (clipped to the line).
     */
    List<RichEditorBlock> toBlocks(Spanned text) {
        List<RichEditorBlock> blocks = new ArrayList<>();
        String all = text.toString();
        int lineStart = 0;
        // Uses <= so that a trailing newline yields a final empty block and empty text yields one
        // empty block. For example, "a\nb" gives "a" and "b", and "a\n" gives "a" and "".
        while (lineStart <= all.length()) {
            int lineEnd = all.indexOf('\n', lineStart);
            if (lineEnd < 0) lineEnd = all.length();
            RichEditorBlock block = new RichEditorBlock();
            block.setBlockType(BLOCK_NORMAL);
            block.setText(all.substring(lineStart, lineEnd));
            List<RichEditorBlock.InlineStyleEntity> styles = new ArrayList<>();
            // Each span is clipped to the line, so a span crossing a newline is stored in both
            // blocks with offsets counted from each line's start. Clips of zero length, such as
            // spans that only touch the line, are dropped.
            for (IInlineSpan span : text.getSpans(lineStart, lineEnd, IInlineSpan.class)) {
                int s = Math.max(lineStart, text.getSpanStart(span));
                int e = Math.min(lineEnd, text.getSpanEnd(span));
                if (e <= s) continue;
                RichEditorBlock.InlineStyleEntity entity = new RichEditorBlock.InlineStyleEntity();
                entity.setInlineType(span.getType());
                entity.setOffset(s - lineStart);
                entity.setLength(e - s);
                entity.setLink(span.getLink());
                styles.add(entity);
            }
            block.setInlineStyleEntityList(styles);
            blocks.add(block);
            lineStart = lineEnd + 1;
        }
        return blocks;
    }
}
