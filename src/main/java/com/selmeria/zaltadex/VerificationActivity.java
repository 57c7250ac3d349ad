/*
 * Sends a friend request to the user whose id arrives in the "uid" extra, together with the note
 * the user typed. The title bar's right button posts the form, and the base class reports back
 * through onSuccessCallBack or onFailureCallBack. Only an accepted request closes the screen.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.selmeria.zaltadex.utils.tools.V;

/**
 * 加好友的验证信息：填写附言后向 "uid" 发出好友申请，成功后关闭
 */
public class VerificationActivity extends BasicActivity {

    private static final String URL_ADD_FRIEND = "http://www.forum.example/api/mobile/index.php?module=spacecp&ac=friend&op=add&inajax=1";

    private EditText noteInput;

    @Override
    protected View createBodyView(Bundle savedInstanceStated) {
        View view = getView(R.layout.activity_verification);
        noteInput = V.f(view, R.id.verification_note_input);
        return view;
    }

    @Override
    protected void setTitleBar() {
        mAppTitleBar.setTitleTxt("好友验证");
        mAppTitleBar.setRightTxt(getString(R.string.send));
        mAppTitleBar.setRightOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the right title button sends the request, and every other click is left to the base
        // class.
        if (v.getId() == R.id.include_title_right_btn) {
            RequestParams params = RequestParamsUtils.getParsms();
            params.addBodyParameter("uid", getIntent().getStringExtra("uid"));
            // The note is trimmed, so a note of only spaces is sent as an empty string.
            params.addBodyParameter("note", noteInput.getText().toString().trim());
            params.addBodyParameter("gid", "1");
            params.addBodyParameter("addsubmit", "true");
            // The formhash stored in preferences under that key is sent along with the form.
            params.addBodyParameter("formhash", preferences.getStringToKey("formhash"));
            showDialog();
            XutilsHttp.Post.getJsonString(URL_ADD_FRIEND, params, this);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        dialogDismiss();
        if ("1".equals(JsonUtils.getSendSuccess(result))) {
            BToast("好友申请已发送");
            finish();
        } else {
            // On a refused request the screen stays open with the note intact, so the user can
            // send again.
            BToast("好友申请发送失败");
        }
    }

    @Override
    public void onFailureCallBack(String url) {
        dialogDismiss();
        BToast("好友申请发送失败");
    }
}
