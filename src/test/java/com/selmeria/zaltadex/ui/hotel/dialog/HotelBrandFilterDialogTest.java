/*
 * Opens HotelBrandFilterDialog through the fragment manager with two attribute groups and one chip
 * chosen beforehand. It then drives the dialog through its views: `chip` digs a chip's name out of
 * a group row, and `click` taps a view and drains the main looper. A chip counts as chosen only
 * when its text colour equals ON. The confirm listener appends each reported list to `confirmed`,
 * so the list's size counts finish taps.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.hotel.HotelBrandAttr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hotel attribute filter: groups of chips, the chips chosen before shown on, taps toggling
 * chips, reset clearing them, finish reporting the chosen ones.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelBrandFilterDialogTest {
    /**
     * The chosen-chip text colour; any other colour means the chip is off.
     */
    private static final int ON = Color.parseColor("#0076BE");
    private final List<List<HotelBrandAttr>> confirmed = new ArrayList<>();
    private Dialog dialog;

    /**
     * Leaf chips carry their group's id as pid, and displayorder copies the id.
     */
    private static HotelBrandAttr attr(String pid, String id, String name) {
        HotelBrandAttr attr = new HotelBrandAttr();
        attr.setPid(pid);
        attr.setId(id);
        attr.setAttrname(name);
        attr.setDisplayorder(id);
        return attr;
    }

    /**
     * A group has pid "0", and its chips hang off setAlldata; group ids 1 and 2 match the pid of
     * their chips.
     */
    private static HotelBrandAttr group(String id, String name, HotelBrandAttr... chips) {
        HotelBrandAttr group = attr("0", id, name);
        group.setAlldata(Arrays.asList(chips));
        return group;
    }

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<HotelBrandAttr> data = Arrays.asList(
                group("1", "设施", attr("1", "11", "泳池"), attr("1", "12", "健身房")),
                group("2", "服务", attr("2", "21", "接机")));
        // chosen before: an equal copy (same id and pid), as it comes back from the last search
        HotelBrandFilterDialog fragment = HotelBrandFilterDialog.newInstance(data, Arrays.asList(attr("1", "12", "健身房")));
        fragment.setOnConfirmListener(confirmed::add);
        // show() commits the fragment transaction asynchronously, and idling the main looper runs
        // it so getDialog() is not null.
        fragment.show(activity.getSupportFragmentManager(), "filter");
        shadowOf(Looper.getMainLooper()).idle();
        dialog = fragment.getDialog();
    }

    private TextView chip(int group, int index) {
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for rows not laid out; both groups are on
        // screen, as the count of 2 checks.
        ViewGroup chips = list.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.flex_layout);
        // Chips are children of flex_layout, and each wraps its label in tv_name.
        return chips.getChildAt(index).findViewById(R.id.tv_name);
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        // Idling runs work posted by the click, such as the listener and dismissal, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenChipsShowOnAndTapsToggleThem() {
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildCount());
        // The chosen chip is a separate but equal bean, so it shows on only if the dialog matches
        // by equality, not by identity.
        assertEquals("健身房", chip(0, 1).getText().toString());
        assertEquals(ON, chip(0, 1).getCurrentTextColor());
        assertFalse(ON == chip(0, 0).getCurrentTextColor());

        ((ViewGroup) chip(1, 0).getParent()).performClick();
        ((ViewGroup) chip(0, 1).getParent()).performClick();
        // The first tap turns 21 on and the second turns the preselected 12 off, so finish reports
        // 21 alone; the equality at the end rests on HotelBrandAttr equality, as in setUp.
        assertEquals(ON, chip(1, 0).getCurrentTextColor());
        click(R.id.tv_finish);
        // Exactly one report per finish tap, and finish also dismisses the dialog.
        assertEquals(1, confirmed.size());
        assertEquals(Arrays.asList(attr("2", "21", "接机")), confirmed.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetClearsTheChoice() {
        // Reset turns the preselected chip off, and finish then reports an empty list rather than
        // null.
        click(R.id.tv_reset);
        assertFalse(ON == chip(0, 1).getCurrentTextColor());
        click(R.id.tv_finish);
        assertTrue(confirmed.get(0).isEmpty());
    }
}
