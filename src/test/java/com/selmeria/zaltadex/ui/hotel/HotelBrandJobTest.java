package com.selmeria.zaltadex.ui.hotel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;
import com.selmeria.zaltadex.widget.wheel.WheelPicker;
import com.selmeria.zaltadex.widget.wheel.WheelPickerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import forumserver.ForumServer;

/** A brand page lists the brand's hotels, narrows them by city and by hotel attribute, and opens one. */
@RunWith(RobolectricTestRunner.class)
public class HotelBrandJobTest {

    private ForumServer server;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start(0);
        HttpUrlUtils.HttpRequest.setHostUrl(server.address());
        HttpUrlUtils.HttpRequest.setLoginUrl(server.address());
        FlyerApplication.systemRecycleStatus = 0; // as the start page leaves it
    }

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        server.stop();
    }

    @Test
    public void brandHotelsNarrowByCityAndAttributeAndOpen() throws Exception {
        HotelBrandActivity brand = Robolectric.buildActivity(HotelBrandActivity.class,
                new Intent().putExtra("brand_id", "265")).setup().get();
        View page = brand.getWindow().getDecorView();
        LocalHttp.await(() -> hotels(page).size() == 6); // the catalogue's 凯悦 hotels
        assertEquals("上海柏悦酒店", hotels(page).get(0));

        Screens.tap(page, "城市");
        View cities = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelPickerTest.drag((WheelPicker) cities.findViewById(R.id.wheel_view), 1); // 不限城市, 北京, 东京, 杭州, 上海
        Screens.tap(cities, "确定");
        LocalHttp.await(() -> hotels(page).size() == 2);
        assertEquals(Arrays.asList("北京柏悦酒店", "北京东方君悦大酒店"), hotels(page));
        assertEquals("北京", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());

        Screens.tap(page, "筛选");
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.tap(filter, "行政酒廊");
        Screens.tap(filter, "完成");
        LocalHttp.await(() -> hotels(page).size() == 1);
        assertEquals("北京柏悦酒店", hotels(page).get(0));

        Screens.tap(page, "北京柏悦酒店");
        Intent open = shadowOf(brand).getNextStartedActivity();
        HotelInfoDetailsActivity details = Robolectric.buildActivity(HotelInfoDetailsActivity.class, open).setup().get();
        LocalHttp.await(() -> "北京柏悦酒店".contentEquals(((TextView) details.findViewById(R.id.tv_hotel_name)).getText()));
        assertEquals("朝阳区建国门外大街2号", ((TextView) details.findViewById(R.id.tv_hotel_address)).getText().toString());
    }

    private static List<String> hotels(View page) {
        return Screens.texts(page.findViewById(R.id.view_pager), R.id.tv_name);
    }
}
