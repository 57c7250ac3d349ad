/*
 * Follows a quick post that joins a topic, from the editor through the board chooser, then opens
 * that topic's page. Setup seeds three threads on board 58 and has the local data manager fetch
 * the joinable topics, waiting until they are cached under key_activity_list before the editor is
 * built. The chosen topic travels back to the editor as the chooser's result intent, handed over
 * with receiveResult. The topic page is then checked for the new post, its header and the lack of
 * a write button, and under the night skin for the light colour on the topic page and the chooser
 * rows.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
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
import org.robolectric.shadows.ShadowLooper;

import skin.support.SkinCompatManager;

/** A quick post that joins a topic (添加话题) is listed on that topic's page; the topic's page and the chooser read at night. */
@RunWith(RobolectricTestRunner.class)
public class TopicPostJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    @Test
    public void aPostThatJoinsATopicIsListedInTheTopic() throws Exception {
        // Clears the local cache so neither the topic list nor the boards come from an earlier
        // test.
        FlyDaoManager.clearAll();
        // Returns the server-side user that the seeded threads below are posted as.
        Data.User me = ForumJobs.signIn(forum, "13900139000");
        for (int i = 0; i < 3; i++) { // the picks the topic names (tids 1-3)
            // These threads go straight to the server, not through the app's screens.
            ForumJobs.thread(forum.server, me, 58, "Pick " + i, "Chosen by the editors");
        }
        LocalDataManager.getInstance().getNewActivityList(); // as the start page does: the topics to join
        // The fetch is asynchronous; the editor is built only once the list is cached.
        LocalHttp.await(() -> FlyDaoManager.load("key_activity_list") != null);
        // Built with no ChoosePlateKey, so sending goes on to the board chooser below.
        FastPostThreadActivity editor = Robolectric.buildActivity(FastPostThreadActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.write_thread_title)).setText("Lounge pass for the picks");
        ((EditText) editor.findViewById(R.id.write_thread_content)).setText("Quiet corner by gate 9");

        editor.findViewById(R.id.ll_select_topic).performClick();
        // The intent is kept so the topic chooser's result can be delivered against this same
        // request.
        Intent toTopics = shadowOf(editor).getNextStartedActivity();
        ChooseTopicListActivity topics = Robolectric.buildActivity(ChooseTopicListActivity.class, toTopics).setup().visible().get();
        // The topic's row shows its name wrapped in # signs; tapping it sets the chooser's result.
        Screens.tap(topics.getWindow().getDecorView(), "#Editors' picks#");
        // Activities built separately are not linked by Robolectric, so the chooser's result
        // intent is delivered to the editor here.
        shadowOf(editor).receiveResult(toTopics, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        editor.findViewById(R.id.write_major_send).performClick();

        LocalHttp.await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        ForumChooseActivity chooser = Robolectric.buildActivity(ForumChooseActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ListView forums = chooser.findViewById(R.id.lv_forum);
        // The board list loads from the server; the first row is taken once the adapter holds any.
        LocalHttp.await(() -> forums.getAdapter() != null && forums.getAdapter().getCount() > 0);
        forums.performItemClick(null, 0, 0); // 机舱体验
        chooser.findViewById(R.id.tv_send).performClick();
        // Publishing is asynchronous; it counts as done when the chooser starts the completion
        // screen.
        LocalHttp.await(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        assertEquals(PostThreadCompleteActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        // The topic page is opened directly by its ctid extra rather than reached through the app.
        TopicDetailsNewActivity topic = Robolectric.buildActivity(TopicDetailsNewActivity.class,
                new Intent().putExtra("ctid", "1")).setup().visible().get();
        LocalHttp.await(() -> Screens.shows(topic.getWindow().getDecorView(), "Lounge pass for the picks"));
        LocalHttp.await(() -> Screens.texts(topic.getWindow().getDecorView(), R.id.title_tv).contains("Editors' picks")); // the header and the write button's cell follow the details' own request
        assertTrue(Screens.shows(topic.getWindow().getDecorView(), "Lounge pass for the picks"));
        // 发帖 must not be shown anywhere on the topic page.
        assertFalse("the topic offers no write button, nor its word alone", Screens.shows(topic.getWindow().getDecorView(), "发帖"));
        SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        try { // at night the topic's name and description, and the chooser's rows, take the night skin's light colour
            ShadowLooper.idleMainLooper();
            // The expected colour is read from the night colour resource rather than written as a
            // number.
            int night = ContextCompat.getColor(topic, R.color.skin_main_font_secondary_night);
            TextView name = topic.findViewById(R.id.title_tv);
            assertEquals("Editors' picks", name.getText().toString());
            assertEquals(night, name.getCurrentTextColor());
            assertEquals(night, ((TextView) topic.findViewById(R.id.topicDes)).getCurrentTextColor());
            // topics was built before the night skin was loaded and is still alive, so its row
            // title must follow the skin change.
            assertEquals(night, ((TextView) topics.findViewById(R.id.title)).getCurrentTextColor());
        } finally {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }
}
