/*
 * Walks a user through the membership-card flow. The hotel tab's 选会籍 web page is fetched as a
 * guest, then the user signs in, opens the programme list, taps the first top programme, and fills
 * and submits the register form. Reopening the register screen from the same intent then shows the
 * saved card. Each night-skin check is wrapped in try/finally because
 * SkinCompatManager.getInstance() returns one shared instance, and a loaded night skin would
 * otherwise stay on for later checks. chooseMembershipPage is called before and after registering,
 * so the same page shows the card only once it is added.
 */
package com.selmeria.zaltadex.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.fragment.page.MembershipCardFragment;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import skin.support.SkinCompatManager;

/** Membership programmes from the data file: 机酒 → 选会籍 shows them to a guest; I add my card to one; opening it again (readable at night), and 选会籍, show my card. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void addMyCardToAProgramme() throws Exception {
        // As a guest, the page lists the programme without the 未添加 marker. The page text is the
        // assertion message, so a failure shows what the server sent.
        String guest = chooseMembershipPage();
        assertTrue(guest, guest.contains("Marriott Bonvoy") && !guest.contains("未添加"));
        ForumJobs.signIn(forum, "13800000001");
        MemberShipActivity programmes = Robolectric.buildActivity(MemberShipActivity.class).setup().get();
        RecyclerView top = programmes.findViewById(R.id.rv_hot);
        RecyclerView hotels = programmes.findViewById(R.id.rv_hotel);
        // Both adapters are set only after the server replies, so the test waits for both before
        // counting.
        LocalHttp.await(() -> top.getAdapter() != null && hotels.getAdapter() != null);
        // Two hotel programmes are expected from the server's data.
        assertEquals(2, hotels.getAdapter().getItemCount());
        // A RecyclerView places no children until it is measured and laid out. A fixed 480 by 800
        // box gives the rows room, so getChildAt(0) and Screens.shows can find them.
        top.measure(0, 0);
        top.layout(0, 0, 480, 800);
        assertTrue(Screens.shows(top, "Marriott Bonvoy"));
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the programmes' names take the night skin's light colour
            assertEquals(ContextCompat.getColor(programmes, R.color.skin_main_font_night),
                    ((TextView) top.getChildAt(0).findViewById(R.id.tv_name)).getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        // The first top row's click starts the register screen. Its intent is kept so the same
        // programme can be opened a second time later.
        top.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toRegister = shadowOf(programmes).getNextStartedActivity();

        MemberShipRegisterActivity register = Robolectric.buildActivity(MemberShipRegisterActivity.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.et_common_no)).setText("MB123456");
        ((EditText) register.findViewById(R.id.et_surname_cn)).setText("李");
        ((EditText) register.findViewById(R.id.et_name_cn)).setText("明");
        // Submitting sends the card to the server, and the screen finishes after the reply, so
        // waiting on isFinishing waits for that reply.
        register.findViewById(R.id.tv_submit).performClick();
        LocalHttp.await(register::isFinishing);
        // The toast shows that the submit succeeded rather than the screen just closing.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A fresh activity from the same intent stands for opening the programme again. The number
        // field fills only when the stored card comes back, hence the wait.
        MemberShipRegisterActivity again = Robolectric.buildActivity(MemberShipRegisterActivity.class, toRegister).setup().get();
        EditText number = again.findViewById(R.id.et_common_no);
        LocalHttp.await(() -> number.getText().length() > 0);
        assertEquals("MB123456", number.getText().toString());
        // No English surname was typed, so this Li comes back derived from the 李 that was
        // submitted.
        assertEquals("Li", ((EditText) again.findViewById(R.id.et_surname_en)).getText().toString());
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the tabs, the note, my number and 提交 take the night skin's light colours
            // Drains the main looper so any queued skin updates reach the views before their
            // colours are read.
            ShadowLooper.idleMainLooper();
            // The tab and the note belong to the programme list, still alive behind the register
            // screen. The expected colours are resolved through the register activity's context.
            assertEquals(ContextCompat.getColor(again, R.color.skin_main_font_black_night), ((TextView) programmes.findViewById(R.id.rb_hotel)).getCurrentTextColor());
            assertEquals(ContextCompat.getColor(again, R.color.skin_main_font_secondary_night), ((TextView) programmes.findViewById(R.id.tv_des)).getCurrentTextColor());
            assertEquals(ContextCompat.getColor(again, R.color.skin_main_font_night), number.getCurrentTextColor());
            assertEquals(ContextCompat.getColor(again, R.color.skin_main_font_secondary_night), ((TextView) again.findViewById(R.id.tv_submit)).getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        String mine = chooseMembershipPage();
        // After registering, the programme's meta line on the same page carries the card number.
        assertTrue(mine, mine.contains("Marriott Bonvoy<p class=\"meta\">Hotels · 我的卡号 MB123456"));
    }

    /** The page 机酒 → 选会籍 shows, fetched with the cookies the app gave its web view. */
    private static String chooseMembershipPage() throws Exception {
        // A new HomeActivity is built on every call, so the page is found and loaded afresh each
        // time.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_hotel).performClick();
        // Advances the looper 100 ms so the hotel tab's switch settles before 选会籍 is looked for.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Screens.tap(home.getWindow().getDecorView(), "选会籍");
        WebView web = null;
        // Searches every top fragment's child fragments for a MembershipCardFragment. If there are
        // several, the last one found wins. If there are none, web stays null.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // The fragment's root view is a ViewGroup whose first child is taken as the
                // WebView.
                web = f instanceof MembershipCardFragment ? (WebView) ((ViewGroup) f.getView()).getChildAt(0) : web;
            }
        }
        // The shadow WebView records URLs but fetches nothing, so the test reads the last loaded
        // URL and downloads the page itself.
        String url = shadowOf(web).getLastLoadedUrl();
        URLConnection c = new URL(url).openConnection();
        // Sending the app's cookies makes the server see the app's own session. When CookieManager
        // returns null, the header is simply left off.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        // The body is decoded as UTF-8 so that Chinese text such as 我的卡号 compares correctly;
        // try-with-resources closes the stream.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
