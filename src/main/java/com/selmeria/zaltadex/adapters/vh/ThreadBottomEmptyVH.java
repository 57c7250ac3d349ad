/*
 * Placeholder row at the bottom of the thread editor list; setData ignores its data, so the row
 * shows only its layout.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.view.View;

import com.selmeria.zaltadex.model.loca.ThreadEditRecyclerBean;

public class ThreadBottomEmptyVH extends BaseRecyclerVH<ThreadEditRecyclerBean> {

    public ThreadBottomEmptyVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ThreadEditRecyclerBean data) {
    }
}
