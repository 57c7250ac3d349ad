/*
 * Shows a bottom share sheet as a full-screen DialogFragment with six share entries in a
 * three-column grid, and routes each tap to a ShareItemListener supplied by the host. The host
 * builds the arguments with setBundle, onCreate reads them back and fills dataList, and
 * onCreateView injects the views and wires the grid to that same list. A grid tap logs an
 * analytics event, builds a share link from shareID and threadType, and calls the matching
 * listener method chosen by the entry's type code. It then runs the slide-out animation, whose end
 * dismisses the dialog. A banner, shown only to some users, gives one more exit through the
 * listener.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.selmeria.zaltadex.adapters.ShareItemAdapter;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ShareInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ThreadNewShareDialog extends DialogFragment {
    @ViewInject(R.id.thread_bottom_gridview)
    private RecyclerView gridView;
    /**
     * 帖子列表
     */
    public static final int TYPE_THREAD = 1;
    /**
     * 文章
     */
    public static final int TYPE_ARTICLE = 2;
    /*
    主题页
     */
    public static final int TYPE_TOPIC = 3;
    @ViewInject(R.id.share_bottom_layout)
    private View share_bottom_layout;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    @ViewInject(R.id.tv_share_count)
    TextView tvShareCount;

    /**
     * These fields are filled from the arguments in getInitData. Without arguments they keep null,
     * false and 0; threadType 0 matches none of the TYPE constants.
     */
    private String shareTitle;
    private String subTitle;
    private String shareID;
    private boolean isGoodPrice;
    private String forumName;
    private int threadType;
    @ViewInject(R.id.subTitle)
    private View subTitleView;
    /**
     * The adapter receives this list by reference, so it must already hold its entries before
     * onCreateView builds the adapter, which onCreate guarantees.
     */
    private List<ThreadBottomInfo> dataList = new ArrayList<>();
    @ViewInject(R.id.iv_show_share_banner)
    private ImageView ivShowShareBanner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getInitData(getArguments());
        // Clearing first keeps the list at exactly the six entries initShareData adds, even if
        // onCreate runs again on this instance.
        dataList.clear();
        initShareData();
    }

    /**
     * 需要传递的参数
     *
     * @param title     分享标题
     * @param forumName 版块名字
     * @param ID        分享内容的ID
     * @return Bundle
     */
    public static Bundle setBundle(String title, @Nullable String content, @Nullable String forumName, String ID, int type, boolean isGood) {
        // These keys must match the ones getInitData reads. The isGood flag travels under
        // "good_id" and later decides whether content is used as share text.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", ID);
        bundle.putString("forumname", forumName);
        bundle.putInt("type", type);
        bundle.putString("content", content);
        bundle.putBoolean("good_id", isGood);
        return bundle;
    }

    private ShareItemListener shareItemListener = null;

    public void setShareItemListener(ShareItemListener shareItemListener) {
        this.shareItemListener = shareItemListener;
    }

    private void getInitData(Bundle args) {
        // With no arguments every field keeps its default. A later tap then takes the non-topic
        // path with isArticle false.
        if (args == null) {
            return;
        }
        threadType = args.getInt("type");
        shareTitle = args.getString("title");
        subTitle = args.getString("content");
        shareID = args.getString("id");
        forumName = args.getString("forumname");
        isGoodPrice = args.getBoolean("good_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Dropping the title and clearing the window background leaves only the inflated layout
        // visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_thread_share, container, false);
        // Injection must happen before initView, because the @ViewInject fields are null until
        // then; it also binds the @Event click methods.
        x.view().inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Three columns with six entries give two rows, and the adapter's positions index dataList
        // directly.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridView.setLayoutManager(gridLayoutManager);
        ShareItemAdapter itemAdapter = new ShareItemAdapter(dataList);
        itemAdapter.setOnItemClickListener((position, data) -> gridViewItemClick(position));
        gridView.setAdapter(itemAdapter);

        Animation mShowActionSheetAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_bottom_in);
        share_bottom_layout.startAnimation(mShowActionSheetAnimation);

        UserBean userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            // Banner visibility is only set for users with at least 500 credits. At 499 credits,
            // for example, the layout's own default visibility is left untouched.
            if (userInfo.getCredits() >= 500) {
                if (UserManager.isLogin() && LocalDataManager.getInstance().isThreadshare()) {
                    ivShowShareBanner.setVisibility(View.VISIBLE);
                    ivShowShareBanner.setImageResource(R.drawable.ic_banner_share_thread);
                } else {
                    ivShowShareBanner.setVisibility(View.GONE);
                }
            }
            String leftsharenum = userInfo.getLeftsharenum();
            // The remaining-share count appears only when the server value is non-empty; for
            // example, "3" is inserted into the format.
            if (!TextUtils.isEmpty(leftsharenum)) {
                tvShareCount.setText(String.format("（今日剩%s次）", leftsharenum));
            }
        }
        // Theme colours need a context, so without an activity the view keeps its layout colours.
        if (getActivity() == null) {
            return;
        }
        if (FlyerApplication.isThemeNight) {
            share_bottom_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.night_fg));
            tvContent.setTextColor(ContextCompat.getColor(getActivity(),R.color.night_font_grey));
            tvShareCount.setTextColor(ContextCompat.getColor(getActivity(),R.color.night_font_grey));
        } else {
            share_bottom_layout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvContent.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_main));
            tvShareCount.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_main));
        }
    }

    private void initShareData() {
        // The night flag is read once, when the list is built, and only changes the icons of the
        // image and link entries.
        boolean isThemeNight = FlyerApplication.isThemeNight;
        // The int argument is the type code gridViewItemClick branches on: 6 copies a link, 5
        // makes an image, and the rest share to their platform. Entry 5 is built without a
        // platform.
        ThreadBottomInfo threadBottomInfo1 = new ThreadBottomInfo("微信好友",
                R.drawable.ic_dialog_more_wechat,1, SHARE_MEDIA.WEIXIN);
        ThreadBottomInfo threadBottomInfo2 = new ThreadBottomInfo("朋友圈",
                R.drawable.ic_dialog_more_wechat_moment,2, SHARE_MEDIA.WEIXIN_CIRCLE);
        ThreadBottomInfo threadBottomInfo3 = new ThreadBottomInfo("新浪微博",
                R.drawable.ic_dialog_more_sina,3, SHARE_MEDIA.SINA);
        ThreadBottomInfo threadBottomInfo4 = new ThreadBottomInfo("QQ",
                R.drawable.ic_dialog_more_qq,4, SHARE_MEDIA.QQ);
        ThreadBottomInfo threadBottomInfo5 = new ThreadBottomInfo("生成图片",
                isThemeNight ? R.drawable.ic_dialog_more_image_night : R.drawable.ic_dialog_more_image,5);
        ThreadBottomInfo threadBottomInfo6 = new ThreadBottomInfo("复制链接",
                isThemeNight ? R.drawable.ic_dialog_more_link_night : R.drawable.ic_dialog_more_link, 6,SHARE_MEDIA.LINE);
        dataList.add(threadBottomInfo1);
        dataList.add(threadBottomInfo2);
        dataList.add(threadBottomInfo3);
        dataList.add(threadBottomInfo4);
        dataList.add(threadBottomInfo5);
        dataList.add(threadBottomInfo6);
    }

    @Event({R.id.tv_thread_share_cancel})
    private void click(View v) {
        showEndAnimation();
    }

    @Event(R.id.iv_show_share_banner)
    private void clickBanner(View view) {
        // The analytics event and the listener call both happen before the sheet animates out.
        MobclickAgent.onEvent(getActivity(), "share_banner_click");
        if (shareItemListener != null) {
            shareItemListener.shareBanner();
        }
        showEndAnimation();
    }

    private void shareMobclickAgent(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("type", name);
        // Only thread and article shares add the forum name and id to the event; topic and unknown
        // types send just the entry title.
        if (threadType == TYPE_THREAD) {
            map.put("name", forumName);
            map.put("tid", shareID);
        } else if (threadType == TYPE_ARTICLE) {
            map.put("name", forumName);
            map.put("aid", shareID);
        }
        MobclickAgent.onEvent(getActivity(), "share_post_layer", map);
    }

    private void gridViewItemClick(int position) {
        ThreadBottomInfo info = dataList.get(position);
        shareMobclickAgent(info.getTitle());
        if (info.getType() == 6) {
            if (shareItemListener != null) {
                String link;
                // Topic links ignore the tapped entry and always use isArticle false with a fixed
                // platform value. Other links pass whether the content is an article.
                if (threadType == TYPE_TOPIC) {
                    link = ShareInfoManager.getInstance().getShareUrl(shareID, false, SHARE_MEDIA.TENCENT);
                } else {
                    link = ShareInfoManager.getInstance().getShareUrl(shareID, threadType == TYPE_ARTICLE, SHARE_MEDIA.LINE);
                }
                shareItemListener.copyLink(link);
            }
        } else if (info.getType() == 5 || info.getType() == 7) {
            if (shareItemListener != null) {
                shareItemListener.shareImage();
            }
        } else {
            if (shareItemListener != null) {
                if (threadType == TYPE_TOPIC) {
                    String url = ShareInfoManager.getInstance().getShareUrl(shareID, false, SHARE_MEDIA.TENCENT);
                    shareItemListener.shareItem(shareTitle, getString(R.string.share_topic_content),
                            url, shareID, threadType, info.getPlatform());
                } else {
                    String link = ShareInfoManager.getInstance().getShareUrl(shareID, threadType == TYPE_ARTICLE, info.getPlatform());
                    String content;
                    // The share text is subTitle only for good-price content and only when it is
                    // non-empty; otherwise the default thread text is used. For example,
                    // isGoodPrice true with a null subTitle gives the default string.
                    if (isGoodPrice) {
                        content = subTitle;
                    } else {
                        content = getString(R.string.share_thread_content);
                    }
                    if (TextUtils.isEmpty(content)) {
                        content = getString(R.string.share_thread_content);
                    }
                    shareItemListener.shareItem(shareTitle, content, link, shareID, threadType, info.getPlatform());
                }
            }
        }
        // The sheet closes after every tap, even when no listener is set.
        showEndAnimation();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    public void showEndAnimation() {
        // Without an activity the animation cannot be loaded, so the dialog is dismissed at once.
        if (getActivity() == null) {
            dismiss();
            return;
        }
        Animation outAlphaAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        share_bottom_layout.startAnimation(outAlphaAnim);
        // The dialog is dismissed only from onAnimationEnd, so the slide-out animation finishes
        // before the dialog disappears.
        outAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The host implements this interface. shareItem receives the title, text, link, id, content
     * type and platform; the other three methods take no share text.
     */
    public interface ShareItemListener {
        void shareItem(String title, String content, String link, String id, int type, SHARE_MEDIA platform);

        void shareImage();

        void copyLink(String link);

        void shareBanner();
    }
}
