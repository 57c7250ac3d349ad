/*
 * Keeps the rich editor's text and its styles in step: every edit passes its start and count to
 * RichUtils, which gives newly typed characters the pending styles, and then the styles at the
 * cursor are reported to the cursor listener. A cursor move makes RichUtils rebuild the pending
 * styles from the character before the cursor. The wrapped input connection lets backspace delete
 * a whole link. A tap that lifts over a link span calls that span's onClick. RichUtils also
 * converts between the spans and the block lists that getContent and the setContent methods use.
 */
package com.elririx.richeditor;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.elririx.richeditor.callback.LinkSpanClickListener;
import com.elririx.richeditor.callback.TextCursorChangeListener;
import com.elririx.richeditor.model.RichEditorBlock;
import com.elririx.richeditor.model.StyleBtnVm;
import com.elririx.richeditor.span.LinkStyleSpan;

import java.util.List;

/**
 * Text box of the post editors with inline styles (bold, italic, underline, strike-through) and
 * links. Its content is kept as a list of {@link RichEditorBlock}s, one per line (JSON through
 * Gson); tapping a link calls the link listener; moving the cursor reports the styles there.
 */
public class RichEditText extends AppCompatEditText {

    /**
     * Assigned only after the super constructor returns. The TextView constructor can already call
     * onSelectionChanged and notifyCursorStyle, which is why both methods check it for null.
     */
    private final RichUtils richUtils;
    private StyleBtnVm styleBtnVm;
    private LinkSpanClickListener linkSpanClickListener;
    private TextCursorChangeListener textCursorChangeListener;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        richUtils = new RichUtils(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so a pure deletion (count 0)
                // adds no spans. RichUtils also ignores text that it inserts itself.
                richUtils.onTextInserted(start, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the spans for the insert are set, so the listener sees the styles as
                // they are after the edit.
                notifyCursorStyle();
            }
        });
    }

    /**
     * The style the style button toggles (only its type is used).
     */
    public void initStyleButton(StyleBtnVm styleBtnVm) {
        this.styleBtnVm = styleBtnVm;
    }

    public StyleBtnVm getStyleBtnVm() {
        return styleBtnVm;
    }

    public RichUtils getRichUtils() {
        return richUtils;
    }

    public void setLinkSpanClickListener(LinkSpanClickListener linkSpanClickListener) {
        this.linkSpanClickListener = linkSpanClickListener;
    }

    LinkSpanClickListener getLinkSpanClickListener() {
        return linkSpanClickListener;
    }

    public void setTextCursorChangeListener(TextCursorChangeListener textCursorChangeListener) {
        this.textCursorChangeListener = textCursorChangeListener;
    }

    void notifyCursorStyle() {
        // richUtils can still be null during construction, when the super constructor sets the
        // initial text and selection.
        if (textCursorChangeListener != null && richUtils != null) {
            textCursorChangeListener.changeStatus(richUtils.getCursorStyle());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (richUtils != null) {
            // Must run before notifyCursorStyle, because getCursorStyle only reads the pending
            // styles that this call rebuilds.
            richUtils.onSelectionChanged(selStart);
            notifyCursorStyle();
        }
    }

    /**
     * The content, one block per line.
     */
    public List<RichEditorBlock> getContent() {
        return richUtils.toBlocks(getText());
    }

    /**
     * Appends the blocks of the given JSON (each on its own line).
     */
    public void setContent(String json) {
        // Adds to the existing text rather than replacing it; a null or empty block list from the
        // parse leaves the text unchanged.
        richUtils.appendBlocks(RichJsonBlockUtils.fromJson(json));
    }

    /**
     * Appends the given content: editor blocks as JSON, or else plain text.
     */
    public void setContentMerge(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String trimmed = content.trim();
        // JSON is only tried when the trimmed content starts with "[". When the parse gives null
        // or no blocks, the untrimmed content is appended as plain text instead.
        List<RichEditorBlock> blocks = trimmed.startsWith("[") ? RichJsonBlockUtils.fromJson(trimmed) : null;
        if (blocks != null && !blocks.isEmpty()) {
            richUtils.appendBlocks(blocks);
        } else {
            setNormalContent(content);
        }
    }

    /**
     * Replaces the content with the given one (see setContentMerge).
     */
    public void setContentMergeClear(String content) {
        // Clearing first is what turns the append of setContentMerge into a replace. The clear
        // inserts no characters, so no pending style is applied.
        setText("");
        setContentMerge(content);
    }

    /**
     * Appends plain text.
     */
    public void setNormalContent(String text) {
        if (text == null) return;
        getText().append(text);
    }

    /**
     * Inserts the block's text with its styles (e.g. a link) at the cursor.
     */
    public void insertLinkText(RichEditorBlock block) {
        // getSelectionStart is -1 when there is no cursor, so the block then goes at the start;
        // RichUtils clamps indexes past the end.
        richUtils.insertBlock(block, Math.max(0, getSelectionStart()));
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) return null;
        RichInputConnectionWrapper wrapper = new RichInputConnectionWrapper(target, true);
        wrapper.setBackspaceListener(new RichInputConnectionWrapper.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                // True only when a whole link ended at a collapsed cursor and was deleted.
                // Otherwise false, with the text left unchanged.
                return richUtils.deleteLinkBeforeCursor();
            }

            @Override
            public boolean onSpace() {
                return false;
            }
        });
        return wrapper;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && linkSpanClickListener != null) {
            Layout layout = getLayout();
            if (layout != null) {
                // Turns view coordinates into layout coordinates. For example, a tap at x=120 with
                // 16 px of left padding and a horizontal scroll of 0 gives x=104 in the layout.
                int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
                int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                Spanned text = getText();
                LinkStyleSpan[] links = text.getSpans(offset, offset, LinkStyleSpan.class);
                // getOffsetForHorizontal snaps a tap beyond the line's end onto the last
                // character. The getLineRight check keeps a tap in the blank space after a link
                // that ends a line from opening that link.
                if (links.length > 0 && x <= layout.getLineRight(line)) {
                    // super is called before onClick, so the normal cursor and focus handling
                    // still runs, and its result is the one returned.
                    boolean handled = super.onTouchEvent(event);
                    links[0].onClick(this);
                    return handled;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
