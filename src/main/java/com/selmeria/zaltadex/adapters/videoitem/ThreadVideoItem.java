/*
 * Holds what one row needs to draw a thread: the thread, its smileys, its read flag and an
 * optional ad view. The picture width is computed once, when the item is built. The read flag is
 * the only state that changes later, through setRead.
 */
package com.selmeria.zaltadex.adapters.videoitem;

import android.content.Context;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

/**
 * One row of the thread lists that can play a video: the thread, the smileys its text uses, its
 * read state and, for an ad row, the ad view. The picture block is as wide as the screen less
 * its margins.
 */
public class ThreadVideoItem {

    private final Context mContext;
    private final ThreadSubjectBean data;
    private final List<SmileyBean> smileyBeanList;
    private final int imgLayoutWidth;
    private NativeExpressADView nativeExpressADView;
    private boolean isRead;

    public ThreadVideoItem(Context context, ThreadSubjectBean data, List<SmileyBean> smileyBeanList) {
        this.mContext = context;
        this.data = data;
        this.smileyBeanList = smileyBeanList;
        // The screen width saved under "w_screen", less 24 dp. For example, 1080 px less 72 px (24
        // dp at density 3) gives 1008 px. A later change to the saved width does not reach items
        // already built.
        this.imgLayoutWidth = SharedPreferencesString.getInstances().getIntToKey("w_screen") - DensityUtil.dip2px(24);
    }

    public Context getmContext() {
        return mContext;
    }

    public ThreadSubjectBean getData() {
        return data;
    }

    public List<SmileyBean> getSmileyBeanList() {
        return smileyBeanList;
    }

    public int getImgLayoutWidth() {
        return imgLayoutWidth;
    }

    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
