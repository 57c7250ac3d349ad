/*
 * Provides a bottom toolbar for the rich editor that inflates its buttons and forwards each tap to
 * a single EditorControllerListener. It keeps two pieces of view state: the bold button's selected
 * flag and image, and the keyboard button's tag and rotation. Most taps also hide the font panel,
 * while the font button toggles it. The keyboard button reads the tag that changeKeybroad wrote to
 * choose between hiding and toggling the soft keyboard, so whoever observes keyboard visibility
 * must call changeKeybroad to keep the tag in step. No tap has any effect until a listener is set.
 */
package com.selmeria.zaltadex.richedit;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class EditorControllerLayout extends RelativeLayout implements View.OnClickListener {
    ImageView editorEmoji;
    ImageView editorImage;
    ImageView editorVideo;
    ImageView editorTitle;
    ImageView editorFont;
    ImageView editorKeybroad;
    ImageView editorBold;
    ImageView editorLink;
    ImageView editorAt;
    /**
     * Font options panel that the font button toggles and most other buttons hide.
     */
    View layout_font;

    public EditorControllerLayout(Context context) {
        super(context);
        init(context);
    }

    public EditorControllerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditorControllerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Single listener; a new one replaces the old. While it is null, onClick ignores every tap,
     * including the local bold and panel changes.
     */
    private EditorControllerListener mEditorControllerListener = null;

    public void setEditorControllerListener(EditorControllerListener listener) {
        mEditorControllerListener = listener;
    }

    /**
     * One callback per toolbar button; clickKeybroad reports the state passed to changeKeybroad
     * rather than a tap.
     */
    public interface EditorControllerListener {
        public void clickEmoji();

        public void clickImage();

        public void clickVideo();

        public void clickTitle();

        public void clickKeybroad(boolean open);

        public void clickFont();

        public void clickBold(boolean isBold);

        public void clickLink();

        public void clickAt();
    }

    /**
     * Inflates into this layout and makes this view the click handler for all nine buttons; each
     * id must exist in the layout, or the setOnClickListener call on the null result throws.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.editor_bottom_controller_layout, this);
        editorEmoji = findViewById(R.id.editor_emoji);
        editorImage = findViewById(R.id.editor_image);
        editorVideo = findViewById(R.id.editor_video);
        editorTitle = findViewById(R.id.editor_title);
        editorFont = findViewById(R.id.editor_font);
        editorKeybroad = findViewById(R.id.editor_keybroad);
        editorBold = findViewById(R.id.editor_bold);
        editorLink = findViewById(R.id.editor_link);
        editorAt = findViewById(R.id.editor_at);
        layout_font = findViewById(R.id.layout_font);
        editorEmoji.setOnClickListener(this);
        editorImage.setOnClickListener(this);
        editorVideo.setOnClickListener(this);
        editorTitle.setOnClickListener(this);
        editorFont.setOnClickListener(this);
        editorBold.setOnClickListener(this);
        editorLink.setOnClickListener(this);
        editorAt.setOnClickListener(this);
        editorKeybroad.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void hideFontpop() {
        WidgetUtils.setVisible(layout_font, false);

    }

    /**
     * Shows the panel only when it is GONE; a VISIBLE or INVISIBLE panel is passed to
     * setVisible(false).
     */
    private void switchFontpop() {
        WidgetUtils.setVisible(layout_font, layout_font.getVisibility() == GONE);
    }

    public ImageView getBoldView() {
        return editorBold;
    }

    public ImageView getTitleView() {
        return editorTitle;
    }

    /**
     * Sets bold state and icon without calling clickBold, so the owner can mirror state without
     * triggering a change.
     */
    public void upBoldState(boolean bold) {
        editorBold.setSelected(bold);
        editorBold.setImageResource(editorBold.isSelected() ? R.drawable.font_bold_s : R.drawable.font_bold);
    }

    @Override
    public void onClick(View v) {
        if (mEditorControllerListener != null) {
            switch (v.getId()) {
                case R.id.editor_emoji:
                    hideFontpop();
                    mEditorControllerListener.clickEmoji();
                    break;
                case R.id.editor_image:
                    hideFontpop();
                    mEditorControllerListener.clickImage();
                    break;
                case R.id.editor_video:
                    hideFontpop();
                    mEditorControllerListener.clickVideo();
                    break;
                case R.id.editor_title:
                    hideFontpop();
                    mEditorControllerListener.clickTitle();
                    break;
                case R.id.editor_bold:
                    // Flips the flag first so clickBold receives the new state, then picks the
                    // image from it: unselected becomes selected and shows font_bold_s. The font
                    // panel is left as it is.
                    boolean selected=!editorBold.isSelected();
                    editorBold.setSelected(selected);
                    mEditorControllerListener.clickBold(selected);
                    editorBold.setImageResource(editorBold.isSelected() ? R.drawable.font_bold_s : R.drawable.font_bold);
                    break;
                case R.id.editor_font:
                    // Toggles rather than hides the panel, then notifies the listener.
                    switchFontpop();
                    mEditorControllerListener.clickFont();
                    break;
                case R.id.editor_link:
                    mEditorControllerListener.clickLink();
                    hideFontpop();
                    break;
                case R.id.editor_at:
                    mEditorControllerListener.clickAt();
                    hideFontpop();
                    break;
                case R.id.editor_keybroad:
                    hideFontpop();
                    // The tag is keyboard_close after changeKeybroad(true); then the keyboard is
                    // hidden from the focused view's window. The context must be an Activity or
                    // the cast throws. A null tag becomes the string "null" and takes the toggle
                    // branch.
                    if (TextUtils.equals(String.valueOf(editorKeybroad.getTag()), "keyboard_close")) {
                        if (((Activity) getContext()).getCurrentFocus() != null) {
                            hideSoftInput(((Activity) getContext()).getCurrentFocus().getWindowToken());
                        }
                    } else {
                        // Otherwise the keyboard is toggled; the tag changes only through
                        // changeKeybroad.
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                    }

                    break;
                default:
                    hideFontpop();
                    break;
            }
        }
    }

    /**
     * Records keyboard visibility. Open stores keyboard_close with no rotation; closed stores
     * keyboard_open and turns the icon 180 degrees. Either way it then reports the state through
     * clickKeybroad.
     */
    public void changeKeybroad(boolean open) {
        if (open) {
            editorKeybroad.setTag("keyboard_close");
            editorKeybroad.setRotation(0);
            if (mEditorControllerListener != null) {
                mEditorControllerListener.clickKeybroad(true);
            }
        } else {
            editorKeybroad.setTag("keyboard_open");
            editorKeybroad.setRotation(180);
            if (mEditorControllerListener != null) {
                mEditorControllerListener.clickKeybroad(false);
            }
        }
    }

    /**
     * Does nothing for a null token, such as when no view has focus.
     */
    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void onDestroy() {

    }
}
