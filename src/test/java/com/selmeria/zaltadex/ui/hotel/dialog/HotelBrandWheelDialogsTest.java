/*
 * Opens the sort and city wheel dialog fragments through `show`, moves the WheelPicker with
 * WheelPickerTest.drag and taps confirm. Each reported value is collected in `confirmed`. A drag
 * of -1 moves back one item and a drag of 1 moves forward one. The city cases rely on the order
 * after the dialog sorts: no-limit first, then cities by pinyin.
 */
package com.selmeria.zaltadex.ui.hotel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.MainlandCityResultBean;
import com.selmeria.zaltadex.widget.wheel.WheelPicker;
import com.selmeria.zaltadex.widget.wheel.WheelPickerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hotel brand page's wheel dialogs open on the current choice and report the wheel's item on
 * confirm: a sort name, or a city (cities sorted by pinyin after a "no limit" entry).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelBrandWheelDialogsTest {
    private AppCompatActivity activity;
    /**
     * Object-typed because the sort dialog reports strings and the city dialog reports beans or
     * null.
     */
    private final List<Object> confirmed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Takes the support DialogFragment so both dialogs share it; idling runs the show transaction
     * before getDialog() is read.
     */
    private Dialog show(android.support.v4.app.DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), "wheel");
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    /** ButterKnife's click guard opens again only once the main looper runs. */
    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the name and pinyin are set; pinyin decides the wheel order.
     */
    private static MainlandCityResultBean city(String name, String pinyin) {
        MainlandCityResultBean bean = new MainlandCityResultBean();
        bean.setKindname(name);
        bean.setPinyin(pinyin);
        return bean;
    }

    @Test
    public void sortOpensOnTheCurrentNameAndConfirmsTheWheelsItem() {
        HotelBrandSortDialogFragment fragment = HotelBrandSortDialogFragment.newInstance(Arrays.asList("推荐", "价格", "评分"), "评分");
        fragment.setOnConfirmListener(confirmed::add);
        Dialog dialog = show(fragment);
        WheelPicker wheel = dialog.findViewById(R.id.wheel_view);
        // The current name sits at index 2 of the three names, so the wheel opens there.
        assertEquals(2, wheel.getCurrentItemPosition());
        // One step back from 2 lands on index 1, which is the name reported on confirm.
        WheelPickerTest.drag(wheel, -1);
        confirm(dialog);
        assertEquals(Arrays.asList("价格"), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownSortNameMeansTheFirst() {
        // The current name is not in the list, so the wheel stays at 0 and confirming without a
        // drag reports the first name.
        HotelBrandSortDialogFragment fragment = HotelBrandSortDialogFragment.newInstance(Arrays.asList("推荐", "价格"), "销量");
        fragment.setOnConfirmListener(confirmed::add);
        Dialog dialog = show(fragment);
        confirm(dialog);
        assertEquals(Arrays.asList("推荐"), confirmed);
    }

    @Test
    public void citiesAreSortedAfterNoLimit() {
        MainlandCityResultBean shanghai = city("上海", "shanghai");
        HotelBrandCityDialogFragment fragment = HotelBrandCityDialogFragment.newInstance(
                Arrays.asList(shanghai, city("北京", "beijing"), city("成都", "chengdu")), shanghai);
        fragment.setOnConfirmListener(confirmed::add);
        Dialog dialog = show(fragment);
        WheelPicker wheel = dialog.findViewById(R.id.wheel_view);
        // Given in the order shanghai, beijing, chengdu, the cities sort to beijing 1, chengdu 2,
        // shanghai 3 after no-limit at 0, so the current city opens at 3.
        assertEquals(3, wheel.getCurrentItemPosition());

        // One step back from 3 reaches chengdu at 2.
        WheelPickerTest.drag(wheel, -1);
        confirm(dialog);
        assertEquals("成都", ((MainlandCityResultBean) confirmed.get(0)).getKindname());
    }

    @Test
    public void noLimitConfirmsNoCity() {
        HotelBrandCityDialogFragment fragment = HotelBrandCityDialogFragment.newInstance(
                Arrays.asList(city("北京", "beijing")), null);
        fragment.setOnConfirmListener(confirmed::add);
        Dialog dialog = show(fragment);
        WheelPicker wheel = dialog.findViewById(R.id.wheel_view);
        // A null current city opens the wheel on the no-limit entry at 0.
        assertEquals(0, wheel.getCurrentItemPosition());
        // Forward then back ends at 0 again, so confirm follows a real wheel move.
        WheelPickerTest.drag(wheel, 1);
        WheelPickerTest.drag(wheel, -1);
        confirm(dialog);
        assertEquals(1, confirmed.size());
        // No-limit is reported as a single null, not as a city bean.
        assertNull(confirmed.get(0));
    }
}
