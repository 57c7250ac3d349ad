/*
 * Backs the drag grid of subscribed columns. The grid calls reorderItems as an item is dragged
 * across slots and setHideItem to blank one slot. Both change the caller's list or the hidden slot
 * and redraw at once, so the list order is the saved order.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.controls.DragGridView;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;

import java.util.Collections;
import java.util.List;

/**
 * The subscribed columns in the drag grid: they can be reordered by dragging (the list itself is
 * reordered); a tap unsubscribes (handled by the screen).
 */
public class SubscriptionGridviewAdapter extends BaseAdapter implements DragGridView.DragGridBaseAdapter {

    private final LayoutInflater inflater;
    private final List<ForumSubModuleBean> list;
    /**
     * -1 hides no slot. Any other value leaves that position invisible.
     */
    private int hidePosition = -1;

    public SubscriptionGridviewAdapter(Context context, List<ForumSubModuleBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_subscription_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.subscription_grid_name)).setText(list.get(position).getName());
        // Set on every bind, because a recycled view may come from the slot that was hidden
        // before.
        convertView.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Moves one item by swapping it with each neighbour in turn, which shifts the items in between
     * by one. For example, [A,B,C,D] with old 0 and new 2 becomes [B,A,C,D], then [B,C,A,D]. Equal
     * positions swap nothing but still redraw.
     */
    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setHideItem(int hidePosition) {
        // INVISIBLE keeps the slot's space in the layout, so the other items do not close the gap
        // while it is hidden.
        this.hidePosition = hidePosition;
        notifyDataSetChanged();
    }
}
