/*
 * Three tests against the local forum server. The first loads the start caches into a fresh
 * install and opens the 机酒 tab's hotel library. It checks the 上海 hotels, then checks night-skin
 * colours and the tab page on a hotel's details screen, and then changes the city through
 * ChooseCityActivity, returning the result to home by hand. The second rebuilds HotelLibActivity
 * and counts its hotel lists. The third drags a brand board's refresh layout down with raw touch
 * events and checks that the brand page starts, the refresh settles, and the brand page's footer
 * reads white.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.choose.ChooseCityActivity;
import com.selmeria.zaltadex.ui.activity.system.HotelLibActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.hotel.HotelBrandActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;

/**
 * The 机酒 tab's hotel library lists the catalogue's hotels of a city; the city chooser changes the
 * city; a hotel's page shows its tab pages. Pulling down a hotel brand's board opens the brand's page and leaves the board at rest.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelLibraryJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void hotelTabListsTheCityHotelsAndTheChooserChangesTheCity() throws Exception {
        FlyDaoManager.clearAll(); // a new install
        LocalDataManager.getInstance().loadData(); // the start page's caches, city list among them
        // The home is built only after the city list is saved, since the hotel list takes its
        // first city from those caches.
        LocalHttp.await(() -> FlyDaoManager.load("key_mainland_city") != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("code", 20)).setup().get();
        // Runs posted main-thread work so the tab fragments exist before being looked up by tag.
        ShadowLooper.idleMainLooper();
        FunctionalSectionFragment tab = (FunctionalSectionFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        Screens.tap(tab.getView(), "酒店库");
        // The hotel page is a child of the 机酒 tab's fragment; the first fragment of that type is
        // taken.
        FunctionalSectionHotelFragment hotels = (FunctionalSectionHotelFragment) tab.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof FunctionalSectionHotelFragment).findFirst().get();
        View list = hotels.getView();
        LocalHttp.await(() -> names(list).size() == 4); // the catalogue's hotels in 上海, the first city
        assertTrue(names(list).toString(), names(list).contains("上海柏悦酒店"));
        // The skin is switched for the whole app; the finally below restores the default so the
        // city steps and later tests run by day.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the choosers, the hotel names and a hotel page's name and address take the night skin's light colours
            Screens.tap(list, "上海柏悦酒店");
            // Tapping a hotel only records the started intent, and the details screen is built
            // from that intent here.
            HotelInfoDetailsActivity page = Robolectric.buildActivity(HotelInfoDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            int font = ContextCompat.getColor(home, R.color.skin_main_font_night);
            for (int id : new int[] {R.id.cityChooseType, R.id.hotelChooseType, R.id.sortChooseType, R.id.hotelName}) {
                // The three choosers and the hotel name in the list all take the night font.
                assertEquals(font, ((TextView) list.findViewById(id)).getCurrentTextColor());
            }
            for (int id : new int[] {R.id.tv_hotel_name, R.id.tv_hotel_address}) {
                assertEquals(ContextCompat.getColor(home, R.color.skin_main_font_secondary_night), ((TextView) page.findViewById(id)).getCurrentTextColor());
            }
            View pager = page.findViewById(R.id.viewPager); // the 全部 tab's page fills the rest and says the hotel has no threads yet
            LocalHttp.await(() -> Screens.shows(pager, "暂无内容"));
            // A height above zero shows the pager was given space, not only that the text exists.
            assertTrue(Screens.shows(pager, "暂无内容") && pager.getHeight() > 0);
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }

        hotels.getView().findViewById(R.id.cityChooseLayout).performClick();
        // The chooser is started for a result, so its intent comes from the for-result record; the
        // same intent is needed to route the answer back.
        Intent choose = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCityActivity.class.getName(), choose.getComponent().getClassName());
        ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class, choose).setup().get();
        // Three taps walk region, continent and city, and choosing the city finishes the chooser.
        Screens.tap(chooser.getWindow().getDecorView(), "国际/港澳台");
        Screens.tap(chooser.getWindow().getDecorView(), "亚洲");
        Screens.tap(chooser.getWindow().getDecorView(), "东京");
        assertTrue(chooser.isFinishing());
        // The chooser's result is handed to home by hand under the original request; the list then
        // reloads for 东京.
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        LocalHttp.await(() -> names(list).contains("东京柏悦酒店"));
        assertEquals("东京", ((TextView) hotels.getView().findViewById(R.id.cityChooseType)).getText().toString());
        // Exactly one hotel, so none of the 上海 rows remained beside the new city's.
        assertEquals(names(list).toString(), 1, names(list).size());
    }

    @Test
    public void theHotelLibraryScreenKeepsOneHotelListOnceRebuilt() throws Exception {
        ActivityController<HotelLibActivity> library = Robolectric.buildActivity(HotelLibActivity.class).setup();
        library.recreate(); // e.g. turned to landscape
        ShadowLooper.idleMainLooper();
        FunctionalSectionHotelFragment hotels = (FunctionalSectionHotelFragment) library.get().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof FunctionalSectionHotelFragment).findFirst().get();
        // Counted among the hotel fragment's own children: rebuilding must leave one list, not add
        // a second over the restored one.
        assertEquals("no second list over the first", 1,
                hotels.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HotelListFragment).count());
    }

    @Test
    public void pullingDownAHotelBrandsBoardOpensItsBrandPage() throws Exception {
        CommunitySubActivity board = Robolectric.buildActivity(CommunitySubActivity.class,
                new Intent().putExtra("fid2", "21")).setup().get(); // 酒店会员, the brand 226's board
        // The brand-entry tip appears once the board's data marks it as a brand's board.
        LocalHttp.await(() -> board.findViewById(R.id.ll_brand_enter_tip).isShown());
        assertEquals("the board's description reads on the brand's blue header, as its name",
                Color.WHITE, ((TextView) board.findViewById(R.id.tv_empty_god)).getCurrentTextColor());
        View pull = board.findViewById(R.id.smart_layout);
        // Laid out so the touch coordinates below fall inside the layout.
        Screens.layout(pull);
        // A drag straight down at x 500: down at y 300, then 30 moves from 320 to 900 in steps of
        // 20, each stamped y ms after the down, and up at 900 after 1000 ms, 600 pixels in all.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        for (int y = 320; y <= 900; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 500, 900, 0));
        // Five seconds of main-thread time let the release animation and the start of the brand
        // page run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent brand = shadowOf(board).getNextStartedActivity();
        assertEquals(HotelBrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("226", brand.getStringExtra("brand_id"));
        // The pull led to the brand page and the layout is back at rest, not left in a refreshing
        // state.
        assertEquals("the board is not left refreshing", RefreshState.None, ((SmartRefreshLayout) pull).getState());
        HotelBrandActivity page = Robolectric.buildActivity(HotelBrandActivity.class, brand).setup().get();
        // The footer text shows once the brand's list has loaded to its end.
        LocalHttp.await(() -> Screens.shows(page.getWindow().getDecorView(), "已经到底啦~"));
        assertEquals("雅高's list footer reads on the brand's dark brown", Color.WHITE,
                ((TextView) page.findViewById(R.id.pull_to_load_text)).getCurrentTextColor());
    }

    /** The hotel names the list shows. */
    private static List<String> names(View list) {
        return Screens.texts(list, R.id.hotelName);
    }
}
