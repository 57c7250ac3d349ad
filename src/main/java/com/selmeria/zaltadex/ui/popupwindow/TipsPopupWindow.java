/*
 * The constructors only store the text, the clamped arrow position and the auto-close flag. The
 * content is built on each show call by build, which stacks the text bubble and an ArrowView in
 * the order required by the arrow direction, installs them as the content view, and measures them.
 * The show methods then use that measured size to compute offsets for showAsDropDown. ArrowView
 * reads arrowRatio from the enclosing instance to place its triangle, and it paints with the same
 * colour as the bubble.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.utils.tools.DensityUtil;

/**
 * Tip bubble with a small arrow pointing at a view, shown above or below it; a tap closes it.
 * The arrow sits at the given fraction of the bubble's width (0 left, 0.5 middle, 1 right).
 */
public class TipsPopupWindow extends PopupWindow {

    /**
     * The bubble and the arrow share this colour so that together they read as one shape.
     */
    private static final int BUBBLE_COLOR = 0xE6333333;
    private final Context context;
    private final String text;
    private final float arrowRatio;
    private final boolean autoDismiss;

    public TipsPopupWindow(Context context, String text) {
        this(context, text, 0.5f, false);
    }

    /**
     * The int is clamped like the float, so only 0 (left) and 1 (right) give distinct positions;
     * for example, 2 acts as 1.
     */
    public TipsPopupWindow(Context context, String text, int arrowRatio) {
        this(context, text, (float) arrowRatio, false);
    }

    public TipsPopupWindow(Context context, String text, float arrowRatio) {
        this(context, text, arrowRatio, false);
    }

    /**
     * autoDismiss: the tip closes by itself after five seconds.
     */
    public TipsPopupWindow(Context context, String text, boolean autoDismiss) {
        this(context, text, 0.5f, autoDismiss);
    }

    private TipsPopupWindow(Context context, String text, float arrowRatio, boolean autoDismiss) {
        super(context);
        this.context = context;
        this.text = text;
        // The ratio is clamped to the range 0 to 1; for example, -0.3 becomes 0 and 1.4 becomes 1.
        this.arrowRatio = Math.max(0f, Math.min(1f, arrowRatio));
        this.autoDismiss = autoDismiss;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is outside-touchable but not focusable, so a tap elsewhere closes the tip
        // without the tip taking key focus.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private View build(boolean arrowDown) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding(DensityUtil.dip2px(12), DensityUtil.dip2px(8), DensityUtil.dip2px(12), DensityUtil.dip2px(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(BUBBLE_COLOR);
        bg.setCornerRadius(DensityUtil.dip2px(4));
        tv.setBackground(bg);
        ArrowView arrow = new ArrowView(context, arrowDown);
        // The arrow strip spans the full bubble width and is 6dp high; ArrowView uses that height
        // as half the base of its triangle.
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(6));
        // When the arrow points down, the text sits above the arrow; when it points up, below it.
        if (arrowDown) {
            root.addView(tv);
            root.addView(arrow, arrowLp);
        } else {
            root.addView(arrow, arrowLp);
            root.addView(tv);
        }
        root.setOnClickListener(v -> dismiss());
        // Measuring with UNSPECIFIED gives the natural size before the popup is shown, which the
        // show methods need for their offsets.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(root);
        if (autoDismiss) {
            // The isShowing check covers a tip that was already closed by a tap before the five
            // seconds elapsed.
            root.postDelayed(() -> {
                if (isShowing()) dismiss();
            }, 5000);
        }
        return root;
    }

    /**
     * Above the anchor, moved by the offsets.
     */
    public void showTop(View anchor, int xoff, int yoff) {
        View v = build(true);
        // showAsDropDown places the bubble below the anchor, so subtracting the anchor's height
        // and the bubble's height puts the bubble's bottom at the anchor's top. For example, with
        // an anchor 40px high, a bubble 60px high and yoff 0, the y offset is -100.
        showAsDropDown(anchor, xoff, -anchor.getHeight() - v.getMeasuredHeight() + yoff);
    }

    /**
     * Above the anchor, centred on it.
     */
    public void showTopCentred(View anchor) {
        View v = build(true);
        // For example, an anchor 200px wide and a bubble 120px wide give an x offset of 40.
        showAsDropDown(anchor, (anchor.getWidth() - v.getMeasuredWidth()) / 2, -anchor.getHeight() - v.getMeasuredHeight());
    }

    /**
     * Above the anchor, with the arrow over the anchor's middle.
     */
    public void showTopArrowCentred(View anchor) {
        View v = build(true);
        // The bubble is shifted so that the point at arrowRatio of its width lands on the anchor's
        // middle. For example, with an anchor width of 200, a bubble width of 120 and a ratio of
        // 0.25, xoff is 100 − 30 = 70, which puts the arrow at 70 + 30 = 100. The clamp in
        // ArrowView can move the tip away from that point at extreme ratios.
        int xoff = (int) (anchor.getWidth() / 2f - v.getMeasuredWidth() * arrowRatio);
        showAsDropDown(anchor, xoff, -anchor.getHeight() - v.getMeasuredHeight());
    }

    /**
     * Below the anchor's top-left corner, moved by x and y.
     */
    public void showBottom(View anchor, int x, int y) {
        build(false);
        // With START gravity, the drop-down aligns to the anchor's start edge before x and y are
        // applied.
        showAsDropDown(anchor, x, y, Gravity.START);
    }

    private class ArrowView extends View {
        private final boolean down;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, boolean down) {
            super(context);
            this.down = down;
            paint.setColor(BUBBLE_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The view's height is used as half the triangle's base, so the base is twice as wide
            // as the arrow is tall.
            float half = getHeight();
            // The tip is kept at least two base-halves away from each edge, clear of the bubble's
            // rounded corners. For example, with width 100 and height 6, ratio 0 gives cx 12,
            // ratio 1 gives 88, and 0.5 gives 50.
            float cx = Math.max(half * 2, Math.min(getWidth() - half * 2, getWidth() * arrowRatio));
            path.reset();
            // Pointing down, the base lies on the top edge against the bubble above and the tip
            // reaches the bottom edge; pointing up, this is mirrored.
            if (down) {
                path.moveTo(cx - half, 0);
                path.lineTo(cx + half, 0);
                path.lineTo(cx, getHeight());
            } else {
                path.moveTo(cx - half, getHeight());
                path.lineTo(cx + half, getHeight());
                path.lineTo(cx, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
