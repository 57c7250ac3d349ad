/*
 * A FrameLayout that paints a rounded card behind its children in dispatchDraw, as a shadow pass
 * and then a fill and an optional stroke, all on the same padded rectangle. The constructor reads
 * the sl_* attributes and turns the shadow size and offsets into padding, so the children sit
 * inside the card and the blur has room outside it. The two colour setters redraw at once. The
 * skin helper is created last, after the colours and padding are set.
 */
package com.selmeria.zaltadex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.skin.SkinCompatShadowLHelper;

/**
 * Frame that draws a rounded card with a soft shadow behind its children (app:sl_* attributes);
 * the background and shadow colours follow the skin through SkinCompatShadowLHelper.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float mShadowLimit;
    private float mCornerRadius;
    private float mDx;
    private float mDy;
    /**
     * A hidden side gets no padding, so the card reaches that edge and there is no room for the
     * shadow on that side.
     */
    private boolean leftShow = true, rightShow = true, topShow = true, bottomShow = true;
    private float mStrokeWidth;
    private int mShadowColor = Color.parseColor("#2a000000");
    private int mBackGroundColor = Color.WHITE;
    private final SkinCompatShadowLHelper skinHelper;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Before API 28, setShadowLayer on shapes is not drawn by hardware acceleration, so this
        // view renders in software to get the blur.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        float density = getResources().getDisplayMetrics().density;
        mShadowLimit = 5 * density;
        mCornerRadius = 5 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
            mShadowLimit = a.getDimension(R.styleable.ShadowLayout_sl_shadowLimit, mShadowLimit);
            mCornerRadius = a.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, mCornerRadius);
            mDx = a.getDimension(R.styleable.ShadowLayout_sl_shadowOffsetX, 0);
            mDy = a.getDimension(R.styleable.ShadowLayout_sl_shadowOffsetY, 0);
            boolean hidden = a.getBoolean(R.styleable.ShadowLayout_sl_shadowHidden, false);
            leftShow = !a.getBoolean(R.styleable.ShadowLayout_sl_shadowHiddenLeft, false);
            rightShow = !a.getBoolean(R.styleable.ShadowLayout_sl_shadowHiddenRight, false);
            topShow = !a.getBoolean(R.styleable.ShadowLayout_sl_shadowHiddenTop, false);
            bottomShow = !a.getBoolean(R.styleable.ShadowLayout_sl_shadowHiddenBottom, false);
            if (hidden) {
                // sl_shadowHidden zeroes the limit, and that removes both the shadow pass in
                // dispatchDraw and its share of the padding.
                mShadowLimit = 0;
            }
            mStrokeWidth = a.getDimension(R.styleable.ShadowLayout_sl_strokeWidth, 0);
            strokePaint.setColor(a.getColor(R.styleable.ShadowLayout_sl_strokeColor, Color.TRANSPARENT));
            mBackGroundColor = a.getColor(R.styleable.ShadowLayout_sl_backgroundColor, mBackGroundColor);
            mShadowColor = a.getColor(R.styleable.ShadowLayout_sl_shadowColor, mShadowColor);
            a.recycle();
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(mStrokeWidth);
        bgPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStyle(Paint.Style.FILL);
        applyPadding();
        skinHelper = new SkinCompatShadowLHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Room for the shadow on each side where it shows.
     */
    private void applyPadding() {
        int xPad = (int) (mShadowLimit + Math.abs(mDx));
        int yPad = (int) (mShadowLimit + Math.abs(mDy));
        // Example at density 2 with the default 10px limit and dx 3px: the left and right padding
        // are each 13px, and the top and bottom are 10px when dy is 0.
        setPadding(leftShow ? xPad : 0, topShow ? yPad : 0, rightShow ? xPad : 0, bottomShow ? yPad : 0);
    }

    public void setmBackGroundColor(int color) {
        this.mBackGroundColor = color;
        invalidate();
    }

    public void setmShadowColor(int color) {
        this.mShadowColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rebuilt from padding on every draw, so it follows size changes without extra
        // bookkeeping.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mShadowLimit > 0) {
            // The shadow pass fills with the card colour so the shadow layer has an opaque shape
            // to cast from; the fill below then paints over that shape.
            shadowPaint.setColor(mBackGroundColor);
            shadowPaint.setShadowLayer(mShadowLimit, mDx, mDy, mShadowColor);
            canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, shadowPaint);
        }
        bgPaint.setColor(mBackGroundColor);
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, bgPaint);
        if (mStrokeWidth > 0) {
            canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, strokePaint);
        }
        // The card is drawn before the children, so it stays behind them.
        super.dispatchDraw(canvas);
    }
}
