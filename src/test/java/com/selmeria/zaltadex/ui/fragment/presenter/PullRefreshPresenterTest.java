/*
 * Drives SystemRemindPresenter, ThreadTagListPresenter and WelfareRemindPresenter against a
 * LocalHttp server, recording every view and dialog callback as a short string in events. Each
 * step goes through run, which sets the server's next answer, triggers a refresh and waits for the
 * request, the data callback and, when withDialog is set, the dismissal. settle then drains the
 * main looper. Assertions compare the exact order of callbacks and the query the server last saw.
 * start and stop swap the static request host around every test.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.ui.activity.interfaces.IDialog;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Paged lists: page 1 replaces the rows, later pages append, an empty page ends paging, no request
 * past the end, errors rebind the rows, a closed screen is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshPresenterTest {

    /**
     * A copy-on-write list lets the await predicates stream it while callbacks append to it,
     * without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private LocalHttp server;
    /** Whether the presenter shows the loading dialog, whose dismissal comes after the data. */
    private boolean withDialog;

    /**
     * The two-argument callbackData also records the flag, so a test can tell which overload ran,
     * e.g. "data 1 true".
     */
    private final IPullRefresh<NotificationBean> view = new IPullRefresh<NotificationBean>() {
        @Override
        public void callbackData(List<NotificationBean> datas) {
            events.add("data " + datas.size());
        }

        @Override
        public void callbackData(List<NotificationBean> datas, boolean isNotMoreData) {
            events.add("data " + datas.size() + " " + isNotMoreData);
        }

        @Override
        public void headerRefreshSetListviewScrollLocation() {
            events.add("top");
        }

        @Override
        public void footerRefreshSetListviewScrollLocation(int position) {
            events.add("at " + position);
        }

        @Override
        public void headerRefreshing() {
            events.add("refreshing");
        }

        @Override
        public void notMoreData() {
            events.add("end");
        }

        @Override
        public void pullToRefreshViewComplete() {
            events.add("complete");
        }
    };

    /**
     * proDialogShow records nothing, so only the dismissal appears in events.
     */
    private final IDialog dialog = new IDialog() {
        @Override
        public void proDialogShow() {
        }

        @Override
        public void proDialogDissmiss() {
            events.add("dismiss");
        }
    };

    /**
     * Builds a body in the shape the presenters parse. The ternary puts a comma before every note
     * but the first. page("1") leaves the list empty, giving "notifications":[], the empty page
     * that ends paging.
     */
    private static String page(String hasnext, String... notes) {
        StringBuilder list = new StringBuilder();
        for (String note : notes) {
            list.append(list.length() == 0 ? "" : ",").append("{\"note\":\"").append(note).append("\"}");
        }
        return "{\"Variables\":{\"formhash\":\"f\",\"data\":{\"hasnext\":\"" + hasnext + "\",\"notifications\":[" + list + "]}}}";
    }

    @Before
    public void start() throws Exception {
        server = new LocalHttp();
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
    }

    @After
    public void stop() {
        server.close();
        // The host is static, so it is reset here or the next test would aim at a closed server.
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    /** Runs the action with this answer and waits until its callbacks have all run. */
    private void run(Runnable action, String answer) throws InterruptedException {
        events.clear();
        server.answer = answer;
        // The count taken before the action keeps a request from an earlier step from satisfying
        // the wait.
        int before = server.count.get();
        action.run();
        // All three must hold: a fresh request, a data callback and, with a dialog attached, the
        // dismissal, which comes after the data.
        LocalHttp.await(() -> server.count.get() > before && events.stream().anyMatch(e -> e.startsWith("data"))
                && (!withDialog || events.contains("dismiss")));
        settle();
    }

    private static void settle() throws InterruptedException {
        // Callbacks posted to the main looper after the wait is satisfied run here, before any
        // assertion.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pagesReplaceThenAppendUntilAnEmptyPage() throws Exception {
        SystemRemindPresenter presenter = new SystemRemindPresenter();
        presenter.attachView(view);
        presenter.attachDialog(dialog);
        withDialog = true;
        // init only reports refreshing and sends no request.
        presenter.init(null);
        assertEquals("[refreshing]", events.toString());

        run(presenter::onHeaderRefresh, page("1", "a", "b"));
        assertTrue(server.query, server.query.contains("&page=1&perpage=20&"));
        // Footer refresh below reports the old row count, 2, as the scroll position, then the
        // appended total, 2 + 1 = 3.
        assertEquals("[top, complete, data 2, dismiss]", events.toString());
        run(presenter::onFooterRefresh, page("1", "c"));
        assertTrue(server.query, server.query.contains("&page=2&"));
        assertEquals("[at 2, complete, data 3, dismiss]", events.toString());
        run(presenter::onFooterRefresh, page("1"));
        // An empty page reports end and rebinds the same 3 rows; hasNext turns false although the
        // body says "1".
        assertEquals("[end, complete, data 3, dismiss]", events.toString());
        assertFalse(presenter.getHasNext());

        events.clear();
        // Called directly because no request may follow; the count stays at 3.
        presenter.onFooterRefresh();
        assertEquals("[end, complete]", events.toString());
        assertEquals(3, server.count.get());

        // hasnext "0" with one note replaces all three rows with x.
        run(presenter::onHeaderRefresh, page("0", "x"));
        assertEquals("x", presenter.getDatas().get(0).getNote());
        assertEquals(1, presenter.getDatas().size());
    }

    @Test
    public void errorsRebindTheRowsAndAClosedScreenIsLeftAlone() throws Exception {
        SystemRemindPresenter presenter = new SystemRemindPresenter();
        presenter.attachView(view);
        run(presenter::onHeaderRefresh, page("1", "a"));
        // Requests to this path fail, which exercises the error callbacks.
        HttpUrlUtils.HttpRequest.setHostUrl(server.url("/missing"));
        run(presenter::onHeaderRefresh, null);
        // A failed header refresh still completes and rebinds the one existing row with the
        // no-more-data flag set.
        assertEquals("[complete, data 1 true]", events.toString());
        run(presenter::onFooterRefresh, null); // a next page that failed is asked for again
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
        run(presenter::onFooterRefresh, page("1", "b"));
        // The retried footer still asks for page 2, so the failed attempt did not advance the
        // page.
        assertTrue(server.query, server.query.contains("&page=2&"));

        presenter.detachView();
        events.clear();
        presenter.onHeaderRefresh();
        // Waits on the fifth request because no callback should come; settle then gives a late one
        // time to show.
        LocalHttp.await(() -> server.count.get() == 5);
        settle();
        assertEquals("[]", events.toString());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aTagsFailedNextPageIsAskedForAgain() throws Exception {
        ThreadTagListPresenter presenter = new ThreadTagListPresenter();
        // The raw cast lets a NotificationBean view take thread rows; only their count is
        // recorded.
        presenter.attachView((IPullRefresh) view); // the rows are only counted
        String threads = "{\"Variables\":{\"formhash\":\"f\",\"data\":{\"hasnext\":\"1\",\"threads\":[{\"tid\":\"%s\"}]}}}";
        run(presenter::onHeaderRefresh, String.format(threads, "1"));
        HttpUrlUtils.HttpRequest.setHostUrl(server.url("/missing"));
        events.clear();
        presenter.onFooterRefresh();
        // Waits only for complete rather than going through run.
        LocalHttp.await(() -> events.contains("complete"));
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
        run(presenter::onFooterRefresh, String.format(threads, "2"));
        assertTrue(server.query, server.query.contains("&page=2"));
        // One row from the first page plus one from the retried second page.
        assertEquals(2, presenter.getDatas().size());
    }

    @Test
    public void welfareListStepsBackFromAnEmptyPage() throws Exception {
        WelfareRemindPresenter presenter = new WelfareRemindPresenter();
        presenter.attachView(view);
        run(presenter::onHeaderRefresh, page("1", "a", "b"));
        run(presenter::onFooterRefresh, page("1"));
        // After the empty second page the page number steps back to 1, and the two rows stay.
        assertEquals(1, presenter.getPage());
        assertFalse(presenter.getHasNext());
        assertTrue(events.toString(), events.contains("end"));
        assertEquals(2, presenter.getDatas().size());
    }
}
