/*
 * A floating frame that the user moves by long-pressing and dragging, and that reports taps
 * otherwise. It takes every touch for itself and handles it in onTouch. The bounds it is dragged
 * to are kept in newl/newt/newr/newb, so onGlobalLayout can restore them after each relayout. Each
 * drag step also writes the distance from the right and bottom limits into the JzvdListenManager
 * singleton. A short release goes to the close listener when it lands in the top-right corner
 * area, and to the click listener otherwise.
 */
package zaltadex.ideal.com.video;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 包含手势滑动的FrameLayout
 * 拖动支持
 * 点击支持
 * 记录位置,上/下/左/右
 */
public class DragFrameLayout extends FrameLayout implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    Context context;
    /**
     * True from the moment a long press is recognised until the finger lifts; only then does
     * ACTION_MOVE reposition the view.
     */
    private boolean isLongClickModule = false;
    int startX;
    int startY;
    int downX;
    int downY;
    int upX;
    int upY;
    int parentViewWidth;
    int parentViewHeight;
    /**
     * Last dragged bounds in parent coordinates; newl stays 0 until a drag happens, and after one
     * it is clamped to at least 10, which onGlobalLayout relies on.
     */
    int newl;
    int newt;
    int newb;
    int newr;
    int screenHeight;
    int screenWidth;
    private OnClickListener clickListener;
    private OnClickListener closeListener;
    public DragFrameLayout(Context context) {
        super(context);
        this.context = context;
        setOnTouchListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Usable height is the display height less 50 pixels; this is the lowest the view's bottom
        // edge may go while dragging.
        screenHeight = dm.heightPixels - 50;
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - 50;
    }


    public void setParentSize() {
        ViewGroup parent = (ViewGroup) getParent();
        parentViewWidth = parent.getWidth();
        parentViewHeight = parent.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {//手指按下
                if (parentViewWidth == 0) {
                    setParentSize();
                }
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                downX = startX;
                downY = startY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 移动时,先判断是否长按状态,长按状态下跟随手指移动
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                if (!isLongClickModule) {
                    // The long press is judged against the press point, because startX/startY have
                    // not moved yet: within 10 pixels and at least 300 ms after ACTION_DOWN.
                    isLongClickModule = isLongPressed(startX, startY, event.getRawX(), event.getRawY(), event.getDownTime(), event.getEventTime(), 300);
                }
                if (isLongClickModule) {
                    // 计算偏移量
                    int deviationX = newX - startX;
                    int deviationY = newY - startY;

                    // 计算控件最终应该在的位置
                    int l = getLeft();
                    int r = getRight();
                    int t = getTop();
                    int b = getBottom();

                    newt = t + deviationY;
                    newb = b + deviationY;
                    newl = l + deviationX;
                    newr = r + deviationX;

                    //控制不能在屏幕外面
                    if (newl < 10) {
                        newl = 10;
                        newr = newl + getWidth();
                    }
                    if (newr > screenWidth) {
                        newr = screenWidth;
                        newl = newr - getWidth();
                    }
                    if (newt < 0) {
                        newt = 0;
                        newb = newt + getHeight();
                    }
                    if (newb > screenHeight) {
                        newb = screenHeight;
                        newt = newb - getHeight();
                    }

                    layout(newl, newt, newr, newb);

                    // Moving the reference point makes each step's offset relative to the previous
                    // move event rather than to the press point.
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();
                    JzvdListenManager.instance().tinyRightMargin=screenWidth-newr;
                    JzvdListenManager.instance().tinyBottomMargin=screenHeight-newb;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isLongClickModule) {
                    isLongClickModule = false;
                }
                // startX only advances during a drag, so a release without a long press always
                // measures 0 here and counts as a tap.
                int startDvalueX = Math.abs(startX - downX);
                int startDvalueY = Math.abs(startY - downY);
                if (startDvalueX < 15 && startDvalueY < 15) {//近似点击事件
                    int winl = getLeft();
                    int winr = getRight();
                    int wint = getTop();
                    int winb = getBottom();
                    // Close zone: raw X within the 50 pixels left of getRight() and raw Y above
                    // getTop() + 50, both compared against layout coordinates.
                    if (winr - 50 < startX && winr > startX && wint + 50 > startY) {//点击关闭按钮
                        if (closeListener != null) {
                            closeListener.onClick(this);
                        }
                        return false;
                    }
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    public void setClick(OnClickListener listener) {
        clickListener = listener;
    }

    public void setClose(OnClickListener listener) {
        closeListener = listener;
    }

    /*
	 * 布局完成后，按拖动后记录的位置重新布局，避免位置被还原
	 */
    @Override
    public void onGlobalLayout() {
        // Reapplies the dragged bounds after the parent lays the view out again; the check skips
        // this before any drag has set newl.
        if (newl > 0) {
            layout(newl, newt, newr, newb);
        }
    }

    /**
     * 判断是否是长按状态
     * x,y为移动一定范围
     *
     * @return true 是长按 false 不是长按
     */
    private boolean isLongPressed(float downX, float downY, float moveX, float moveY, long downT, long moveT, long pressedTime) {
        // Any failure, such as a missing vibrator service, is logged and reported as not a long
        // press.
        try {
            float movedX = Math.abs(moveX - downX);
            float movedY = Math.abs(moveY - downY);
            if (movedX > 10 || movedY > 10) {
                return false;
            } else {
                long pressTime = moveT - downT;
                if (pressTime >= pressedTime) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // The pattern waits 30 ms and then vibrates for 15 ms; repeat index -1 plays
                    // it once.
                    long[] pattern = {30, 15};
                    vibrator.vibrate(pattern, -1);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
