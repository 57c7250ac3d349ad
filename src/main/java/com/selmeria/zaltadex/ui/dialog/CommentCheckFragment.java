/*
 * Shows a full-screen comment prompt whose content depends on the integer "type" argument. Type 0
 * asks the user to write more and offers a continue button. Any other value shows a no-duplicate
 * notice, with the description, continue button and divider hidden. Views and the click handler
 * are bound by xUtils injection in onCreateView, after which initView fills them. Each button
 * notifies the listener set through setOnClickListener and then dismisses the dialog.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评论检查弹窗
 */

public class CommentCheckFragment extends DialogFragment implements DialogInterface.OnCancelListener {


    @ViewInject(R.id.iv_icon)
    ImageView ivIcon;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_des)
    TextView tvDes;
    @ViewInject(R.id.view_line)
    View viewLine;
    @ViewInject(R.id.tv_continue)
    TextView tvContinue;
    @ViewInject(R.id.root_view)
    LinearLayout rootView;
    /**
     * Read from the arguments in onCreateView; 0 selects the write-more variant and every other
     * value selects the duplicate notice.
     */
    private int type = 0;//0 评论检查

    private OnClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加入style配置，使用FullScreen
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        View view = inflater.inflate(R.layout.fragment_dialog_comment_check, container, false);
        // Injection fills the @ViewInject fields and wires the @Event method, so any use of those
        // fields must come after this call.
        x.view().inject(this, view);
        // Setting a listener, even null, marks the root clickable, so taps on it are consumed by
        // the root.
        rootView.setOnClickListener(null);

        // Arguments must be present; a missing "type" key reads as 0 and selects the write-more
        // variant.
        type = getArguments().getInt("type");
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        if (type == 0) {
            ivIcon.setImageResource(R.drawable.icon_comment_check_1);
            tvTitle.setText("感谢评论，你的反馈对作者很重要，再多写一些吧！");
            tvDes.setVisibility(View.VISIBLE);
            tvContinue.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setImageResource(R.drawable.icon_comment_check_2);
            tvTitle.setText("感谢评论，为了保持讨论的质量，请不要发重复内容哦~");
            tvDes.setVisibility(View.GONE);
            tvContinue.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Both buttons notify the listener when it is set, then close with dismissAllowingStateLoss,
     * which does not throw if the host's state has already been saved.
     */
    @Event({R.id.tv_update, R.id.tv_continue})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                if (listener != null) {
                    listener.onUpdateReply();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.tv_continue:
                if (listener != null) {
                    listener.onContinueReply();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks for the two buttons: tv_update calls onUpdateReply and tv_continue calls
     * onContinueReply.
     */
    public interface OnClickListener {

        void onUpdateReply();

        void onContinueReply();
    }
}
