/*
 * Shows a full-screen bottom panel of six share targets in a three-column grid and hands taps to
 * an IShareDialog callback, using the ShareBean passed under "data". onCreate reads the arguments
 * and fills dataList. onCreateView injects the views, binds the grid adapter to that same list and
 * slides the panel in. A tap on a grid item or on the background runs showEndAnimation, which
 * dismisses the dialog only once the slide-out ends. Activity results are forwarded to UMShareAPI
 * so the share SDK can finish its platform callbacks.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ShareItemAdapter;
import com.selmeria.zaltadex.base.IShareDialog;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ShareBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareDialog extends DialogFragment {

    @ViewInject(R.id.shar_bottom_layout)
    private View shar_bottom_layout;
    @ViewInject(R.id.title)
    private View titleView;
    @ViewInject(R.id.subTitle)
    private View subTitleView;
    @ViewInject(R.id.tv_share_count)
    TextView tvShareCount;
    @ViewInject(R.id.thread_bottom_gridview)
    private RecyclerView gridView;
    /**
     * Filled by initShareData in onCreate. The adapter and gridViewItemClick both read it by
     * position, so insertion order is grid order.
     */
    private List<ThreadBottomInfo> dataList = new ArrayList<>();
    /**
     * Set through setThreadLinster. While it is null, a tap only plays the exit animation.
     */
    private IShareDialog iShareDialog;
    private ShareBean shareBean;
    private boolean showSubTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Arguments are required: a null bundle throws here, and a missing "data" bean throws a
        // NullPointerException at getShareUrl in onCreateView.
        Bundle bundle = getArguments();
        shareBean = (ShareBean) bundle.getSerializable("data");
        showSubTitle = bundle.getBoolean("bundle_show", false);
        initShareData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before inflation, because the dialog's content view is attached after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The color int has a zero alpha byte, so the window background is fully transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        // xUtils fills the @ViewInject fields and binds the @Event background click. Every field
        // use below depends on this call.
        x.view().inject(this, view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridView.setLayoutManager(gridLayoutManager);
        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(dataList);
        // The adapter reports the tapped position, which indexes dataList directly.
        shareItemAdapter.setOnItemClickListener((position, info) -> ShareDialog.this.gridViewItemClick(position));
        gridView.setAdapter(shareItemAdapter);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        shar_bottom_layout.startAnimation(animation);


        titleView.setVisibility(View.VISIBLE);
        WidgetUtils.setVisible(subTitleView, false);
        String shareUrl = shareBean.getShareUrl();
        // The subtitle shows only when the URL contains both "mod=view" and "id=creditcard". For
        // example, "...?mod=view&id=creditcard" shows it, but a URL with only "mod=view" does not.
        if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("mod=view")
                && shareUrl.contains("id=creditcard")) {
            WidgetUtils.setVisible(subTitleView, true);
            UserBean userBean = UserManager.getUserInfo();
            // The count is filled in only when user info exists and leftsharenum is non-empty.
            // Otherwise tvShareCount keeps its layout text.
            if (userBean != null) {
                String leftsharenum = userBean.getLeftsharenum();
                if (!TextUtils.isEmpty(leftsharenum)) {
                    tvShareCount.setText(String.format("（今天剩%s次）", leftsharenum));
                }
            }
        }
        return view;
    }

    /**
     * Call this before the user taps. Without a listener, taps produce no share or copy request.
     */
    public void setThreadLinster(IShareDialog iShareDialog) {
        this.iShareDialog = iShareDialog;
    }

    // type 1: share to platform, type 6: copy link
    private void initShareData() {
        // The five platform entries use type 1. The copy-link entry uses type 6, and
        // gridViewItemClick ignores its SHARE_MEDIA value.
        ThreadBottomInfo bottomInfo = new ThreadBottomInfo("朋友圈",
                R.drawable.ic_dialog_more_wechat_moment, 1, SHARE_MEDIA.WEIXIN_CIRCLE);
        ThreadBottomInfo bottomInfo2 = new ThreadBottomInfo("微信好友",
                R.drawable.ic_dialog_more_wechat, 1, SHARE_MEDIA.WEIXIN);
        ThreadBottomInfo bottomInfo3 = new ThreadBottomInfo("QQ空间",
                R.drawable.ic_dialog_more_qq_room, 1, SHARE_MEDIA.QZONE);
        ThreadBottomInfo bottomInfo4 = new ThreadBottomInfo("QQ好友",
                R.drawable.ic_dialog_more_qq, 1, SHARE_MEDIA.QQ);
        ThreadBottomInfo bottomInfo5 = new ThreadBottomInfo("新浪微博",
                R.drawable.ic_dialog_more_sina, 1, SHARE_MEDIA.SINA);
        ThreadBottomInfo bottomInfo6 = new ThreadBottomInfo("复制链接",
                R.drawable.ic_dialog_more_link, 6, SHARE_MEDIA.LINE);

        // With three columns, the six entries form two rows in this add order.
        dataList.add(bottomInfo);
        dataList.add(bottomInfo2);
        dataList.add(bottomInfo3);
        dataList.add(bottomInfo4);
        dataList.add(bottomInfo5);
        dataList.add(bottomInfo6);
    }

    /**
     * xUtils binds this to the background view, so tapping outside the panel closes it through the
     * exit animation.
     */
    @Event(R.id.dialog_share_bg)
    private void click(View view) {
        showEndAnimation();
    }

    private void gridViewItemClick(final int position) {
        // position comes from the adapter and must fall within the six entries of dataList.
        ThreadBottomInfo bottomInfo = dataList.get(position);
        if (bottomInfo.getType() == 1) {
            shareMobclickAgent();
            if (iShareDialog != null) {
                String shareUrl = shareBean.getShareUrl();
                String title = shareBean.getTitle();
                String imageUrl = shareBean.getImageUrl();
                String desc = shareBean.getDesc();
                iShareDialog.share(title, desc, shareUrl, imageUrl, bottomInfo.getPlatform());
            }
        } else if (bottomInfo.getType() == 6) {
            if (iShareDialog != null) {
                String shareUrl = shareBean.getShareUrl();
                iShareDialog.actionCopyLink(shareUrl);
            }
        }
        // Runs after every tap, whatever the type or listener state, so the dialog closes after
        // any choice.
        showEndAnimation();
    }

    private void shareMobclickAgent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK receive results from platform apps it launched. super runs first so
        // normal fragment handling still happens.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置结束动画
     */
    public void showEndAnimation() {
        // Each call loads a fresh animation. dismiss is deferred to onAnimationEnd so the panel is
        // not cut off mid-slide.
        Animation endAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        shar_bottom_layout.startAnimation(endAnimation);
        endAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
