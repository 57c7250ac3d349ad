/*
 * Exercises MineFunctionAdapter directly, without a layout pass: bound creates a holder in a
 * throwaway RecyclerView and binds one position, and text reads the entry's label from that
 * holder. The normal grid has eight fixed entries, with the live and report-management entries
 * appended when switched on. The order grid has four entries and an unpaid dot, and its click
 * listener reports a function id.
 */
package com.selmeria.zaltadex.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" page's function grids: the entries of each kind of grid (switchable ones last), the
 * unpaid-orders dot, and a tap reporting the entry's function id.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFunctionAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MineFunctionAdapter.ViewHolder bound(MineFunctionAdapter adapter, int position) {
        // Each bind gets a fresh parent with a layout manager, and view type 0 is always passed.
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        MineFunctionAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private String text(MineFunctionAdapter adapter, int position) {
        return ((TextView) bound(adapter, position).itemView.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void normalGridGetsSwitchedEntriesAtTheEnd() {
        MineFunctionAdapter adapter = new MineFunctionAdapter(MineFunctionAdapter.ADAPTER_TYPE_NORMAL);
        assertEquals(8, adapter.getItemCount());
        assertEquals("浏览历史", text(adapter, 0));
        adapter.setShowLive(true);
        adapter.setManagement(true);
        // Eight fixed entries plus the two switched on, with live before report management.
        assertEquals(10, adapter.getItemCount());
        assertEquals("开直播", text(adapter, 8));
        assertEquals("举报管理", text(adapter, 9));
        adapter.setShowLive(false);
        // Switching live off removes its entry, so report management moves up from position 9 to
        // 8.
        assertEquals(9, adapter.getItemCount());
        assertEquals("举报管理", text(adapter, 8));
    }

    @Test
    public void unpaidDotOnlyOnTheUnpaidEntry() {
        MineFunctionAdapter adapter = new MineFunctionAdapter(MineFunctionAdapter.ADAPTER_TYPE_ORDER);
        assertEquals(4, adapter.getItemCount());
        assertEquals(View.GONE, bound(adapter, 0).ivPoint.getVisibility());
        adapter.setWaitPayment(2);
        // A count of 2 unpaid orders shows the dot on entry 0 and only there, while entry 1 stays
        // hidden.
        assertEquals(View.VISIBLE, bound(adapter, 0).ivPoint.getVisibility());
        assertEquals(View.GONE, bound(adapter, 1).ivPoint.getVisibility());
    }

    @Test
    public void tapReportsTheFunctionId() {
        MineFunctionAdapter adapter = new MineFunctionAdapter(MineFunctionAdapter.ADAPTER_TYPE_ORDER);
        List<Integer> ids = new ArrayList<>();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The second argument carries the entry's function id rather than the adapter
                // position, and that id is what gets collected.
                ids.add(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        bound(adapter, 3).itemView.performClick();
        // Entry 3 of the order grid reports FUNCTION_ORDER_ALL.
        assertEquals(List.of(MineFunctionAdapter.FUNCTION_ORDER_ALL), ids);
    }
}
