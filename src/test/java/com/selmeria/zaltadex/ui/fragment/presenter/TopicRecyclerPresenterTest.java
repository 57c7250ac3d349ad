/*
 * Runs TopicRecyclerPresenter against a LocalHttp server, with the view counting data callbacks in
 * bound so each step can wait until rows are delivered. The presenter takes ctid from the intent
 * of the activity it is initialised with and the order from setOrderby. The test checks the first
 * and second page queries and which rows are kept.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** A collection's threads: blacklisted ones are left out; later pages send the list's version. */
@RunWith(RobolectricTestRunner.class)
public class TopicRecyclerPresenterTest {

    /**
     * Atomic because the await predicates poll it while callbacks increment it.
     */
    private final AtomicInteger bound = new AtomicInteger();

    private final IPullRefresh<ThreadRecyclerItem> view = new IPullRefresh<ThreadRecyclerItem>() {
        @Override
        public void callbackData(List<ThreadRecyclerItem> datas) {
            bound.incrementAndGet();
        }

        @Override
        public void callbackData(List<ThreadRecyclerItem> datas, boolean isNotMoreData) {
            bound.incrementAndGet();
        }

        @Override
        public void headerRefreshSetListviewScrollLocation() {
        }

        @Override
        public void footerRefreshSetListviewScrollLocation(int position) {
        }

        @Override
        public void headerRefreshing() {
        }

        @Override
        public void notMoreData() {
        }

        @Override
        public void pullToRefreshViewComplete() {
        }
    };

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    @Test
    public void blacklistedThreadsAreLeftOutAndLaterPagesSendTheVersion() throws Exception {
        // try-with-resources closes the server even when an assertion fails; restore resets the
        // host.
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            TopicRecyclerPresenter presenter = new TopicRecyclerPresenter();
            presenter.setOrderby("dateline");
            presenter.attachView(view);
            presenter.init(Robolectric.buildActivity(Activity.class, new Intent().putExtra("ctid", "77")).get());

            // Three threads, the second marked inblacklist "1", and the list version v7.
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"data\":{\"hasnext\":\"1\",\"ver\":\"v7\",\"threads\":["
                    + "{\"tid\":\"1\"},{\"tid\":\"2\",\"inblacklist\":\"1\"},{\"tid\":\"3\"}]}}}";
            presenter.onHeaderRefresh();
            LocalHttp.await(() -> bound.get() == 1);
            assertTrue(server.query, server.query.contains("ctid=77"));
            // The first page sends no version; only later pages do.
            assertFalse(server.query, server.query.contains("ver="));
            // Three threads less the blacklisted one leave 2, so the second row is tid 3.
            assertEquals(2, presenter.getDatas().size());
            assertEquals("3", presenter.getDatas().get(1).getThreadSubjectBean().getTid());

            presenter.onFooterRefresh();
            LocalHttp.await(() -> bound.get() == 2);
            // The footer sends the version from the first answer, the next page number and the
            // order set before init.
            assertTrue(server.query, server.query.contains("ver=v7&page=2&orderby=dateline"));
            // The same answer is served again, appending two more rows: 2 + 2 = 4.
            assertEquals(4, presenter.getDatas().size());
        }
    }
}
