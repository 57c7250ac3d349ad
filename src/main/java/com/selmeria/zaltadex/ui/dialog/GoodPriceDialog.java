/*
 * Shows the good-price task popup: either a card for the next task still to do, or a list of tasks
 * with a summary once all are done. onCreateView reads the list position and the current task from
 * the arguments and binds the views. init() then filters the locally stored task list, and
 * setData() fills the views from the result. The next button passes the next task's type id to the
 * optional NextListener and then closes; close only dismisses.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.TaskAdapter;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodPriceDialog extends DialogFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_reward_type)
    TextView tvRewardType;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_task_msg)
    TextView tvTaskMsg;
    @BindView(R.id.tv_task_reward)
    TextView tvTaskReward;
    @BindView(R.id.ll_task_item)
    LinearLayout llTaskItem;
    @BindView(R.id.sub_desc)
    TextView subDesc;

    Unbinder unbinder;
    /**
     * This comes from the argument "list_pos"; any non-zero value forces the list view in setData
     * and hides the title and both summaries.
     */
    private int index = 0;
    /**
     * This is the next task's type id, handed to NextListener.next; it stays 0 when there is no
     * next task.
     */
    private int subType = 0;
    /**
     * This is set when no incomplete task remains besides the current one.
     */
    private boolean isAllCompter = false;
    /**
     * These are the filtered tasks in stored order, cleared and rebuilt by init().
     */
    List<NewUserTaskBean> mlist = new ArrayList<>();
    private NewUserTaskBean newUserTaskBean;
    private NewUserTaskBean nextUserTaskBean;
    private UserTaskDialog.NextListener mNextListener = null;

    public void setNextListener(UserTaskDialog.NextListener mNextListener) {
        this.mNextListener = mNextListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_CustomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // These are set in onStart, once the dialog window exists: a transparent, centred window
        // with wrap-content height and the screen width minus 52 dp, e.g. 1080 − 156 = 924 px
        // where a dp is 3 px.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = width - DensityUtil.dip2px(52);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_good_price_task, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            index = arguments.getInt("list_pos", 0);
            newUserTaskBean = (NewUserTaskBean) arguments.getSerializable("data");
        }
        // Arguments are read before binding, and init() runs after it, because setData writes into
        // the bound views.
        unbinder = ButterKnife.bind(this, mView);
        init();
        return mView;
    }

    private void init() {
        List<NewUserTaskBean> newTaskList = LocalDataManager.getInstance().getNewTaskList();
        mlist.clear();
        if (newTaskList != null) {
            for (int i = 0; i < newTaskList.size(); i++) {
                NewUserTaskBean task = newTaskList.get(i);
                // Only type "3" tasks are kept, and null entries and task ids 8 and 10 are
                // dropped.
                if (task == null
                        || !TextUtils.equals(task.getType(), "3")
                        || TextUtils.equals(task.getTaskid(), String.valueOf(8))
                        || TextUtils.equals(task.getTaskid(), String.valueOf(10))) {
                    continue;
                }

                // The task matching the argument replaces the deserialized copy and is marked
                // complete, so the list entry itself shows as done; the first other incomplete
                // task becomes the next one.
                if (newUserTaskBean != null && TextUtils.equals(task.getTaskid(), newUserTaskBean.getTaskid())) {
                    newUserTaskBean = task;
                    newUserTaskBean.setIsComplete(1);
                } else {
                    if (task.getIsComplete() == 0 && nextUserTaskBean == null) {
                        nextUserTaskBean = task;
                    }
                }
                mlist.add(task);
            }
        }

        // With no incomplete task left the popup counts as all done; e.g. tasks 11 and 12, where
        // 11 was just passed in and 12 is already complete, leave nextUserTaskBean null.
        if (nextUserTaskBean == null) {
            //全部完成
            isAllCompter = true;
        }
        setData();
    }

    private void setData() {
        // The current task fills the title, the button text and the orange credit line first; when
        // a next task exists, its button text below overrides this one.
        if (newUserTaskBean != null) {
            title.setText(newUserTaskBean.getTasktip());
            next.setText(newUserTaskBean.getTaskbtn());
            String assess = newUserTaskBean.getCredit1();
            String des = "<font color=\"#FF7800\">+" + assess + "</font>威望";
            WidgetUtils.setTextHtml(desc, des);
        }
        if (nextUserTaskBean != null) {
            subType = nextUserTaskBean.getTypeId();
            // The icon is chosen by task id: 11 and 12 have their own images, and any other id
            // uses the reading-task image.
            if (TextUtils.equals(nextUserTaskBean.getTaskid(), String.valueOf(11))) {
                ivType.setImageResource(R.drawable.ic_task_share_good);
            } else if (TextUtils.equals(nextUserTaskBean.getTaskid(), String.valueOf(12))) {
                ivType.setImageResource(R.drawable.ic_task_click_good);
            } else {
                ivType.setImageResource(R.drawable.ic_good_price_read_task);
            }
            tvTaskMsg.setText(nextUserTaskBean.getTasktitle());
            tvTaskReward.setText(String.format("+ %s", nextUserTaskBean.getCredit1()));
            next.setText(nextUserTaskBean.getTaskbtn());
        }

        // List mode is used when everything is done or the dialog was opened from a non-zero
        // position; the next-task card is hidden.
        if (isAllCompter || index != 0) {
            llTaskItem.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            WidgetUtils.setVisible(subDesc, true);
            WidgetUtils.setVisible(desc, true);

            next.setText("继续看帖");
            int coutComplete = 0;

            int total = 0;
            String tasktip = "";
            String assess = "";
            List<NewUserTaskBean> listTmp = new ArrayList<>();
            // tasktip and assess end up taken from the last completed task in list order. When all
            // are done, only completed tasks are listed and counted and their credits summed,
            // skipping with a printed stack trace any credit that is not an integer; e.g. credits
            // "5", "10" and "x" give coutComplete 3 and total 15. Otherwise every filtered task is
            // listed.
            for (NewUserTaskBean item : mlist) {
                if (item.getIsComplete() != 0) {
                    tasktip = item.getTasktip();
                    assess = item.getCredit1();
                }
                if (isAllCompter) {
                    if (item.getIsComplete() != 0) {
                        listTmp.add(item);
                        coutComplete += 1;
                        try {
                            total += Integer.valueOf(item.getCredit1());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    listTmp.add(item);
                }

                try {
                    Integer.valueOf(item.getCredit1());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            title.setText(tasktip);
            // This overrides the "继续看帖" set above, so list mode ends with this label.
            next.setText("继续阅读");
            WidgetUtils.setVisible(title, !TextUtils.isEmpty(tasktip) && index == 0);
            StringBuilder stringBuilder = new StringBuilder();
            if (TextUtils.isEmpty(assess)) {
                WidgetUtils.setVisible(desc, false);
            } else {
                stringBuilder.append("<font color=\"#FF7800\">")
                        .append("+").append(assess).append("</font>")
                        .append("威望");
                WidgetUtils.setTextHtml(desc, stringBuilder.toString());
            }
            // This last call decides desc's visibility and overrides the empty-assess hide above:
            // desc shows only when all are done and index is 0.
            WidgetUtils.setVisible(desc, isAllCompter && index == 0);
            if (isAllCompter && index == 0) {
                String str = "今日已完成" + coutComplete + "个看好价专享任务，累计赚取<font color=\"#FF7800\">" + total + "</font>威望";
                WidgetUtils.setTextHtml(subDesc, str);
            } else {
                WidgetUtils.setVisible(subDesc, false);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // listTmp goes to TaskAdapter with 3 as its second argument, the same value init()
            // filters the task type by.
            TaskAdapter adapter = new TaskAdapter(listTmp, 3);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.close, R.id.next})
    public void onClike(View view) {
        switch (view.getId()) {
            // This case has no break: after the listener is called with subType, it falls through
            // so next also dismisses.
            case R.id.next:
                if (mNextListener != null) {
                    mNextListener.next(subType);
                }
            case R.id.close:
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the ButterKnife bindings made in onCreateView; the bound views must not be
        // used after this.
        unbinder.unbind();
    }
}
