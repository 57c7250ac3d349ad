/*
 * Shows a full-width popup at the bottom of the screen with a circular image, a title and a
 * description, plus a follow button and a close button. The constructor inflates the layout and
 * wires both buttons. setData and setFollowListener return the window so they can be chained
 * before show. Each button first notifies the listener, if one is set, and then dismisses the
 * popup.
 */
package com.selmeria.zaltadex.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class FollowTipPopupWindow extends PopupWindow {
    private View mTipsView;
    private ImageView image;
    private TextView title;
    private TextView desc;
    private TextView mtv_attention;
    private ImageView close;
    /**
     * Starts empty, so tapping follow before setData is called passes an empty string to
     * btnFollow.
     */
    private String id = "";

    public FollowTipPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTipsView = inflater.inflate(R.layout.popupwindow_follow_tips_layout, null);
        image = (ImageView) mTipsView.findViewById(R.id.image);
        title = (TextView) mTipsView.findViewById(R.id.title);
        desc = (TextView) mTipsView.findViewById(R.id.desc);
        mtv_attention = (TextView) mTipsView.findViewById(R.id.mtv_attention);
        close = (ImageView) mTipsView.findViewById(R.id.close);

        this.setContentView(mTipsView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        // 全透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // With focus and outside touches both off, tapping outside does not dismiss the popup;
        // only the two buttons close it.
        setOutsideTouchable(false);
        // Lets the window extend past the screen edges instead of being clamped inside them.
        setClippingEnabled(false);
        mtv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one the button only dismisses the popup.
                if (mPopupListener != null) {
                    mPopupListener.btnFollow(id);
                }
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupListener != null) {
                    mPopupListener.close();
                }
                dismiss();
            }
        });
    }

    public FollowTipPopupWindow setData(String url, String titleText, String des, String id, int head) {
        // Whichever id was stored by the most recent call is the one the follow callback reports.
        this.id = id;
        GlideAppUtils.displayCircleImage(image, url, head);
        WidgetUtils.setText(title, titleText);
        WidgetUtils.setText(desc, des);
        return this;
    }

    public interface PopupListener {
        void btnFollow(String id);

        void close();
    }

    PopupListener mPopupListener = null;

    public FollowTipPopupWindow setFollowListener(PopupListener listener) {
        this.mPopupListener = listener;
        return this;
    }


    public void show(View ctParent) {
        int[] location = new int[2];
        ctParent.getLocationOnScreen(location);
        // Gravity.BOTTOM with zero offsets puts the popup at the bottom of the window that holds
        // ctParent, which supplies the window token.
        showAtLocation(ctParent, Gravity.BOTTOM, 0, 0);
    }


}
