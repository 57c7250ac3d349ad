/*
 * Draws group headers for a HeaderPositionAdapter list. A row whose header id differs from the row
 * above starts a group: getItemOffsets reserves space above it, and onDrawOver paints the header
 * view into that space. The header of the top visible row is pinned at the top and is pushed up as
 * the next group's header arrives. Header views are built once per header id through the adapter's
 * header holder methods, and they stay cached until the adapter reports a full change.
 */
package com.selmeria.zaltadex.ui.view.choose;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.adapters.base.HeaderPositionAdapter;

/**
 * Draws a header (the adapter's header view) above the first row of each letter group, and keeps
 * the current group's header pinned at the top of the list while it scrolls.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final HeaderPositionAdapter<?> adapter;
    /**
     * Header views keyed by header id. Only a whole-data onChanged clears this cache; the finer
     * change notifications leave it as it is.
     */
    private final LongSparseArray<View> headerViews = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(HeaderPositionAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerViews.clear();
            }
        });
    }

    private boolean hasNewHeader(int position) {
        // NO_POSITION (-1) and rows past the count never start a group, so rows without an adapter
        // position get no offset and no header.
        if (position < 0 || position >= adapter.getItemCount()) return false;
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /**
     * The header of the row's group, made and measured once per group.
     */
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headerViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            // Without layout params the height check below would have nothing to read, so the
            // header defaults to full width and wrapped height.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Width is exactly the list's inner width. Height is exact only for a fixed pixel
            // height; otherwise it is unbounded, so the header takes its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = header.getLayoutParams().height > 0
                    ? View.MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            // Laying out at 0,0 gives the view its size so that draw paints it; drawHeader then
            // positions it by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(id, header);
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasNewHeader(position)) {
            // The first row of a group is pushed down by the header height, leaving the gap the
            // header is drawn into. All other rows get no offset.
            outRect.set(0, getHeader(parent, position).getMeasuredHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        if (count == 0) return;
        int left = parent.getPaddingLeft();
        // Stays at this value, meaning no header is pinned, when the first child has no adapter
        // position.
        long pinnedId = Long.MIN_VALUE;
        // the pinned header of the first visible row
        View first = parent.getChildAt(0);
        int firstPos = parent.getChildAdapterPosition(first);
        if (firstPos != RecyclerView.NO_POSITION) {
            View header = getHeader(parent, firstPos);
            int top = 0;
            // pushed up by the next group's header
            for (int i = 1; i < count; i++) {
                View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                if (hasNewHeader(pos)) {
                    int nextHeaderTop = child.getTop() - getHeader(parent, pos).getMeasuredHeight();
                    if (nextHeaderTop < header.getMeasuredHeight()) {
                        top = nextHeaderTop - header.getMeasuredHeight();
                    }
                    break;
                }
            }
            drawHeader(c, header, left, Math.min(top, Math.max(0, first.getTop() - header.getMeasuredHeight())));
            // Remembered so that the loop below does not draw this group's header a second time
            // over the pinned one.
            pinnedId = adapter.getHeaderId(firstPos);
        }
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (hasNewHeader(pos) && adapter.getHeaderId(pos) != pinnedId) {
                View header = getHeader(parent, pos);
                drawHeader(c, header, left, child.getTop() - header.getMeasuredHeight());
            }
        }
    }

    private void drawHeader(Canvas c, View header, int left, int top) {
        // Save and restore keep the translation from reaching later headers and other drawing.
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }
}
