package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A finger and an eye on a screen: tap what shows a text, read the texts of views with an id. */
public class Screens {

    /** The colour the view draws at (x, y) of its own area. */
    public static int pixel(View view, int x, int y) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(x, y);
    }

    /** Lays the window out at a phone's size, so lists make their rows. */
    public static void layout(View any) {
        View root = any.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the shown view with this text (or the clickable view holding it). */
    public static void tap(View root, String text) {
        layout(root);
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps this view, as a finger would. */
    public static void tap(View v) {
        layout(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** How many shown views under root have this id. */
    public static int count(View root, int id) {
        layout(root);
        return count(root, id, 0);
    }

    private static int count(View v, int id, int n) {
        if (v.getVisibility() != View.VISIBLE) {
            return n;
        }
        n += v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n = count(((ViewGroup) v).getChildAt(i), id, n);
            }
        }
        return n;
    }

    /** Whether a shown view under root shows this text. */
    public static boolean shows(View root, String text) {
        layout(root);
        return find(root, text) != null;
    }

    /** The texts of the shown views with this id under root. */
    public static List<String> texts(View root, int id) {
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Back to the top, then a slow swipe up to the end of the list (no fling: it stops where the finger lifts). */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 60; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - Math.min(i, 50) * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3050, MotionEvent.ACTION_UP, x, y - 5000, 0));
        ShadowLooper.idleMainLooper();
    }
}
