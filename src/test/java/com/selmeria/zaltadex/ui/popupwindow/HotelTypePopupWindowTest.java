/*
 * Shows HotelTypePopupWindow with three groups (three brands, none, one) and records each listener
 * call in `reported`. onEnsure adds the position and then the group, and onClose adds "close". The
 * helpers reach views by child index. The panel's first child is the button bar, with cancel at 0
 * and OK at 2. Its second child holds the group wheel at 0 and the brand wheel at 1.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.selmeria.zaltadex.model.HotelTypeDataBean;
import com.selmeria.zaltadex.ui.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Hotel group and brand on two wheels: a new group resets the brand; OK reports both. */
@RunWith(RobolectricTestRunner.class)
public class HotelTypePopupWindowTest {
    private HotelTypePopupWindow popup;
    private List<HotelTypeDataBean> groups;
    /**
     * One flat list keeps the order of calls and arguments, so a single equality check covers
     * both.
     */
    private final List<Object> reported = new ArrayList<>();

    private static HotelTypeDataBean group(String name, String... brands) {
        HotelTypeDataBean group = new HotelTypeDataBean();
        group.setAttrname(name);
        List<HotelTypeDataBean.ChildrenBean> children = new ArrayList<>();
        for (String brand : brands) {
            HotelTypeDataBean.ChildrenBean child = new HotelTypeDataBean.ChildrenBean();
            child.setAttrname(brand);
            children.add(child);
        }
        group.setChildren(children);
        return group;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The middle group has no brands; groupWithoutBrandsReportsMinusOne selects it.
        groups = Arrays.asList(group("万豪", "丽思卡尔顿", "W", "喜来登"), group("独立酒店"), group("希尔顿", "康莱德"));
        popup = new HotelTypePopupWindow(activity, "酒店集团", groups);
        popup.setSelectorListener(new HotelTypePopupWindow.SelectorListener() {
            @Override
            public void onEnsure(int position, HotelTypeDataBean data) {
                reported.add(position);
                reported.add(data);
            }

            @Override
            public void onClose() {
                reported.add("close");
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup panel() {
        return (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
    }

    private WheelView wheel(int i) {
        return (WheelView) ((ViewGroup) panel().getChildAt(1)).getChildAt(i);
    }

    private void clickOk() {
        ((ViewGroup) panel().getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void okReportsTheBrandAndItsGroup() {
        wheel(1).setCurrentItem(2);
        clickOk();
        // Brand index 2 of the first group reports position 2 together with the group bean, not
        // the brand child.
        assertEquals(Arrays.asList(2, groups.get(0)), reported);
        assertFalse(popup.isShowing());
    }

    @Test
    public void newGroupResetsTheBrandWheel() {
        wheel(1).setCurrentItem(2);
        // Moving the group wheel must bring the brand wheel back to 0, even though it stood at 2.
        wheel(0).setCurrentItem(2);
        assertEquals(0, wheel(1).getCurrentItem());
        clickOk();
        assertEquals(0, reported.get(0));
        // assertSame: the reported group is the very instance from the list given to the
        // constructor.
        assertSame(groups.get(2), reported.get(1));
    }

    @Test
    public void groupWithoutBrandsReportsMinusOne() {
        wheel(0).setCurrentItem(1);
        clickOk();
        // A group with no brands reports position -1.
        assertEquals(Arrays.asList(-1, groups.get(1)), reported);
    }

    @Test
    public void cancelReportsClose() {
        ((ViewGroup) panel().getChildAt(0)).getChildAt(0).performClick();
        // Cancel calls only onClose, never onEnsure.
        assertEquals(Arrays.asList("close"), reported);
    }

    @Test
    public void noGroupsReportsNothingChosen() {
        // A null group list, and the popup is never shown; OK still works on the unattached
        // content view.
        HotelTypePopupWindow empty = new HotelTypePopupWindow(Robolectric.buildActivity(Activity.class).setup().get(), "酒店集团", null);
        empty.setSelectorListener(new HotelTypePopupWindow.SelectorListener() {
            @Override
            public void onEnsure(int position, HotelTypeDataBean data) {
                reported.add(position);
                reported.add(data);
            }

            @Override
            public void onClose() {
            }
        });
        ViewGroup panel = (ViewGroup) ((ViewGroup) empty.getContentView()).getChildAt(0);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
        // With no groups, OK reports -1 and a null group.
        assertEquals(Arrays.asList(-1, null), reported);
    }
}
