/*
 * Shows a task's icon, name, reward, period and state from the MyTaskBean in "data", with a button
 * that opens the task's forum page in CompleteTaskActivity. When only an "id" extra is given, it
 * opens that page at once and closes itself, so the detail layout is never shown.
 */
package com.selmeria.zaltadex.ui.activity.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.model.entity.MyTaskBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.user.CompleteTaskActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

/**
 * 任务详情: a task's name, reward and state, with a button to its forum page. Extra "data" (the
 * MyTaskBean) or "id" (only the task id: the forum page opens at once).
 */
public class TaskDetailsActivity extends BaseActivity {

    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyTaskBean task = (MyTaskBean) getIntent().getSerializableExtra("data");
        // taskId comes from the bean when present, else from the id extra; openTaskPage builds its
        // URL from it.
        taskId = task != null ? task.getTaskid() : getIntent().getStringExtra("id");
        if (task == null) {
            // The page opens before finish, and the return skips the layout setup, which needs a
            // task.
            openTaskPage();
            finish();
            return;
        }
        setContentView(R.layout.activity_simple_detail);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("任务详情");
        toolBar.setLeftClickListener(v -> finish());
        GlideAppUtils.roundImage(this, task.getIcon(), (ImageView) findViewById(R.id.iv_icon));
        WidgetUtils.setText((TextView) findViewById(R.id.tv_title), task.getName());
        StringBuilder content = new StringBuilder();
        // Reward and period lines appear only when non-empty; e.g. reward 10, an empty period and
        // status 1 give 奖励: 10 then 状态: 已完成.
        if (!TextUtils.isEmpty(task.getRewardtext())) {
            content.append("奖励: ").append(task.getRewardtext()).append('\n');
        }
        if (!TextUtils.isEmpty(task.getPeriod())) {
            content.append("周期: ").append(task.getPeriod()).append('\n');
        }
        // Only status 1 counts as done; any other value, null included, shows 进行中.
        content.append("状态: ").append(TextUtils.equals(task.getStatus(), "1") ? "已完成" : "进行中");
        WidgetUtils.setText((TextView) findViewById(R.id.tv_content), content.toString());
        TextView action = findViewById(R.id.tv_action);
        WidgetUtils.setVisible(action, true);
        action.setText("去完成");
        action.setOnClickListener(v -> openTaskPage());
        setResult(RESULT_OK);
    }

    private void openTaskPage() {
        Bundle bundle = new Bundle();
        // The page URL is the host path plus the forum task view with this task id.
        bundle.putString("url", HttpUrlUtils.HttpRequest.getNewHostPath() + "/home.php?mod=task&do=view&id=" + taskId);
        bundle.putString("title", "任务详情");
        // the task's forum page, in the task web screen (SystemWebActivity would hand it back here)
        jumpActivity(CompleteTaskActivity.class, bundle);
    }
}
