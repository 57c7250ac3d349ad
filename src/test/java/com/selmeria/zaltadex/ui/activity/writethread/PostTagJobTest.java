/*
 * Drives a quick post end to end against the local forum server. Two tags are read from the seeded
 * data and named in the body, so sending opens the tag step instead of the board chooser. On the
 * tag step the test checks the back word's colour under the night skin, ticks the first two rows,
 * and then publishes through the shared chooser helper. The completion screen sets the tags on the
 * thread, so the test waits for the server's topic to hold them before it reads the thread page
 * for both.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import static com.selmeria.zaltadex.ui.activity.writethread.EditorPostJobTest.plate;
import static com.selmeria.zaltadex.ui.activity.writethread.EditorPostJobTest.postThroughChooser;
import static com.selmeria.zaltadex.ui.activity.writethread.EditorPostJobTest.threadPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import skin.support.SkinCompatManager;

/** Two of the site's tags named in the body are offered, added by the user before the board choice, and shown in the posted thread. */
@RunWith(RobolectricTestRunner.class)
public class PostTagJobTest {

    /**
     * Being a Rule field, JUnit gives each test its own instance; sign-in, seeded objects and the
     * thread table below all come from it.
     */
    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void chosenTagsShowInTheThread() throws Exception {
        FlyDaoManager.clearAll(); // no boards cached: the chooser asks the server
        // Signs the posting user in on the server before any screen is built.
        forum.signIn("13800000002");
        JSONArray siteTags = forum.data().seedObject("switches").getJSONArray("tags"); // the data file's
        // getString throws if the seeded tag list holds fewer than two entries.
        String first = siteTags.getString(0);
        String second = siteTags.getString(1);
        // The editor starts with a board already chosen through ChoosePlateKey, taken from the
        // shared plate() helper.
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class,
                new Intent().putExtra("ChoosePlateKey", plate())).setup().get();
        ((EditText) editor.findViewById(R.id.write_thread_title)).setText("Quiet corner at gate 9");
        ((EditText) editor.findViewById(R.id.write_thread_content)).setText("Seats: " + first + " and " + second);
        editor.findViewById(R.id.write_major_send).performClick();

        // the body matched two tags: the tag step opens; the user adds both and goes on
        LocalHttp.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, unlike the peek in the await, so it is read
        // once and reused to build the tag screen.
        Intent toTags = shadowOf(editor).getNextStartedActivity();
        // Only the class name is compared; the extras carried to the tag step are not checked
        // here.
        assertEquals(PostTagActivity.class.getName(), toTags.getComponent().getClassName());
        PostTagActivity tags = Robolectric.buildActivity(PostTagActivity.class, toTags).setup().get();
        // Runs what setup queued on the main looper before the skin is switched.
        ShadowLooper.idleMainLooper();
        // The skin is process-wide state; the finally restores the default so later tests do not
        // run in night.
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night 返回 stays dark like the other words on this white sheet
            // The back word is found as the second child of the back icon's parent, so reordering
            // that row breaks this lookup.
            TextView back = (TextView) ((ViewGroup) tags.findViewById(R.id.iv_back).getParent()).getChildAt(1);
            assertEquals("返回", back.getText().toString());
            // The opaque dark grey is expected, not a night colour.
            assertEquals(0xFF333333, back.getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        // A RecyclerView makes no child rows until it is measured and laid out; the exact 720 by
        // 1280 pass gives it room for the two rows tapped next.
        ViewGroup rows = tags.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        // Each status tap adds that row's tag, one tap for each tag the body named.
        rows.getChildAt(0).findViewById(R.id.status).performClick();
        rows.getChildAt(1).findViewById(R.id.status).performClick();
        // tv_next leaves the tag step; the helper below follows it through the board chooser.
        tags.findViewById(R.id.tv_next).performClick();

        // The returned intent is the one that would start the completion screen; it carries the
        // new thread's tid as a string.
        Intent done = postThroughChooser(tags);
        Robolectric.buildActivity(PostThreadCompleteActivity.class, done).setup(); // it sets the tags
        Data.Topic posted = forum.data().threads.get(Integer.parseInt(done.getStringExtra("tid")));
        // Waits until the completion screen's tag request has reached the server's topic.
        LocalHttp.await(() -> !posted.tags.isEmpty());
        String page = threadPage(done);
        // Each tag must appear on the rendered thread prefixed with #; the page text is the
        // failure message.
        assertTrue(page, page.contains("#" + first) && page.contains("#" + second));
    }
}
