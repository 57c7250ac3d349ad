/*
 * Builds a NewHomeChoiceAdapter over two items, a time-line entry and a thread entry. It checks
 * view types, holder classes, and the footer's text and progress bar by creating and binding
 * holders directly against a two-column staggered-grid RecyclerView. The footer row follows the
 * items while showBottom is on, and its text and spinner follow setLoadMore.
 */
package com.selmeria.zaltadex.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.selmeria.zaltadex.adapters.vh.FootViewHolder;
import com.selmeria.zaltadex.adapters.vh.StaggeredGridHomeChoiceItemVH;
import com.selmeria.zaltadex.adapters.vh.StaggeredGridHomeChoiceTimeVH;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's picked threads: time-line rows and thread rows, then a footer row that says
 * "loading" or "the end" (CommonRecyclerAdapter's rule); no rows at all for an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeChoiceAdapterTest {
    /**
     * The adapter's source list, filled in setUp with one time-line item and one thread item.
     */
    private final List<ThreadRecyclerItem> items = new ArrayList<>();
    private NewHomeChoiceAdapter adapter;
    private RecyclerView parent;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An item with no subject and only a time line set gets the time-line view type.
        ThreadRecyclerItem day = new ThreadRecyclerItem(null, 0);
        day.setTimeLine("12月14日");
        items.add(day);
        ThreadSubjectBean subject = new ThreadSubjectBean();
        subject.setSubject("飞行体验");
        items.add(new ThreadRecyclerItem(subject, 300));
        adapter = new NewHomeChoiceAdapter(items);
        parent = new RecyclerView(activity);
        parent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * Creates the holder for the type the adapter reports at that position and binds it, the way
     * RecyclerView would.
     */
    private RecyclerView.ViewHolder holderAt(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void rowsAreTimeLineThreadThenFooter() {
        // Two items plus the footer.
        assertEquals(3, adapter.getItemCount());
        assertEquals(NewHomeChoiceAdapter.ITEM_TYPE_TIME, adapter.getItemViewType(0));
        assertEquals(NewHomeChoiceAdapter.ITEM_TYPE_ITME, adapter.getItemViewType(1));
        assertTrue(holderAt(0) instanceof StaggeredGridHomeChoiceTimeVH);
        assertTrue(holderAt(1) instanceof StaggeredGridHomeChoiceItemVH);
        FootViewHolder footer = (FootViewHolder) holderAt(2);
        assertEquals("正在加载中...", footer.text.getText().toString());
        // While more can load, the footer shows the loading text with its spinner visible.
        assertEquals(View.VISIBLE, footer.proBar.getVisibility());
    }

    @Test
    public void footerSaysTheEndOnceNothingMoreLoads() {
        adapter.setLoadMore(false);
        FootViewHolder footer = (FootViewHolder) holderAt(2);
        assertEquals("已经到底啦~", footer.text.getText().toString());
        // Once loading is off, the footer shows the end-of-list text and hides the spinner.
        assertEquals(View.GONE, footer.proBar.getVisibility());

        adapter.setShowBottom(false);
        // With the bottom row off only the two items remain, and position 1 is still the thread
        // row.
        assertEquals(2, adapter.getItemCount());
        assertEquals(NewHomeChoiceAdapter.ITEM_TYPE_ITME, adapter.getItemViewType(1));
    }

    @Test
    public void emptyListHasNoFooter() {
        adapter.refresh(null);
        // Refreshing with null leaves no items, and an empty list gets no footer either.
        assertEquals(0, adapter.getItemCount());
    }
}
