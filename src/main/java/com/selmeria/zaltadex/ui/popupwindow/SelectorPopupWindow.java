/*
 * Shows a full-screen popup with a title and a non-looping LoopView of strings, and reports the
 * picked index and text to a SelectorListener. The constructor builds the whole view, preselects
 * the entry equal to chose and wires the buttons. dismiss is overridden so that every way of
 * closing, including after OK, ends with onClose.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.weigan.loopview.LoopView;

import java.util.List;

public class SelectorPopupWindow extends PopupWindow {
    private View mMenuView;
    List<String> stringArray;
    SelectorListener selectorListener = null;

    public SelectorPopupWindow(Context context, String title, List<String> stringarry, String chose) {
        super(context);
        stringArray = stringarry;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_question_layout, null);
        View pop_include_title = mMenuView.findViewById(R.id.pop_include_title);
        pop_include_title.setVisibility(View.VISIBLE);
        View pal_closeBtn = mMenuView.findViewById(R.id.pop_choose_citys_close_btn);
        View btn_sure = mMenuView.findViewById(R.id.pop_choose_citys_ok_btn);
        TextView textView = mMenuView.findViewById(R.id.pop_choose_title);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 点击窗体外部时关闭
        mMenuView.setOnClickListener(arg0 -> dismiss());

        LoopView wheelView = (LoopView) mMenuView.findViewById(R.id.pop_login_wheelview);
        wheelView.setItems(stringArray);
        textView.setText(title);
        // This keeps the last entry equal to chose, because the loop does not stop at the first
        // match; with no match or a null list, the first entry is preselected.
        int selectedIndex = 0;
        if (stringArray != null) {
            for (int i = 0; i < stringArray.size(); i++) {
                if (TextUtils.equals(stringArray.get(i), chose)) {
                    selectedIndex = i;
                }
            }
        }
        wheelView.setCurrentPosition(selectedIndex);
        wheelView.setNotLoop();
        wheelView.setListener(index -> {

        });
        // 取消按钮
        pal_closeBtn.setOnClickListener(v -> {
            // 销毁弹出框
            dismiss();
        });
        // 设置按钮监听
        btn_sure.setOnClickListener(v -> {
            if (selectorListener != null) {
                String select = "";
                // select stays empty when the reported index is at or beyond the list size, but
                // the index itself is still passed on.
                int i = wheelView.getSelectedItem();
                if (i < stringArray.size()) {
                    select = stringArray.get(i);
                }
                // onEnsure runs before dismiss, so the listener sees onEnsure and then onClose.
                selectorListener.onEnsure(i, select);
            }
            dismiss();
        });
    }

    /**
     * onEnsure fires only from the OK button; onClose fires on every dismiss, including the
     * outside tap, the close button and after OK.
     */
    public interface SelectorListener {
        public void onEnsure(int position, String chose);

        public void onClose();
    }

    public void setSelectorListener(SelectorListener listener) {
        selectorListener = listener;
    }

    @Override
    public void dismiss() {

        // The window is closed before onClose runs, so the listener sees it already dismissed.
        super.dismiss();

        if (selectorListener != null) {
            selectorListener.onClose();
        }

    }
}
