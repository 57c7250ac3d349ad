/*
 * Shows a centred dialog for the new-member task flow: the task just finished with its reward, and
 * then either the next task to do or, when none follows, a summary of today's completed tasks.
 * onCreateView reads the current task bean ("data") and the next task bean ("from") from the
 * arguments, then derives type and isAllCompter. setData fills the views and chooses subType.
 * Either button logs a statistics event chosen by type, dismisses, and hands subType to
 * NextListener, which decides what opens next.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.TaskAdapter;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class UserTaskDialog extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_task_msg)
    TextView tvTaskMsg;
    @BindView(R.id.tv_task_reward)
    TextView tvTaskReward;
    @BindView(R.id.tv_reward_type)
    TextView tvRewardType;
    @BindView(R.id.ll_task_item)
    View llTaskItem;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sub_desc)
    TextView subDesc;
    /**
     * Task just finished, from the "data" argument; its type id becomes type, and setData reads
     * its tip and button text unconditionally.
     */
    private NewUserTaskBean newUserTaskBean;
    /**
     * Next task to offer, from "from"; when present, its type id overrides subType in setData.
     */
    private NewUserTaskBean nextUserTaskBean;


    // 0 登录领威望， 1- 阅读帖子， 2- 送花，3- 分享 4-回复 5-全部完成
    private int type = 0; // 支持的任务： 0 登录领
    private int subType = 0; // 0-无，1~4 下一个任务类型，110 签到领威望，111 赚取更多威望
    /**
     * True only when there is no next task and type is below 5; type 5 has its own branch, so the
     * two branches in setData never both run.
     */
    private boolean isAllCompter = false;

    private NextListener mNextListener = null;

    public void setNextListener(NextListener listener) {
        this.mNextListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_CustomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        int mScreenWidth;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = mScreenWidth - DensityUtil.dip2px(52);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            newUserTaskBean = (NewUserTaskBean) getArguments().getSerializable("data");
            nextUserTaskBean = (NewUserTaskBean) getArguments().getSerializable("from");
            if (newUserTaskBean != null) {
                type = newUserTaskBean.getTypeId();

                isAllCompter = nextUserTaskBean == null && type < 5;

            }
        }
        initView();
        return view;
    }

    @OnClick({R.id.next, R.id.close})
    public void onClike(View view) {

        // Types 0 to 4 map to login, read, flower, share and reply; type 5 or any other value
        // gives an empty string and the bluetaskPop event names with no type.
        String eventType = "";
        if (type == 1) {
            eventType = "read";
        } else if (type == 2) {
            eventType = "flower";
        } else if (type == 3) {
            eventType = "share";
        } else if (type == 4) {
            eventType = "reply";
        } else if (type == 0) {
            eventType = "login";
        }

        switch (view.getId()) {
            case R.id.close:
                if (TextUtils.isEmpty(eventType)) {
                    FinalUtils.statisticalEvent(getContext(), "notedetail_bluetaskPop_close");
                } else {
                    FinalUtils.statisticalEvent(getContext(), "notedetail_newtaskPop_close", "type", eventType);
                }

                break;
            case R.id.next:
                if (TextUtils.isEmpty(eventType)) {
                    FinalUtils.statisticalEvent(getContext(), "notedetail_bluetaskPop_click");
                } else {
                    FinalUtils.statisticalEvent(getContext(), "notedetail_newtaskPop_click", "type", eventType);
                }
                break;
        }
        // Dismiss comes first for both buttons, and the listener, if set, receives subType on
        // close as well as on next.
        dismiss();
        if (mNextListener != null) {
            mNextListener.next(subType);
        }
    }

    private void initView() {
        setData();
    }

    private void setData() {
        // Defaults come from the finished task; later blocks overwrite the button text, so the
        // last matching block wins.
        title.setText(newUserTaskBean.getTasktip());
        next.setText(newUserTaskBean.getTaskbtn());
        // 最后 继续逛帖
        if (type == 5) {
            // Type 5: not signed in gives the sign-in button with subType 110, signed in but not
            // on a daily task gives the earn-more button with 111, and a signed-in daily task
            // keeps subType 0.
            if (FlyerApplication.isSignin) {
                if (FlyerApplication.isDailyTask) {
                    // 是每日任务 所有任务完成了
                    next.setText("继续看帖");
                } else {
                    next.setText("赚取更多威望");
                    subType = 111;
                }
            } else {
                next.setText("签到领威望");
                subType = 110;
            }
            llTaskItem.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            subDesc.setVisibility(View.GONE);
            iv_icon.setImageResource(R.drawable.ic_dialog_blue_card);
        }

        if (newUserTaskBean != null) {
            String reward = newUserTaskBean.getCredit1();
            WidgetUtils.setTextHtml(desc, "<font color=\"#FF7800\">+" + reward + "</font>威望");
        }

        if (nextUserTaskBean != null) {
            // subType takes the next task's type id, replacing any 110 or 111 set above; icons
            // exist only for types 1 to 4, and other values leave ivType unchanged.
            subType = nextUserTaskBean.getTypeId();
            if (subType == 2) {
                ivType.setImageResource(R.drawable.ic_task_send_flower);
            } else if (subType == 4) {
                ivType.setImageResource(R.drawable.ic_task_reply_thread);
            } else if (subType == 3) {
                ivType.setImageResource(R.drawable.ic_task_share_thread);
            } else if (subType == 1) {
                ivType.setImageResource(R.drawable.ic_task_read_thread);
            }

            tvTaskMsg.setText(nextUserTaskBean.getTasktitle());
            tvTaskReward.setText(String.format("+ %s", nextUserTaskBean.getCredit1()));
            next.setText(nextUserTaskBean.getTaskbtn());
        }

        if (isAllCompter) { // 都完成了
            // With every task done and no next task, subType stays 0 when signed in and becomes
            // 110 otherwise.
            if (FlyerApplication.isSignin) {
                next.setText("继续看帖");
            } else {
                next.setText("签到领威望");
                subType = 110;
            }
            llTaskItem.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            List<NewUserTaskBean> taskBeanList = LocalDataManager.getInstance().getNewTaskList();
            List<NewUserTaskBean> result = new ArrayList<>();
            int credits = 0;
            int size = 0;
            if (taskBeanList != null) {
                // Only tasks with a type id of 4 or less and isComplete not 0 are listed and
                // counted; a credit string that is not an integer is left out of the total but
                // still counted, so credits "10", "20" and "x" give size 3 and a total of 30.
                for (NewUserTaskBean data : taskBeanList) {
                    if (data.getTypeId() > 4) {
                        continue;
                    }
                    if (data.getIsComplete() != 0) {
                        result.add(data);
                        size++;
                        try {
                            credits += Integer.valueOf(data.getCredit1());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            WidgetUtils.setTextHtml(subDesc, "今日已完成"+ size +"个新手会员专享任务，累计赚取<font color=\"#FF7800\">" + credits +"</font>威望");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            TaskAdapter taskAdapter = new TaskAdapter(result, 3);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(taskAdapter);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Called after dismiss with the subType chosen in setData.
     */
    public interface NextListener {
        void next(int type);
    }
}
