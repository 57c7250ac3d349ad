/*
 * A tab strip for a ViewPager, bound by setViewPager. It builds one tab per adapter page and then
 * listens to the pager through PageListener. Scroll events move the indicator line and keep the
 * strip scrolled so the current tab shows. Selection events recolour the titles. Every event is
 * also passed on to an optional delegate listener. Each tab carries a TabViews tag that holds its
 * title text, badge and dot, so the badge and dot calls can find a tab's parts by index or title.
 * notifyDataSetChanged needs a pager with an adapter, so setViewPager must come first.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles above a ViewPager: the titles come from the pager adapter, the indicator line
 * follows the pager's scrolling, a click on a tab selects its page. Each tab can show a "new"
 * badge and a red remind dot.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Called on a tab click; returning true lets the strip switch the pager to that tab.
     */
    public interface OnTabClickListener {
        boolean onTabClick(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One listener instance, so setViewPager can remove it and then add it again without ever
     * registering it twice.
     */
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabClickListener onTabClickListener;

    private int tabCount;
    /**
     * currentPosition and currentPositionOffset follow the pager's scroll from frame to frame and
     * place the indicator; selectedPosition is the settled page and chooses the highlighted title
     * colour.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;
    /**
     * The last value passed to scrollTo, kept so that repeated scroll events for the same spot do
     * not call scrollTo again.
     */
    private int lastScrollX = 0;

    private boolean shouldExpand = false;
    private int tabTextColor = Color.parseColor("#666666");
    private int tabTextColorSelected = Color.parseColor("#1A88E0");
    private int indicatorColor = Color.parseColor("#1A88E0");
    private final int indicatorHeight;
    private final int tabPadding;
    private final int scrollOffset;
    private final float tabTextSize = 15;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab row to at least the strip's width, so with few tabs the
        // expand weights have room to spread them.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator is drawn in onDraw, so drawing has to
        // be turned on here.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(2);
        tabPadding = dp(14);
        // Keeps the current tab this far from the left edge when the strip scrolls, so the tab
        // before it still peeks in.
        scrollOffset = dp(52);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first makes repeated setViewPager calls on the same pager safe from double
        // callbacks.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager adapter's titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // Any tabs and badges from an earlier build are dropped above, so the badge and dot states
        // have to be set again after a rebuild.
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Both positions start at the pager's page, so the highlight and the line match a pager
        // that was already moved before binding.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        // This is posted so it runs after the new tabs are laid out, when getLeft gives real
        // positions; a call made right away would still see zero.
        post(() -> scrollToChild(currentPosition, 0));
    }

    private void addTab(final int position, String title) {
        FrameLayout tab = new FrameLayout(getContext());
        tab.setFocusable(true);

        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        tab.addView(text, textLp);

        // "new" badge at the title's top right
        TextView newIcon = new TextView(getContext());
        newIcon.setText("new");
        newIcon.setTextColor(Color.WHITE);
        newIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        GradientDrawable newBg = new GradientDrawable();
        newBg.setColor(Color.parseColor("#FF4B4B"));
        newBg.setCornerRadius(dp(6));
        newIcon.setBackground(newBg);
        newIcon.setPadding(dp(3), 0, dp(3), 0);
        newIcon.setVisibility(View.GONE);
        FrameLayout.LayoutParams newLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        newLp.topMargin = dp(4);
        tab.addView(newIcon, newLp);

        // red remind dot
        View dot = new View(getContext());
        GradientDrawable dotBg = new GradientDrawable();
        dotBg.setShape(GradientDrawable.OVAL);
        dotBg.setColor(Color.parseColor("#FF4B4B"));
        dot.setBackground(dotBg);
        dot.setVisibility(View.GONE);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.RIGHT);
        dotLp.topMargin = dp(8);
        tab.addView(dot, dotLp);

        tab.setTag(new TabViews(text, newIcon, dot, title));
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // The position is captured when the tab is built. A listener that returns false keeps the
        // current page, and with no listener every click switches the page.
        tab.setOnClickListener(v -> {
            boolean change = onTabClickListener == null || onTabClickListener.onTabClick(position);
            if (change && pager != null) {
                pager.setCurrentItem(position);
            }
        });
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f) // spread, never narrower than its title
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The index equals the child count at this point, so tab i sits at child i; tabViews and
        // the scroll code rely on that order.
        tabsContainer.addView(tab, position, lp);
    }

    private static class TabViews {
        final TextView text;
        final View newIcon;
        final View dot;
        final String title;

        TabViews(TextView text, View newIcon, View dot, String title) {
            this.text = text;
            this.newIcon = newIcon;
            this.dot = dot;
            this.title = title;
        }
    }

    private TabViews tabViews(int position) {
        // Gives null for an index outside the tabs, so the remind-dot calls ignore bad positions
        // instead of throwing.
        if (position < 0 || position >= tabsContainer.getChildCount()) return null;
        return (TabViews) tabsContainer.getChildAt(position).getTag();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TabViews views = tabViews(i);
            // This expects every child to be a tab built by addTab, since it reads the tag without
            // a null check.
            views.text.setTextColor(i == selectedPosition ? tabTextColorSelected : tabTextColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        // Example at density 2 (scrollOffset 104px): tab 2 with left 300 and offset 0 gives 300 −
        // 104 = 196. Tab 0 with offset 0 gives 0 and skips the subtraction, so the first tab sits
        // flush left.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) return;
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns early while there are no tabs, or before they exist after a rebuild, so
        // getChildAt never gets a bad index.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) return;
        int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // between two tabs while the pager scrolls
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // This blends linearly toward the next tab. Example: current tab spans 0–200, next
            // spans 200–360, offset 0.5, so left = 100 and right = 280.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // the line is as wide as the title, centred under the tab
        float inset = (lineRight - lineLeft) / 4f;
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft + inset, height - indicatorHeight, lineRight - inset, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The pixel offset is the scroll fraction times the current tab's width, so the
                // strip moves smoothly toward the next tab as the page moves.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager stops, the strip snaps to the page that actually settled, not the
                // last spot seen mid-scroll.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // a jump without scrolling (setCurrentItem(i, false)) still moves the line
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            // The layout params are chosen inside addTab, so the tabs must be rebuilt before the
            // new setting shows. Before binding, the flag is only stored.
            notifyDataSetChanged();
        }
    }

    public void setTabTextColor(int color) {
        this.tabTextColor = color;
        // The new colour applies right away to tabs that already exist and to all later rebuilds.
        updateTabStyles();
    }

    public void setTabTextColorSelected(int color) {
        this.tabTextColorSelected = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * Shows or hides the "new" badge of the tab whose title is the given one.
     */
    public void showNewIcon(String title, boolean show) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TabViews views = tabViews(i);
            // Every tab with an equal title is changed, not just the first. TextUtils.equals
            // treats two nulls as equal, and a title that matches no tab changes nothing.
            if (TextUtils.equals(views.title, title)) {
                views.newIcon.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showRemindIcon(int position, boolean show) {
        TabViews views = tabViews(position);
        if (views != null) {
            views.dot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShowRemindIcon(int position) {
        TabViews views = tabViews(position);
        // False for an index outside the tabs as well as for a hidden dot.
        return views != null && views.dot.getVisibility() == View.VISIBLE;
    }
}
