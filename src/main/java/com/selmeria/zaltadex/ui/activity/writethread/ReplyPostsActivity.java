/*
 * Lets the user write one text and send it either as a reply, through a form post, or as a new
 * thread, through ThreadPostManager. onCreate reads the intent extras into fields and chooses
 * which inputs and labels show. A send tap checks the text, then isReply() picks sendReply or
 * sendThread. Both show a progress dialog before the request and hide it in their callback. A
 * reply that fails keeps the screen open with the text, so the user can send again.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.PostThreadRequestBean;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

/**
 * 发帖/回帖: "posttype" 0 is a new thread in board "fid" (thread type "typeid", board name
 * "forumName"), 4 the same as feedback (board 73), 1 a reply to thread "tid", 2 a reply to the
 * reply "pid" of that thread, quoting it ("quoteComment" by "subject" at "time"; "commit" is the
 * server's quote markup). A reply closes with RESULT_OK; a thread opens the completion screen.
 */
public class ReplyPostsActivity extends BasePostActivity implements View.OnClickListener {

    /**
     * Only 1 and 2 count as replies; every other value, 0 and 4 included, goes through sendThread
     * with fid and typeid.
     */
    private int postType;
    private String fid;
    private String typeid;
    private String tid;
    private String pid;
    /**
     * The server's quote markup from "commit"; it is sent only with a reply to a reply, and only
     * when not empty.
     */
    private String noticetrimstr;
    private EditText etTitle;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_posts);
        // An intent without extras gets an empty Bundle, so postType reads 0 (a new thread) and
        // each id reads "" instead of failing on null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        postType = extras.getInt("posttype", 0);
        // the older screens put some of the ids as strings, the newer ones as ints
        fid = extra(extras, "fid");
        typeid = extra(extras, "typeid");
        tid = extra(extras, "tid");
        pid = extra(extras, "pid");
        noticetrimstr = extras.getString("commit");

        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvQuote = findViewById(R.id.tv_quote);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);

        boolean isReply = isReply();
        // The title field shows only for threads; a reply sends the content alone.
        WidgetUtils.setVisible(etTitle, !isReply);
        if (postType == 4) {
            WidgetUtils.setText(tvTitle, "意见反馈");
            WidgetUtils.setHint(etContent, "请写下您的意见或建议");
        } else if (isReply) {
            WidgetUtils.setText(tvTitle, "回复");
        } else {
            WidgetUtils.setText(tvTitle, StringTools.getFristExist(extras.getString("forumName"), "发帖"));
        }
        String quote = extras.getString("quoteComment");
        // The quote shows only for type 2 with a non-empty quote, so type 1 ignores these extras.
        // Example: subject "A", time "T" and quote "hi" show "回复 A T" on one line and "hi" below
        // it.
        boolean hasQuote = postType == 2 && !TextUtils.isEmpty(quote);
        WidgetUtils.setVisible(tvQuote, hasQuote);
        if (hasQuote) {
            WidgetUtils.setText(tvQuote, "回复 " + StringTools.empty(extras.getString("subject")) + " "
                    + StringTools.empty(extras.getString("time")) + "\n" + quote);
        }
    }

    /**
     * Reads a value whatever type it was stored as: an int 5 and a string "5" both come back as
     * "5", and a missing key gives "", never null.
     */
    private static String extra(Bundle extras, String key) {
        Object value = extras.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private boolean isReply() {
        return postType == 1 || postType == 2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                // The text is trimmed, so text made only of spaces counts as empty and nothing is
                // sent.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入内容");
                    return;
                }
                if (isReply()) {
                    sendReply(content);
                } else {
                    sendThread(etTitle.getText().toString().trim(), content);
                }
                break;
        }
    }

    private void sendReply(String content) {
        // tid goes in the query string and the other fields in the form body; formhash is read
        // from UserManager on each send.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=sendreply&replysubmit=yes&version=4");
        params.addQueryStringParameter("tid", tid);
        params.addBodyParameter("formhash", UserManager.getFormhash());
        params.addBodyParameter("message", content);
        // Only a reply to a reply names the replied post (reppid) and carries its quote.
        if (postType == 2) {
            params.addBodyParameter("reppid", pid);
            if (!TextUtils.isEmpty(noticetrimstr)) {
                params.addBodyParameter("noticetrimstr", noticetrimstr);
            }
        }
        proDialogShow();
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                // Success is judged by isSuccessEquals1 on the parsed bean; on any other answer
                // the server's message is shown and the screen stays open with the text.
                BaseBean baseBean = JsonUtils.jsonToBaseBean(s);
                if (baseBean.isSuccessEquals1()) {
                    ToastUtils.showToast("回复成功");
                    jumpActivitySetResult(null);
                } else {
                    ToastUtils.showToast(baseBean.getMessage());
                }
            }

            @Override
            public void flyFinished() {
                // The dialog is hidden here, not in flySuccess, so an answer that is not a success
                // clears it too.
                super.flyFinished();
                proDialogDissmiss();
            }
        });
    }

    private void sendThread(String title, final String content) {
        // without a title one is cut from the text, as in the fast editor
        boolean isNoSubject = TextUtils.isEmpty(title);
        // Example: an empty title with the content "Long text…" gives a subject cut from the
        // content by StringTools.interceptTitle; isNoSubject is also passed on to postThread.
        final String subject = isNoSubject ? StringTools.interceptTitle(content) : title;
        // setPostType(1) is the request bean's own type and has nothing to do with this screen's
        // postType.
        PostThreadRequestBean postBean = new PostThreadRequestBean.NormalBuilder()
                .setPostType(1)
                .setTitle(subject)
                .setContent(content)
                .build();
        proDialogShow();
        ThreadPostManager.getInstance().postThread(postBean, fid, "", typeid, false, false, isNoSubject, false, new CallBack() {
            @Override
            public void success(String data) {
                // The dialog is hidden first on both paths; an exception thrown by
                // sendThreadSuccess is caught and turned into the generic error toast.
                proDialogDissmiss();
                try {
                    sendThreadSuccess(data, content, "", fid, subject, 0, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }

            @Override
            public void onErr() {
                proDialogDissmiss();
                ToastUtils.showToast("发表失败");
            }
        });
    }

    /** sendThreadSuccess ends the screen only once the thread is posted: the caller may reload */
    @Override
    public void endActivity() {
        // RESULT_OK is set before handing over to super.endActivity, so the result is in place
        // when the screen ends.
        setResult(RESULT_OK);
        super.endActivity();
    }
}
