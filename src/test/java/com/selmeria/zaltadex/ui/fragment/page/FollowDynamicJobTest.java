/*
 * Runs two Robolectric journeys against a local forum server rule. The first has user a follow
 * user b through b's page, seeds one thread from b and one from a user nobody follows, then opens
 * the home screen. It switches to the 动态 tab and checks that the feed holds b's thread alone. The
 * second writes follow rows in both directions straight into the server data, so a and b are
 * friends without any UI step. It then checks that tapping the avatar in the friends list starts
 * b's page with b's uid. The dynamic helper finds the feed fragment nested inside the home
 * fragment.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.DynamicListBean;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.user.OldFriendsActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A follows B on B's page; B posts; A's home 动态 lists B's thread and not the thread of someone A doesn't follow. A friend's avatar in 我的好友 opens their page. */
@RunWith(RobolectricTestRunner.class)
public class FollowDynamicJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void followedUsersThreadIsInTheDynamicFeed() throws Exception {
        // b is signed in first so that its uid exists. a signs in last, and the screens below are
        // driven as a.
        Data.User b = ForumJobs.signIn(forum, "13800000002");
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        UserDatumActvity page = Robolectric.buildActivity(UserDatumActvity.class,
                new Intent().putExtra("uid", String.valueOf(b.uid))).setup().get();
        TextView follow = page.findViewById(R.id.tv_follow);
        // The follow button's state loads asynchronously, so the test waits for the unfollowed
        // label before tapping. A tap that came earlier would act on a state that has not loaded
        // yet.
        LocalHttp.await(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        // The label changes only after the server accepts the follow, so the threads below are
        // created after the follow row exists.
        LocalHttp.await(() -> "已关注".contentEquals(follow.getText()));

        Data.Topic bThread = ForumJobs.thread(forum.server, b, 60, "Sleeping in the Doha lounge", "Quiet rooms upstairs");
        // carol's thread is the control: a does not follow carol, so this thread must stay out of
        // a's feed.
        ForumJobs.thread(forum.server, forum.data().addUser("carol", ""), 60, "Not followed", "text");
        ForumJobs.signIn(forum, "13800000001"); // the sign-in answer carries the new following count
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocalHttp.await(() -> Screens.shows(home.getWindow().getDecorView(), "动态"));
        Screens.tap(home.getWindow().getDecorView(), "动态");
        HomeDynamicFragment dynamic = dynamic(home);
        // The feed rows arrive from the server after the tab switch, so the test polls until datas
        // is filled.
        LocalHttp.await(() -> dynamic.datas != null && !dynamic.datas.isEmpty());

        List<String> tids = new ArrayList<>();
        for (DynamicListBean row : dynamic.datas) tids.add(row.getTid());
        // The expected list holds exactly one tid, so an extra row fails the check, carol's
        // included, and so does a missing one.
        assertEquals(a.uid + " follows only " + b.uid, List.of(String.valueOf(bThread.tid)), tids);
        assertEquals(b.username, dynamic.datas.get(0).getActionname());
        assertTrue(Screens.shows(home.getWindow().getDecorView(), "Sleeping in the Doha lounge"));
    }

    @Test
    public void aFriendsAvatarOpensTheirPage() throws Exception {
        Data.User b = ForumJobs.signIn(forum, "13800000002");
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        // Map.of is immutable, so each row is copied into a HashMap before it is added to the
        // table. One row for each direction makes the two users mutual follows.
        forum.data().table("follows").add(new HashMap<>(Map.of("uid", a.uid, "fuid", b.uid, "dateline", Data.now())));
        forum.data().table("follows").add(new HashMap<>(Map.of("uid", b.uid, "fuid", a.uid, "dateline", Data.now())));
        OldFriendsActivity friends = Robolectric.buildActivity(OldFriendsActivity.class).setup().get();
        LocalHttp.await(() -> Screens.shows(friends.getWindow().getDecorView(), b.username));
        // findViewById returns the first face view, which is the only friend row here, b's.
        Screens.tap(friends.findViewById(R.id.face));
        // Under Robolectric the intent is recorded rather than launched, so its target and extras
        // can be read directly.
        Intent opened = shadowOf(friends).getNextStartedActivity();
        assertEquals(UserDatumActvity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(b.uid), opened.getStringExtra("uid"));
    }

    /**
     * Only the children of NewHomeFragment are searched. If no HomeDynamicFragment is attached
     * yet, the helper returns null.
     */
    private static HomeDynamicFragment dynamic(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof HomeDynamicFragment) return (HomeDynamicFragment) child;
                }
            }
        }
        return null;
    }
}
