/*
 * Replaces the parent's page source and keeps its paging and overlay. Every entry of the static
 * mTCLiveInfoList becomes a video page built from its tid and play url. The start page is read
 * from "list_pos" instead of "position".
 */
package com.selmeria.zaltadex.ui.activity.thread;

import com.selmeria.zaltadex.ui.fragment.NewVideoThreadFragment;
import com.tencent.qcloud.ugckit.TCVideoInfo;

import java.util.List;

/**
 * 视频帖浏览: pages through a list of video threads. The list comes in the static
 * mTCLiveInfoList, set by the caller just before the jump; "list_pos" is the page to open.
 */
public class NewVideoThreadActivity extends ImageThreadActivity {

    /** the videos to page through; set by the caller before the activity starts */
    public static List<TCVideoInfo> mTCLiveInfoList;

    @Override
    protected int startPosition() {
        return getIntent().getIntExtra("list_pos", 0);
    }

    @Override
    protected void initFragments() {
        // With no list set, no pages are made and the pager stays empty. The parent's fallbacks to
        // mListThread and the "tid" extra are not used here.
        if (mTCLiveInfoList == null) {
            return;
        }
        for (TCVideoInfo info : mTCLiveInfoList) {
            fragments.add(NewVideoThreadFragment.setArguments(info.tid, info.playurl));
        }
    }
}
