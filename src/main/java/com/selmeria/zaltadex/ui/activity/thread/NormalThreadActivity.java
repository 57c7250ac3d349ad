/*
 * Thread detail screen built on BaseThreadActivity. It supplies the top bar (author-only, sort,
 * share, more) and the bottom bar (reply box, flower count) as inflated views through initTopBar
 * and initBottomBar, and routes their taps to inherited actions. uploadView refreshes the flower
 * count and liked state after the base class has drawn the thread. replyPostSuccessEditText puts
 * the reply box back to its hint. The flags isShowLandlord, isDesc and replay_index are shared
 * with the base class.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseThreadActivity;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.utils.WidgetUtils;

/**
 * 帖子详情: the thread with its replies; share, author-only filter, flowers, replying and the more menu.
 * Extras: "tid", "aid" (article) or "good_id"; the caller's extras come back as the result.
 */
public class NormalThreadActivity extends BaseThreadActivity implements View.OnClickListener {

    View flLz;
    View flShare;
    View flMore;
    View flSort;
    ImageView ivShowLz;
    ImageView ivSort;
    TextView normalBottomEt;
    TextView postDetailsSendFlower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set at once to RESULT_OK with the starting intent, so the caller gets its
        // own extras back when the screen closes, unless another result is set later.
        setResult(RESULT_OK, getIntent());
    }

    @Override
    protected View initTopBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_thread_right_menu, null);
        ivShowLz = view.findViewById(R.id.iv_show_lz);
        ivSort = view.findViewById(R.id.iv_sort);
        flSort = view.findViewById(R.id.fl_sort);
        flMore = view.findViewById(R.id.fl_more);
        flLz = view.findViewById(R.id.fl_lz);
        flShare = view.findViewById(R.id.fl_share);
        // The red envelope and share-earn icons are always hidden here, and the author-only button
        // shows only when the page is not an article.
        WidgetUtils.setVisible(view.findViewById(R.id.iv_red_envelope), false);
        WidgetUtils.setVisible(view.findViewById(R.id.iv_share_earn), false);
        WidgetUtils.setVisible(flLz, !isArticle());
        flLz.setOnClickListener(this);
        flShare.setOnClickListener(this);
        flMore.setOnClickListener(this);
        flSort.setOnClickListener(this);
        return view;
    }

    @Override
    protected View initBottomBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.include_thread_normal_bottom, null);
        normalBottomEt = view.findViewById(R.id.normal_bottom_et);
        postDetailsSendFlower = view.findViewById(R.id.post_details_send_flower);
        normalBottomEt.setOnClickListener(this);
        postDetailsSendFlower.setOnClickListener(this);
        // The reply box is only a tap target showing this hint; tapping it opens the comment flow
        // in onClick.
        WidgetUtils.setTextHtml(normalBottomEt, "发表看法…");
        return view;
    }

    @Override
    protected void uploadView(ThreadDetailsBean threadDetailsBean, boolean needUpdateThreadView) {
        super.uploadView(threadDetailsBean, needUpdateThreadView);
        // The base class runs first even for a null thread; only after that does the null check
        // leave the flower button untouched.
        if (threadDetailsBean == null) {
            return;
        }
        WidgetUtils.setText(postDetailsSendFlower, String.valueOf(threadDetailsBean.getFlowers()));
        // The button is selected only when islike is exactly "1"; TextUtils.equals treats a null
        // islike as not liked.
        postDetailsSendFlower.setSelected(TextUtils.equals(threadDetailsBean.getIslike(), "1"));
    }

    @Override
    protected void replyPostSuccessEditText() {
        super.replyPostSuccessEditText();
        // After a reply is sent, the box returns to the grey hint look.
        normalBottomEt.setTextColor(Color.parseColor("#999999"));
        WidgetUtils.setTextHtml(normalBottomEt, "发表看法…");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_lz:
                // The flag is flipped before the icon is picked. When on, the selected icon shows;
                // when off, the gray or normal icon shows, depending on the night theme. The
                // filter then gets "1" or "0".
                isShowLandlord = !isShowLandlord;
                ivShowLz.setImageResource(isShowLandlord ? R.drawable.lz_selector
                        : FlyerApplication.isThemeNight ? R.drawable.lz_normal_gray : R.drawable.lz_normal);
                clickJustLookLZ(isShowLandlord ? "1" : "0");
                break;
            case R.id.fl_sort:
                // Toggles the order: while isDesc is set, the tap calls orderByUp, otherwise
                // orderByDown.
                if (isDesc) {
                    orderByUp();
                } else {
                    orderByDown();
                }
                break;
            case R.id.fl_share:
                shareThread();
                break;
            case R.id.fl_more:
                showMoreDialog(moreDialogBundle());
                break;
            case R.id.post_details_send_flower:
                sendFlower();
                break;
            case R.id.normal_bottom_et:
                // Login is checked first; a guest goes to toLogin with "comment" and nothing else
                // happens.
                if (!UserManager.isLogin()) {
                    toLogin("comment");
                    return;
                }
                // Reset before the mobile check, so it is -1 whether the dialog opens or
                // verification is asked for.
                replay_index = -1;
                // A logged-in user without a mobile number goes to initVerify instead of the
                // comment dialog.
                if (TextUtils.isEmpty(UserManager.getUserInfo().getMobile())) {
                    initVerify();
                    return;
                }
                actionShowCommentDialog();
                break;
        }
    }
}
