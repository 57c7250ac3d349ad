/*
 * Gives subclasses a Context taken from the application when constructed, not from an activity.
 */
package com.selmeria.zaltadex.ui.activity.viewholder;

import android.content.Context;

import com.selmeria.zaltadex.FlyerApplication;

public class  BaseViewHolder {
    protected Context mContext;


    public BaseViewHolder() {
        mContext = FlyerApplication.getContext();
    }
}
