/*
 * Shows one thread's media as swipeable pages. It reads a thread id from the arguments and
 * requests the thread details and the user's notice counts. On a successful detail response it
 * parses the thread and builds one child page per video and per image attachment. The pager
 * reports the current index and total to the host ImageThreadActivity, and upView hands that
 * activity the thread and notice data. threadInfo is shared by the response handler, the pager
 * builder and the image click handler.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.base.BaseThreadPagerFragment;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.BaseDataManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.model.ImageUrlBean;
import com.selmeria.zaltadex.model.NoticeBean;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.CommentBean;
import com.selmeria.zaltadex.model.entity.NumberBean;
import com.selmeria.zaltadex.model.entity.NumberResult;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.image.ThreadImageActivity;
import com.selmeria.zaltadex.ui.activity.thread.ImageThreadActivity;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

public class NewPuchThreadFragment extends BaseThreadPagerFragment {

    /**
     * Assigned in onCreateView; setUserVisibleHint can run before that while this is still null,
     * which the catch in changeVisibleHint absorbs.
     */
    private ViewPager       viewPager;
    /**
     * Page positions equal list indexes, so viewPager.getCurrentItem() indexes this list directly.
     */
    private List<Fragment>  mListFragments = new ArrayList<>(); // viewPager

    /**
     * Stays null until the notice request succeeds; upView passes it on either way.
     */
    protected NoticeBean noticeBean;     // 获取消息

    private String mTid;
    private ThreadDetailsBean threadInfo;

    /**
     * Static factory, not an override: it stores the id under "tid", the same key getInitData
     * reads back.
     */
    public static NewPuchThreadFragment setArguments(String tid) {
        NewPuchThreadFragment newPuchThreadFragment = new NewPuchThreadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        newPuchThreadFragment.setArguments(bundle);
        return newPuchThreadFragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager is looked up before any request starts, because uploadView and initViewPage
        // dereference it.
        View view = inflater.inflate(R.layout.fragment_new_puch_thread, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Must run before loadItemData so mTid is filled; without arguments mTid stays null and is
        // still passed to the request.
        getInitData();
        loadItemData(mTid);
        return view;
    }

    private void getInitData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mTid = bundle.getString("tid");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility to the child page currently shown so it can react too.
        changeVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The two requests are independent; nothing orders their callbacks, so upView may run before
     * noticeBean is set.
     */
    private void loadItemData(String tid) {
        loadThreadData(tid);
        getNoticeInfo();
    }

    /**
     * 改变可见
     */
    public void changeVisibleHint(boolean isVisibleToUser) {
        try {
            // An empty list, out-of-range index or null pager throws here and is only printed.
            Fragment fragment = mListFragments.get(viewPager.getCurrentItem());
            fragment.setUserVisibleHint(isVisibleToUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getNoticeInfo() {
        BaseDataManager.getInstance().requestMineData(new StringCallback() {
            @Override
            public void flySuccess(String responseInfo) {
                try {
                    NumberResult numberResult = JSON.parseObject(responseInfo, NumberResult.class);
                    // The bean is created before the chain below, so a null step leaves an empty
                    // bean rather than null.
                    noticeBean = new NoticeBean();
                    NumberBean data = numberResult.getVariables().getData();
                    // Counts become strings, e.g. a newpm of 3 is stored as "3".
                    noticeBean.setNewpm(String.valueOf(data.getNewpm()));
                    noticeBean.setNewprompt(String.valueOf(data.getNewprompt()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadThreadData(String tid) {
        // The dialog is shown only when visible, but both callbacks dismiss it unconditionally.
        if (getUserVisibleHint()) {
            showDialog();
        }
        ThreadPostManager.getInstance().threadDetails(tid, 1, false, new StringCallback() {
            @Override
            public void flySuccess(String responseInfo) {
                dismissDialog();
                // Skips all work if the fragment was detached before the response. If parsing
                // rejected the response, threadInfo may still be null and uploadView then returns
                // at once.
                if (isAdded()) {
                    loadCommentData(responseInfo);
                    uploadView(threadInfo);
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                dismissDialog();
            }
        });
    }

    protected void loadCommentData(String content) {
        // Posts are read from the "data,posts" path of the response.
        ListDataBean data = JsonUtils.jsonToListData(content, "data,posts", CommentBean.class);
        // Missing, forbidden or empty threads only show a toast; threadInfo and the pages stay as
        // they were.
        if (data.getJsonType() == -1 || TextUtils.equals(data.getCode(), "thread_nonexistence") || TextUtils.equals(data.getCode(), "thread_nopermission") || data.getCode().contains("thread_nonexistence") || data.getCode().contains("thread_nopermission") || TextUtils.isEmpty(data.getData())) {
            ToastUtils.showToast("您没有权限或帖子不存在");
            return;
        }
        // Login-restricted threads show the server's own message instead.
        if (data.getCode().contains("viewperm_login_nopermission")) {
            ToastUtils.showToast(data.getMessage());
            return;
        }

        // Parsed only while unset, so a later response never replaces it here; uploadView is the
        // other writer.
        if (threadInfo == null) {
            threadInfo = JSONObject.parseObject(data.getThreaddetail(), ThreadDetailsBean.class);
        }
    }

    /**
     * Prefers kimageurl and falls back to imageurl when it is empty; e.g. an empty kimageurl with
     * imageurl "a.jpg" yields notHostImage("a.jpg"). A null attachment gives "".
     */
    protected String getKimage(Attachments attach) {
        if (attach == null) {
            return "";
        }
        String kimageurl = attach.getKimageurl();
        String imageurl = TextUtils.isEmpty(kimageurl) ? attach.getImageurl() : kimageurl;
        return StringTools.notHostImage(imageurl);
    }


    // 提交到下个页面
    public List<ImageUrlBean> getImageList(int position, boolean isView) {
        List<ImageUrlBean> imgList = new ArrayList<>();
        // Requires threadInfo to be set; the click handler checks that before calling. Reads
        // getAttachList, not getAttachments, which builds the pages.
        List<Attachments> attachList = threadInfo.getAttachList();
        if (attachList != null) {
            for (Attachments attach : attachList) {
                ImageUrlBean imageUrlBean = new ImageUrlBean();
                // "!o" is appended to every image url passed to the viewer.
                imageUrlBean.setImageUrl(attach.getImageurl() + "!o");
                imageUrlBean.setAid(String.valueOf(attach.getAid()));
                imageUrlBean.setAtext(attach.getAtext());
                imageUrlBean.setCatName(attach.getCatname());
                imageUrlBean.setCatSubName(attach.getSubcatname());
                imgList.add(imageUrlBean);
            }
        }
        return imgList;
    }

    @Override
    public void upView(boolean isUp) {
        // With isUp false the call is ignored unless visible; isUp true forces the update.
        if (!isUp && !getUserVisibleHint()) {
            return;
        }
        // The cast requires the host activity to be ImageThreadActivity.
        ImageThreadActivity activity = (ImageThreadActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.uploadView(threadInfo, noticeBean);
        int currentItem = viewPager.getCurrentItem();
        activity.showTopIndex(currentItem, mListFragments.size(), false);
    }

    public void showTopIndex(int index, int totoal) {
        // Only the visible fragment may update the shared top indicator.
        if (!getUserVisibleHint()) {
            return;
        }
        ImageThreadActivity activity = (ImageThreadActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.showTopIndex(index, totoal, false);
    }

    //上传显示
    public void uploadView(ThreadDetailsBean info) {
        if (info == null) {
            return;
        }
        this.threadInfo = info;
        // Videos are added before images, so pager positions start with all videos, then images.
        // Calling this again rebuilds mListFragments from scratch.
        mListFragments.clear();
        // Attachments here drive the image pages.
        List<Attachments> imageList = info.getAttachments();
        List<ThreadDetailsBean.VideoInfo> videoList = info.getVideos();
        // 放入附件
        if (videoList != null) {
            for (ThreadDetailsBean.VideoInfo videoInfo : videoList) {
                String videoUrl = StringTools.notHostImage(videoInfo.getVideourl());
                VideoThreadFragment videoThreadFragment = VideoThreadFragment.setArguments(videoUrl);
                mListFragments.add(videoThreadFragment);
            }
        }

        if (imageList != null) {
            for (Attachments attach : imageList) {
                String kimage = getKimage(attach);
                // Every image page shares the one clickImage listener.
                mListFragments.add(ImageThreadFragment.setArgumentsNoZoom(kimage, clickImage));
            }
        }

        // The pager must exist before upView reads its current item.
        initViewPage();
        // false means the activity is updated only when this fragment is visible.
        upView(false);
    }

    /**
     * Created with the fragment, so it is ready before any image page is built.
     */
    private ImageThreadFragment.ClickImage clickImage = new ImageThreadFragment.ClickImage() {
        @Override
        public void onClick() {
            if (threadInfo != null) {
                // Video pages come first in the pager and getImageList holds attachments only,
                // so the video count is subtracted from the pager index.
                ThreadImageActivity.images = getImageList(-1, false);
                List<ThreadDetailsBean.VideoInfo> videoList = threadInfo.getVideos();
                int videoCount = videoList == null ? 0 : videoList.size();
                // E.g. two videos and pager item 3 give index 1, the second image.
                ThreadImageActivity.index = viewPager.getCurrentItem() - videoCount;
                jumpActivity(ThreadImageActivity.class);
            }
        }
    };

    private void initViewPage() {
        // A fresh adapter wraps the same list object on every call.
        PagerIndicatorAdapter mediaAdapter = new PagerIndicatorAdapter(getChildFragmentManager(), mListFragments, null);
        viewPager.setAdapter(mediaAdapter);
        // Each rebuild starts again at the first page.
        viewPager.setCurrentItem(0);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection updates the indicator and starts the page's video if it has one.
                showTopIndex(position, mListFragments.size());
                changeVideoPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The first page is reported and started explicitly rather than waiting for a selection
        // event; with no pages, changeVideoPlay's lookup throws and is caught.
        showTopIndex(0, mListFragments.size());
        changeVideoPlay(0);
    }

    private void changeVideoPlay(int position) {
        // Invisible fragments never start playback.
        if (!getUserVisibleHint()) {
            return;
        }
        Fragment fragment = null;
        try {
            fragment = mListFragments.get(position);
            if (fragment instanceof VideoThreadFragment) {
                VideoThreadFragment videoFragment = (VideoThreadFragment) fragment;
                // The video page is marked visible before startVideo is called; image pages are
                // left untouched.
                fragment.setUserVisibleHint(true);
                videoFragment.startVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
