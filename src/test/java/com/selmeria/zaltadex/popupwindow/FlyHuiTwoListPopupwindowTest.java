/*
 * Opens FlyHuiTwoListPopupwindow on a Robolectric activity with three types, only the second of
 * which has sub-types, and records every IChangeIcon call as a string. setUp shows the popup and
 * idles the main looper so its lists are laid out. tap builds the row view from the adapter and
 * clicks it, and finishAnimations advances time so the close animation runs before dismissal is
 * checked.
 */
package com.selmeria.zaltadex.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.selmeria.zaltadex.entity.TypeAll;
import com.selmeria.zaltadex.interfaces.IChangeIcon;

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
 * The deals type filter: a type with sub-types opens them on the right (list stays open); a
 * sub-type, or a type without any, is reported as final and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyHuiTwoListPopupwindowTest {
    /**
     * The type reported for top-level picks; sub-type picks are reported as TYPE + 1, here 8.
     */
    private static final int TYPE = 7;
    private FlyHuiTwoListPopupwindow popup;
    private final List<String> calls = new ArrayList<>();

    private static TypeAll type(String name, TypeAll... subs) {
        TypeAll type = new TypeAll();
        type.setTypeName(name);
        type.setTypes(new ArrayList<>(Arrays.asList(subs)));
        return type;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TypeAll> types = Arrays.asList(type("全部"), type("酒店", type("万豪"), type("希尔顿")), type("航空"));
        popup = new FlyHuiTwoListPopupwindow(activity, types, new IChangeIcon() {
            @Override
            public void change(int type, TypeAll typeOne, int subscript, boolean isOpen) {
                // Each call is recorded as type, name, row index and the isOpen flag, which the
                // trace shows is true for a final pick.
                calls.add(type + " " + typeOne.getTypeName() + " " + subscript + " " + isOpen);
            }

            @Override
            public void popDismiss(int type) {
                calls.add("closed " + type);
            }
        }, TYPE);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ListView list, int position) {
        // performItemClick needs a view, so the adapter builds one for that row; the position also
        // serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void finishAnimations() {
        // Thirty 20 ms steps, 600 ms in all, each followed by a draw onto a 1x1 bitmap so that
        // view animations advance with the clock.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            popup.getContentView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typeWithSubTypesOpensThemAndASubTypeIsFinal() {
        // The sub-type list stays hidden until a type with sub-types is tapped.
        assertEquals(View.INVISIBLE, popup.secondLv.getVisibility());
        tap(popup.oneLv, 1);
        assertEquals(View.VISIBLE, popup.secondLv.getVisibility());
        assertEquals(2, popup.secondLv.getAdapter().getCount());
        tap(popup.secondLv, 1);
        finishAnimations();
        // Row 1 opens its two sub-types and reports isOpen false. Picking sub-type row 1 then
        // reports type 8 with true, after which the popup closes and reports its type 7.
        assertEquals(Arrays.asList("7 酒店 1 false", "8 希尔顿 1 true", "closed 7"), calls);
        assertFalse(popup.isShowing());
    }

    @Test
    public void typeWithoutSubTypesIsFinal() {
        tap(popup.oneLv, 2);
        finishAnimations();
        // A type without sub-types is final at once, so the right-hand list never appears.
        assertEquals(Arrays.asList("7 航空 2 true", "closed 7"), calls);
        assertEquals(View.INVISIBLE, popup.secondLv.getVisibility());
    }
}
