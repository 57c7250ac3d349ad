/*
 * Reacts to taps and deletes on the media grid of FastPostThreadActivity, whose items live in the
 * activity's tuwenInfoList. A tap goes to the activity's picker for the add button, to its video
 * popup for type 3 items, or to the image-text edit screen with all type 1 items. A delete asks
 * for confirmation first, then removes the upload record and the item and refreshes the grid. The
 * listener keeps no state and reads the list fresh on each call.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.text.TextUtils;

import com.selmeria.zaltadex.adapters.interfaces.ItemAddListener;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.model.ImageTextBean;
import com.selmeria.zaltadex.model.loca.TuwenInfo;
import com.selmeria.zaltadex.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles taps and deletes on items of the post's media grid; every action is forwarded to the
 * owning activity.
 */
class FastMediaItemListener implements ItemAddListener {
    final FastPostThreadActivity activity;

    FastMediaItemListener(FastPostThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void add(TuwenInfo info, int position, boolean isAddButton) {
        // hintFaceView is called before any branch, so it runs for add, video and image taps
        // alike.
        this.activity.hintFaceView();
        if (isAddButton) {
            // The statistics event is logged only for taps on the add button.
            FinalUtils.statisticalEvent(this.activity, "post_media_upload", "type", "1");
            // Position 10001 is compared as a marker value; it selects jump(false), every other
            // position selects jump(true).
            if (position == 10001) {
                this.activity.jump(false);
            } else {
                this.activity.jump(true);
            }
        } else if (info.getType() == 3) {
            // The stored video path and image path are the defaults. A non-empty local video path
            // from the video info replaces the url; for example, when both paths are set, the
            // popup gets the local path.
            String url = info.getVideoPath();
            String path = info.getImgPath();
            if (info.getVideoInfo() != null) {
                String imgPath = info.getVideoInfo().getThumbnailLocalPath();
                // The stored image path wins; the local thumbnail only fills in when that path is
                // empty.
                if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(imgPath)) {
                    path = imgPath;
                }
                String localPath = info.getVideoInfo().getVideoLocalPath();
                if (!TextUtils.isEmpty(localPath)) {
                    url = localPath;
                }
            }
            this.activity.showPop(position, url, path);
        } else {
            // Only type 1 items are collected, each keeping its index in the full list; pos counts
            // the type 1 items before the tapped position. Example: types [1,3,1,1] with position
            // 3 give pos 2.
            List<ImageTextBean> imageTextBeanList = new ArrayList<>();
            int pos = 0;
            if (this.activity.tuwenInfoList != null) {
                for (int i = 0; i < this.activity.tuwenInfoList.size(); i++) {
                    TuwenInfo item = this.activity.tuwenInfoList.get(i);
                    if (item.getType() == 1) {
                        imageTextBeanList.add(new ImageTextBean(item.getImgPath(), item.getText(), i));
                        if (i < position) {
                            pos++;
                        }
                    }
                }
            }
            // The values 6 and false are passed through as they are; pos picks which of the
            // collected images is shown first.
            ImageTextListEditActivity.start(this.activity, 6, imageTextBeanList, pos, false);
        }
    }

    @Override
    public void delete(final int i) {
        String title = "";
        // An index past the end returns with no dialog, so a stale index never reaches get().
        if (this.activity.tuwenInfoList.size() <= i) {
            return;
        }
        // Type 1 asks about an image, type 3 about a video, and any other type about content.
        int type = this.activity.tuwenInfoList.get(i).getType();
        if (type == 1) {
            title = "确定删除图片？";
        } else if (type == 3) {
            title = "确定删除视频？";
        } else {
            title = "确定删除内容？";
        }
        final FastPostThreadActivity fastPostThreadActivity = this.activity;
        // The lambda reads and removes index i only when the user confirms, so the list must not
        // have shifted in between; the upload entry is removed by image path before the item
        // itself is dropped.
        DialogUtils.textDialog(fastPostThreadActivity, "", title, false, "删除", "放弃", () -> {
            fastPostThreadActivity.removeUploadInfo(fastPostThreadActivity.tuwenInfoList.get(i).getImgPath());
            fastPostThreadActivity.tuwenInfoList.remove(i);
            // The grid is refreshed after the removal, so the view matches the shortened list.
            fastPostThreadActivity.touchGridView.notifyDataSetChanged();
        }, null);
    }
}
