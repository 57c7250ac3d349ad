/*
 * Tests NormalThreadActivity and CommentThreadActivity against the forum server rule. Thread data
 * is written straight into the server's Data maps, and the tests read the HTML the screen gives
 * its WebView through loadDataWithBaseURL. seedThread makes a thread whose first post places one
 * picture in its text; tests add a second picture, deal fields or a reply before open builds the
 * activity with the tid as a string extra. Taps inside the page are driven by calling the
 * activity's page-facing methods, such as clickContentImage, clickGoodImages and clickSendFLower,
 * with the arguments the page would pass, and the Intent they start is checked. Updates sent back
 * to the page are checked as the last javascript: URL the WebView loaded.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import forumserver.Data;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;

/** Reading a thread from the forum server: its picture, a reply and a flower, the replies page's count; a missing one; replying logged out. */
@RunWith(RobolectricTestRunner.class)
public class NormalThreadActivityTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    /** A thread with a picture by another user, as posting leaves it on the server. */
    private Data.Topic seedThread() {
        // Builds the thread directly in the server's data rather than through a posting request,
        // so each test controls every field.
        Data d = forum.data();
        Data.User author = d.addUser("Dorje", "13700137000");
        Data.Attachment picture = new Data.Attachment();
        // The first test's page check expects this attachment as data-aid 1.
        picture.aid = d.nextId("aid");
        picture.uid = author.uid;
        picture.path = "forum/2024/05/01/lhasa.jpg";
        d.attachments.put(picture.aid, picture);
        Data.Topic t = new Data.Topic();
        t.tid = d.nextId("tid");
        t.fid = 60;
        t.authorid = author.uid;
        t.subject = "Flying to Lhasa";
        Data.Post first = new Data.Post();
        first.pid = d.nextId("pid");
        first.tid = t.tid;
        first.authorid = author.uid;
        first.first = true;
        // The attachimg tag places the picture inside the text, and listing its aid on the post as
        // well ties the attachment to that post.
        first.message = "The thin air was fine\n[attachimg]" + picture.aid + "[/attachimg]";
        first.aids.add(picture.aid);
        // The thread lists its posts by pid, first post first. Thread and post are stored in
        // separate maps keyed by their own ids.
        t.pids.add(first.pid);
        d.threads.put(t.tid, t);
        d.posts.put(first.pid, first);
        return t;
    }

    private static NormalThreadActivity open(int tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalThreadActivity.class)
                .putExtra("tid", String.valueOf(tid)); // as the thread lists open it
        return Robolectric.buildActivity(NormalThreadActivity.class, intent).setup().get();
    }

    /**
     * Waits until the screen has handed HTML to the web view, then returns that HTML.
     */
    private static String page(NormalThreadActivity screen) throws InterruptedException {
        WebView web = screen.findViewById(R.id.webView);
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void opensWithItsPictureTakesAReplyAndAFlower() throws Exception {
        Data.Topic t = seedThread();
        forum.signIn("13800138001");
        NormalThreadActivity screen = open(t.tid);
        String page = page(screen);
        // The picture sits under the server's /upyun/ path at its stored path, with data-pos -1,0
        // for the first picture of the first post.
        assertTrue(page, page.contains("<h2 class=\"thread-title\">Flying to Lhasa</h2>"));
        assertTrue(page, page.contains("The thin air was fine<br><img class=\"attach\" data-aid=\"1\" src=\""
                + forum.server.address() + "/upyun/forum/2024/05/01/lhasa.jpg\" data-pos=\"-1,0\">"));
        assertEquals("贵宾室", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        screen.findViewById(R.id.normal_bottom_et).performClick();
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        // The plus signs check that the reply survives form encoding, where an unescaped + would
        // arrive as a space.
        editText(reply.getWindow().getDecorView()).setText("Which airline? C++ +1");
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalHttp.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        String again = page(open(t.tid)); // the thread opened again shows the reply
        // Cutting the page at the comment list keeps the check on the replies, not the first post.
        // If the list is missing, indexOf gives -1 and substring throws.
        String list = again.substring(again.indexOf("<ul id=\"comment-list\">"));
        assertTrue(list, list.contains("<div class=\"message\">Which airline? C++ +1</div>"));
        assertTrue(list, list.contains("<span class=\"name\">飞友8001</span>"));

        TextView flowers = screen.findViewById(R.id.post_details_send_flower);
        flowers.performClick();
        // The flower count shown on the button must reach 1, and the server must then hold exactly
        // one flower on the thread.
        LocalHttp.await(() -> "1".equals(flowers.getText().toString()));
        assertEquals(1, t.flowers.size());

        // the replies page counts the reply, and the next one it takes
        CommentThreadActivity replies = Robolectric.buildActivity(CommentThreadActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CommentThreadActivity.class).putExtra("tid", String.valueOf(t.tid))).setup().get();
        TextView title = replies.findViewById(R.id.tv_title);
        LocalHttp.await(() -> "回复(1)".equals(title.getText().toString()));
        assertEquals("回复(1)", title.getText().toString());
        replies.findViewById(R.id.normal_bottom_et).performClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(second.getWindow().getDecorView()).setText("Air China");
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalHttp.await(() -> "回复(2)".equals(title.getText().toString()));
        assertEquals("回复(2)", title.getText().toString());
    }

    @Test
    public void bothPicturesOfTheFirstPostShowAndATapOpensTheViewerOnIt() throws Exception {
        Data.Topic t = seedThread();
        Data.Attachment second = new Data.Attachment(); // attached, not placed in the text
        second.aid = forum.data().nextId("aid");
        second.uid = t.authorid;
        second.path = "forum/2024/05/01/potala.jpg";
        forum.data().attachments.put(second.aid, second);
        // The second aid is added to the first post's list only, not to its text, so the page must
        // still show it.
        forum.data().firstPost(t).aids.add(second.aid);
        NormalThreadActivity screen = open(t.tid);
        String page = page(screen);
        String pictures = forum.server.address() + "/upyun/forum/2024/05/01/";
        assertTrue(page, page.contains("lhasa.jpg\" data-pos=\"-1,0\">"));
        // The unplaced picture follows the text with the !m suffix and data-pos -1,1, the second
        // picture of the first post.
        assertTrue(page, page.contains("<img src=\"" + pictures + "potala.jpg!m\" data-pos=\"-1,1\"></div>"));

        screen.clickContentImage("-1,1"); // what the page's tap hands on for data-pos
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThreadPictureActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets both pictures in page order with the !o suffix, and position 1 from the
        // tapped data-pos.
        assertEquals(Arrays.asList(pictures + "lhasa.jpg!o", pictures + "potala.jpg!o"),
                viewer.getStringArrayListExtra("urlList"));
        assertEquals(1, viewer.getIntExtra("pos", -1));
    }

    @Test
    public void aDealShowsItsGoodsPicturesAndPriceAndATapOpensTheViewerOnOne() throws Exception {
        Data.Topic t = seedThread();
        t.extra.put("goods_url", "http://127.0.0.1/goods.html"); // as the good-price editor posts a deal: store paths
        // Deal pictures are stored with a leading slash; the page joins them after /upyun, so
        // /forum/2024/05/01/case.jpg becomes the address plus /upyun/forum/2024/05/01/case.jpg.
        t.extra.put("goods_pic1", "/forum/2024/05/01/case.jpg");
        t.extra.put("goods_pic2", "/forum/2024/05/01/strap.jpg");
        t.extra.put("subsubject", "199 yuan");
        NormalThreadActivity screen = open(t.tid);
        String page = page(screen);
        String pictures = forum.server.address() + "/upyun/forum/2024/05/01/";
        // The second deal picture's tap passes index 1, and the price from subsubject follows the
        // pictures directly.
        assertTrue(page, page.contains("<img src=\"" + pictures + "strap.jpg\" onclick=\"android.clickGoodImages('1')\">"
                + "<p class=\"thread-price\">199 yuan</p>"));

        screen.clickGoodImages("1"); // what the page's tap on the second one hands on
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThreadPictureActivity.class.getName(), viewer.getComponent().getClassName());
        // Deal pictures go to the viewer without a size suffix, unlike the post pictures.
        assertEquals(Arrays.asList(pictures + "case.jpg", pictures + "strap.jpg"), viewer.getStringArrayListExtra("urlList"));
        assertEquals(1, viewer.getIntExtra("pos", -1));
    }

    @Test
    public void aReplysFlowerGoesToThatReply() throws Exception {
        Data.Topic t = seedThread();
        // A reply by the same author, added to the thread after the first post, so it is the first
        // reply, index 0.
        Data.Post reply = new Data.Post();
        reply.pid = forum.data().nextId("pid");
        reply.tid = t.tid;
        reply.authorid = t.authorid;
        reply.message = "Bring water";
        t.pids.add(reply.pid);
        forum.data().posts.put(reply.pid, reply);
        forum.signIn("13800138001");
        NormalThreadActivity screen = open(t.tid);
        page(screen);
        screen.clickSendFLower("0"); // the page's 送花 on the first reply
        WebView web = screen.findViewById(R.id.webView);
        // The page is told updateFlower with the reply index 0 and the new count 1.
        LocalHttp.await(() -> "javascript:updateFlower('0','1')()".equals(shadowOf(web).getLastLoadedUrl()));
        // The flower is stored on the reply's extra map as a list, while the thread's own flower
        // list stays empty.
        assertEquals(1, ((java.util.List<?>) reply.extra.get("flowers")).size());
        assertEquals("the thread keeps its flowers", 0, t.flowers.size());
    }

    /** The thread's card for a link of a reply, as its fetch answers (the card callback is the thread screen's own). */
    private static String loadReplyCard(NormalThreadActivity screen, String link, String replyText, String answer) throws Exception {
        // The card callback is built by reflection from its first declared constructor, with the
        // screen, the link, an empty map, 1, the reply text and 0, then handed answer as the
        // fetched page.
        Constructor<?> card = Class.forName("com.selmeria.zaltadex.base.ReplyLinkCardCallback").getDeclaredConstructors()[0];
        card.setAccessible(true);
        ((StringCallback) card.newInstance(screen, link, new HashMap<>(), 1, replyText, 0)).flySuccess(answer);
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void aReplysLinkWithAQueryBecomesItsCard() throws Exception {
        Data.Topic t = seedThread();
        NormalThreadActivity screen = open(t.tid);
        page(screen);
        // A link with a query string, mod and tid, to a thread on the same server.
        String link = forum.server.address() + "/forum.php?mod=viewthread&tid=" + t.tid;
        String call = loadReplyCard(screen, link, "See " + link, "<title>Flying to Lhasa</title>");
        // The loaded call must hold a link-card built from the title of the fetched HTML.
        assertTrue(call, call.contains("link-card"));
        assertTrue(call, call.contains("Flying to Lhasa"));
    }

    @Test
    public void aReplyWithAnApostropheReachesThePageAsWritten() throws Exception {
        Data.Topic t = seedThread();
        NormalThreadActivity screen = open(t.tid);
        page(screen);
        String link = forum.server.address() + "/thread-" + t.tid + "-1-1.html";
        // Decoded first, as the web view decodes a javascript: URL before running it.
        String call = Uri.decode(loadReplyCard(screen, link, "Don't miss it:\n" + link, "<title>Lhasa</title>")); // as loadUrl decodes it
        // Removes the function name and the trailing )() and parses the arguments as a JSON array.
        // Argument 1 is the reply text, with the link replaced by an anchor that shows the fetched
        // title Lhasa, and the apostrophe and newline left as written.
        JSONArray args = new JSONArray("[" + call.substring("javascript:loadReplayItem(".length(), call.length() - ")()".length()) + "]");
        assertEquals("Don't miss it:\n<a class=\"link-card\" href=\"" + link + "\">Lhasa</a>", args.getString(1));
    }

    @Test
    public void aMissingThreadSaysNotFound() throws Exception {
        // A fresh server has no thread 404, so the screen gets the not-found answer and shows it
        // as a toast.
        open(404);
        LocalHttp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您没有权限或帖子不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyingLoggedOutAsksToLogIn() throws Exception {
        Data.Topic t = seedThread();
        // No one is signed in, so tapping the reply box starts the login screen instead of opening
        // the reply dialog.
        NormalThreadActivity screen = open(t.tid);
        page(screen);
        screen.findViewById(R.id.normal_bottom_et).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginVideoActivity.class.getName(), next.getComponent().getClassName());
        // One pid means the thread still holds only its first post.
        assertEquals("the thread has no reply", 1, t.pids.size());
    }
}
