/*
 * Shows a bottom sheet menu whose rows are built at runtime from a list of strings, with each row
 * a centred TextView and one-pixel divider views between rows. onCreateView inflates the layout,
 * wires the cancel button and outside-touch dismissal, and applies night or day styling. It then
 * reads "whether" and "data" from the arguments and passes them to setDatas. setDatas does nothing
 * until onCreateView has set bottomView, so the arguments are the way to fill the list when the
 * dialog is created. A tapped row dismisses the dialog and then reports its index and text to the
 * listener set through setiClick.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

/**
 * @description: 底部弹层菜单
 **/
public class BottomListDialog extends DialogFragment {

    /**
     * Receiver of row taps. It may stay null, and then a tap only dismisses the dialog.
     */
    private IItemClick iClick;

    /**
     * Row container that setDatas fills. It stays null until onCreateView runs.
     */
    private LinearLayout bottomView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window interact with the input method, and
        // adjust-resize shrinks the window when a soft keyboard appears.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.dialog_list_bottom, container, false);
        bottomView = (LinearLayout) view.findViewById(R.id.bottom_btn_layout);
        TextView cancel = (TextView) view.findViewById(R.id.pop_comment_sort_bottom_cancle);
        cancel.setOnClickListener(v -> dismiss());
        // Dismisses on a release above the menu block. For example, if the block's top is at
        // 1200px, releasing at y=800 dismisses and releasing at y=1300 does not. The handler
        // returns true, so the root consumes every touch.
        view.setOnTouchListener((v, event) -> {
            // The top is read on each touch, so it reflects the layout after setDatas has added
            // rows.
            int height = view.findViewById(R.id.pop_comment_sort_bottom_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            return true;
        });
        // The slide-in animation runs every time the view is created.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        bottomView.startAnimation(animation);
        // The night flag is read once here, so a theme change while the dialog is open is not
        // applied to these views.
        if (this.getActivity() != null) {
            if (FlyerApplication.isThemeNight) {
                cancel.setBackgroundResource(R.drawable.round_dialog_night_shape);
                cancel.setTextColor(ContextCompat.getColor(getActivity(), R.color.night_font));
                bottomView.setBackgroundResource(R.drawable.round_dialog_night_shape);
            } else {
                cancel.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_grey));
                cancel.setBackgroundResource(R.drawable.round_dialog_shape);
                bottomView.setBackgroundResource(R.drawable.round_dialog_shape);
            }
        }
        // "whether" defaults to false. A missing "data" list leaves the container as inflated,
        // because setDatas returns early on null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean whether = bundle.getBoolean("whether", false);
            List<String> data = bundle.getStringArrayList("data");
            setDatas(whether, data);
        }
        return view;
    }

    public void setiClick(IItemClick iClick) {
        this.iClick = iClick;
    }

    /**
     * Rebuilds the rows from data. It returns early when the view or context is missing or data is
     * null. With ["A","B","C"] the container ends with five children: A, divider, B, divider, C.
     * When whether is true, entry 0 becomes a header row, but it is still clickable and still
     * counts as position 0.
     */
    public void setDatas(boolean whether, List<String> data) {
        if (bottomView == null || getContext() == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // Clearing first makes repeated calls replace the rows instead of appending to them. An
        // empty list therefore leaves the menu blank.
        bottomView.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final String s = data.get(i);
            //here we add textviews to upper linearlayout
            TextView textView = new TextView(this.getContext());

            // The header row uses 14dip grey text, scrolls within a 50dp maximum height, and is
            // cut to two lines with an ellipsis. Unlike the other rows, its colour ignores the
            // night flag.
            if (whether && i == 0) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_body_grey));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(s);
                textView.setMaxHeight(DensityUtil.dip2px(50));
                textView.setMovementMethod(ScrollingMovementMethod.getInstance());
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                textView.setMaxLines(2);  //设置最大行数
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(DensityUtil.dip2px(16), DensityUtil.dip2px(6), DensityUtil.dip2px(16), DensityUtil.dip2px(6));
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50));
                bottomView.addView(textView, rowParams);
            } else {
                // Ordinary rows get 16dip text coloured by the night flag, in a fixed 50dp-high
                // row.
                if (FlyerApplication.isThemeNight) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.night_font_grey));
                } else {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_bg_title));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setText(s);
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50));
                bottomView.addView(textView, rowParams);
            }
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            textView.setOnClickListener(v -> {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closing.
                dismiss();
                if (iClick != null) {
                    iClick.itemClick(finalI, s);
                }
            });
            // Dividers go only between rows, never after the last one. Their height is 1 raw
            // pixel, not 1dp.
            if (i != data.size() - 1) {
                View line = new View(this.getContext());
                if (FlyerApplication.isThemeNight) {
                    line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_bg));
                } else {
                    line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_line_color));
                }
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                bottomView.addView(line, lineParams);
            }
        }
    }

    /**
     * position is the index in the data list, including the header entry when whether is true.
     */
    public interface IItemClick {
        void itemClick(int position, String item);
    }

}
