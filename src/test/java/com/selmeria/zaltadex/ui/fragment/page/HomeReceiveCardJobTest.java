/*
 * Signs a new user in, builds the home screen and checks that the new-user coupon bar is shown.
 * Tapping the bar must start CardRollActivity and leave a coupon row for the user in the server's
 * coupons table. Signing the same number in again and building a second home must then leave the
 * bar hidden, so the claim is remembered across sign-ins.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.card.CardRollActivity;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.Screens;

import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new user takes the new-user coupons from the home bar; the coupons are theirs and the bar stays gone after signing in again. */
@RunWith(RobolectricTestRunner.class)
public class HomeReceiveCardJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void newUserCouponsFromTheHomeBar() throws Exception {
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View bar = home.findViewById(R.id.ll_receive_card);
        // Laid out first so that isShown reads the bar as the built window has it.
        Screens.layout(bar);
        assertTrue(bar.isShown());

        Screens.tap(bar);
        // The bar's tap goes through a request before the next screen starts, so the test waits
        // for the started intent.
        LocalHttp.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CardRollActivity.class.getName(), next.getComponent().getClassName());
        // Checks the server side: some coupon row carries this user's uid, whatever the app shows.
        assertTrue(forum.data().table("coupons").stream().anyMatch(c -> (int) c.get("uid") == a.uid));

        // The same number signs in again, and the fresh home below has to learn from that session
        // that the coupons were already taken.
        ForumJobs.signIn(forum, "13800000001");
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View bar2 = again.findViewById(R.id.ll_receive_card);
        Screens.layout(bar2);
        assertFalse(bar2.isShown());
    }
}
