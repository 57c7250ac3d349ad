/*
 * Hotel error-correction form built on the fast thread-posting screen. onCreate sets the draft
 * type and reads the hotel id from the intent before the base setup runs, then hides the title,
 * @-mention, location and size widgets. When a post is submitted, threadCountText derives a title
 * from the body and sends everything to HotelInfoManager. The shared callback parses the JSON
 * reply, and on an accepted result it closes the screen, deletes the saved draft and confirms by
 * toast.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.model.PostThreadResultBean;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class HotelErrorCorrectionActivity extends FastPostThreadActivity {

    /**
     * Starts empty; getInitData replaces it with the hotelId extra, which is null if the extra is
     * absent.
     */
    private String hid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the draft type and hotel id are already in place when the
        // base class's creation logic runs.
        draftType = 34;
        getInitData();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and init touches inherited views, so both come after the base
        // setup.
        setHotelImage(true);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, including the first one after onCreate.
        isSave = false;
    }

    private void getInitData() {
        Intent intent = getIntent();
        // Without an intent, hid stays empty and setHotelId is never called.
        if (intent == null) {
            return;
        }
        hid = intent.getStringExtra("hotelId");
        setHotelId(hid);
    }

    private void init() {
        titleView.setText("酒店信息纠错");
        writeThreadContent.setHint("请告知信息有误的地方及正确的信息，飞客们会非常感谢您，纠错成功有威望奖励哦~");
        btnAddTitle.setVisibility(View.GONE);
        atBoxLayout.setVisibility(View.GONE);
        locationBox.setVisibility(View.GONE);
        tvContentSize.setVisibility(View.GONE);
    }

    @Override
    public void threadCountText(String content, String attachIds, String vids) {
        // The title is not entered separately, which is why the title button is hidden; it is cut
        // from the body text by interceptTitle.
        String title = StringTools.interceptTitle(content);
        // The progress dialog stays up until one of the callback's two methods dismisses it.
        proDialogShow();
        HotelInfoManager.getInstance().hotelErr(title, content, getHotelId(), attachIds, vids, callBack);
    }

    CallBack callBack = new CallBack() {
        @Override
        public void success(String data) {
            proDialogDissmiss();
            PostThreadResultBean bean = JSON.parseObject(data, PostThreadResultBean.class);
            // Two result codes count as success; any other code falls through to showing the
            // server's message.
            if (TextUtils.equals(bean.getCode(), "post_newthread_succeed")
                    || TextUtils.equals(bean.getCode(), "post_newthread_mod_succeed")
                    ) {
                // With a success code but no return data, only the dialog is dismissed, and the
                // screen and draft stay as they are.
                if (bean.getVariables().getData().getReturn_data() != null) {
                    endActivity();
                    // timeID identifies the current draft, which is removed only after a confirmed
                    // submission.
                    ThreadDraftDataManager.getInstance().deleteThreadDraft(timeID);
                    ToastUtils.showToast("提交成功，感谢纠错");
                }
            } else {
                String error = bean.getMessageText();
                // An empty or null message text shows no toast at all.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showToast(error);
                }
            }
        }

        @Override
        public void onErr() {
            // Failed request: dismiss the dialog and show a generic failure toast, leaving the
            // draft intact.
            proDialogDissmiss();
            ToastUtils.showToast("发帖失败");
        }
    };
}
