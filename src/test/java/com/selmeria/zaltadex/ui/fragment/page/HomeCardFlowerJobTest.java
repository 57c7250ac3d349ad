/*
 * Signs B in and gives B a thread whose first post carries a stored 120 by 80 PNG, then signs A in
 * and opens the home screen's 发现 page. The test waits for the thread's card and checks that the
 * card's bean took the picture's width and height. It then taps the card's flower control and
 * checks two things: the server recorded exactly A's flower, and the redrawn card counts one. The
 * helper find walks the activity's fragments down to the 发现 fragment, and card scans that
 * fragment's recycler rows for the thread's subject.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.ui.HomeActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

/** A sends a flower to B's thread from its card on the home 发现 page (the card sized as its picture); the server counts it and the card shows it. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardFlowerJobTest {

    @Rule
    public final ForumTestServer forum = new ForumTestServer();

    @Test
    public void flowerFromADiscoverCard() throws Exception {
        // B signs in first, so the thread and its picture are B's; A signs in afterwards and is
        // the user the flower is recorded for, as the assert on t.flowers shows.
        Data.User b = ForumJobs.signIn(forum, "13800000002");
        Data.Topic t = ForumJobs.thread(forum.server, b, 60, "Showers at the Doha lounge", "Clean and quick");
        // The attachment is registered by hand: it gets an id from the data's own counter, owner
        // and thread set, the encoded PNG bytes, an entry in the attachments map and its id on the
        // thread's first post, so the thread's picture can be found when the list is built.
        Data.Attachment picture = new Data.Attachment(); // as uploadimage keeps a stored picture
        picture.aid = forum.data().nextId("aid");
        picture.uid = b.uid;
        picture.tid = t.tid;
        picture.path = "forum/2024/05/01/doha.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank RGB image, whose size is what matters: the card's width and height are compared
        // against these two numbers below.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        picture.bytes = png.toByteArray();
        forum.data().attachments.put(picture.aid, picture);
        forum.data().firstPost(t).aids.add(picture.aid);
        Data.User a = ForumJobs.signIn(forum, "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The 发现 label shows only once the home is built and laid out, so the tap waits for it.
        LocalHttp.await(() -> Screens.shows(root, "发现"));
        Screens.tap(root, "发现");
        HomeFindFragment find = find(home);
        // Rows arrive over HTTP, so this waits until a row showing the subject is bound; find has
        // already failed the test if the fragment is missing.
        LocalHttp.await(() -> card(find, t.subject) != null);
        // Reads the first bean of the list; the subject in the assert below confirms it is this
        // thread.
        ThreadSubjectBean shown = find.listBeans.get(0).getData();
        assertEquals("the card takes its picture's size", List.of(t.subject, 120, 80),
                List.of(shown.getSubject(), shown.getImageW(), shown.getImageH()));

        // The row is looked up again because rows can be rebound between waits; the tap goes to
        // the flower control inside the card.
        Screens.tap(card(find, t.subject).findViewById(R.id.ll_flower));
        // The toast text is the sign that the server has answered the flower request.
        LocalHttp.await(() -> "送花成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one flower, and it is A's: a second send, or a send as B, would change this
        // list.
        assertEquals(List.of(a.uid), t.flowers);
        // Lays the window out again so the row is read as it stands after the count changed.
        Screens.layout(root);
        assertEquals("1", ((TextView) card(find, t.subject).findViewById(R.id.flowerNum)).getText().toString());
    }

    private static View card(HomeFindFragment find, String subject) {
        // Only rows the recycler currently holds as children are scanned, so a card scrolled out
        // of view gives null, as does a null fragment.
        for (int i = 0; find != null && i < find.recyclerView.getChildCount(); i++) {
            View row = find.recyclerView.getChildAt(i);
            if (Screens.shows(row, subject)) return row;
        }
        return null;
    }

    private static HomeFindFragment find(HomeActivity home) {
        // Looks one level down, since the 发现 page is a child fragment of NewHomeFragment, not of
        // the activity.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof HomeFindFragment) return (HomeFindFragment) child;
                }
            }
        }
        // Fails the test with this message, since the value checked is null; the return below is
        // not reached.
        assertNotNull("no 发现 page", null);
        return null;
    }
}
