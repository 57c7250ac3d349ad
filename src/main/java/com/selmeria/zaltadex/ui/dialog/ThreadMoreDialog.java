/*
 * Shows a full-screen bottom sheet of thread actions in a four-column grid, plus a message button
 * with an unread badge. Callers build the arguments with setBundle and set an OnItemListener.
 * onCreateView then reads the arguments, binds the views and the badge, and assembles the action
 * list. Which actions it holds depends on whether the thread is an article, on the mode type and
 * on several flags. Entries are sorted by their numeric type, and clicks go to the listener as
 * share or normal actions before the sheet animates out and dismisses.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.ThreadMoreVH;
import com.selmeria.zaltadex.manager.ShareInfoManager;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ThreadMoreDialog extends DialogFragment {
    /**
     * Mode codes read from the "type" argument; they choose which action set initData builds for
     * threads that are not articles.
     */
    public static int TYPE_MODE_ONE = 1;
    public static int TYPE_MODE_TWO = 2;
    public static int TYPE_MODE_THERE = 3;

    private View bottomLayout;
    private RecyclerView recyclerView;
    private View llMsg;

    private String shareTitle;
    private String shareId;

    /**
     * The default used when there are no arguments or the bundle lacks the type key.
     */
    private int modeType = TYPE_MODE_TWO;

    private ImageView ivMsg;
    private TextView tvMsg;
    private TextView tvMsgNum;

    private OnItemListener onItemListener = null;
    /**
     * Passed to onMsg; it becomes false only when newpm parses to a positive number.
     */
    private boolean msgType = true;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    private String newpm;
    private String newprompt;

    private boolean isArticle;
    private boolean isPush;
    private boolean isCover = false;
    private boolean isRecommend = false;
    private boolean isShowRecommend = false;
    private boolean isMustRead = false;
    private boolean isShowMustRead = false;
    private boolean isAppeal = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme without a title; the window background is made transparent later, in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Writes only eight of the values that getInitData reads. The recommend, must-read and appeal
     * flags are not written here, so they default to false unless the caller adds those keys to
     * the bundle.
     */
    public static Bundle setBundle(String shareTitle, String shareId, boolean isArticle, int type, boolean isPush, String newprompt, String newpm, boolean isCover) {
        Bundle bundle = new Bundle();
        bundle.putString("share_title", shareTitle);
        bundle.putString("share_id", shareId);
        bundle.putInt("type", type);
        bundle.putString("newprompt", newprompt);
        bundle.putString("newpm", newpm);
        bundle.putBoolean("share_thread_type", isArticle);
        bundle.putBoolean("isCover", isCover);
        bundle.putBoolean("bundle_push_jump", isPush);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null)
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_thread_more, container, false);
        // Order matters here. initView reads newpm and newprompt, which getInitData fills.
        // initData needs the recycler view bound by initView, along with the flags.
        getInitData();
        initView(view);
        initData();
        return view;
    }

    /**
     * Uses views bound in initView, so it is called at the end of that method. Without an attached
     * activity it leaves the colors from the layout.
     */
    private void changeTheme() {
        if (getActivity() == null) return;
        if (FlyerApplication.isThemeNight) {
            bottomLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.night_fg));
            llMsg.setBackgroundResource(R.drawable.bg_more_dialog_msg_night);
            tvMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_grey));
            ivMsg.setImageResource(R.drawable.ic_mine_message_night);
        } else {
            bottomLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            llMsg.setBackgroundResource(R.drawable.bg_more_dialog_msg);
            ivMsg.setImageResource(R.drawable.ic_mine_message);
            tvMsg.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main));
        }
    }

    /**
     * With null arguments every field keeps its initial value, which gives mode two with all flags
     * false.
     */
    private void getInitData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.shareTitle = bundle.getString("share_title");
            this.shareId = bundle.getString("share_id");
            this.modeType = bundle.getInt("type", TYPE_MODE_TWO);
            this.newpm = bundle.getString("newpm");
            this.newprompt = bundle.getString("newprompt");
            this.isArticle = bundle.getBoolean("share_thread_type", false);
            this.isPush = bundle.getBoolean("bundle_push_jump", false);
            this.isCover = bundle.getBoolean("isCover", false);
            this.isRecommend = bundle.getBoolean("is_recommend", false);
            this.isShowRecommend = bundle.getBoolean("show_recommend", false);
            this.isMustRead = bundle.getBoolean("is_mustread", false);
            this.isShowMustRead = bundle.getBoolean("show_mustread", false);
            this.isAppeal = bundle.getBoolean("is_appeal", false);
        }
    }

    private void initView(View view) {
        bottomLayout = view.findViewById(R.id.bottom_layout);
        llMsg = view.findViewById(R.id.ll_msg);
        recyclerView = view.findViewById(R.id.recycler);

        // 消息按钮
        ivMsg = view.findViewById(R.id.iv_msg);
        tvMsg = view.findViewById(R.id.tv_msg);
        tvMsgNum = view.findViewById(R.id.tv_msg_num);
        // The badge count is newpm plus newprompt. Example: newpm "2" and newprompt "3" give 5 and
        // set msgType to false. newpm "0" and newprompt "4" give 4, and msgType stays true.
        int num = 0;
        try {
            if (StringTools.isExist(newpm)) {
                num = Integer.valueOf(newpm);
                if (num > 0) {
                    msgType = false;
                }
            }
        } catch (Exception e) {
            // A non-numeric newpm resets the count to zero, but newprompt is still added
            // afterward.
            num = 0;
        }
        // A non-numeric newprompt is ignored, which leaves the count from newpm.
        try {
            if (StringTools.isExist(newprompt)) {
                num += Integer.valueOf(newprompt);
            }
        } catch (Exception e) {
        }
        if (num > 0) {
            tvMsgNum.setText(String.valueOf(num));
            tvMsgNum.setVisibility(View.VISIBLE);
        } else {
            tvMsgNum.setVisibility(View.GONE);
        }

        // Taps handled by the root view close the sheet with the exit animation.
        view.setOnClickListener((view1) -> {
            showEndAnimation();
        });
        // Four spans, with vertical scrolling turned off so the grid lays out in place instead of
        // scrolling up or down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // The message button dismisses at once, without the exit animation that the other close
        // paths use.
        llMsg.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onMsg(msgType);
            }
            dismiss();
        });

        changeTheme();
    }

    /**
     * Each entry pairs a label and a day or night icon with a numeric type. The type decides both
     * the display order after sorting and how clicks are routed. The must-read and recommend
     * entries take a different label and type depending on their current state.
     */
    private void initData() {
        boolean isThemeNight = FlyerApplication.isThemeNight;
        // 推送设置
        ThreadBottomInfo pushInfo = new ThreadBottomInfo("推送设置", isThemeNight ? R.drawable.ic_dialog_more_push_night : R.drawable.ic_dialog_more_push, 8, isThemeNight);
        // 字体大小
        ThreadBottomInfo fontInfo = new ThreadBottomInfo("字体大小", isThemeNight ? R.drawable.ic_dialog_more_font_night : R.drawable.ic_dialog_more_font, 20, isThemeNight);
        // 切换夜间模式
        ThreadBottomInfo modeInfo = new ThreadBottomInfo(isThemeNight ? "日间模式" : "夜间模式", isThemeNight ? R.drawable.ic_dialog_more_sun_night : R.drawable.ic_dialog_more_night, 19, isThemeNight);
        // 更换封面
        ThreadBottomInfo coverInfo = new ThreadBottomInfo("更换封面", isThemeNight ? R.drawable.ic_dialog_more_cover_night : R.drawable.ic_dialog_more_cover, 10, isThemeNight);
        // 编辑
        ThreadBottomInfo editInfo = new ThreadBottomInfo("编辑", isThemeNight ? R.drawable.ic_dialog_more_edit_night : R.drawable.ic_dialog_more_edit, 9, isThemeNight);
        // 评分
        ThreadBottomInfo scoreInfo = new ThreadBottomInfo("评分", isThemeNight ? R.drawable.ic_dialog_more_score_night : R.drawable.ic_dialog_more_score, 13, isThemeNight);
        // 删除
        ThreadBottomInfo deleteInfo = new ThreadBottomInfo("删除", isThemeNight ? R.drawable.ic_dialog_more_delete_night : R.drawable.ic_dialog_more_delete, 11, isThemeNight);
        // 举报
        ThreadBottomInfo reportInfo = new ThreadBottomInfo("举报", isThemeNight ? R.drawable.ic_dialog_more_report_night : R.drawable.ic_dialog_more_report, 21, isThemeNight);
        // 移动
        ThreadBottomInfo moveInfo = new ThreadBottomInfo("移动", isThemeNight ? R.drawable.ic_dialog_more_move_night : R.drawable.ic_dialog_more_move, 12, isThemeNight);
        // 搜索
        ThreadBottomInfo searchInfo = new ThreadBottomInfo("搜索页面内容", isThemeNight ? R.drawable.ic_dialog_more_search_night : R.drawable.ic_dialog_more_search, 18, isThemeNight);
        // 必读
        ThreadBottomInfo mustReadInfo = new ThreadBottomInfo(isMustRead ? "取消必读" : "添加必读", isThemeNight ? R.drawable.ic_dialog_more_read_night : R.drawable.ic_dialog_more_read, isMustRead ? 17 : 16, isThemeNight);
        // 推荐
        ThreadBottomInfo recommendInfo = new ThreadBottomInfo(isRecommend ? "已推荐" : "推荐", isThemeNight ? R.drawable.ic_dialog_more_reco_night : R.drawable.ic_dialog_more_reco, isRecommend ? 15 : 14, isThemeNight);
        // 侵权申诉 type = 22
        ThreadBottomInfo appealInfo = new ThreadBottomInfo("侵权申诉", isThemeNight ? R.drawable.ic_dialog_more_appeal_night : R.drawable.ic_dialog_more_appeal, 22, isThemeNight);

        final List<ThreadBottomInfo> list = new ArrayList<>();
        // Article threads take priority over modeType. For a non-article thread, a mode other than
        // one to three leaves the list empty.
        if (isArticle) {
            // 切换夜间模式
            list.add(modeInfo);
            //字体大小
            list.add(fontInfo);
            // Articles get only reading options, with push settings and appeal added when their
            // flags are set.
            if (isPush) {
                // 推送设置
                list.add(pushInfo);
            }
            // 搜索
            list.add(searchInfo);
            // 侵权申诉
            if (isAppeal) {
                list.add(appealInfo);
            }
        } else if (modeType == TYPE_MODE_ONE) {
            // 评分
            list.add(scoreInfo);
            // 推荐
            if (isShowRecommend) {
                list.add(recommendInfo);
            }
            //编辑
            list.add(editInfo);
            //移动
            list.add(moveInfo);
            // 删除
            list.add(deleteInfo);
            // 必读
            if (isShowMustRead) {
                list.add(mustReadInfo);
            }
            // 搜索
            list.add(searchInfo);
            // 切换夜间模式
            list.add(modeInfo);
            //字体大小
            list.add(fontInfo);
            // Push settings and report never appear together here: threads with push enabled show
            // push settings, and the others show report.
            if (isPush) {
                // 推送设置
                list.add(pushInfo);
            } else {
                list.add(reportInfo);
            }
            // 侵权申诉
            if (isAppeal) {
                list.add(appealInfo);
            }
        } else if (modeType == TYPE_MODE_TWO) {
            //字体大小
            list.add(fontInfo);
            // 切换夜间模式
            list.add(modeInfo);
            // 搜索
            list.add(searchInfo);
            if (isPush) {
                // 推送设置
                list.add(pushInfo);
            } else {
                list.add(reportInfo);
            }
        } else if (modeType == TYPE_MODE_THERE) {
            //编辑
            list.add(editInfo);
            //更换封面
            if (isCover) {
                // The cover entry appears only when isCover was passed as true.
                list.add(coverInfo);
            }
            // 推荐
            if (isShowRecommend) {
                list.add(recommendInfo);
            }
            // 必读
            if (isShowMustRead) {
                list.add(mustReadInfo);
            }
            // 删除
            list.add(deleteInfo);
            // 切换夜间模式
            list.add(modeInfo);
            //字体大小
            list.add(fontInfo);
            // 搜索
            list.add(searchInfo);
            // 侵权申诉
            if (isAppeal) {
                list.add(appealInfo);
            }
        }
        // Sorts ascending by type, so the display order does not depend on the order of insertion.
        // Example: mode two without push adds font (20), mode (19), search (18) and report (21),
        // which are shown as search, mode, font, report.
        Collections.sort(list, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                ThreadBottomInfo p1 = (ThreadBottomInfo) o1;
                ThreadBottomInfo p2 = (ThreadBottomInfo) o2;
                return p1.getType() == p2.getType() ? 0 : (p1.getType() > p2.getType() ? 1 : -1);
            }
        });
        // ThreadMoreVH binds each entry into the grid item layout.
        CommonRecyclerVHAdapter<ThreadBottomInfo> adapter = new CommonRecyclerVHAdapter<ThreadBottomInfo>(list, R.layout.item_rc_grid_more) {

            @Override
            public BaseRecyclerVH<ThreadBottomInfo> getVH(View view) {
                return new ThreadMoreVH(view);
            }
        };
        // Turns off the adapter's load-more and bottom footer for this fixed list.
        adapter.setLoadMore(false);
        adapter.setShowBottom(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener, a click only closes the sheet.
                if (onItemListener != null) {
                    ThreadBottomInfo info = list.get(position);
                    int type = info.getType();
                    switch (type) {
                        // Types 1 to 4 and 6 are routed as shares. The URL comes from
                        // ShareInfoManager for the entry's platform, and it goes to onShareItem
                        // with the title, a fixed description string and the id.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                            String url = ShareInfoManager.getInstance().getShareUrl(shareId, isArticle, info.getPlatform());
                            onItemListener.onShareItem(shareTitle, getString(R.string.share_thread_content), url, shareId, isArticle, info.getPlatform());
                            break;
                        default:
                            // Every other type goes to onNormalItem with its entry, which leaves
                            // the action to the caller.
                            onItemListener.onNormalItem(info, type);
                            break;
                    }
                }
                // Runs after the callback, so the sheet animates out whatever action was chosen.
                showEndAnimation();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so that share flows can complete; requireNonNull
        // throws if the fragment has no activity.
        UMShareAPI.get(Objects.requireNonNull(getActivity())).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 播放退出动画后关闭
     */
    public void showEndAnimation() {
        // Without an activity the animation cannot be loaded, so the sheet is dismissed directly.
        if (getActivity() == null) {
            dismiss();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        // Only the bottom panel slides out; dismiss runs when the animation ends.
        bottomLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                dismiss();
            }
        });

    }

    /**
     * Implemented by the host, which performs the actions that the sheet only offers.
     */
    public interface OnItemListener {
        void onNormalItem(ThreadBottomInfo info, int type);

        /**
         * msgType is true unless newpm held a positive count.
         */
        void onMsg(boolean msgType);

        /**
         * When called from this class, shareDes is always the share_thread_content string
         * resource.
         */
        void onShareItem(String shareTitle, String shareDes, String shareUrl, String shareId, boolean isArticle, SHARE_MEDIA media);
    }


}
