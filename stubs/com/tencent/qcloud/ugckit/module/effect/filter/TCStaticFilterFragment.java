// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the editor's filter panel. The stand-in kit has no effects engine, so the panel only says so
// and closes (without saving) on its close button. The music and sticker panels build on it.
package com.tencent.qcloud.ugckit.module.effect.filter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TCStaticFilterFragment extends Fragment {

    public interface OnCloseListener {
        void onClose(boolean saveIt);
    }

    private OnCloseListener mOnCloseListener;

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    /** The text the panel shows. */
    protected String getPanelMessage() {
        return "滤镜暂不可用";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.BLACK);
        TextView message = new TextView(getContext());
        message.setTextColor(Color.WHITE);
        message.setText(getPanelMessage());
        panel.addView(message);
        TextView close = new TextView(getContext());
        close.setTextColor(Color.WHITE);
        close.setPadding(0, 32, 0, 0);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClose(false);
                }
            }
        });
        panel.addView(close);
        return panel;
    }
}
