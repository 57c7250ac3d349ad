/*
 * Shows the private message thread with the user in the "uid" extra and sends new messages to that
 * user. The whole thread is fetched from the mypm view endpoint into raw JSON objects that a
 * CommonAdapter renders, placing the user's own messages on the end side. A successful send clears
 * the input and refetches the full thread, so the list mirrors the server. RESULT_OK is set at
 * creation, so any return tells the caller to reload.
 */
package com.selmeria.zaltadex.ui.activity.messagecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信会话: the private letters with one user, and sending a new one. Extras "uid" and "name" of
 * the other user ("pmnum": unread count, read here); the caller reloads its list on return.
 */
public class ChatActivity extends BaseActivity {

    /**
     * The other user's id, sent as touid on both the load and the send requests.
     */
    private String touid;
    /**
     * Raw message objects; the adapter reads vdateline, message and msgfromid from each.
     */
    private final List<JSONObject> messages = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    private ListView listView;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        touid = getIntent().getStringExtra("uid");
        ToolBar toolBar = findViewById(R.id.tool_bar);
        String name = getIntent().getStringExtra("name");
        toolBar.setTitle(TextUtils.isEmpty(name) ? "私信" : name);
        toolBar.setLeftClickListener(v -> finish());
        listView = findViewById(R.id.listview);
        etContent = findViewById(R.id.et_content);
        adapter = new CommonAdapter<JSONObject>(this, messages, R.layout.item_chat_message) {
            @Override
            public void convert(ViewHolder holder, JSONObject item) {
                holder.setText(R.id.tv_time, item.getString("vdateline"));
                holder.setText(R.id.tv_message, item.getString("message"));
                TextView message = holder.getView(R.id.tv_message);
                boolean mine = UserManager.isMineUserId(item.getString("msgfromid"));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) message.getLayoutParams();
                // Both branches set the gravity because row views are reused, so a view last used
                // for the other side must be reset.
                params.gravity = mine ? Gravity.END : Gravity.START;
                message.setLayoutParams(params);
            }
        };
        listView.setAdapter(adapter);
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        // Set before any request, so leaving by back or the toolbar reports success whatever
        // happens here.
        setResult(RESULT_OK);
        loadMessages();
    }

    private void loadMessages() {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=mypm&subop=view&version=4");
        params.addQueryStringParameter("touid", touid);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                JSONArray list = null;
                try {
                    // Any parse error is printed and leaves list null, so the thread below is
                    // cleared and shown empty.
                    JSONObject variables = JSONObject.parseObject(result).getJSONObject("Variables");
                    list = variables == null ? null : variables.getJSONArray("list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The thread is replaced, not appended, on every load.
                messages.clear();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        messages.add(list.getJSONObject(i));
                    }
                }
                adapter.notifyDataSetChanged();
                // Scrolls to the newest message, the last row; Math.max keeps the position at 0
                // when there are none.
                listView.setSelection(Math.max(0, messages.size() - 1));
            }
        });
    }

    private void send() {
        // Whitespace-only input trims to empty and is rejected with a toast.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入内容");
            return;
        }
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=sendpm&pmsubmit=yes&version=4");
        params.addQueryStringParameter("touid", touid);
        // formhash comes from the logged-in user's data and goes in the body with the message.
        params.addBodyParameter("formhash", UserManager.getFormhash());
        params.addBodyParameter("message", content);
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                BaseBean baseBean = JsonUtils.jsonToBaseBean(result);
                // Only success code 1 clears the input and reloads; otherwise the server message
                // is shown and the text stays for another try.
                if (baseBean.isSuccessEquals1()) {
                    etContent.setText("");
                    loadMessages();
                } else {
                    ToastUtils.showToast(baseBean.getMessage());
                }
            }
        });
    }
}
