/*
 * Reuses the fast-post screen from FastPostThreadActivity for short posts. It sets draftType to
 * 32, retitles the screen, and caps the content at 140 characters with a live counter. When the
 * text is ready, it derives a title and a URL-stripped body and sends both through
 * postThreadDynamic. On success it opens MyThreadActivity, ends this screen, posts a CloseEvent on
 * EventBus, and deletes the local draft stored under timeID.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.entity.CloseEvent;
import com.selmeria.zaltadex.ui.activity.user.MyThreadActivity;
import com.selmeria.zaltadex.utils.tools.StringTools;

import de.greenrobot.event.EventBus;

public class DynamicPostThreadActivity extends FastPostThreadActivity {
    /**
     * One limit shared by the length filter and the counter text, so the two always agree.
     */
    private final int INPUT_MAX_SIZE = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any superclass setup that runs inside onCreate
        // already sees 32.
        draftType = 32;
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        titleView.setText("发动态");
        writeThreadContent.setHint("分享旅途、生活点滴…");
        setContext();
    }

    private void setContext() {
        tvContentSize.setVisibility(View.VISIBLE);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: after typing 12 characters the counter reads "12/140". It updates only
                // on text changes, so it shows nothing new until the first edit.
                tvContentSize.setText(String.format("%d/%d", s.length(), INPUT_MAX_SIZE));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Returns true, consuming the action, only for key events whose code is Enter. Editor
        // actions that arrive with a null event are not consumed.
        writeThreadContent.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        // setFilters replaces any filters already on the field. Text longer than 140 characters is
        // cut at input time.
        writeThreadContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_MAX_SIZE)});
        writeThreadContent.addTextChangedListener(watcher);
    }

    @Override
    public void threadCountText(String text, String attachIds, String vids) {

        // filterUrlReplace ：去除content 中的url
        String content = StringTools.filterUrlReplace(text);
        //interceptTitle ：截取的content  的title
        String title = StringTools.interceptTitle(text);

        //发动态
        ThreadPostManager.getInstance().postThreadDynamic(title, content, attachIds, vids, getLocationName(), callBack);
    }

    /**
     * Built once when the activity is created. onErr is empty, so a failed post gives no feedback
     * here and the draft is kept.
     */
    CallBack callBack = new CallBack() {
        @Override
        public void success(String s) {
            Bundle bundle = new Bundle();
            jumpActivity(MyThreadActivity.class, bundle);

            // Finishes this screen right after starting MyThreadActivity, so going back does not
            // return to the editor.
            endActivity();
            //成功后发送事件

            EventBus.getDefault().post(new CloseEvent());
            //同时，删除本地草稿
            ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
        }

        @Override
        public void onErr() {

        }
    };
}
