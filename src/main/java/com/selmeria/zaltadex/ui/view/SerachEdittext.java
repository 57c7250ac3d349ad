/*
 * A one-line search field. It sets the keyboard's action key to Search and listens for editor
 * actions. Either that action or a hardware Enter key-down passes the trimmed text to the
 * ISearchClick listener.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

/**
 * Search box: the keyboard's search key hands the typed text to the search listener.
 */
public class SerachEdittext extends AppCompatEditText {

    public interface ISearchClick {
        void search(String text);
    }

    private ISearchClick iSearchClick;

    public SerachEdittext(Context context) {
        this(context, null);
    }

    public SerachEdittext(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform's normal EditText look; a 0 here would drop the
        // default style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SerachEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener((v, actionId, event) -> {
            // Enter is counted only on key down, so one Enter key press searches once and not a
            // second time on release.
            boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN);
            if (search && iSearchClick != null) {
                iSearchClick.search(getText().toString().trim());
                // The event is consumed only when a listener ran; otherwise false leaves the key
                // to its default handling.
                return true;
            }
            return false;
        });
    }

    public void setISearchClick(ISearchClick iSearchClick) {
        this.iSearchClick = iSearchClick;
    }
}
