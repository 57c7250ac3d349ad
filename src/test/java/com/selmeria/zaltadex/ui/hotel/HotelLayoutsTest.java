/*
 * Puts each hotel row adapter into a RecyclerView on a Robolectric activity, lays it out and reads
 * back the text of chosen views by id. Any row whose layout params or view types clash with its
 * binding code throws during layout, so the method fails before reaching its assertions. `show`
 * owns the activity's content view, and every call replaces the list before it. `thread` builds
 * the subject bean that the picture, report and explore rows all bind.
 */
package com.selmeria.zaltadex.ui.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.HotelImageRefreshAdapter;
import com.selmeria.zaltadex.adapters.PlateThreadRefreshAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.LocationHotelVH;
import com.selmeria.zaltadex.adapters.videoitem.ThreadVideoItem;
import com.selmeria.zaltadex.model.entity.HotelImageBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.hotel.HotelBrandThemeBean;
import com.selmeria.zaltadex.model.hotel.HotelExploreWonBean;
import com.selmeria.zaltadex.ui.hotel.adapter.HotelExploreWonAdapter;
import com.selmeria.zaltadex.ui.hotel.adapter.MonthExploreAdapter;
import com.selmeria.zaltadex.utils.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The hotel rows draw through their own adapters: each layout gives its views the parent types and view types the code casts to. */
@RunWith(RobolectricTestRunner.class)
public class HotelLayoutsTest {

    /**
     * One activity hosts every list in a method; setUp builds a fresh one before each test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView and
        // layout act on a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void hotelRowsDrawInTheShapesTheirCodeCastsTo() {
        HotelBrandThemeBean theme = new HotelBrandThemeBean(); // brand page month themes: FrameLayout params on the cover
        theme.setId("1");
        // getChildCount counts rows that were laid out, so 1 means the single theme inflated and
        // bound without a cast failure.
        assertEquals(1, show(new MonthExploreAdapter(new ArrayList<>(Collections.singletonList(theme)))).getChildCount());

        ThreadSubjectBean picture = thread("2"); // hotel details' rows, a picture row: RelativeLayout params on its picture
        ThreadSubjectBean report = thread("1");
        // Both rows carry the same subject and differ only in type ("2" and "1"), so each row type
        // binds the title view.
        RecyclerView rows = show(new PlateThreadRefreshAdapter(new ArrayList<>(Arrays.asList(
                new ThreadVideoItem(activity, picture, null), new ThreadVideoItem(activity, report, null)))));
        // Screens.texts gathers the text of every view with that id in row order, so two equal
        // entries show both rows bound their subject.
        assertEquals(Arrays.asList("住店报告", "住店报告"), Screens.texts(rows, R.id.item_community_follow_title));

        HotelImageBean tile = new HotelImageBean(); // picture tiles: plain ViewGroup params on the tile
        tile.setFilename("http://127.0.0.1:9/p.png");
        tile.setCatname("外观");
        // contains rather than equals lets the check pass whatever other views in the list share
        // the id R.id.text.
        assertTrue(Screens.texts(show(new HotelImageRefreshAdapter(new ArrayList<>(Collections.singletonList(tile)))), R.id.text).contains("外观"));

        MapHotelBean hotel = new MapHotelBean(); // location choosers: the street is a TextView
        hotel.setTitle("北京柏悦酒店");
        hotel.setAddress("朝阳区建国门外大街2号");
        // The generic adapter pairs the selection item layout with LocationHotelVH through getVH,
        // which it calls for each new view.
        RecyclerView hotels = show(new CommonRecyclerVHAdapter<MapHotelBean>(new ArrayList<>(Collections.singletonList(hotel)), R.layout.listview_selection_item) {
            @Override
            public BaseRecyclerVH<MapHotelBean> getVH(View view) {
                return new LocationHotelVH(view);
            }
        });
        // Only the address is read back, from location_jiedao, which binding can fill only if that
        // view is a TextView.
        assertEquals(Collections.singletonList("朝阳区建国门外大街2号"), Screens.texts(hotels, R.id.location_jiedao));

        HotelExploreWonBean explore = new HotelExploreWonBean(); // brand explore rows: ConstraintLayout params on the count
        // The explore row reuses the report bean, so its title is that bean's subject.
        explore.setData(report);
        assertEquals(Collections.singletonList("住店报告"), Screens.texts(show(new HotelExploreWonAdapter(
                new ArrayList<>(Collections.singletonList(explore)))), R.id.tv_title));
    }

    /**
     * Only the type varies between calls; tid, counts, subject and the one attachment are the
     * same, so rows built from it differ by type alone.
     */
    private static ThreadSubjectBean thread(String type) {
        ThreadSubjectBean t = new ThreadSubjectBean();
        t.setTid("7");
        t.setType(type);
        t.setSubject("住店报告");
        t.setReplies("2");
        t.setFlowers("1");
        t.setAttachnum("1");
        t.setAttachments(new ArrayList<>(Collections.singletonList("http://127.0.0.1:9/p.png")));
        return t;
    }

    /** The adapter's rows in a list on the screen, laid out at a phone's size. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager RecyclerView creates no child views, and every child count and
        // text lookup would come back empty.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting the content view attaches the list to the window and drops the list from the
        // previous call.
        activity.setContentView(list);
        Screens.layout(list);
        return list;
    }
}
