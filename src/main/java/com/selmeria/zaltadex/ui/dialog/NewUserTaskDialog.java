/*
 * Shows a centered dialog that reports progress on two new-user tasks, logging in and reading,
 * together with a reward amount. onCreateView binds the views, reads the "type" and "data"
 * arguments, then runs initView. initView loads task beans 6 and 7 from LocalDataManager, marks
 * each complete according to type, picks a title and fills the RecyclerView through TaskAdapter.
 * onStart sizes the window to the screen width minus 52dp. Both buttons only dismiss, and the
 * binding is released in onDestroyView.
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
import android.util.DisplayMetrics;
import android.view.Display;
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

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.TaskAdapter;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人报道介绍弹框
 */
public class NewUserTaskDialog extends DialogFragment {

    /**
     * Values for the "type" argument. initView and setData treat any value other than
     * TYPE_LOGIN_DAY as the reading stage.
     */
    public static final int TYPE_LOGIN_DAY = 1;
    public static final int TYPE_READ_DAY = 2;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.message)
    RecyclerView message;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.close)
    ImageView close;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Defaults that stay in place when no argument Bundle is supplied.
     */
    private int type = TYPE_LOGIN_DAY;
    private String data = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set in onCreate, before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_CustomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        //Width同 Height自适应
        Window dialogWindow = getDialog().getWindow();
        // A transparent window background lets the layout's own shape and colours show through.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        final DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int width = metrics.widthPixels;

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        // Example: on a 1080px-wide screen where dip2px maps 52dp to 156px, the width is 1080 −
        // 156 = 924px. The height then follows the content.
        p.width = width - DensityUtil.dip2px(52);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度自适应
        dialogWindow.setAttributes(p);     //设置生效
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_new_user_task, container, false);
        unbinder = ButterKnife.bind(this, v);

        // The arguments are read before initView because initView and setData depend on type and
        // data.
        if (null != getArguments()) {
            type = getArguments().getInt("type", TYPE_LOGIN_DAY);
            data = getArguments().getString("data");
        }
        initView();
        return v;
    }

    /**
     * Both the close and next buttons only dismiss; the click wiring lives in
     * NewUserTaskDialog_ViewBinding.
     */
    @OnClick({R.id.close, R.id.next})
    public void onClike(View v) {
        dismiss();
    }

    private void initView() {
        List<NewUserTaskBean> lists = new ArrayList<>();
        String titleData = "";
        // The login task counts as complete when type ≥ TYPE_LOGIN_DAY. So type 1 or 2 marks it
        // complete, and type 0 leaves it incomplete.
        NewUserTaskBean login = LocalDataManager.getInstance().getNewTaskBean(6);
        if (null != login) {
            login.setIsComplete(type < TYPE_LOGIN_DAY ? 0 : 1);
            if (login.getIsComplete() != 0) {
                titleData = "登录成功";
            }
            lists.add(login);
        }

        // The read task counts as complete only when type > TYPE_LOGIN_DAY, so type 2 completes it
        // and type 1 doesn't. Because this check runs second, its title overrides the login title.
        // If either bean is null it is skipped, so the list holds zero to two items and the title
        // may stay empty.
        NewUserTaskBean read = LocalDataManager.getInstance().getNewTaskBean(7);
        if (null != read) {
            read.setIsComplete(type > TYPE_LOGIN_DAY ? 1 : 0);
            if (read.getIsComplete() != 0) {
                titleData = "阅读时长达标";
            }
            lists.add(read);
        }
        // setData runs only after both beans are checked, because titleData is final only then.
        setData(titleData, data);

        message.setLayoutManager(new LinearLayoutManager(getContext()));
        TaskAdapter adapter = new TaskAdapter(lists, 1);
        message.setHasFixedSize(true);
        message.setAdapter(adapter);
    }

    private void setData(String t, String b){
        // The reward amount b is shown in orange with a leading plus sign, followed by the label
        // text.
        WidgetUtils.setTextHtml(desc, "<font color=\"#FF7800\">+" + b + "</font>飞客里程");
        // Both branches use the same title. Only TYPE_LOGIN_DAY labels the button "开始阅读"; every
        // other type labels it "继续逛逛".
        if (type == TYPE_LOGIN_DAY) {
            title.setText(t);
            next.setText("开始阅读");
        } else {
            title.setText(t);
            next.setText("继续逛逛");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
