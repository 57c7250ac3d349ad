/*
 * Builds a dimmed full-screen root with a bottom panel containing a cancel/title/OK bar above two
 * five-row wheels. The left wheel lists the groups in data. Each change on it rebuilds the right
 * wheel from that group's children and resets the right wheel to its first row. OK runs ensure,
 * which reads both wheels, dismisses the popup and calls onEnsure. Every other way of closing
 * (cancel, a tap on the dim area) reaches the dismiss listener, which calls onClose because
 * ensured is still false.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.model.HotelTypeDataBean;
import com.selmeria.zaltadex.ui.wheelview.WheelView;
import com.selmeria.zaltadex.ui.wheelview.adapters.HotelListAdapter;
import com.selmeria.zaltadex.ui.wheelview.adapters.HotelSubListAdapter;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of a hotel group and one of its brands, on two wheels; OK reports the brand's index in
 * the group's children (or -1 when the group has none) and the group.
 */
public class HotelTypePopupWindow extends PopupWindow {

    public interface SelectorListener {
        void onEnsure(int position, HotelTypeDataBean data);

        void onClose();
    }

    private final Context context;
    private final List<HotelTypeDataBean> data;
    private final WheelView groupWheel;
    private final WheelView brandWheel;
    private SelectorListener selectorListener;
    /**
     * Set by ensure before it dismisses, so the dismiss listener can tell an OK close from any
     * other close and skip onClose.
     */
    private boolean ensured;

    public HotelTypePopupWindow(Context context, String title, List<HotelTypeDataBean> data) {
        super(context);
        this.context = context;
        // Replacing null with an empty list lets the index range checks in showBrands and ensure
        // work without null tests.
        this.data = data == null ? new ArrayList<>() : data;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes taps on itself, so only taps on the dim area close the popup.
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dip2px(15);
        bar.setPadding(pad, DensityUtil.dip2px(10), pad, DensityUtil.dip2px(10));
        TextView cancel = text("取消", "#999999");
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel);
        TextView titleView = text(title, "#333333");
        titleView.setGravity(Gravity.CENTER);
        // Weight 1 with zero width gives the title all the space between cancel and OK.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView ok = text("确定", "#1A88E0");
        ok.setOnClickListener(v -> ensure());
        bar.addView(ok);
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        groupWheel = new WheelView(context);
        brandWheel = new WheelView(context);
        groupWheel.setVisibleItems(5);
        brandWheel.setVisibleItems(5);
        wheels.addView(groupWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(brandWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        panel.addView(wheels);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        groupWheel.setViewAdapter(new HotelListAdapter(context, this.data));
        groupWheel.addChangingListener((wheel, oldValue, newValue) -> showBrands(newValue));
        // Fills the brand wheel for the first group up front. With empty data, index 0 fails the
        // range check and the brand wheel is left empty.
        showBrands(0);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(() -> {
            if (!ensured && selectorListener != null) selectorListener.onClose();
        });
    }

    private TextView text(String s, String color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tv;
    }

    /**
     * An index outside data, or a group whose children are null, yields an empty brand adapter
     * instead of throwing.
     */
    private void showBrands(int groupIndex) {
        List<HotelTypeDataBean.ChildrenBean> children = null;
        if (groupIndex >= 0 && groupIndex < data.size()) {
            children = data.get(groupIndex).getChildren();
        }
        brandWheel.setViewAdapter(new HotelSubListAdapter(context, children == null ? new ArrayList<>() : children));
        // Resetting to row 0 stops a brand index from the previous group carrying over to a group
        // with fewer brands.
        brandWheel.setCurrentItem(0);
    }

    /**
     * For example, if the group wheel is at 1 and that group has 3 brands with the brand wheel at
     * 2, the result is onEnsure(2, data.get(1)). A group with no brands gives onEnsure(-1, group),
     * and empty data gives onEnsure(-1, null).
     */
    private void ensure() {
        ensured = true;
        HotelTypeDataBean group = null;
        int position = -1;
        int groupIndex = groupWheel.getCurrentItem();
        if (groupIndex >= 0 && groupIndex < data.size()) {
            group = data.get(groupIndex);
            List<HotelTypeDataBean.ChildrenBean> children = group.getChildren();
            if (children != null && !children.isEmpty()) {
                position = brandWheel.getCurrentItem();
            }
        }
        // The popup closes before onEnsure is called, and ensured is already true, so onClose is
        // not called for this close.
        dismiss();
        if (selectorListener != null) selectorListener.onEnsure(position, group);
    }

    public void setSelectorListener(SelectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }
}
