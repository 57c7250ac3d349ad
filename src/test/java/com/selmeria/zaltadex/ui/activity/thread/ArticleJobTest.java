/*
 * Tests the article and deal screens against the forum server rule and, for the deal page, against
 * a local HTTP server or a bare socket used as an HTTP proxy. The article test opens
 * LinkThreadActivity with aid 1 while a thread with tid 1 exists, and checks that a comment typed
 * in the reply dialog adds no post to that thread. Other tests call presenter and fragment
 * callbacks directly with canned answers, to check comment paging, picture taps, the filter
 * drawer's state, and callbacks that arrive after their screen is destroyed. The proxy helper sets
 * JVM-wide properties, and every test that sets them clears them in a finally block so later tests
 * connect directly.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.selmeria.zaltadex.ArticleDetailsHtmlActivity;
import com.selmeria.zaltadex.InformationArticleActivity;
import com.selmeria.zaltadex.PictureBrowseActivity;
import com.selmeria.zaltadex.PreferentialActivity;
import com.selmeria.zaltadex.PreferentialDetailsActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.caff.DownloadWebviewImg;
import com.selmeria.zaltadex.fragment.ScreeningByClassifyFragment;
import com.selmeria.zaltadex.params.PreferentialEvent;
import com.selmeria.zaltadex.presenter.ArticleDetailsHtmlPresenter;
import com.selmeria.zaltadex.utils.ForumJobs;
import com.selmeria.zaltadex.utils.ForumTestServer;
import com.selmeria.zaltadex.utils.LocalHttp;

import de.greenrobot.event.EventBus;
import forumserver.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;

/**
 * An article (the data file's aid 1, which has no thread) opened from a guide list row, and a comment on it;
 * the old article and deal lists' filter drawer and the old deal page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {

    @Rule
    public ForumTestServer forum = new ForumTestServer();

    /**
     * The request URL and answer handed to the filter fragment's onSuccessCallBack as if the
     * category list had arrived; the answer holds one category, catid 3.
     */
    private static final String CATEGORIES = "http://www.travelboard.example/newcomment/index.php/Api/Article/basiclist.html";
    private static final String ASIA_ONLY = "{\"type_lists\":[{\"catid\":3,\"catname\":\"Asia\"}]}";

    @Test
    public void anArticleShowsItsTextAndItsCommentGoesToNoOtherThread() throws Exception {
        Data.User reader = ForumJobs.signIn(forum, "13800138001");
        // The thread number is asserted so that the later check really concerns a thread with the
        // same number as the article.
        Data.Topic one = ForumJobs.thread(forum.server, reader, 58, "Seat 1A", "Wide seat"); // tid 1, as the aid
        assertEquals(1, one.tid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkThreadActivity.class).putExtra("aid", "1");
        LinkThreadActivity screen = Robolectric.buildActivity(LinkThreadActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The article HTML arrives asynchronously through loadDataWithBaseURL, so the test waits
        // for it before reading the text.
        LocalHttp.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Lounge access guide for first-time flyers"));

        screen.findViewById(R.id.normal_bottom_et).performClick();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reply box's EditText is found by walking the dialog's view tree.
        editText(box.getWindow().getDecorView()).setText("Thanks for the guide");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Any toast counts as the end of the comment request, whatever its text.
        LocalHttp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // One pid means the thread still holds only its first post.
        assertEquals("the thread numbered as the aid gets no comment", 1, one.pids.size());
    }

    @Test
    public void aNextPageOfCommentsReachesTheOldArticlePageIntact() throws Exception {
        ArticleDetailsHtmlActivity screen = Robolectric.buildActivity(ArticleDetailsHtmlActivity.class).setup().get();
        // URLEncoder turns the text into %3Cli%3EIt%27s+5%25+off%3C%2Fli%3E. The 5%25 part shows
        // why the screen must escape it again: otherwise the web view's decoding would turn %25
        // back into %.
        String comments = URLEncoder.encode("<li>It's 5% off</li>", "UTF-8"); // as the presenter hands them over
        screen.webviewLoadComment(comments);
        // The comment is passed to the page as a javascript: URL, which is read back here as the
        // last loaded URL.
        String url = shadowOf((WebView) screen.findViewById(R.id.post_details_webview)).getLastLoadedUrl();
        // the web view percent-decodes a javascript: URL before it runs it
        assertEquals("appendComment(\"" + comments + "\")()", Uri.decode(url.substring("javascript:".length())));
    }

    @Test
    public void aPictureDownloadedForTheOldArticlePageIsShownFromTheMainThread() throws Exception {
        ArticleDetailsHtmlActivity screen = Robolectric.buildActivity(ArticleDetailsHtmlActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.post_details_webview);
        Thread download = new DownloadWebviewImg(screen, forum.server.address() + "/static/1.png", web);
        // join waits for the download to end, so whatever the worker handed to the main looper is
        // queued but has not run yet.
        download.start();
        download.join();
        assertNull("a web view is called on its own thread only", shadowOf(web).getLastLoadedUrl());
        // Running the main looper carries out the queued call; the page is then told to point an
        // image at a local file URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(".src=\"file:///"));
    }

    @Test
    public void aPictureOfTheOldArticleStillOpensAfterMoreCommentsLoad() throws Exception {
        ArticleDetailsHtmlActivity screen = Robolectric.buildActivity(ArticleDetailsHtmlActivity.class).setup().get();
        ArticleDetailsHtmlPresenter presenter = new ArticleDetailsHtmlPresenter(screen, screen);
        // An answer with has_next 1 and one picture in its content, fed in twice.
        String answer = "{\"ret_code\":\"success\",\"data\":{\"has_next\":1,\"content\":\"<img src='http://x.example/a.jpg'/>\"}}";
        presenter.onSuccessCallBack(null, "", answer);
        // Page 2 makes the second answer a further page added below the first.
        presenter.page = 2;
        presenter.onSuccessCallBack(null, "", answer);
        // -1,0 is the first picture of the first part, the value the page passes on a tap.
        presenter.clickContentImage("-1,0");
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        // A missing start maps to null, so it fails as an inequality rather than a
        // NullPointerException.
        assertEquals(PictureBrowseActivity.class.getName(), viewer == null ? null : viewer.getComponent().getClassName());
    }

    @Test
    public void theDealsFilterDrawerChangesTabWithNoCategoriesLoaded() {
        PreferentialActivity deals = Robolectric.buildActivity(PreferentialActivity.class).setup().get();
        // No category answer has been fed in, so the second tab has nothing to list and its list
        // must stay invisible.
        deals.findViewById(R.id.dressing_tab_two).performClick();
        View second = classify(deals).getView().findViewById(R.id.dressing_listview_two);
        assertEquals(View.INVISIBLE, second.getVisibility());
    }

    @Test
    public void categoriesAnsweredAfterTheArticleListClosedAreLeftAlone() {
        ActivityController<InformationArticleActivity> list = Robolectric.buildActivity(InformationArticleActivity.class).setup();
        ScreeningByClassifyFragment classify = classify(list.get());
        // The activity is destroyed before the answer arrives. The test has no assertion and fails
        // only if the callback throws.
        list.pause().stop().destroy();
        classify.onSuccessCallBack(CATEGORIES, ASIA_ONLY);
    }

    @Test
    public void theFilterDrawerOpensAgainAfterACategoryWithoutSubcategories() {
        InformationArticleActivity list = Robolectric.buildActivity(InformationArticleActivity.class).setup().get();
        ScreeningByClassifyFragment classify = classify(list);
        classify.onSuccessCallBack(CATEGORIES, ASIA_ONLY);
        ((ListView) classify.getView().findViewById(R.id.dressing_listview_one)).performItemClick(null, 1, 1);
        Choices choices = new Choices();
        // Choices is registered only around the title-button click, so it counts only events
        // posted during that click; EventBus 2 delivers onEvent on the posting thread, so the
        // count is final when it unregisters.
        EventBus.getDefault().register(choices);
        list.findViewById(R.id.include_title_right_btn).performClick();
        EventBus.getDefault().unregister(choices);
        assertEquals("opening the drawer chooses nothing", 0, choices.count);
    }

    @Test
    public void aDealOpensOnMobileData() throws Exception { // Robolectric's network is mobile data
        try (LocalHttp http = new LocalHttp()) {
            // The local server's port becomes the HTTP proxy, so the deal page's request to the
            // outside host reaches it and is recorded.
            proxy(URI.create(http.url("/")).getPort());
            Robolectric.buildActivity(PreferentialDetailsActivity.class, deal()).setup();
            LocalHttp.await(() -> !http.requests.isEmpty());
            // The recorded path must carry id=7, the tid the deal() Intent carries.
            assertTrue(http.requests.toString(), http.requests.stream().anyMatch(r -> r.startsWith("/newcomment/index.php/Api/Promotion/detail.html?id=7")));
        } finally {
            proxy(0);
        }
    }

    @Test
    public void aDealFailingAfterItsPageClosedShowsNothing() throws Exception {
        // Port 0 lets the system pick a free port for the bare socket that acts as the proxy.
        try (ServerSocket proxy = new ServerSocket(0)) {
            proxy(proxy.getLocalPort());
            // The timeout makes accept give up after ten seconds instead of blocking the test
            // forever.
            proxy.setSoTimeout(10000);
            ActivityController<PreferentialDetailsActivity> page = Robolectric.buildActivity(PreferentialDetailsActivity.class, deal()).setup();
            Socket request = proxy.accept(); // left unanswered while the page closes
            page.pause().stop().destroy();
            // Closing the unanswered connection only after destroy makes the request fail while
            // the page is already gone.
            request.close();
            proxy.close();
            // Waits until the failure is queued on the main looper, then runs it; the test fails
            // only if handling it throws.
            LocalHttp.await(() -> !shadowOf(Looper.getMainLooper()).isIdle()); // the failure comes back
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            proxy(0);
        }
    }

    /** Counts the filter drawer's choices. */
    public static class Choices {
        public int count;

        public void onEvent(PreferentialEvent event) {
            count++;
        }
    }

    /**
     * The first fragment of that type the activity holds; get throws NoSuchElementException if
     * there is none.
     */
    private static ScreeningByClassifyFragment classify(FragmentActivity screen) {
        return (ScreeningByClassifyFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScreeningByClassifyFragment).findFirst().get();
    }

    private static Intent deal() {
        // The tid goes in as an int extra, unlike the thread screens' string tid.
        return new Intent(RuntimeEnvironment.getApplication(), PreferentialDetailsActivity.class).putExtra("tid", 7);
    }

    /** Sends requests for outside addresses through 127.0.0.1:port (port 0: directly again). */
    private static void proxy(int port) {
        // Port 0 is the sign to remove both properties rather than set an invalid port.
        if (port == 0) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        } else {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText editText(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }
}
