/*
 * Robolectric tests that build ToolBar from attribute sets and read its children by index: 0 is
 * back, 1 is the title, 2 is the right text and 3 is the right icon. A right text shows child 2
 * and hides child 3; a right icon alone does the reverse. Button clicks are recorded in order to
 * show that each one reaches its own listener.
 */
package com.selmeria.zaltadex.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The screens' title bar: app:tb_title / tb_rightText / tb_rightIcon, and its back and right buttons. */
@RunWith(RobolectricTestRunner.class)
public class ToolBarTest {

    @Test
    public void attributesFillTheBarAndButtonsReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolBar bar = new ToolBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tb_title, "推送设置")
                .addAttribute(R.attr.tb_rightText, "保存")
                .build());
        // The casts rely on child order, so moving a child in ToolBar's layout breaks these
        // lookups.
        TextView title = (TextView) bar.getChildAt(1);
        TextView right = (TextView) bar.getChildAt(2);
        assertEquals("推送设置", title.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("保存", right.getText().toString());
        // No tb_rightIcon was given, so the icon view stays hidden.
        assertEquals(View.GONE, bar.getChildAt(3).getVisibility());

        List<String> clicks = new ArrayList<>();
        bar.setLeftClickListener(v -> clicks.add("back"));
        bar.setRightClickListener(v -> clicks.add("right"));
        bar.getChildAt(0).performClick();
        right.performClick();
        // The order in the list shows the back child fired the left listener and the text view
        // fired the right one.
        assertEquals(List.of("back", "right"), clicks);
    }

    @Test
    public void iconInsteadOfText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolBar bar = new ToolBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tb_rightIcon, "@drawable/icon_def")
                .build());
        // With only an icon set, the text view is hidden and the icon view is shown.
        assertEquals(View.GONE, bar.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, bar.getChildAt(3).getVisibility());
    }
}
