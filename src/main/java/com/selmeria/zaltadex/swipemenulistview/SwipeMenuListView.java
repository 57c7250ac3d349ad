/*
 * Wraps any adapter so that every row becomes a SwipeRow: the adapter's view plus a strip of menu
 * buttons laid out off its right edge. Touch handling decides for each gesture whether the drag is
 * a horizontal swipe. Once it is, the drag sets the row's offset, which shifts the content left
 * and pulls the buttons in. On release the row snaps open or shut, and the list remembers the open
 * row so that touching any other row closes it first.
 */
package com.selmeria.zaltadex.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide left under the finger to show their menu buttons (made by the menu
 * creator); a tap on a button calls the menu listener, and the row closes unless it returns true.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Return true to keep the row open after the click. position is the row's list position and
     * index is the button's place in the menu.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Minimum horizontal travel, in pixels, before a drag can count as a swipe.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * True from the moment a drag is recognised as a swipe until the following UP or CANCEL.
     */
    private boolean swiping;
    private boolean swipeEnabled = true;
    private int notSwipeToPos;
    private SwipeRow touchRow;
    /**
     * The row left open by the last swipe, or null. It is cleared when that row closes or is
     * rebound by the adapter.
     */
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    /** Allows or forbids swiping rows open (the old forum list's switch). */
    public void isSwipe(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /** Rows above this list position never swipe open. */
    public void setNotSwipeToPos(int position) {
        this.notSwipeToPos = position;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list always sees the wrapper, not the adapter passed in; null clears the list as
        // usual.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchRow = rowAt((int) ev.getX(), (int) ev.getY());
                // Touching anywhere except the open row, including empty space, starts closing it.
                // Returning true routes the rest of this gesture to the list's own onTouchEvent
                // instead of the row's children.
                if (openRow != null && openRow != touchRow) {
                    openRow.smoothTo(0);
                    openRow = null;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting here makes the framework send CANCEL to the child that had the
                // touch and routes the rest of the gesture to onTouchEvent.
                if (isSwipe(ev)) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // All of these must hold: swiping is enabled, the row has buttons, the down point's list
        // position is at least notSwipeToPos, and the drag is more than touchSlop sideways and
        // more sideways than vertical. With a slop of 16, dx 30 and dy 10 counts as a swipe, while
        // dx 30 and dy 40 does not.
        return swipeEnabled && touchRow != null && touchRow.hasMenu()
                && pointToPosition((int) downX, (int) downY) >= notSwipeToPos
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Reached when onInterceptTouchEvent has not already set swiping, e.g. when the
                // list itself handles the gesture. The synthetic CANCEL passed to super ends the
                // ListView's own handling, so it neither scrolls nor clicks.
                if (!swiping && isSwipe(ev)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // The offset counts how far the content is pushed left. A drag on the open row
                    // starts from the full menu width. With 200 px of buttons, moving 50 px right
                    // gives 150, and on a closed row moving 80 px left gives 0 - (-80) = 80.
                    // setOffset clamps the result to 0..menuWidth.
                    int base = touchRow == openRow ? touchRow.menuWidth() : 0;
                    touchRow.setOffset((int) (base - (ev.getX() - downX)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps open only past half the menu width: with 200 px, an offset of
                    // 101 opens it and 100 closes it.
                    if (touchRow.getOffset() > touchRow.menuWidth() / 2) {
                        touchRow.smoothTo(touchRow.menuWidth());
                        openRow = touchRow;
                    } else {
                        touchRow.smoothTo(0);
                        if (openRow == touchRow) openRow = null;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private SwipeRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) return null;
        // pointToPosition gives a list position, and subtracting the first visible position turns
        // it into a child index. Any child that is not a SwipeRow yields null.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /**
     * Row wrapper: the adapter's row with the menu buttons to its right.
     */
    private class SwipeRow extends ViewGroup {
        private View content;
        private final LinearLayout menuView;
        private SwipeMenu menu;
        private int offset;
        private int position;

        SwipeRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
        }

        void bind(View content, int position) {
            this.position = position;
            if (this.content != content) {
                if (this.content != null) removeView(this.content);
                this.content = content;
                addView(content, 0);
            }
            // The menu is built once per SwipeRow object and kept when the row is recycled. The
            // creator runs once per row object, not per item, and is given only the menu.
            if (menu == null) {
                menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) mMenuCreator.create(menu);
                buildMenu();
            }
            offset = 0;
            requestLayout();
        }

        private void buildMenu() {
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                final int index = i;
                button.setOnClickListener(v -> {
                    // The listener decides: true keeps the row open, while false or no listener
                    // closes it. position is read at click time, so it reflects the latest bind.
                    boolean keepOpen = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        smoothTo(0);
                        if (openRow == this) openRow = null;
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }

        boolean hasMenu() {
            // False when the creator added no items, which stops this row from ever swiping.
            return menu != null && !menu.getMenuItems().isEmpty();
        }

        int menuWidth() {
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) width += item.getWidth();
            }
            return width;
        }

        int getOffset() {
            return offset;
        }

        void setOffset(int offset) {
            this.offset = Math.max(0, Math.min(offset, menuWidth()));
            requestLayout();
        }

        void smoothTo(int target) {
            final int start = offset;
            // Animates from the current offset to the target over 200 ms. Each frame goes through
            // setOffset, so clamping and relayout apply on every step.
            android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(start, target);
            animator.setDuration(200);
            animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // A positive fixed height in the content's layout params is used exactly.
            // MATCH_PARENT, WRAP_CONTENT or no params lets the content pick its own height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            // The content shifts left by offset and the strip sits right after it. With a row
            // width of 1080 and offset 400, the content spans -400..680 and the buttons 680..1080.
            // At offset 0 the strip lies fully past the right edge.
            content.layout(-offset, 0, width - offset, content.getMeasuredHeight());
            menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    /**
     * Wraps each row of the given adapter into a {@link SwipeRow}.
     */
    private class SwipeAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        SwipeAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            // The row's current content is offered as convertView, so the wrapped adapter can
            // reuse its own view. View types are delegated, so a recycled row only receives items
            // of the same type.
            View content = adapter.getView(position, row.content, row);
            row.bind(content, position);
            // bind has just reset the offset to 0, so a recycled open row must no longer be
            // tracked as open.
            if (row == openRow) openRow = null;
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
