package com.selmeria.zaltadex.ui.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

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

/** A code from the forum's data file redeems a coupon, which my coupons then list; a wrong code gives the forum's message; 规则 opens the site's rules page. */
@RunWith(RobolectricTestRunner.class)
public class CouponsJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void redeemAGoodAndAWrongCode() throws Exception {
        ForumJobs.signIn(forum, "13800000001");
        CardRollActivity coupons = Robolectric.buildActivity(CardRollActivity.class).setup().get();
        EditText code = coupons.findViewById(R.id.editConvert);

        code.setText("LOUNGE50");
        Screens.tap(coupons.findViewById(R.id.btnConvert).getRootView(), "兑换");
        LocalHttp.await(() -> coupons.list.size() == 1);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Lounge pass coupon", coupons.list.get(0).getIt618_bz());
        assertEquals("1", coupons.list.get(0).getQuanstate());

        code.setText("NOSUCHCODE");
        Screens.tap(coupons.findViewById(R.id.btnConvert).getRootView(), "兑换");
        LocalHttp.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, coupons.list.size());

        Screens.tap(coupons.getWindow().getDecorView(), "规则");
        SystemWebActivity rules = Robolectric.buildActivity(SystemWebActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) rules.findViewById(R.id.webLayout)).getChildAt(0);
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<h2>卡券使用规则</h2>"));
        }
    }
}
