/*
 * Runs the member center screen: a sign-in header, a sign-in reminder switch, a banner totalling
 * open campaign mileage, and a task area. onCreate binds the views and draws the header from the
 * cached sign-in count. It then asks the server for the current sign-in status and may sign in on
 * its own after a delay. onStart rebuilds the task area on every start: either a member-exclusive
 * new-user list with a fixed app bar, or the in-progress task groups with a collapsing one.
 * Sign-in state and the reminder choice live in the static FlyerApplication.isSignin and
 * isSignPush flags, which other screens also read. A successful sign-in opens a check-in dialog,
 * deferred to onPostResume when fragment state is already saved.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.TaskAdapter;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.MyTaskAllBean;
import com.selmeria.zaltadex.model.entity.MyTaskBean;
import com.selmeria.zaltadex.model.entity.SignBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.myinfo.TaskDetailsActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.dialog.CheckInFragment;
import com.selmeria.zaltadex.ui.layout.TaskHeaderLayout;
import com.selmeria.zaltadex.ui.layout.TaskListGroupLayout;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberCenterActivity extends BaseActivity {

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.sw_task_tips)
    Switch taskSwitch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.birthday_task_title)
    TextView birthdayTaskTitle;
    @BindView(R.id.birthday_task_layout)
    TaskListGroupLayout birthdayTaskLayout;
    @BindView(R.id.advanced_task_title)
    TextView advancedTaskTitle;
    @BindView(R.id.advanced_task_layout)
    TaskListGroupLayout advancedTaskLayout;
    @BindView(R.id.daily_task_title)
    TextView dailyTaskTitle;
    @BindView(R.id.daily_task_layout)
    TaskListGroupLayout dailyTaskLayout;
    @BindView(R.id.ll_advanced)
    View llAdvanced;
    @BindView(R.id.ll_birthday)
    View llBirthday;
    @BindView(R.id.ll_daily)
    View llDaily;
    @BindView(R.id.thl_header_layout)
    TaskHeaderLayout thlHeaderLayout;
    @BindView(R.id.sw_sign_remind)
    Switch swSignRemind;
    @BindView(R.id.flyer_task_number)
    TextView flyerTaskNumber;
    @BindView(R.id.flyDoings)
    View flyDoings;

    /**
     * Read from the "status" intent extra in onCreate; when true, the delayed runnable signs in
     * without a tap.
     */
    private boolean isAutoSign = false;//是不是自动签到
    /**
     * Set together with pendingCheckInData when a sign-in succeeds after fragment state was saved,
     * because showing a DialogFragment then would throw. onPostResume clears both and shows the
     * dialog.
     */
    private boolean pendingCheckIn = false;
    private SignBean pendingCheckInData;
    @BindView(R.id.task_recycler_view)
    RecyclerView taskRecyclerView;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.dir)
    View dir;
    @BindView(R.id.ll_task_exclusive)
    LinearLayout llTaskExclusive;
    @BindView(R.id.tv_complete_task)
    TextView tvCompleteTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Defaults to false, so a plain launch never signs in automatically.
        isAutoSign = intent.getBooleanExtra("status", false);

        // Tapping the header's sign button logs an analytics event and runs the same request as
        // the auto sign-in.
        thlHeaderLayout.setSignClick(v -> {
            MobclickAgent.onEvent(this, "member_signinBtn_click");
            requestSignin();
        });
        int signDay;
        try {
            // Header state value: -1 when FlyerApplication.isSignin is false, otherwise the cached
            // signData parsed as an int. A null user or a non-numeric value lands in the catch and
            // gives 0.
            signDay = FlyerApplication.isSignin ? Integer.valueOf(UserManager.getUserInfo().getSignData()) : -1;
        } catch (Exception e) {
            e.printStackTrace();
            signDay = 0;
        }
        thlHeaderLayout.showSignState(signDay);

        // Returns early when logged out. Otherwise its reply replaces the cached header state
        // drawn just above.
        requestIsSignin();

        // The 1000 ms delay lets the screen settle and the status request start before the auto
        // sign-in fires. The flag is read when the runnable runs, not when it is posted.
        thlHeaderLayout.postDelayed(() -> {
            if (isAutoSign) {
                MobclickAgent.onEvent(this, "member_signinBtn_click");
                requestSignin();
            }
        }, 1000);

        // Each toggle updates the global flag, logs type "1" for on or "2" for off, and sends the
        // new value to the server. The reply is ignored.
        swSignRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            FlyerApplication.isSignPush = isChecked;
            FinalUtils.statisticalEvent(this, "member_signinSwitch_click", "type", isChecked ? "1" : "2");
            UserInfoManager.getInstance().changeAppSignNotify(FlyerApplication.isSignPush, new StringCallback() {
                @Override
                public void flySuccess(String result) {

                }
            });
        });

        //初始化是否签到通知，如果登录的情况下通知请求接口
        if (UserManager.isLogin()) {
            // Reminders count as on if the cached user has any appsignnotify value or the flag was
            // already true. A logged-in user with an empty value therefore never switches an
            // enabled flag off here, and the result is pushed to the server.
            FlyerApplication.isSignPush = StringTools.isExist(UserManager.getUserInfo().getAppsignnotify()) || FlyerApplication.isSignPush;
            UserInfoManager.getInstance().changeAppSignNotify(FlyerApplication.isSignPush, new StringCallback() {
                @Override
                public void flySuccess(String result) {

                }
            });
            // Campaign list request; its result only drives the flyDoings banner and its mileage
            // text.
            FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=basicdata&type=app_campaign&version=6");
            params.addQueryStringParameter("do", "list");
            XutilsHttp.Get(params, new StringCallback() {
                @Override
                public void flySuccess(String result) {
                    try {
                        ListDataBean<MyTaskBean> listDataBean = JsonUtils.jsonToListData(result, "data", MyTaskBean.class);
                        if (listDataBean != null && listDataBean.getDataList() != null) {
                            int campCreditTotal = 0;
                            for (MyTaskBean bean :
                                    listDataBean.getDataList()) {
                                // Counts down from expire when it is set, and from dateline
                                // otherwise.
                                String timeLeft = DataUtils.timeLeft(StringTools.isExist(bean.getExpire()) ? bean.getExpire() : bean.getDateline());
                                // Campaigns already joined (isjoined "1") or whose time-left text
                                // contains 截止 are skipped. Only the rest add their campcredit to
                                // the total.
                                if (TextUtils.equals(bean.getIsjoined(), "1") || timeLeft.contains("截止")) {

                                } else {
                                    try {
                                        // A non-numeric campcredit is swallowed, so that campaign
                                        // simply adds nothing.
                                        campCreditTotal += Integer.valueOf(bean.getCampcredit());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // Above 10000 the total is shown in units of 万 with one decimal. For
                            // example, 25000 gives 25000 * 1.0 / 10000 = 2.5, shown as "2.5万".
                            // Exactly 10000 falls to the last branch and is shown as 10000.
                            if (campCreditTotal > 10000) {
                                String result10k = String.format("%.1f", campCreditTotal * 1.0 / 10000);
                                WidgetUtils.setVisible(flyDoings, true);
                                WidgetUtils.setHighLightKey(flyerTaskNumber, "参加活动最高赚" + result10k + "万飞客里程", "最高赚" + result10k + "万飞客里程");
                            } else if (campCreditTotal == 0) {
                                WidgetUtils.setVisible(flyDoings, false);
                            } else {
                                WidgetUtils.setVisible(flyDoings, true);
                                WidgetUtils.setHighLightKey(flyerTaskNumber, "参加活动最高赚" + campCreditTotal + "飞客里程", "最高赚" + campCreditTotal + "飞客里程");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The listener is already attached, so this call fires it whenever the stored flag differs
        // from the switch's current state. That sends the setting again and logs a switch event.
        swSignRemind.setChecked(FlyerApplication.isSignPush);
    }

    /**
     * 签到接口
     */
    public void requestSignin() {
        // Sign-in request; the formhash parameter comes from UserManager.
        FlyRequestParams params = new FlyRequestParams("/plugin.php?id=k_misign:sign&operation=qiandao&from=insign&appcan=appcan&version=6");
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // The reply can arrive after the screen has closed, so it stops here rather than
                // touching views or fragments.
                if (isFinishing() || isDestroyed()) return;
                try {
                    JSONObject root = new JSONObject(result);
                    // The Message object is read from under Variables when that object exists, and
                    // from the root otherwise. getString throws on a missing key, which ends in
                    // the catch and ToastUtils.onErr().
                    JSONObject variables = root.optJSONObject("Variables");
                    String messageval = "", messagestr = "";
                    if (variables != null) {
                        JSONObject message = variables.optJSONObject("Message");
                        if (message != null) {
                            messageval = message.getString("messageval");
                            messagestr = message.getString("messagestr");
                        }
                    } else {
                        JSONObject message = root.optJSONObject("Message");
                        if (message != null) {
                            messageval = message.getString("messageval");
                            messagestr = message.getString("messagestr");
                        }
                    }
                    // Any server message is shown to the user, whether it reports success or
                    // failure.
                    if (!TextUtils.isEmpty(messagestr)) {
                        ToastUtils.showToast(messagestr);
                    }

                    // Only "success" changes state. Even then, the header, the global flag and the
                    // event are updated only when a Variables object came back.
                    if (TextUtils.equals(messageval, "success")) {//签到成功

                        MobclickAgent.onEvent(MemberCenterActivity.this, "sign_in");
                        SignBean data = null;
                        if (variables != null) {
                            data = JSON.parseObject(variables.getString("data"), SignBean.class);
                            if (data != null) {
                                // Marks the parsed data as signed so the header shows the signed
                                // state.
                                data.setIssign("1");
                                if (thlHeaderLayout != null)
                                    thlHeaderLayout.changeSignInfo(data);
                            }
                            FlyerApplication.isSignin = true;
                            // Posts event 27 with isSign=true on the EventBus so other subscribers
                            // can react to the sign-in.
                            TagEvent tagEvent = new TagEvent(27);
                            Bundle b = new Bundle();
                            b.putBoolean("isSign", true);
                            tagEvent.setBundle(b);
                            EventBus.getDefault().post(tagEvent);
                            // After onSaveInstanceState, committing the dialog would throw, so the
                            // data is parked until onPostResume.
                            if (getSupportFragmentManager().isStateSaved()) {
                                pendingCheckInData = data;
                                pendingCheckIn = true;
                            } else {
                                MemberCenterActivity.this.showCheckInDialog(data);
                            }
                        }
                    } else {
                        if (TextUtils.equals(messageval, "error")) {

                        }
                    }
                } catch (Exception e) {
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                // Network failures only show a toast; the local sign-in state is left unchanged.
                ToastUtils.showToast("签到失败，请稍候在试");
            }
        });
    }

    public void showCheckInDialog(SignBean data) {
        // Removes any dialog already shown under the "CheckInFragment" tag, so repeat sign-ins
        // never stack dialogs.
        removeDialogFragment("CheckInFragment");
        Bundle bundle = new Bundle();
        // CheckInFragment receives the sign-in result as the serializable "data" argument. The
        // value can be null when the reply had no parsable data.
        bundle.putSerializable("data", data);

        // Create and show the dialog.
        CheckInFragment newFragment = new CheckInFragment();
        newFragment.setArguments(bundle);
        newFragment.setClickListener(v -> {
            // The dialog's button only logs an analytics event here.
            MobclickAgent.onEvent(this, "signin_morePrestige_click");
        });
        newFragment.show(getSupportFragmentManager(), "CheckInFragment");
    }

    /**
     * scrollable = true sets scroll flags 3, SCROLL | EXIT_UNTIL_COLLAPSED, so the header collapses
     * with the content. scrollable = false clears the flags so the header stays fixed.
     */
    private void setAppBarScrollable(boolean scrollable) {
        // Acts on the app bar's first child, which must carry AppBarLayout.LayoutParams or the
        // cast throws.
        View swipeContentView = appBar.getChildAt(0);
        AppBarLayout.LayoutParams appbarParam = (AppBarLayout.LayoutParams) swipeContentView.getLayoutParams();
        if (scrollable) {
            appbarParam.setScrollFlags(3);
            swipeContentView.setLayoutParams(appbarParam);
        } else {
            appbarParam.setScrollFlags(0);
        }
    }

    /**
     * 是否签到接口
     */
    private void requestIsSignin() {
        // Logged-out users have no sign-in status, so no request is sent and the header keeps the
        // state set in onCreate.
        if (!UserManager.isLogin()) return;
        FlyRequestParams params = new FlyRequestParams("/plugin.php?id=k_misign:sign&operation=qiandao&from=insign&appcan=appcan&check=getstatus&version=6");
        XutilsHttp.Get(params, new StringCallback() {

            @Override
            public void flySuccess(String result) {
                SignBean signIn = JsonAnalysis.jsonToSignin(result);
                // Any non-empty issign counts as signed in for the whole app.
                FlyerApplication.isSignin = StringTools.isExist(signIn.getIssign());
                UserBean userinfo = UserManager.getUserInfo();
                if (userinfo != null) {
                    // The credit and last-sign count are copied onto the cached user and
                    // persisted. The next onCreate then draws the header from these values before
                    // its own request returns.
                    userinfo.setSignData(signIn.getCredit());
                    userinfo.setLastSignNum(signIn.getLastnum());
                    SharedPreferencesString.getInstances().saveUserinfo(userinfo);
                }
                if (thlHeaderLayout != null)
                    thlHeaderLayout.changeSignInfo(signIn);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.flyDoings,R.id.tv_complete_task})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each id here must also be listed in the @OnClick annotation, or its case never runs.
            case R.id.tv_complete_task://完成任务
                jumpActivity(CompleteTaskActivity.class);
                break;
            case R.id.flyDoings:
                FinalUtils.statisticalEvent(this, "member_flymilesTask_click");
                Bundle bundle = new Bundle();
                // Opens a fixed campaign page in the in-app web view, with a token added to the
                // URL.
                bundle.putString("url", WebViewUtils.addTokenNewFromAppUrl("https://www.flyert.com/ac-9126"));
                jumpActivity(SystemWebActivity.class, bundle);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSetSystemBar() {
        return false;
    }

    @Override
    public boolean isSystemBarTransparent() {
        return true;
    }

    /**
     * 是否展示新手任务
     */
    private boolean initTask() {
        // Returns true only when the exclusive new-user list is shown. onStart then keeps the app
        // bar fixed and skips loading in-progress tasks.
        if (!UserManager.isLogin()) return false;
        UserBean user = UserManager.getUserInfo();
        if (user == null) return false;

        if (user.isNewUserGroup() || user.isNewRegistUser() || user.isBlueCard()) {
            if (user.isNewUserGroup() || user.isNewRegistUser()) {
                // Fetches the local new-user task list with argument 5. A null or empty list hides
                // the exclusive block and returns false.
                List<NewUserTaskBean> taskList = LocalDataManager.getInstance().getNewTaskList(5);
                if (taskList != null && taskList.size() != 0) {
                    // Users who are both newly registered and blue-card get no exclusive block
                    // here.
                    if (user.isNewRegistUser() && user.isBlueCard()) {
                        llTaskExclusive.setVisibility(View.GONE);
                        return false;
                    } else {
                        tvTaskTitle.setText("新手会员专享");
                        llTaskExclusive.setVisibility(View.VISIBLE);
                    }
                    // New-user-group or newly registered users see the whole list, with dir
                    // hidden. Any row opens NewUserActivity.
                    taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    TaskAdapter adapter = new TaskAdapter(taskList);
                    adapter.setType(4);
                    adapter.setmClickeable(position -> jumpActivity(NewUserActivity.class));
                    taskRecyclerView.setAdapter(adapter);
                    dir.setVisibility(View.GONE);
                } else {
                    llTaskExclusive.setVisibility(View.GONE);
                    return false;
                }
                return true;
            } else if (user.isNewRegistUser()) {
                llTaskExclusive.setVisibility(View.GONE);
                return false;
            } else {
                // Blue-card-only members see a single item from getNewTaskBean(5), with dir shown.
                // The method still returns false at its end, so onStart also loads the in-progress
                // tasks for them.
                List<NewUserTaskBean> list = new ArrayList<>();
                list.add(LocalDataManager.getInstance().getNewTaskBean(5));
                tvTaskTitle.setText("蓝卡会员专享");
                llTaskExclusive.setVisibility(View.VISIBLE);
                taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                TaskAdapter adapter = new TaskAdapter(list);
                adapter.setType(4);
                adapter.setmClickeable(position -> jumpActivity(NewUserActivity.class));
                taskRecyclerView.setAdapter(adapter);
                dir.setVisibility(View.VISIBLE);
            }
        } else {
            llTaskExclusive.setVisibility(View.GONE);
            return false;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first. Returning from NewUserActivity or a task detail
        // screen re-reads the user's groups and refetches the in-progress tasks.
        if (initTask()) {
            setAppBarScrollable(false);
        } else {
            setAppBarScrollable(true);
            loadDoingTask();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The flag is cleared before showing, so the parked dialog is shown only once.
        if (pendingCheckIn) {
            pendingCheckIn = false;
            showCheckInDialog(pendingCheckInData);
            pendingCheckInData = null;
        }
    }

    private void loadDoingTask() {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?mobile=yes" +
                "&module=forumtask&tasktype=all&version=5");
        // Asks only for tasks in progress ("doing"), across all task types.
        params.addQueryStringParameter("progress", "doing");

        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(final String result) {
                try {
                    DataBean dataBean = JsonUtils.jsonToDataBean(result, "data", MyTaskAllBean.class);
                    // A null DataBean or a parse failure throws and is only logged, so the task
                    // sections keep their previous state.
                    initTaskLayout(((MyTaskAllBean) dataBean.getDataBean()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTaskLayout(MyTaskAllBean taskAll) {
        // Stops when the activity is finishing, because the reply can arrive after the user has
        // left.
        if (taskAll == null || isFinishing()) return;
        // Each of the three groups (birthday, advanced, daily) is hidden when its list is empty.
        // Otherwise it is shown, bound and given click handlers.
        if (DataUtils.isEmpty(taskAll.getBirth_tasks())) {
            llBirthday.setVisibility(View.GONE);
        } else {
            llBirthday.setVisibility(View.VISIBLE);
            // setItemClick runs after bindData because it attaches listeners to the children that
            // bindData creates.
            birthdayTaskLayout.bindData(taskAll.getBirth_tasks(), true, true);
            setItemClick(birthdayTaskLayout, taskAll.getBirth_tasks());
        }

        if (DataUtils.isEmpty(taskAll.getAdvanced_tasks())) {
            llAdvanced.setVisibility(View.GONE);
        } else {
            llAdvanced.setVisibility(View.VISIBLE);
            advancedTaskLayout.bindData(taskAll.getAdvanced_tasks(), true, true);
            setItemClick(advancedTaskLayout, taskAll.getAdvanced_tasks());
        }

        if (DataUtils.isEmpty(taskAll.getAlldaily_tasks())) {
            llDaily.setVisibility(View.GONE);
        } else {
            llDaily.setVisibility(View.VISIBLE);
            dailyTaskLayout.bindData(taskAll.getAlldaily_tasks(), true, true);
            setItemClick(dailyTaskLayout, taskAll.getAlldaily_tasks());
        }
    }

    private void setItemClick(TaskListGroupLayout listGroupLayout, List<MyTaskBean> taskList) {
        if (taskList == null) return;
        // Child i is assumed to show taskList element i. Clicking child i opens
        // TaskDetailsActivity with that task as "data" and request code 0.
        for (int i = 0; i < listGroupLayout.getChildCount(); i++) {
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            listGroupLayout.getChildAt(i).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", taskList.get(finalI));
                jumpActivityForResult(TaskDetailsActivity.class, bundle, 0);
            });
        }
    }
}
