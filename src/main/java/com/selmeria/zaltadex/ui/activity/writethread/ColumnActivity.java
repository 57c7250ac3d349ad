/*
 * Collects a title and a description for a new column, checks that both are non-empty, and posts
 * them with the user's formhash to the column-add endpoint. A progress dialog covers the request.
 * The server's message is shown as a toast on every reply, and only a successful reply closes the
 * screen with a result for the caller.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * 创建专栏: a new column's title and description, sent to the forum.
 */
public class ColumnActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvNext;
    EditText etTitle;
    EditText etDesc;
    ImageView ivCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        // ButterKnife.bind runs after setContentView, because it looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
        tvTitle.setText("创建专栏");
    }

    /**
     * Handles the back and next buttons by view id; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                createColumn();
                break;
        }
    }

    private void createColumn() {
        String title = etTitle.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input counts as empty; the title is
        // checked before the description, so only one toast shows at a time.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入专栏名称");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast("请输入专栏简介");
            return;
        }
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=column&action=add&version=6");
        params.addBodyParameter("formhash", UserManager.getFormhash());
        params.addBodyParameter("title", title);
        params.addBodyParameter("desc", desc);
        // The dialog opens just before the request and is dismissed in flyFinished rather than in
        // flySuccess, so dismissing it does not depend on the reply being parsed.
        proDialogShow();
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                BaseBean baseBean = JsonUtils.jsonToBaseBean(result);
                ToastUtils.showToast(baseBean.getMessage());
                if (baseBean.isSuccessEquals1()) {
                    // Only a reply that passes the success check closes the screen with a result
                    // and no extras; otherwise the user stays on the screen with the input kept.
                    jumpActivitySetResult(null);
                }
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                proDialogDissmiss();
            }
        });
    }
}
