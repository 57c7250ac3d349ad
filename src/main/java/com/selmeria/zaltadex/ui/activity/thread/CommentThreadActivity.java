/*
 * Shows a thread's reply list by overriding BaseThreadActivity hooks to build a top menu with sort
 * and lz toggles, and a bottom bar whose hint text depends on the thread details. The sort icon's
 * tag, not its image, records the current direction, and clickSort reads it to choose between
 * orderByDown and orderByUp. Taps on the bottom hint pass through login and mobile-verification
 * checks before the comment dialog opens. A one-time tip asks the reader to join in after fifteen
 * seconds on the screen.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseThreadActivity;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.ui.popupwindow.ChoosePagePopupwindow;
import com.selmeria.zaltadex.ui.popupwindow.TipsPopupWindow;
import com.selmeria.zaltadex.ui.view.DividingLineView;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

/**
 * 回复帖子列表
 */

public class CommentThreadActivity extends BaseThreadActivity implements View.OnClickListener {

    View flLz;
    View flShare;
    View flMore;
    View flSort;

    ImageView ivRedEnvelope;
    ImageView ivShare;
    ImageView ivShareEarn;
    ImageView ivShowLz;
    ImageView ivMore;
    ImageView ivSort;

    DividingLineView dlv;
    TextView normalBottomEt;
    TextView postDetailsSendFlower;

    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {
        // Both flags are set before super.onCreate so they are already in place while the base
        // class's onCreate runs.
        setCommentList(true);
        setShowPage(true);
        super.onCreate(savedInstance);
        // Once the tip has been shown, the stored flag is true and the delayed tip is never
        // scheduled again.
        if (SharedPreferencesString.getInstances().getBooleanToKey("thread_comment_tips_1")) {
            return;
        }
        // Posted on the bottom bar with a 15 * 1000 = 15000 ms delay, so the tip appears after
        // fifteen seconds on the screen.
        threadBottombar.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The runnable can fire after the user has left. In that case no popup is shown
                // and the flag stays unset, so the tip is offered again on a later visit.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                new TipsPopupWindow(CommentThreadActivity.this, "看了这么久，跟大家互动一下吧", true)
                        .showTopCentred(threadBottombar);
                // The flag is saved only after the popup is shown, then committed so the one-time
                // rule survives a restart.
                SharedPreferencesString.getInstances().savaToBoolean("thread_comment_tips_1", true);
                SharedPreferencesString.getInstances().commit();
            }
        }, 15 * 1000);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        tvTitle.setText("回复");

        //评论排序
        if (isDesc) {
            if (FlyerApplication.isThemeNight) {
                ivSort.setImageResource(R.drawable.thread_comment_down_gray);
            } else {
                ivSort.setImageResource(R.drawable.thread_comment_down_black);
            }
            // The tag always holds the black drawable id whatever the theme, because clickSort
            // compares the tag with thread_comment_up_black to tell the direction. A gray id would
            // never match.
            ivSort.setTag(R.drawable.thread_comment_down_black);
        } else {
            if (FlyerApplication.isThemeNight) {
                ivSort.setImageResource(R.drawable.thread_comment_up_gray);
            } else {
                ivSort.setImageResource(R.drawable.thread_comment_up_black);
            }
            ivSort.setTag(R.drawable.thread_comment_up_black);
        }
    }

    @Override
    protected void uploadView(ThreadDetailsBean threadDetailsBean, boolean needUpdateThreadView) {
            // The title is first set from totalreplies, so it shows a count even when the details
            // are null. A non-null bean then overrides it with getReplies().
            ivBackThreadHome.setVisibility(View.VISIBLE);
            tvTitle.setText(String.format("回复(%d)", totalreplies));

        if (threadDetailsBean == null) return;

        //评论回帖信息
            tvTitle.setText(String.format("回复(%d)", threadDetailsBean.getReplies()));
        // The hint is chosen in this order: the thread's author gets the plain gray hint, then a
        // new-user thread gets a blue encouragement. Next comes a reward hint when a reply credit
        // exists, the reader has none yet and an extcredits value is present; anything else gets
        // the plain hint.
        if (isAuthor(UserManager.userUid())) {
            normalBottomEt.setTextColor(Color.parseColor("#999999"));
            WidgetUtils.setTextHtml(normalBottomEt, "发表看法…");
        } else if (TextUtils.equals(threadDetailsBean.getNewuser(), "1")) {
            WidgetUtils.setTextHtml(normalBottomEt, "新人发帖 请多鼓励");
            normalBottomEt.setTextColor(Color.parseColor("#156FE9"));
        } else if (StringTools.isExist(threadDetailsBean.getReplycredit()) && StringTools.isNoExist(threadDetailsBean.getMyreplycredit())
                && StringTools.isExist(threadDetailsBean.getExtcredits())) {
            // This branch sets no text color, so the field keeps whatever color an earlier call
            // left; only the font span is orange.
            WidgetUtils.setTextHtml(normalBottomEt, "回帖额外<font color=\"#FF7800\">奖励" + threadDetailsBean.getExtcredits() + "威望</font>");
        } else {
            WidgetUtils.setTextHtml(normalBottomEt, "发表看法…");
            normalBottomEt.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    protected void changeNight() {
        super.changeNight();
        if (FlyerApplication.isThemeNight) {
            ivBackThreadHome.setSelected(true);

            // In both themes the sort icon is reset to the up arrow with the up tag, whatever
            // isDesc was, so the next sort tap switches to descending.
            ivSort.setImageResource(R.drawable.thread_comment_up_gray);
            ivSort.setTag(R.drawable.thread_comment_up_black);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.night_font));
            ivShowLz.setImageResource(R.drawable.lz_normal_gray);
            normalBottomEt.setSelected(true);
        } else {

            ivBackThreadHome.setSelected(false);
            ivSort.setImageResource(R.drawable.thread_comment_up_black);
            ivSort.setTag(R.drawable.thread_comment_up_black);
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.font_main));
            ivShowLz.setImageResource(R.drawable.lz_normal);
            normalBottomEt.setSelected(false);
        }

        // Asks the dividing line to lay itself out and draw again after the theme colors change.
        dlv.requestLayout();
    }

    @Override
    protected View initTopBar() {
        // The right-hand menu layout holds more buttons than this screen uses; the unused ones are
        // hidden below.
        View menuView = LayoutInflater.from(this).inflate(R.layout.layout_thread_right_menu, null);
        ivRedEnvelope = menuView.findViewById(R.id.iv_red_envelope);
        ivShare = menuView.findViewById(R.id.iv_share);
        ivShareEarn = menuView.findViewById(R.id.iv_share_earn);
        ivShowLz = menuView.findViewById(R.id.iv_show_lz);
        ivMore = menuView.findViewById(R.id.iv_more);
        ivSort = menuView.findViewById(R.id.iv_sort);


        flSort = menuView.findViewById(R.id.fl_sort);
        flMore = menuView.findViewById(R.id.fl_more);
        flLz = menuView.findViewById(R.id.fl_lz);
        flShare = menuView.findViewById(R.id.fl_share);

        flSort.setVisibility(View.VISIBLE);
        // The lz toggle is offered only when the thread is not an article.
        if (!isArticle()){
            flLz.setVisibility(View.VISIBLE);
        }else {
            flLz.setVisibility(View.GONE);
        }
        ivRedEnvelope.setVisibility(View.GONE);
        flShare.setVisibility(View.GONE);
        ivShareEarn.setVisibility(View.GONE);
        flMore.setVisibility(View.GONE);

        // The sort and lz icons and their frames all get this listener, and onClick maps each pair
        // of ids to the same action, so a tap anywhere in the frame counts.
        ivSort.setOnClickListener(this);
        ivShowLz.setOnClickListener(this);
        flShare.setOnClickListener(this);
        flLz.setOnClickListener(this);
        flMore.setOnClickListener(this);
        flSort.setOnClickListener(this);

        return menuView;
    }

    @Override
    protected View initBottomBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.include_thread_normal_bottom, null);
        dlv = view.findViewById(R.id.dlv);
        normalBottomEt = view.findViewById(R.id.normal_bottom_et);
        postDetailsSendFlower = view.findViewById(R.id.post_details_send_flower);
        // The flower button from the bottom layout is not used on this screen.
        postDetailsSendFlower.setVisibility(View.GONE);
        normalBottomEt.setOnClickListener(this);
        return view;
    }

    /**
     * Reads the tag to flip the direction. With the up tag (set by initView when isDesc is false,
     * or by changeNight), it shows the down icon, stores the down tag and calls orderByDown. Any
     * other tag leads to the ascending branch and orderByUp.
     */
    private void clickSort() {
        //升序、降序刷新
        if (DataTools.getInteger(ivSort.getTag()) == R.drawable.thread_comment_up_black) {
            if (FlyerApplication.isThemeNight) {
                ivSort.setImageResource(R.drawable.thread_comment_down_gray);
            } else {
                ivSort.setImageResource(R.drawable.thread_comment_down_black);
            }
            ivSort.setTag(R.drawable.thread_comment_down_black);
            ToastUtils.showToast("回复时间降序");
            orderByDown();
        } else {
            if (FlyerApplication.isThemeNight) {
                ivSort.setImageResource(R.drawable.thread_comment_up_gray);
            } else {
                ivSort.setImageResource(R.drawable.thread_comment_up_black);
            }
            ivSort.setTag(R.drawable.thread_comment_up_black);
            ToastUtils.showToast("回复时间升序");
            orderByUp();
        }
    }

    protected void clickShowLz() {
        MobclickAgent.onEvent(this, "commentlist_lzonly_click");
        // For example, false becomes true, the icon switches to lz_selector and clickJustLookLZ
        // receives "1". Turning it off restores the theme's normal icon and sends "0".
        isShowLandlord = !isShowLandlord;
        ivShowLz.setImageResource(isShowLandlord ? R.drawable.lz_selector : FlyerApplication.isThemeNight ? R.drawable.lz_normal_gray : R.drawable.lz_normal);
        clickJustLookLZ(isShowLandlord ? "1" : "0");
    }

    @Override
    protected void replyPostSuccessEditText() {
        super.replyPostSuccessEditText();
        // The null check is needed because normalBottomEt is only assigned in initBottomBar.
        if (normalBottomEt != null) {
            normalBottomEt.setTextColor(Color.parseColor("#999999"));
            WidgetUtils.setTextHtml(normalBottomEt, "发表看法…");
        }
    }

    /**
     * Left empty, so this reply list shows no cover image.
     */
    @Override
    protected void showCoverImage() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_lz:
            case R.id.iv_show_lz:
                clickShowLz();
                break;
            case R.id.fl_sort:
            case R.id.iv_sort:
                clickSort();
                break;
            case R.id.normal_bottom_et:
                if (UserManager.isLogin()) {
                    // A logged-in user without a stored mobile number goes to verification first.
                    // replay_index is reset to -1, and the comment dialog is not opened.
                    if (TextUtils.isEmpty(UserManager.getUserInfo().getMobile())) {
                        replay_index = -1;
                        initVerify();
                        return;
                    }
                    actionShowCommentDialog();
                } else {
                    // A user who is not logged in gets the login flow with the "comment" argument
                    // instead of the dialog.
                    toLogin("comment");
                }
                break;

        }
    }

    @Override
    protected void showPageDialog() {

        ChoosePagePopupwindow popupwindow = new ChoosePagePopupwindow(this);
        popupwindow.showAtLocation(tvShowPage, Gravity.BOTTOM, 0, 0);
        // The popup gets the current page and totalpage to build its choices.
        popupwindow.initPage(page, totalpage);
        popupwindow.setiPageChoose(index -> {
            // The chosen index is zero-based while loadComment takes a page number, so picking
            // index 0 loads page 1.
            loadComment(index + 1, true);
        });
    }
}
