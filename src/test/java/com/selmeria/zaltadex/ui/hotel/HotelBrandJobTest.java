/*
 * Walks the hotel brand screens end to end against the ForumTestServer rule's forum. Some tests
 * first post a hotel report through reportEditor, then open HotelBrandActivity for a brand id and
 * read hotel names through hotels. Because lists and choosers fill in only after their data
 * arrive, taps that need loaded data are repeated inside LocalHttp.await until they take effect.
 * Each test asserts on what is shown on screen, on the intents started, or on the page a WebView
 * loads.
 */
package com.selmeria.zaltadex.ui.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ImageUrlBean;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPostActivity;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;
import com.selmeria.zaltadex.widget.wheel.WheelPicker;
import com.selmeria.zaltadex.widget.wheel.WheelPickerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.yanzhenjie.album.AlbumFile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A brand page lists the brand's hotels, narrows them by city and by hotel attribute, and opens one
 * with the report a user posted and its picture; its month-theme tiles open the theme's page.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class HotelBrandJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void brandHotelsNarrowByCityAndAttributeAndOpenWithTheirReport() throws Exception {
        // a user's report about 北京柏悦酒店 with a picture, from the post menu's hotel entry (as the punch records open it)
        forum.signIn("13800138002");
        HotelUploadPictureActivity editor = reportEditor("1003", "北京柏悦酒店", "行政酒廊看得见国贸，早餐很丰富");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lounge.png");
        // A blank 40 by 30 PNG in the cache directory serves as the picture to upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        AlbumFile chosen = new AlbumFile();
        chosen.setPath(picture.getPath());
        editor.activityResultAddImg(Collections.singletonList(chosen)); // as the album hands the choice back
        TextView uploaded = editor.findViewById(R.id.upload_img_text); // done when the app says so, not when the store has the bytes
        LocalHttp.await(() -> uploaded.getText().toString().startsWith("图片上传成功"));
        editor.findViewById(R.id.write_major_send).performClick();
        // The send went through once the editor starts PostThreadCompleteActivity.
        LocalHttp.await(() -> shadowOf(editor).peekNextStartedActivity() != null
                && shadowOf(editor).peekNextStartedActivity().getComponent().getClassName().endsWith("PostThreadCompleteActivity"));

        // The brand id travels as the brand_id extra.
        HotelBrandActivity brand = Robolectric.buildActivity(HotelBrandActivity.class,
                new Intent().putExtra("brand_id", "265")).setup().get();
        View page = brand.getWindow().getDecorView();
        LocalHttp.await(() -> hotels(page).size() == 6); // the catalogue's 凯悦 hotels
        assertEquals("上海柏悦酒店", hotels(page).get(0));

        // Each try taps again, and the loop ends once the dialog holding the wheel is up.
        LocalHttp.await(() -> { // 城市 opens its chooser once the brand's cities have come
            Screens.tap(page, "城市");
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view) != null;
        });
        View cities = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelPickerTest.drag((WheelPicker) cities.findViewById(R.id.wheel_view), 1); // 不限城市, 北京, 东京, 杭州, 上海
        Screens.tap(cities, "确定");
        // Choosing 北京 narrows the six hotels to two.
        LocalHttp.await(() -> hotels(page).size() == 2);
        assertEquals(Arrays.asList("北京柏悦酒店", "北京东方君悦大酒店"), hotels(page));
        // The city label follows the choice.
        assertEquals("北京", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());

        LocalHttp.await(() -> { // and 筛选 its filters once the hotels' attributes have come
            Screens.tap(page, "筛选");
            // Checking isShowing and the option text keeps a dismissed earlier dialog from
            // satisfying the wait.
            return ShadowDialog.getLatestDialog().isShowing() && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "行政酒廊");
        });
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.tap(filter, "行政酒廊");
        Screens.tap(filter, "完成");
        // Only one of the two Beijing hotels has the 行政酒廊 attribute.
        LocalHttp.await(() -> hotels(page).size() == 1);
        assertEquals("北京柏悦酒店", hotels(page).get(0));

        Screens.tap(page, "北京柏悦酒店");
        // The details screen is built from the intent the brand page started for the tapped hotel.
        HotelInfoDetailsActivity details = Robolectric.buildActivity(HotelInfoDetailsActivity.class,
                shadowOf(brand).getNextStartedActivity()).setup().get();
        View info = details.getWindow().getDecorView();
        LocalHttp.await(() -> "北京柏悦酒店".contentEquals(((TextView) details.findViewById(R.id.tv_hotel_name)).getText()));
        assertEquals("朝阳区建国门外大街2号", ((TextView) details.findViewById(R.id.tv_hotel_address)).getText().toString());
        Screens.tap(info, "报告");
        // The 报告 tab lists the report posted above by its text.
        LocalHttp.await(() -> Screens.texts(info, R.id.item_community_follow_title).contains("行政酒廊看得见国贸，早餐很丰富"));
        Screens.tap(info, "图片");
        LocalHttp.await(() -> Screens.count(info, R.id.image) == 1);
        // The click is taken by the tile holding the image, not by the image view.
        Screens.tap((View) info.findViewById(R.id.image).getParent()); // the picture tile
        Intent viewer = shadowOf(details).getNextStartedActivity();
        List<ImageUrlBean> shown = (List<ImageUrlBean>) viewer.getSerializableExtra("data");
        // The viewer gets a URL under the forum server's upload path, so the shown picture is the
        // one uploaded.
        assertTrue(shown.get(0).getImageUrl(), shown.get(0).getImageUrl().startsWith(forum.server.address() + "/upyun/"));
    }

    @Test
    public void anAccorCityWithOneHotelListsItWithoutTheEmptyNotice() throws Exception {
        // Brand 226 is a different catalogue brand with three hotels.
        HotelBrandActivity brand = Robolectric.buildActivity(HotelBrandActivity.class,
                new Intent().putExtra("brand_id", "226")).setup().get();
        View page = brand.getWindow().getDecorView();
        LocalHttp.await(() -> hotels(page).size() == 3); // the catalogue's 雅高 hotels, none with a price
        LocalHttp.await(() -> {
            Screens.tap(page, "城市");
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view) != null;
        });
        View cities = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelPickerTest.drag((WheelPicker) cities.findViewById(R.id.wheel_view), 1); // 不限城市, 巴黎, 上海, 新加坡
        Screens.tap(cities, "确定");
        // The second wheel entry leaves a single hotel.
        LocalHttp.await(() -> hotels(page).size() == 1);
        assertEquals("巴黎凯旋门索菲特酒店", hotels(page).get(0));
        // The empty notice must not stay visible over a non-empty list.
        assertFalse("no 暂无酒店 over the listed hotel", Screens.shows(page, "暂无酒店"));
    }

    @Test
    public void anAccorBrandWithOneReportShowsItOnTheExploreTabWithoutTheEmptyNotice() throws Exception {
        forum.signIn("13800138002"); // the only 雅高 thread: a report about 巴黎凯旋门索菲特酒店
        HotelUploadPictureActivity editor = reportEditor("1008", "巴黎凯旋门索菲特酒店", "凯旋门就在窗外");
        // The report is sent without a picture, so there is no upload to wait for.
        editor.findViewById(R.id.write_major_send).performClick();
        // Any started activity means the send has been handled.
        LocalHttp.await(() -> shadowOf(editor).peekNextStartedActivity() != null);

        HotelBrandActivity brand = Robolectric.buildActivity(HotelBrandActivity.class,
                new Intent().putExtra("brand_id", "226")).setup().get();
        View page = brand.getWindow().getDecorView();
        // The explore tab lists threads posted about the brand's hotels, read by their titles.
        Screens.tap(page, "探索精彩");
        LocalHttp.await(() -> Screens.texts(page.findViewById(R.id.view_pager), R.id.tv_title).contains("凯旋门就在窗外"));
        assertFalse("no 暂无内容 over the listed report", Screens.shows(page, "暂无内容"));
    }

    @Test
    public void aMonthThemeTileOpensTheThemesPage() throws Exception {
        HotelBrandActivity brand = Robolectric.buildActivity(HotelBrandActivity.class,
                new Intent().putExtra("brand_id", "265")).setup().get();
        RecyclerView tiles = brand.findViewById(R.id.rv_month_explore);
        // The tiles are clickable only once their data have set an adapter.
        LocalHttp.await(() -> tiles.getAdapter() != null);
        // Laying the list out creates the child views that getChildAt reads.
        Screens.layout(tiles);
        tiles.getChildAt(0).performClick(); // 一月·江南温泉

        // The web screen is built from the intent the tile started.
        SystemWebActivity theme = Robolectric.buildActivity(SystemWebActivity.class,
                shadowOf(brand).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) theme.findViewById(R.id.webLayout)).getChildAt(0);
        // The loaded URL is fetched directly, so the check covers the page's content, not just its
        // address.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("一月·江南温泉") && page.contains("杭州凯悦酒店"));
        }
    }

    /** The report editor for a hotel, opened from the post menu's hotel entry (as the punch records open it), with the text typed. */
    private static HotelUploadPictureActivity reportEditor(String id, String title, String text) {
        // A hotel with only id and title set, as the post menu receives it.
        MapHotelBean hotel = new MapHotelBean();
        hotel.setId(id);
        hotel.setTitle(title);
        TabPostActivity tabs = Robolectric.buildActivity(TabPostActivity.class,
                new Intent().putExtra("hotel_type", true).putExtra("hotel", hotel)).setup().get();
        // This button starts the report editor for the hotel passed in.
        tabs.findViewById(R.id.btn_post_kuais).performClick();
        HotelUploadPictureActivity editor = Robolectric.buildActivity(HotelUploadPictureActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.write_thread_content)).setText(text);
        return editor;
    }

    private static List<String> hotels(View page) {
        // Names are read from the pager's current page only.
        return Screens.texts(page.findViewById(R.id.view_pager), R.id.tv_name);
    }
}
