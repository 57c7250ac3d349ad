/*
 * Drives the coupon screen end to end against the forum server held by the rule. A signed-in user
 * types a code into editConvert and taps 兑换, and the test checks the toast and the screen's list.
 * With the night skin loaded, it also checks the details screen that a tap on the list row starts.
 * The skin is restored in a finally block because SkinCompatManager keeps one process-wide skin
 * that would otherwise carry over. The 规则 page is checked by fetching the WebView's last loaded
 * URL and reading the page body.
 */
package com.selmeria.zaltadex.ui.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import skin.support.SkinCompatManager;

/** A code from the forum's data file redeems a coupon, which my coupons then list (its details readable at night); a wrong code gives the forum's message; 规则 opens the site's rules page. */
@RunWith(RobolectricTestRunner.class)
public class CouponsJobTest {

    /**
     * A new rule instance is made for each test method, so the user and the redeemed coupon never
     * carry over between tests.
     */
    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void redeemAGoodAndAWrongCode() throws Exception {
        // The user is signed in before the screen is built, so the redemption runs as this user.
        ForumJobs.signIn(forum, "13800000001");
        CardRollActivity coupons = Robolectric.buildActivity(CardRollActivity.class).setup().get();
        EditText code = coupons.findViewById(R.id.editConvert);

        code.setText("LOUNGE50");
        // The button is found by its word 兑换 under the root view, not by its id.
        Screens.tap(coupons.findViewById(R.id.btnConvert).getRootView(), "兑换");
        // Waiting for exactly one row shows both that the redemption succeeded and that the list
        // was refreshed; the checks that follow rely on that row.
        LocalHttp.await(() -> coupons.list.size() == 1);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Lounge pass coupon", coupons.list.get(0).getIt618_bz());
        assertEquals("1", coupons.list.get(0).getQuanstate());
        // The build-in strategy takes the night colours from the app's own resources, which is why
        // the checks below compare with the skin_main_*_night colours.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the coupon's details stand on the night sheet in its light words, not on the list below
            Screens.tap(coupons.getWindow().getDecorView(), "Lounge pass coupon");
            // Robolectric records started intents but does not launch them, so the recorded intent
            // is built into a new CardRollInfoActivity by hand.
            CardRollInfoActivity info = Robolectric.buildActivity(CardRollInfoActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get();
            // The first child of android.R.id.content is the layout's root; its background must be
            // a ColorDrawable for the colour check to work.
            View sheet = ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(ContextCompat.getColor(info, R.color.skin_main_bg_night), ((ColorDrawable) sheet.getBackground()).getColor());
            TextView title = info.findViewById(R.id.tvTitle);
            assertEquals("Lounge pass coupon", title.getText().toString());
            assertEquals(ContextCompat.getColor(info, R.color.skin_main_font_secondary_night), title.getCurrentTextColor());
        } finally {
            // This runs even when an assertion fails, so the night skin cannot leak into the rest
            // of this test or into other tests.
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }

        code.setText("NOSUCHCODE");
        Screens.tap(coupons.findViewById(R.id.btnConvert).getRootView(), "兑换");
        // The wait is on the toast rather than the list, because a rejected code leaves the list
        // as it was.
        LocalHttp.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, coupons.list.size());

        Screens.tap(coupons.getWindow().getDecorView(), "规则");
        SystemWebActivity rules = Robolectric.buildActivity(SystemWebActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) rules.findViewById(R.id.webLayout)).getChildAt(0);
        // The WebView does not fetch pages under Robolectric, so the test opens the last loaded
        // URL itself and reads what the server returns.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The whole page is the failure message, so a failure shows what was served.
            assertTrue(page, page.contains("<h2>卡券使用规则</h2>"));
        }
    }
}
