// Stand-in for the RongCloud IM SDK (io.rong.imkit.fragment): the chat screen of one conversation,
// which reads its conversation from the activity's intent (rong://.../conversation/...?targetId=).
// The IM server cannot be reached from here, so it has no messages to show and no way to send:
// it shows a notice that chat is not connected.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        TextView notice = new TextView(inflater.getContext());
        notice.setText("聊天服务未连接");
        notice.setTextColor(0xFF999999);
        notice.setTextSize(14);
        root.addView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
