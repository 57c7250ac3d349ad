/*
 * Configures the shared post-writing screen of FastPostThreadActivity for a video post: it sets a
 * draft type before the parent's setup, hides the title and mention controls, shows the location
 * and video tips, and caps the body at 140 characters with a live counter. On submit,
 * threadCountText rejects a body under 10 characters or a post with no video ids before handing
 * over to the parent. Unless from_type is "draft", onCreate also calls jump(true) after setup.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

public class VideoPostActivity extends FastPostThreadActivity {

    /**
     * Hard cap for the body: the LengthFilter truncates input beyond it and the counter shows it
     * as the denominator.
     */
    private final int INPUT_MAX_SIZE = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the parent's onCreate
        // runs.
        draftType = 61;
        super.onCreate(savedInstanceState);
        setHotelImage(true);
        init();
        // TextUtils.equals accepts a null from_type, which counts as not a draft and so triggers
        // jump(true).
        if (!TextUtils.equals(from_type,"draft")) {
            jump(true);
        }
    }

    private void init() {
        writeMajorSend.setEnabled(true);
        writeThreadContent.setHint("分享观点，表达自我，20字以上的内容更容易获得飞客们的关注哦～");
        btnAddTitle.setVisibility(View.GONE);
        setContext();
        titleView.setText("发视频");
        WidgetUtils.setVisible(llSelectLocation, true);
        WidgetUtils.setVisible(lLayout,false);
        WidgetUtils.setVisible(tvTipsVideo,true);
        WidgetUtils.setVisible(atBoxLayout,false);
        WidgetUtils.setVisible(writeThreadLocationName,true);
        WidgetUtils.setVisible(btnAddTitle,false);
    }

    private void setContext() {
        tvContentSize.setVisibility(View.VISIBLE);
        //内容字数限制
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over the cap, e.g. 23 typed characters give "23/140";
                // the filter keeps the first number at or below 140.
                tvContentSize.setText(String.format("%d/%d", s.length(), INPUT_MAX_SIZE));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // Returns true only for a key event carrying the Enter key code, consuming it; IME actions
        // delivered with a null event return false and fall through to default handling.
        writeThreadContent.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        writeThreadContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_MAX_SIZE)});
        writeThreadContent.addTextChangedListener(watcher);
    }

    @Override
    public void threadCountText(String text, String attachIds, String vids) {

        String content = getThreadContent();
        // Length counts UTF-16 chars of the body, so 9 characters fail and 10 pass; on failure the
        // progress dialog is dismissed before the toast and nothing is sent.
        if (TextUtils.isEmpty(content) || content.length() < 10) {
            proDialogDissmiss();
            ToastUtils.showToast("正文不少于10个字哦～");
            return;
        }
        // An empty vids is treated as no video being chosen.
        if (TextUtils.isEmpty(vids)) {
            proDialogDissmiss();
            ToastUtils.showToast("请选择一个视频");
            return;
        }

        // Reached only when both checks pass; the parent receives the arguments unchanged.
        super.threadCountText(text,attachIds,vids);
    }

    @Override
    protected boolean hideImage() {
        return true;
    }
}
