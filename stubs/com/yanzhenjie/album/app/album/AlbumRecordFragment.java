// Stand-in for the record tab of the changed copy of Album (com.yanzhenjie:album) that the tree's
// album module was built against; the real one records through Tencent's UGCKit recorder. There
// is no camera recorder here: the tab says so, a start request ends at once with a failed
// UGCKitResult, and its back button cancels.
package com.yanzhenjie.album.app.album;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public class AlbumRecordFragment extends Fragment {

    public interface RecordClick {
        void onRecordInit();

        void onRecordCanceled(boolean isVisibly);

        void onRecordCompleted(UGCKitResult result);

        void onRecordStart();

        void onRecordWarrant();
    }

    private RecordClick mRecordClick;
    private boolean mStart;

    public void setRecordClick(RecordClick recordClick) {
        mRecordClick = recordClick;
    }

    /** Whether the tab should start recording as soon as it can. */
    public void setStart(boolean start) {
        mStart = start;
    }

    /** Tries to record; there is no recorder, so the attempt fails. */
    public void startRecord() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mRecordClick != null) {
                    UGCKitResult result = new UGCKitResult();
                    result.errorCode = -1;
                    result.descMsg = "video recording is not available in this build";
                    mRecordClick.onRecordCompleted(result);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        TextView message = new TextView(getContext());
        message.setTextColor(Color.WHITE);
        message.setText("拍摄暂不可用");
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView back = new TextView(getContext());
        back.setTextColor(Color.WHITE);
        back.setPadding(32, 32, 32, 32);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecordClick != null) {
                    mRecordClick.onRecordCanceled(true);
                }
            }
        });
        root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRecordClick != null) {
            mRecordClick.onRecordInit();
        }
    }
}
