/*
 * Builds a full-screen dimmed overlay holding a scrollable white list, and bindData fills that
 * list with one 44dp row per board name. Tapping a row posts a TagEvent on the default EventBus
 * carrying the whole board object, then dismisses the popup. Tapping the dimmed area outside the
 * list only dismisses. The activity is kept so that bindData can create rows, so bindData has to
 * run before the popup is shown or the list is empty.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.ThreadSearchForumthreads;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Drop-down of the boards found by a search; the chosen board goes out as TagEvent 22 (bundle
 * "data").
 */
public class AllForumPopupwindow extends PopupWindow {

    private final Activity activity;
    private final LinearLayout listLayout;

    public AllForumPopupwindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The window is MATCH_PARENT both ways, so this semi-transparent black covers the whole
        // screen, and its click listener makes any tap outside the list close the popup.
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(listLayout);
        // WRAP_CONTENT lets the list end where its rows end, leaving the rest of the root as the
        // dim tap-to-close area.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The transparent background drawable leaves all visible colour to the root view.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void bindData(List<ThreadSearchForumthreads> forums) {
        // Clearing first makes repeated calls replace the rows instead of appending to them; a
        // null list leaves the drop-down empty.
        listLayout.removeAllViews();
        if (forums == null) return;
        for (ThreadSearchForumthreads forum : forums) {
            TextView tv = new TextView(activity);
            tv.setText(forum.getFname());
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), 0);
            tv.setOnClickListener(v -> {
                TagEvent event = new TagEvent(22);
                Bundle bundle = new Bundle();
                // The entity goes in as a Serializable, so receivers read it back under "data" and
                // cast it to ThreadSearchForumthreads.
                bundle.putSerializable("data", forum);
                event.setBundle(bundle);
                EventBus.getDefault().post(event);
                // The event is posted before the popup closes, so subscribers on the posting
                // thread run while it is still showing.
                dismiss();
            });
            listLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(44)));
        }
    }
}
