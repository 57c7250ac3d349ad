/*
 * Builds PlateLayout from an attribute set made by Robolectric and feeds it numbered PlateBean
 * lists. Helpers then read the page count, dot count, pager height and view visibility. An
 * attribute passed as null is left out, so the view falls back to its default for it.
 */
package com.selmeria.zaltadex.ui.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.PlateBean;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The plates block reads app:plate_row (index 1) and app:plate_isPlate (index 0): rows of five per
 * page with a dot per page, or one horizontal row ending in "all plates".
 */
@RunWith(RobolectricTestRunner.class)
public class PlateLayoutTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A null argument leaves that attribute out of the set instead of adding it empty.
     */
    private PlateLayout layout(String row, String isPlate) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        if (row != null) builder.addAttribute(R.attr.plate_row, row);
        if (isPlate != null) builder.addAttribute(R.attr.plate_isPlate, isPlate);
        AttributeSet attrs = builder.build();
        return new PlateLayout(activity, attrs);
    }

    private static List<PlateBean> plates(int n) {
        List<PlateBean> list = new ArrayList<>();
        // Ids start at 1, and each name carries its 0-based index.
        for (int i = 0; i < n; i++) list.add(new PlateBean(String.valueOf(i + 1), "版块" + i, "", false));
        return list;
    }

    private static int pages(PlateLayout layout) {
        return ((ViewPager) layout.findViewById(R.id.layoutViewPager)).getAdapter().getCount();
    }

    private static int dots(PlateLayout layout) {
        return ((ViewGroup) layout.findViewById(R.id.ll_pager_index)).getChildCount();
    }

    private static int height(PlateLayout layout) {
        // Reads the layout param height that setData sets, so no measure pass is needed.
        return layout.findViewById(R.id.layoutView).getLayoutParams().height;
    }

    @Test
    public void twoRowsOfFivePerPage() {
        PlateLayout layout = layout("2", "false");
        layout.setData(plates(23));
        // Two rows of five hold ten plates per page, so 23 plates need ceil(23 / 10) = 3 pages,
        // each with a dot.
        assertEquals(3, pages(layout));
        assertEquals(3, dots(layout));
        assertEquals(View.VISIBLE, layout.findViewById(R.id.ll_pager_index).getVisibility());
        // Two rows at 75dp each give 150dp.
        assertEquals(DensityUtil.dip2px(150), height(layout));
    }

    @Test
    public void oneRowPagesByFiveAndStaysLow() {
        PlateLayout layout = layout("1", null);
        layout.setData(plates(23));
        // One row holds five per page, so 23 plates need ceil(23 / 5) = 5 pages.
        assertEquals(5, pages(layout));
        assertEquals(DensityUtil.dip2px(75), height(layout));
    }

    @Test
    public void singlePageHidesTheDots() {
        PlateLayout layout = layout("2", null);
        layout.setData(plates(4));
        assertEquals(1, pages(layout));
        assertEquals(View.GONE, layout.findViewById(R.id.ll_pager_index).getVisibility());
        // Four plates fill one page of ten, and although plate_row is 2 the height expected is the
        // one-row 75dp.
        assertEquals(DensityUtil.dip2px(75), height(layout));
    }

    @Test
    public void plateStyleIsOneRowEndingInAllPlates() {
        PlateLayout few = layout(null, "true");
        few.setData(plates(3));
        RecyclerView row = few.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.GONE, few.findViewById(R.id.layoutViewPager).getVisibility());
        // Three plates plus one trailing item make 4, while the separate tvAllPlate view stays
        // hidden.
        assertEquals(4, row.getAdapter().getItemCount());
        assertEquals(View.GONE, few.findViewById(R.id.tvAllPlate).getVisibility());

        PlateLayout many = layout(null, "true");
        many.setData(plates(6));
        // Six plates give six items rather than seven, and tvAllPlate shows instead.
        assertEquals(6, ((RecyclerView) many.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, many.findViewById(R.id.tvAllPlate).getVisibility());
    }
}
