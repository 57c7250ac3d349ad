/*
 * Checks row reuse and data refresh in CommonAdapter through two subclasses. JubaoAdapter has a
 * selected position that shows a mark, and ForumOneLevelAdapter ties its selected index to a forum
 * id. getView is called directly, with and without a convertView, to imitate a ListView recycling
 * rows.
 */
package com.selmeria.zaltadex.adapters.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.JubaoAdapter;
import com.selmeria.zaltadex.adapters.ForumOneLevelAdapter;
import com.selmeria.zaltadex.model.entity.CommunityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * A CommonAdapter row keeps its ViewHolder on the row view: a recycled row is the same view with
 * the same holder, bound again for its new position.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rowIsInflatedOnceAndRebound() {
        JubaoAdapter adapter = new JubaoAdapter(context, Arrays.asList("广告", "色情", "谩骂"), R.layout.listview_jubao_item);
        ListView parent = new ListView(context);
        // A null convertView inflates a new row; its ViewHolder is read back from the row's tag.
        View row = adapter.getView(0, null, parent);
        ViewHolder holder = (ViewHolder) row.getTag();
        assertEquals("广告", ((TextView) row.findViewById(R.id.listview_jubao_text)).getText().toString());
        // No position is selected yet, so row 0 hides its mark.
        assertEquals(View.GONE, row.findViewById(R.id.listview_jubao_select).getVisibility());

        adapter.setSelectPos(2);
        // Passing the old row as convertView for position 2 reuses it instead of inflating a new
        // one.
        View again = adapter.getView(2, row, parent);
        assertSame(row, again);
        assertSame(holder, again.getTag());
        // The reused holder moves to the new position, and the row shows item 2's text and the
        // selected mark.
        assertEquals(2, holder.getPosition());
        assertEquals("谩骂", ((TextView) again.findViewById(R.id.listview_jubao_text)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.listview_jubao_select).getVisibility());
        // holder.getView returns the same child view the row contains.
        assertSame(again.findViewById(R.id.listview_jubao_text), holder.getView(R.id.listview_jubao_text));

        // Without a convertView, every call inflates a fresh row.
        assertNotSame(row, adapter.getView(1, null, parent));
    }

    @Test
    public void refreshShowsTheNewListAndNullMeansEmpty() {
        JubaoAdapter adapter = new JubaoAdapter(context, Arrays.asList("广告"), R.layout.listview_jubao_item);
        // refresh replaces the items as a whole, and the count follows the new list.
        adapter.refresh(Arrays.asList("a", "b"));
        assertEquals(2, adapter.getCount());
        assertEquals("b", adapter.getItem(1));
        // null is taken as an empty list rather than causing a failure.
        adapter.refresh(null);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void selectedForumFollowsItsFidWhenTheListIsReordered() {
        CommunityBean a = bean("1", "国内"), b = bean("2", "国际");
        ForumOneLevelAdapter adapter = new ForumOneLevelAdapter(context, Arrays.asList(a, b), R.layout.item_forum_one_level);
        ListView parent = new ListView(context);
        // Selects index 1, which holds fid "2", before the list is reversed.
        adapter.setSelectIndex(1);
        adapter.refresh(Arrays.asList(b, a));
        // Both positions are bound before the selection is read back.
        adapter.getView(0, null, parent);
        adapter.getView(1, null, parent);
        // The selection has moved to index 0, where fid "2" now sits, and getFid still answers
        // "2".
        assertEquals(0, adapter.getSelectIndex());
        assertEquals("2", adapter.getFid());
    }

    private static CommunityBean bean(String fid, String name) {
        CommunityBean bean = new CommunityBean();
        bean.setFid(fid);
        bean.setName(name);
        return bean;
    }
}
