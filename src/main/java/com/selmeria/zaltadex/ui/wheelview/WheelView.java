/*
 * A vertical picker that draws a window of item views from a WheelViewAdapter around currentItem,
 * shifted by scrollingOffset pixels. Finger moves, Scroller flings stepped through computeScroll,
 * and the final settling scroll all pass pixel deltas to doScroll. doScroll changes currentItem
 * whenever the offset passes half a row and notifies the changing listeners. Item views are cached
 * by index until the adapter reports a change, and the row height is taken from the first item.
 */
package com.selmeria.zaltadex.ui.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.selmeria.zaltadex.ui.wheelview.adapters.base.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel: shows the adapter's items around the current one, scrolls and flings with the
 * finger, settles on an item and reports the change of current item to its listeners.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Rows the wheel asks for in onMeasure when the parent does not fix its height.
     */
    private int visibleItems = 5;
    /**
     * Row height in pixels, set once by getItemHeight and kept from then on.
     */
    private int itemHeight = 0;
    /** offset of the items from their rest position, in pixels (positive: moved down) */
    private int scrollingOffset = 0;
    /**
     * True from touch down until the wheel has settled; computeScroll uses it to tell that a
     * settle may still be due.
     */
    private boolean isScrolling;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Scroller y already applied, so computeScroll passes on only the change since the last frame.
     */
    private int lastScrollY;
    private float lastTouchY;
    private final int minFlingVelocity;

    /**
     * Views already made by the adapter, keyed by item index; dataObserver empties it so that
     * changed data is rebuilt.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemViews.clear();
            // When the data shrinks, currentItem is pulled back to the new last item (0 when
            // empty), so drawing and scrolling stay in range.
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(1);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Any running fling or settle is stopped and the offset dropped, so the new data starts at
        // rest. Calling the observer directly clears the cached views and clamps currentItem.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        dataObserver.onChanged();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped: 12 on a 10-item wheel selects item 9. The change is
        // immediate, without animation, and listeners hear of it only when the item actually
        // changes.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private View itemView(int index) {
        View view = itemViews.get(index);
        if (view == null && viewAdapter != null) {
            view = viewAdapter.getItem(index, null, null);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    private int getItemHeight() {
        // Measured from item 0 with no constraints. When there is no item, or it measures 0, a 40
        // dp height is used instead.
        if (itemHeight > 0) return itemHeight;
        View first = count() > 0 ? itemView(0) : null;
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = first.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 40 px rows and 5 visible items ask for 200 px plus padding. An exact parent
        // height wins, and an at-most height caps the request.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getItemHeight();
        int centerTop = (getHeight() - h) / 2;
        int width = getWidth();
        // One row beyond each half of the visible count is drawn, so rows partly scrolled into
        // view are not missing. With 5 visible items, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count()) continue;
            View view = itemView(index);
            if (view == null) continue;
            // Each view is measured and laid out to one row on every frame, because the cached
            // views were made without a parent.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, h);
            int top = centerTop + i * h + scrollingOffset;
            // Alpha drops by 0.3 per row of distance from the centre row, with a floor of 0.25:
            // one row away gives 0.7, and three rows give 0.25.
            float distance = Math.abs(top - centerTop) / (float) h;
            view.setAlpha(Math.max(0.25f, 1f - distance * 0.3f));
            canvas.save();
            canvas.translate(0, top);
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the centre row, which shows currentItem when scrollingOffset is 0.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
    }

    /**
     * Moves the items by delta pixels, changing the current item when one passes the centre.
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        scrollingOffset += delta;
        int old = currentItem;
        // Example with 40 px rows: an offset of 10 plus a delta of 15 gives 25, which is more than
        // 20. The previous item becomes current and the offset becomes -15, the same screen
        // position measured from the new centre. At item 0 the offset is capped at 20 instead,
        // which stops the wheel at its ends.
        while (scrollingOffset > h / 2) {
            if (currentItem <= 0) {
                scrollingOffset = Math.min(scrollingOffset, h / 2);
                break;
            }
            currentItem--;
            scrollingOffset -= h;
        }
        while (scrollingOffset < -h / 2) {
            if (currentItem >= count() - 1) {
                scrollingOffset = Math.max(scrollingOffset, -h / 2);
                break;
            }
            currentItem++;
            scrollingOffset += h;
        }
        // Listeners hear once per call, with the items before and after, even when several rows
        // passed in one delta.
        if (old != currentItem) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                // Keeps parent containers from taking over the gesture while the wheel is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                startScrolling();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger's movement since the last event, positive downward, moves the items
                // the same way.
                doScroll((int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fast release starts a fling over a practically unbounded range; computeScroll
                // feeds its progress to doScroll, where the ends are enforced. A slower release
                // goes straight to the settle.
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                return true;
            default:
                return true;
        }
    }

    private void startScrolling() {
        isScrolling = true;
    }

    /**
     * Brings the nearest item to the centre.
     */
    private void justify() {
        lastScrollY = 0;
        if (scrollingOffset != 0) {
            // Scrolls by minus the offset over 200 ms, so an offset of 15 gives a 15 px scroll
            // upward and ends with the offset at 0.
            scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
            postInvalidateOnAnimation();
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        isScrolling = false;
    }

    /**
     * Set while the settle that follows a scroll runs, so that the end check leaves it alone and
     * it is started only once.
     */
    private boolean justifying;

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // At an end, the offset points past the first or last item, and a fling pressed
            // against it is stopped early. While justifying is set the scroll is left to run,
            // because a settle from an end starts in exactly that state.
            boolean atEnd = (currentItem == 0 && scrollingOffset > 0) || (currentItem == count() - 1 && scrollingOffset < 0);
            if (atEnd && !justifying) {
                scroller.forceFinished(true);
            }
            postInvalidateOnAnimation();
        } else if (isScrolling) {
            // Once the scroller stops, a leftover offset starts one settle. When that settle also
            // stops, or nothing was left over, the offset is zeroed and scrolling ends.
            if (scrollingOffset != 0 && !justifying) {
                justifying = true;
                justify();
            } else {
                justifying = false;
                scrollingOffset = 0;
                finishScrolling();
                invalidate();
            }
        }
    }
}
