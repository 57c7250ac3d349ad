/*
 * Robolectric tests of ViewTools. editTextDelete removes the character just before the caret of an
 * EditText, and setViewSize scales a design width and height by a factor into the view's existing
 * layout params.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's delete key and design-size scaling of views. */
@RunWith(RobolectricTestRunner.class)
public class ViewToolsTest {

    @Test
    public void deleteRemovesTheCharacterBeforeTheCaretOnly() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setText("abc");
        edit.setSelection(2);
        // With the caret at 2, the "b" before it is removed.
        ViewTools.editTextDelete(edit);
        assertEquals("ac", edit.getText().toString());
        // At position 0 there is nothing before the caret, so the text is left as it was.
        edit.setSelection(0);
        ViewTools.editTextDelete(edit);
        assertEquals("ac", edit.getText().toString());
    }

    @Test
    public void designSizeIsScaled() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        // This writes into the params set just above: 1080 × 0.5 = 540 and 300 × 0.5 = 150.
        ViewTools.setViewSize(1080, 300, 0.5f, view);
        assertEquals(540, view.getLayoutParams().width);
        assertEquals(150, view.getLayoutParams().height);
    }
}
