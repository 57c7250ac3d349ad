/*
 * Sends one comment from a plain text box, either on a promotion or on an article, depending on
 * the intent extras. send checks the input and the in-flight flag, builds the body (message and
 * formhash, plus id or aid/tid/fid), shows the dialog and posts. The success and failure callbacks
 * clear the flag and dismiss the dialog, and a reply of "1" closes the screen with RESULT_OK.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.selmeria.zaltadex.utils.tools.V;

/**
 * 文章/优惠的评论：输入内容后发送。
 * 文章带 "aid"(及所在帖子的 "tid"、"fid")，优惠带 "promotion_id"；发送成功后 RESULT_OK 返回。
 */
public class ArticleReplyActivity extends BasicActivity {

    private static final String URL_ARTICLE_COMMENT = "http://www.forum.example/newcomment/index.php/Api/Article/comment.html";
    private static final String URL_PROMOTION_COMMENT = "http://www.forum.example/newcomment/index.php/Api/Promotion/comment.html";

    private EditText input;
    /**
     * Set when a request starts and cleared in both callbacks, so repeated taps on send post only
     * once.
     */
    private boolean sending = false;

    @Override
    protected View createBodyView(Bundle savedInstanceStated) {
        View view = getView(R.layout.activity_article_reply);
        input = V.f(view, R.id.article_reply_input);
        return view;
    }

    @Override
    protected void setTitleBar() {
        mAppTitleBar.setTitleTxt("评论");
        mAppTitleBar.setRightTxt(getString(R.string.send));
        mAppTitleBar.setRightOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.include_title_right_btn) {
            send();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Turns an extra of any type into a string. A missing extra, or missing extras, give an empty
     * string, so the parameter is still sent, just empty.
     */
    private static String extra(Bundle extras, String key) {
        Object value = extras == null ? null : extras.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private void send() {
        String message = input.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            BToast(getString(R.string.replypost_not_message_pointout));
            return;
        }
        if (sending) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        RequestParams params = RequestParamsUtils.getParsms();
        params.addBodyParameter("message", message);
        params.addBodyParameter("formhash", preferences.getStringToKey("formhash"));
        String url;
        // A non-empty promotion_id wins; the article extras are then not read at all.
        String promotionId = extra(extras, "promotion_id");
        if (!TextUtils.isEmpty(promotionId)) {
            params.addBodyParameter("id", promotionId);
            url = URL_PROMOTION_COMMENT;
        } else {
            params.addBodyParameter("aid", extra(extras, "aid"));
            params.addBodyParameter("tid", extra(extras, "tid"));
            params.addBodyParameter("fid", extra(extras, "fid"));
            url = URL_ARTICLE_COMMENT;
        }
        // Set only after every check has passed, so an empty message never locks the button.
        sending = true;
        showDialog();
        XutilsHttp.Post.getJsonString(url, params, this);
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        sending = false;
        dialogDismiss();
        // Success is decided only by getSendSuccess returning "1"; any other reply counts as a
        // failure, and the screen stays open so the text can be sent again.
        if ("1".equals(JsonUtils.getSendSuccess(result))) {
            BToast("评论成功!");
            setResult(RESULT_OK);
            finish();
        } else {
            BToast("评论失败");
        }
    }

    @Override
    public void onFailureCallBack(String url) {
        sending = false;
        dialogDismiss();
        BToast("评论失败");
    }
}
