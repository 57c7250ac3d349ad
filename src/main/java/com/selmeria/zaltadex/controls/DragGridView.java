/*
 * A GridView that reorders cells by dragging. A long press copies the pressed cell to a bitmap and
 * asks the adapter to hide that cell. While the drag lasts, onTouchEvent takes every event and
 * swaps items whenever the finger crosses into another cell, and dispatchDraw paints the bitmap
 * under the finger. The touch position recorded in dispatchTouchEvent is shared by all three
 * steps. Release or cancel ends the drag and unhides the cell.
 */
package com.selmeria.zaltadex.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid whose cells can be reordered: a long press lifts a cell, it follows the finger and the
 * adapter (a {@link DragGridBaseAdapter}) moves the item where the finger is.
 */
public class DragGridView extends GridView {

    /**
     * Adapter side of the drag: moves an item and hides the cell being dragged (-1: none).
     */
    public interface DragGridBaseAdapter {
        void reorderItems(int oldPosition, int newPosition);

        void setHideItem(int hidePosition);
    }

    private boolean dragging;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private Bitmap dragBitmap;
    private float touchX, touchY;
    private float offsetX, offsetY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Alpha 200 of 255 draws the lifted cell slightly transparent over the grid.
        paint.setAlpha(200);
        setOnItemLongClickListener((parent, view, position, id) -> {
            // Returning false lets an adapter without drag support keep normal long-click
            // handling.
            if (!(getAdapter() instanceof DragGridBaseAdapter)) return false;
            startDrag(view, position);
            return true;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before the grid handles the event, so the long-press callback and dispatchDraw
        // both see the finger's latest position in grid coordinates.
        touchX = ev.getX();
        touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    private void startDrag(View view, int position) {
        dragging = true;
        dragPosition = position;
        // Keeps the grab point under the finger: a touch at (150,300) on a cell whose left/top is
        // (100,260) gives offset (50,40), and the bitmap is drawn at touch minus offset.
        offsetX = touchX - view.getLeft();
        offsetY = touchY - view.getTop();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        // The cache is copied because it is destroyed two lines later; with no cache the drag
        // still works but draws no image.
        dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        ((DragGridBaseAdapter) getAdapter()).setHideItem(position);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        ListAdapter adapter = getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Gaps between cells report INVALID_POSITION and are ignored. After each move, the
                // hidden cell follows the item to its new position.
                if (target != AdapterView.INVALID_POSITION && target != dragPosition) {
                    ((DragGridBaseAdapter) adapter).reorderItems(dragPosition, target);
                    dragPosition = target;
                    ((DragGridBaseAdapter) adapter).setHideItem(target);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The bitmap is dropped and the adapter is told that no cell is hidden.
                dragging = false;
                dragBitmap = null;
                ((DragGridBaseAdapter) adapter).setHideItem(AdapterView.INVALID_POSITION);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && dragBitmap != null) {
            // Drawn after the children so the lifted image stays on top of them.
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, paint);
        }
    }
}
