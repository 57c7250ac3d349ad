/*
 * Builds twelve threads, each shaped to meet one rule of ThreadListRecyclerAdapter's row typing.
 * The tests check the row type chosen for each thread, the holder class made for each type, how
 * row clicks and long clicks are reported, the picture grid of a multi-picture row, rebinding of a
 * recycled text row and removal of a closed ad. All tests share one items list, filled by setUp in
 * a fixed order, and they refer to threads by their index there. Reordering setUp shifts every
 * index the tests use.
 */
package com.selmeria.zaltadex.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.FootViewHolder;
import com.selmeria.zaltadex.adapters.vh.ThreadListAdvVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListChoiceVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListGoodPriceContentVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListImageVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListMultipleImageAdvVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListMultipleImageVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListOfficialVideoAdvVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListShieldVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListTextVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListTimeLineVH;
import com.selmeria.zaltadex.adapters.vh.ThreadListVideoVH;
import com.selmeria.zaltadex.model.ThreadChoiceBean;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.ThreadVideoInfo;
import com.selmeria.zaltadex.utils.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The thread list picks one row type per item (first matching rule wins) and a holder class per
 * type; the row after the items is the footer.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadListRecyclerAdapterTest {
    /**
     * Robolectric activity that gives the RecyclerViews and their inflated rows a context.
     */
    private Activity activity;
    /**
     * Fixture threads in setUp order: index 0 is "vote" and index 11 is "text", and the tests
     * depend on these positions.
     */
    private final List<ThreadRecyclerItem> items = new ArrayList<>();

    /**
     * Creates a thread with the given id and, as a side effect, appends it to items, so each call
     * takes the next index; the bean is returned for further setup.
     */
    private ThreadSubjectBean subject(String id) {
        ThreadSubjectBean subject = new ThreadSubjectBean();
        subject.setId(id);
        subject.setSubject("帖子 " + id);
        items.add(new ThreadRecyclerItem(subject, 300));
        return subject;
    }

    /**
     * Video info with only its thumbnail set; an empty thumbnail is typed differently from a
     * present one, as the "empty-video" thread shows.
     */
    private static ThreadVideoInfo video(String thumbnail) {
        ThreadVideoInfo video = new ThreadVideoInfo();
        video.setThumbnail(thumbnail);
        return video;
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host a content
        // view later.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 is blacklisted and also has a choice bean, yet it is expected as CHOICE, so the
        // choice rule is checked before the shield rule.
        subject("vote").setInblacklist("1");
        items.get(0).setThreadChoiceBean(new ThreadChoiceBean());
        subject("time");
        // Index 1: a time line label makes it a TIME row.
        items.get(1).setTimeLine("今天");
        // Index 2: type "adv" plus picture attachments gives MULTIPLE_IMAGE_ADV rather than ADV.
        subject("adv-images").setType("adv");
        items.get(2).getThreadSubjectBean().setImgAttachments(Arrays.asList(new ThreadSubjectBean.ImgAttachment("a.jpg", "", "", "")));
        // Index 3 is flagged as an ad and also blacklisted, and it is expected as ADV, so the ad
        // rule also comes before the shield rule.
        ThreadSubjectBean adv = subject("adv");
        adv.setAdv(true);
        adv.setInblacklist("1");
        // Index 4: a goods platform gives GOOD_PRICE_CONTENT.
        subject("goods").setGoods_platform("jd");
        // Index 5: blacklisted with nothing else set, the plain SHIELD case.
        subject("blocked").setInblacklist("1");
        // Index 6: type "adv_video" with a video gives OFFICIAL_VIDEO_ADV.
        ThreadSubjectBean advVideo = subject("adv-video");
        advVideo.setType("adv_video");
        advVideo.setVideos(Arrays.asList(video("t.jpg")));
        // Index 7 has both a video and a picture attachment and is expected as VIDEO, so the video
        // rule wins over the image rule.
        ThreadSubjectBean plainVideo = subject("video");
        plainVideo.setVideos(Arrays.asList(video("t.jpg")));
        plainVideo.setAttachments(Arrays.asList("a.jpg"));
        // Index 8: a video with an empty thumbnail is not typed as a video, and with no
        // attachments it falls through to TEXT.
        subject("empty-video").setVideos(Arrays.asList(video("")));
        // Index 9: a single attachment gives IMAGE.
        subject("image").setAttachments(Arrays.asList("a.jpg"));
        ThreadSubjectBean images = subject("images");
        // Index 10: four attachments with a total count of six give MULTIPLE_IMAGE; the grid
        // checks in the click test depend on that count of six.
        images.setAttachments(Arrays.asList("a.jpg", "b.jpg", "c.jpg", "d.jpg"));
        images.setAttachnum("6");
        // Index 11: an empty attachment list falls back to TEXT.
        subject("text").setAttachments(new ArrayList<>());
    }

    @Test
    public void eachItemGetsItsRowType() {
        ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(items);
        // One entry per thread in setUp order, then 1 for the footer at position 12, the first
        // position past the threads.
        int[] expected = {
                ThreadListRecyclerAdapter.ITEM_TYPE_CHOICE,
                ThreadListRecyclerAdapter.ITEM_TYPE_TIME,
                ThreadListRecyclerAdapter.ITEM_TYPE_MULTIPLE_IMAGE_ADV,
                ThreadListRecyclerAdapter.ITEM_TYPE_ADV,
                ThreadListRecyclerAdapter.ITEM_TYPE_GOOD_PRICE_CONTENT,
                ThreadListRecyclerAdapter.ITEM_TYPE_SHIELD,
                ThreadListRecyclerAdapter.ITEM_TYPE_OFFICIAL_VIDEO_ADV,
                ThreadListRecyclerAdapter.ITEM_TYPE_VIDEO,
                ThreadListRecyclerAdapter.ITEM_TYPE_TEXT,
                ThreadListRecyclerAdapter.ITEM_TYPE_IMAGE,
                ThreadListRecyclerAdapter.ITEM_TYPE_MULTIPLE_IMAGE,
                ThreadListRecyclerAdapter.ITEM_TYPE_TEXT,
                1};
        // The item count is the 12 threads plus the footer, 13 in all.
        assertEquals(expected.length, adapter.getItemCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("position " + i, expected[i], adapter.getItemViewType(i));
        }
    }

    @Test
    public void eachRowTypeHasItsHolder() {
        ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(items);
        // The parent has a layout manager, so onCreateViewHolder inflates rows against a real
        // RecyclerView.
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        Object[][] cases = {
                {ThreadListRecyclerAdapter.ITEM_TYPE_TEXT, ThreadListTextVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_IMAGE, ThreadListImageVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_MULTIPLE_IMAGE, ThreadListMultipleImageVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_VIDEO, ThreadListVideoVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_ADV, ThreadListAdvVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_OFFICIAL_VIDEO_ADV, ThreadListOfficialVideoAdvVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_CHOICE, ThreadListChoiceVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_TIME, ThreadListTimeLineVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_SHIELD, ThreadListShieldVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_MULTIPLE_IMAGE_ADV, ThreadListMultipleImageAdvVH.class},
                {ThreadListRecyclerAdapter.ITEM_TYPE_GOOD_PRICE_CONTENT, ThreadListGoodPriceContentVH.class},
                {1, FootViewHolder.class}};
        for (Object[] c : cases) {
            // Holders are made straight from a view type, without binding, so only the mapping
            // from type to class is checked.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, (Integer) c[0]);
            assertEquals("type " + c[0], c[1], holder.getClass());
        }
    }

    @Test
    public void rowClickReportsItsPositionAndType() {
        // Indices 9 to 11 become adapter positions 0 to 2 (image, images, text), with the footer
        // at position 3.
        ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(items.subList(9, 12));
        List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicks.add(position);
                clicks.add(view.getTag());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                clicks.add("long " + position);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the main looper's pending work from attaching the list before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact specs of 480 by 8000 make the viewport tall enough for all four rows, so none of
        // the holder lookups below return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000); // room for every row

        // Position 1 is the images row; its click should report position 1 and a view tag equal to
        // that row's type.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // The click listener records the position and then the tag, and the long-click listener
        // records a "long" string, so the list order shows that each callback reached the right
        // row.
        assertEquals(Arrays.asList(1, ThreadListRecyclerAdapter.ITEM_TYPE_MULTIPLE_IMAGE, "long 2"), clicks);
        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof FootViewHolder);

        // the list shows 3 of the 6 pictures, the third saying how many more there are
        GridView grid = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gridView);
        // The row binds only three cells, although the thread has four attachments.
        assertEquals(3, grid.getAdapter().getCount());
        TextView more = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.image_num);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The last shown cell counts the hidden pictures: a total of 6 minus 3 shown gives "+3".
        assertEquals("+3", more.getText().toString());
        // Cells before the last one hide their count.
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_num).getVisibility());
    }

    @Test
    public void aRecycledTextRowDropsTheMarkOfItsLastThread() {
        // Index 11 is a TEXT thread; giving it a mark lets the rebind below show whether text from
        // an earlier thread stays on the row.
        items.get(11).getThreadSubjectBean().setMarkdesc("精华");
        ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(items);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, ThreadListRecyclerAdapter.ITEM_TYPE_TEXT);
        adapter.onBindViewHolder(row, 11);
        assertTrue(Screens.shows(row.itemView, "精华"));
        adapter.onBindViewHolder(row, 8); // a text thread without a mark
        // Binding the same holder to an unmarked thread clears the label instead of keeping the
        // previous thread's mark.
        assertFalse(Screens.shows(row.itemView, "精华"));
    }

    @Test
    public void closingAnAdRemovesItsRow() {
        // Copy of indices 2 to 4 (adv-images, adv, goods), so the adapter's removal acts on this
        // list and not on items.
        List<ThreadRecyclerItem> rows = new ArrayList<>(items.subList(2, 5));
        ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(rows);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // Position 1 is the "adv" thread, whose type gives a ThreadListAdvVH.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        ((ThreadListAdvVH) holder).advClose.performClick();
        // Closing removes the ad from the list the adapter was given and leaves its neighbours in
        // order.
        assertEquals(2, rows.size());
        assertEquals("adv-images", rows.get(0).getThreadSubjectBean().getId());
        assertEquals("goods", rows.get(1).getThreadSubjectBean().getId());
    }
}
