/*
 * Drives TouchGridAdapter, which shows an editor's pictures followed by add tiles. The tests check
 * the view type reported for each position under different caps and flags, the holder class and
 * listener call for each tile, and drags through FlyerItemTouchHelperCallback that swap entries.
 * The adapter works directly on the list the caller passes in, so the tests read results back from
 * their own list rather than from the adapter.
 */
package com.selmeria.zaltadex.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selmeria.zaltadex.adapters.interfaces.FlyerItemTouchHelperCallback;
import com.selmeria.zaltadex.adapters.interfaces.ItemAddListener;
import com.selmeria.zaltadex.adapters.vh.TouchGridAddVH;
import com.selmeria.zaltadex.adapters.vh.TouchGridAddVideoVH;
import com.selmeria.zaltadex.adapters.vh.TouchGridItemVH;
import com.selmeria.zaltadex.model.loca.TuwenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The post editor's picture grid: the pictures, then the add tile (and the add-video tile), cut at
 * the cap; each tile's holder and click; dragging swaps pictures in the caller's list.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchGridAdapterTest {
    /**
     * View type the adapter is expected to report for a picture tile; the add tiles use the named
     * constants instead.
     */
    private static final int NORMAL = 10000;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds picture entries of type 1 with the given paths, in order.
     */
    private static List<TuwenInfo> pictures(String... paths) {
        List<TuwenInfo> list = new ArrayList<>();
        for (String path : paths) {
            TuwenInfo info = new TuwenInfo();
            info.setType(1);
            info.setImgPath(path);
            list.add(info);
        }
        return list;
    }

    /**
     * Reads the view type of every position, giving the whole tile sequence for a single
     * assertion.
     */
    private static int[] types(TouchGridAdapter adapter) {
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);
        return types;
    }

    @Test
    public void addTilesFollowThePicturesUpToTheCap() {
        // The second argument adds the add-video tile after the add tile.
        TouchGridAdapter adapter = new TouchGridAdapter(pictures("a", "b"), true);
        assertArrayEquals(new int[]{NORMAL, NORMAL, TouchGridAdapter.ITEM_TYPE_ADD, TouchGridAdapter.ITEM_TYPE_ADD_VIDEO}, types(adapter));
        // With a cap of three, two pictures plus the add tile fill the grid and the add-video tile
        // is cut.
        adapter.setItemMax(3);
        assertArrayEquals(new int[]{NORMAL, NORMAL, TouchGridAdapter.ITEM_TYPE_ADD}, types(adapter));

        // The one-argument constructor gives no add-video tile, and an empty list still shows the
        // add tile.
        TouchGridAdapter empty = new TouchGridAdapter(new ArrayList<>());
        assertArrayEquals(new int[]{TouchGridAdapter.ITEM_TYPE_ADD}, types(empty));
        // A null list is treated like an empty one.
        assertArrayEquals(new int[]{TouchGridAdapter.ITEM_TYPE_ADD, TouchGridAdapter.ITEM_TYPE_ADD_VIDEO},
                types(new TouchGridAdapter(null, true)));
    }

    @Test
    public void singleCellModeShowsOneTile() {
        // The third argument shows one tile only: the add-video tile while there are no pictures,
        // and one picture tile once pictures exist, however many there are.
        assertArrayEquals(new int[]{TouchGridAdapter.ITEM_TYPE_ADD_VIDEO}, types(new TouchGridAdapter(new ArrayList<>(), true, true)));
        assertArrayEquals(new int[]{NORMAL}, types(new TouchGridAdapter(pictures("a", "b"), true, true)));
    }

    @Test
    public void eachTileGetsItsHolderAndClick() {
        List<TuwenInfo> list = pictures("a", "b");
        TouchGridAdapter adapter = new TouchGridAdapter(list, true);
        List<String> calls = new ArrayList<>();
        adapter.setItemAddListener(new ItemAddListener() {
            @Override
            public void add(TuwenInfo data, int position, boolean notify) {
                calls.add((data == null ? null : data.getImgPath()) + ":" + position + ":" + notify);
            }

            @Override
            public void delete(int position) {
                calls.add("delete:" + position);
            }
        });
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new GridLayoutManager(context, 4));
        // Holders come straight from view types and are then bound to positions 1 to 3 of the
        // two-picture list.
        RecyclerView.ViewHolder picture = adapter.onCreateViewHolder(parent, NORMAL);
        RecyclerView.ViewHolder add = adapter.onCreateViewHolder(parent, TouchGridAdapter.ITEM_TYPE_ADD);
        RecyclerView.ViewHolder video = adapter.onCreateViewHolder(parent, TouchGridAdapter.ITEM_TYPE_ADD_VIDEO);
        assertTrue(picture instanceof TouchGridItemVH);
        assertTrue(add instanceof TouchGridAddVH);
        assertTrue(video instanceof TouchGridAddVideoVH);

        adapter.onBindViewHolder(picture, 1);
        adapter.onBindViewHolder(add, 2);
        adapter.onBindViewHolder(video, 3);
        ((TouchGridItemVH) picture).image.performClick();
        ((TouchGridItemVH) picture).delete.performClick();
        ((TouchGridAddVH) add).image.performClick();
        ((TouchGridAddVideoVH) video).image.performClick();
        // The picture click passes its entry, its position and notify false, and delete passes the
        // position; the add tiles pass no entry, fixed positions 10001 and 10002 instead of
        // adapter positions 2 and 3, and notify true.
        assertEquals(List.of("b:1:false", "delete:1", "null:10001:true", "null:10002:true"), calls);
    }

    @Test
    public void dragSwapsPicturesButNotAPictureWithTheAddTile() {
        List<TuwenInfo> list = pictures("a", "b", "c");
        TouchGridAdapter adapter = new TouchGridAdapter(list);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new GridLayoutManager(context, 4));
        // Attaching and laying out the grid creates the holders, so onMove gets real adapter
        // positions.
        parent.setAdapter(adapter);
        parent.measure(0, 0);
        parent.layout(0, 0, 480, 800);
        FlyerItemTouchHelperCallback callback = new FlyerItemTouchHelperCallback(adapter);
        RecyclerView.ViewHolder a = parent.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder c = parent.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder add = parent.findViewHolderForAdapterPosition(3);

        // Moving position 0 onto position 2 swaps the two entries and leaves "b" in the middle,
        // rather than shifting the entries between them.
        assertTrue(callback.onMove(parent, a, c));
        assertEquals("c", list.get(0).getImgPath());
        assertEquals("a", list.get(2).getImgPath());
        // the moved cell, not rebound, deletes the picture it shows: "a", now at 2
        List<Integer> deleted = new ArrayList<>();
        adapter.setItemAddListener(new ItemAddListener() {
            @Override
            public void add(TuwenInfo data, int position, boolean notify) {
            }

            @Override
            public void delete(int position) {
                deleted.add(position);
            }
        });
        ((TouchGridItemVH) a).delete.performClick();
        // The position reported is the picture's current one, not the position this holder was
        // first bound to.
        assertEquals(List.of(2), deleted);
        // A picture cannot be dropped onto the add tile: onMove refuses, and the list keeps its
        // three entries.
        assertFalse(callback.onMove(parent, c, add));
        assertEquals(3, list.size());

        // onItemRemove takes the entry out of the caller's list and returns true.
        assertTrue(adapter.onItemRemove(1));
        assertEquals(2, list.size());
    }

    /**
     * Passes through to JUnit's int-array check; it is declared here because only the other
     * asserts are statically imported.
     */
    private static void assertArrayEquals(int[] expected, int[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual);
    }
}
