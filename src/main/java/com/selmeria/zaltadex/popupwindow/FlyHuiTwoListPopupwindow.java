/*
 * Shows a full-screen dimmed popup whose white panel holds two side-by-side lists, each half the
 * screen height: the given types on the left and the selected type's sub-types on the right. The
 * constructor builds the views, calls the overridable initPopView to fill and wire the lists, and
 * only then sets the popup's content and size. Picks go to IChangeIcon.change. Closing runs
 * through setOutAnim, which slides the panel up and dismisses at the end, and the dismiss listener
 * then reports popDismiss with the same type. isAnimAtionRun blocks clicks and a second close
 * while either slide runs.
 */
package com.selmeria.zaltadex.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.FlyHuiTypeAapter;
import com.selmeria.zaltadex.entity.TypeAll;
import com.selmeria.zaltadex.interfaces.IChangeIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down with the deal types on the left and the chosen type's sub-types on the right. A type
 * without sub-types, or a sub-type, is reported to the screen (IChangeIcon, with TYPE and the
 * following type) and closes the list; it slides in and out.
 */
public class FlyHuiTwoListPopupwindow extends PopupWindow {

    protected ListView oneLv;
    protected ListView secondLv;
    protected FlyHuiTypeAapter typeAllOneAapter;
    protected FlyHuiTypeAapter typeAllTwoAapter;
    /**
     * Set by both animation listeners; while it is true, list clicks and setOutAnim are ignored,
     * so a slide is neither interrupted nor doubled.
     */
    protected boolean isAnimAtionRun = false;
    /**
     * The white panel that slides; the dimmed root around it stays in place.
     */
    private final View contentLayout;
    private final IChangeIcon iChangeIcon;
    /**
     * Kept so the dismiss listener can report which popup closed.
     */
    private final int popType;

    public FlyHuiTwoListPopupwindow(Context context, List<TypeAll> listType, IChangeIcon iChangeIcon, int TYPE) {
        super(context);
        this.iChangeIcon = iChangeIcon;
        this.popType = TYPE;
        FrameLayout root = new FrameLayout(context);
        // Semi-transparent black behind the lists; tapping it closes the popup through setOutAnim.
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> setOutAnim());
        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        lists.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the panel are consumed and do not reach the root's close listener.
        lists.setClickable(true);
        oneLv = new ListView(context);
        secondLv = new ListView(context);
        // Each list gets half the screen height; on a 1920-pixel-tall screen, for example, both
        // are 960 pixels.
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f);
        lists.addView(oneLv, new LinearLayout.LayoutParams(0, height, 1f));
        lists.addView(secondLv, new LinearLayout.LayoutParams(0, height, 1f));
        root.addView(lists, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = lists;
        // Called from the constructor, so an override runs before a subclass's own fields are
        // initialised and can rely only on oneLv, secondLv and its arguments.
        initPopView(context, listType, iChangeIcon, TYPE);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Runs for every way of closing, including the back key of this focusable popup, so
        // popDismiss is reported even when setOutAnim never ran.
        setOnDismissListener(() -> {
            if (this.iChangeIcon != null) this.iChangeIcon.popDismiss(popType);
        });
    }

    /**
     * Fills the lists; the one-level variant overrides it.
     */
    protected void initPopView(Context context, final List<TypeAll> listType, final IChangeIcon iChangeIcon, int TYPE) {
        typeAllOneAapter = new FlyHuiTypeAapter(context, listType, R.layout.item_typeall_one_level_layout, FlyHuiTypeAapter.LEVEL_ONE);
        oneLv.setAdapter(typeAllOneAapter);
        typeAllTwoAapter = new FlyHuiTypeAapter(context, new ArrayList<>(), R.layout.item_typeall_one_level_layout, FlyHuiTypeAapter.LEVEL_TWO);
        secondLv.setAdapter(typeAllTwoAapter);
        // Opens with the first type's sub-types shown, or with an empty, hidden right list when
        // there are no types; the left list has no selection marked yet.
        showSubTypes(listType.isEmpty() ? null : listType.get(0));
        oneLv.setOnItemClickListener((parent, view, position, id) -> {
            if (isAnimAtionRun) return;
            TypeAll type = listType.get(position);
            typeAllOneAapter.selectItem(position);
            List<TypeAll> subs = type.getTypes();
            // A type without children is final: it is reported with true and the popup closes. A
            // type with children is reported with false and the right list is refilled, so the
            // screen hears about both kinds of pick.
            if (subs == null || subs.isEmpty()) {
                iChangeIcon.change(TYPE, type, position, true);
                setOutAnim();
            } else {
                iChangeIcon.change(TYPE, type, position, false);
                showSubTypes(type);
            }
        });
        secondLv.setOnItemClickListener((parent, view, position, id) -> {
            if (isAnimAtionRun) return;
            typeAllTwoAapter.selectItem(position);
            // Sub-types are reported one level down, as TYPE + 1; with TYPE 3, for example, the
            // pick is sent as type 4.
            iChangeIcon.change(TYPE + 1, typeAllTwoAapter.getItem(position), position, true);
            setOutAnim();
        });
    }

    private void showSubTypes(TypeAll type) {
        // A null type or null children become an empty list, so freshen always gets a list.
        List<TypeAll> subs = type == null || type.getTypes() == null ? new ArrayList<>() : type.getTypes();
        typeAllTwoAapter.freshen(subs);
        // Clears the right list's selection, since an index from the previous parent's children
        // means nothing for the new one.
        typeAllTwoAapter.selectItem(-1);
        // INVISIBLE rather than GONE keeps the right half's space, so with weight 1 the left list
        // keeps its half width.
        secondLv.setVisibility(subs.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Slides the lists down into view.
     */
    public void setInAnim() {
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        // Both slides last 250 ms, and isAnimAtionRun is true for exactly that time.
        in.setDuration(250);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimAtionRun = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimAtionRun = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Only the panel moves; the dimmed root appears at once.
        contentLayout.startAnimation(in);
    }

    /**
     * Slides the lists up, then closes.
     */
    public void setOutAnim() {
        // Ignored while any slide runs, so repeated taps, or a tap during the slide-in, do not
        // start a second close.
        if (isAnimAtionRun) return;
        TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(250);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimAtionRun = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimAtionRun = false;
                // dismiss is posted rather than called inside the animation callback, so the
                // window is removed after the current drawing pass.
                contentLayout.post(() -> dismiss());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentLayout.startAnimation(out);
    }
}
