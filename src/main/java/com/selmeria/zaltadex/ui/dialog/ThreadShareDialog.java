/*
 * A full-screen, transparent dialog slides a share grid in from the bottom. onCreate reads the
 * arguments and builds the list of entries, and onCreateView shows them in a three-column grid. A
 * tap on an entry goes through itemClick to the listener set with setThreadLinster, followed by
 * the slide-out animation. Tapping cancel or the area around the sheet also slides it out, and the
 * fragment is dismissed when the animation ends.
 */
package com.selmeria.zaltadex.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ShareItemAdapter;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;
import com.selmeria.zaltadex.ui.activity.interfaces.IShareDialogGexing;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom share sheet of boards, topics and pictures: the platforms and "copy link"; the chosen
 * action goes to the screen's IShareDialogGexing. Arguments: "type" (1 page, 3 picture),
 * "sub_type" (passed on to the share), "content" (the shared thread or topic), "url".
 */
public class ThreadShareDialog extends DialogFragment {

    /**
     * Entry type that itemClick checks for; the platform entries use 1 to 4.
     */
    private static final int TYPE_COPY_LINK = 6;

    private final List<ThreadBottomInfo> dataList = new ArrayList<>();
    private IShareDialogGexing threadLinster;
    private View shareBottomLayout;
    private int type;
    private int subType;
    private String url;
    private Serializable content;

    public void setThreadLinster(IShareDialogGexing threadLinster) {
        this.threadLinster = threadLinster;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen style, so the transparent area around the sheet catches taps that close
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            subType = args.getInt("sub_type");
            // Without arguments the fields keep their defaults: type 0, sub type 0, url null.
            url = args.getString("url", "");
            content = args.getSerializable("content");
        }
        // Cleared first so a second onCreate does not append the entries twice.
        dataList.clear();
        dataList.add(new ThreadBottomInfo("微信好友", R.drawable.ic_dialog_more_wechat, 1, SHARE_MEDIA.WEIXIN));
        dataList.add(new ThreadBottomInfo("朋友圈", R.drawable.ic_dialog_more_wechat_moment, 2, SHARE_MEDIA.WEIXIN_CIRCLE));
        dataList.add(new ThreadBottomInfo("新浪微博", R.drawable.ic_dialog_more_sina, 3, SHARE_MEDIA.SINA));
        dataList.add(new ThreadBottomInfo("QQ", R.drawable.ic_dialog_more_qq, 4, SHARE_MEDIA.QQ));
        // Pictures get four entries, one full row and one on its own below; other types add copy
        // link for 3 + 2.
        if (type != 3) {
            // The platform here is only a placeholder, since itemClick handles copy link before it
            // looks at a platform.
            dataList.add(new ThreadBottomInfo("复制链接", R.drawable.ic_dialog_more_link, TYPE_COPY_LINK, SHARE_MEDIA.LINE));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_thread_share, container, false);
        shareBottomLayout = view.findViewById(R.id.share_bottom_layout);
        RecyclerView gridView = view.findViewById(R.id.thread_bottom_gridview);
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ShareItemAdapter adapter = new ShareItemAdapter(dataList);
        adapter.setOnItemClickListener((position, info) -> itemClick(info));
        gridView.setAdapter(adapter);
        TextView cancel = view.findViewById(R.id.tv_thread_share_cancel);
        cancel.setOnClickListener(v -> showEndAnimation());
        // A tap on the root outside the sheet closes it the same way as cancel.
        view.setOnClickListener(v -> showEndAnimation());
        // Clickable, the sheet takes taps on its empty parts itself, so they don't reach the root
        // listener and close it.
        shareBottomLayout.setClickable(true);
        shareBottomLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in));
        return view;
    }

    private void itemClick(ThreadBottomInfo info) {
        if (threadLinster != null) {
            // Copy link is checked first, so on a page or picture it always copies the url instead
            // of sharing.
            if (info.getType() == TYPE_COPY_LINK) {
                threadLinster.actionCopyLink(url);
            } else if (type == 3) {
                // a picture: the picture's address comes first
                threadLinster.share(url, "", "", info.getPlatform(), subType, url);
            } else {
                String title = "";
                String text = "";
                // Title and text are the thread subject and forum name only when the content is a
                // ThreadDetailsBean; a topic or a missing argument shares empty strings.
                if (content instanceof ThreadDetailsBean) {
                    title = ((ThreadDetailsBean) content).getSubject();
                    text = ((ThreadDetailsBean) content).getForumname();
                }
                threadLinster.share(title, text, "", info.getPlatform(), subType, url);
            }
        }
        // Runs after every entry, even without a listener, so the sheet always closes.
        showEndAnimation();
    }

    private void showEndAnimation() {
        // Detached from the activity or before the view exists there is nothing to animate, so it
        // dismisses at once.
        if (getActivity() == null || shareBottomLayout == null) {
            dismiss();
            return;
        }
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation may end after the activity has saved its state, when a plain
                // dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shareBottomLayout.startAnimation(out);
    }
}
