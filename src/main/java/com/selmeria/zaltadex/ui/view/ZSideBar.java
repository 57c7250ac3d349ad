/*
 * A vertical letter index for a RecyclerView. setupWithRecycler reads the adapter's sort letters
 * into two parallel lists, letters and the first adapter position of each. It reads them again
 * whenever the adapter calls onChanged. Measuring and drawing both use the same item height and
 * vertical centring, and onTouchEvent maps a touch back to a letter index with that same geometry,
 * so the three must change together. Touching a letter highlights it and scrolls the list so that
 * group's first item is at the top.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.selmeria.zaltadex.adapters.base.HeaderPositionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index at the side of a grouped list: it shows the first letters of the list's groups;
 * touching a letter scrolls the list to that group.
 */
public class ZSideBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    /**
     * Parallel to letters: positions.get(i) is the adapter position where letters.get(i) first
     * appears.
     */
    private final List<Integer> positions = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * The index of the highlighted letter, or -1 when no finger is down.
     */
    private int choose = -1;

    public ZSideBar(Context context) {
        this(context, null);
    }

    public ZSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * Takes the letters from the list's adapter (a HeaderPositionAdapter) and follows its changes.
     */
    public void setupWithRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // With no adapter yet, nothing is registered and no letters are read; the method has to be
        // called again once the adapter is set.
        if (adapter == null) return;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only full changes (notifyDataSetChanged) trigger a re-read; the range-specific
                // callbacks keep the default behaviour of AdapterDataObserver.
                readLetters();
            }
        });
        readLetters();
    }

    private void readLetters() {
        letters.clear();
        positions.clear();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderPositionAdapter) {
            HeaderPositionAdapter<?> headerAdapter = (HeaderPositionAdapter<?>) adapter;
            String last = null;
            for (int i = 0; i < headerAdapter.getItemCount(); i++) {
                String letter = headerAdapter.getSortLetters(i);
                // Only the first character counts, and an empty or null letter becomes "#".
                // Example: "Anna", "Ava", "Bob", "" gives A at 0, B at 2 and # at 3.
                letter = TextUtils.isEmpty(letter) ? "#" : letter.substring(0, 1);
                // Only a change from the previous item starts a group, so a letter that comes back
                // after other letters gets a second entry.
                if (!letter.equals(last)) {
                    letters.add(letter);
                    positions.add(i);
                    last = letter;
                }
            }
        }
        // The letter count sets the measured height, so a new count needs a fresh measure as well
        // as a redraw.
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Font height times 1.4 leaves space between letters; the same value drives measuring,
        // drawing and touch mapping.
        return (fm.descent - fm.ascent) * 1.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int h = (int) (itemHeight() * letters.size()) + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // An AT_MOST limit caps the height, and then the centred column can start above
                // the top edge.
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) return;
        float itemH = itemHeight();
        // This centres the column. Example: height 400, item height 20, 5 letters gives top 150.
        float top = (getHeight() - itemH * letters.size()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#1A88E0") : Color.parseColor("#666666"));
            // Subtracting the mean of ascent and descent moves the baseline so the glyph's middle
            // sits on the middle of the slot.
            float y = top + itemH * i + itemH / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        float itemH = itemHeight();
        float top = (getHeight() - itemH * letters.size()) / 2f;
        // With top 150 and item height 20, a touch at y = 175 gives index 1. The clamp below maps
        // touches above or below the column to the first or last letter.
        int index = (int) ((event.getY() - top) / itemH);
        index = Math.max(0, Math.min(index, letters.size() - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The list scrolls only when the finger reaches a new letter, so moving inside one
                // slot does not scroll again.
                if (index != choose) {
                    choose = index;
                    scrollTo(positions.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight but leaves the list where it was
                // scrolled.
                choose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(int position) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // With a LinearLayoutManager the group's first item goes to the very top; other managers
        // only scroll far enough to bring it into view.
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
