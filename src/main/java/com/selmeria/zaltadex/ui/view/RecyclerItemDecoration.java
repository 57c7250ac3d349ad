/*
 * Sets item spacing for a RecyclerView by filling the offset rectangle of each child. The default
 * mode splits the spacing in half on all four sides. With isNoLeft, items get half spacing above
 * and below and full spacing on the right. In that mode, only the first itemNum positions get a
 * left inset.
 */
package com.selmeria.zaltadex.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeria.zaltadex.utils.tools.DensityUtil;

/**
 * @explain:RecyclerView 分割线
 */

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds the result of DensityUtil.dip2px for the value given to the constructor.
     */
    private int itemSpace;
    private int itemNum;
    private boolean isNoLeft;
    /**
     * Stored as passed, without dip2px. A value of 0, including when a shorter constructor leaves
     * it unset, means the default DensityUtil.dip2px(16.0F) is used.
     */
    private int leftSpace;
    public RecyclerItemDecoration(int itemSpace, int itemNum) {
        this.itemSpace = DensityUtil.dip2px(itemSpace);
        this.itemNum = itemNum;
    }
    public RecyclerItemDecoration(int itemSpace, int itemNum,boolean isNoLeft) {
        this.itemSpace = DensityUtil.dip2px(itemSpace);
        this.itemNum = itemNum;
        this.isNoLeft = isNoLeft;
    }
    public RecyclerItemDecoration(int itemSpace, int itemNum, boolean isNoLeft, int leftSpace) {
        this.itemSpace = DensityUtil.dip2px(itemSpace);
        this.itemNum = itemNum;
        this.isNoLeft = isNoLeft;
        this.leftSpace = leftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses integer division, so an odd itemSpace such as 21 gives 10 on each side.
        int halfSpace = itemSpace/2;
        if(isNoLeft){
            outRect.bottom = halfSpace;
            outRect.top = halfSpace;
            outRect.left = 0;
            outRect.right = itemSpace;

            // An itemNum of 0 or 1 gives leftNum 0, so only position 0 gets a left inset. An
            // itemNum of 3 gives leftNum 2, so positions 0, 1 and 2 do.
            int leftNum = itemNum - 1 < 0 ? 0 : itemNum - 1;
            if (parent.getChildLayoutPosition(view) <= leftNum) {
                outRect.left = leftSpace == 0 ? DensityUtil.dip2px(16.0F) : leftSpace;
            }
        }else {
            // With isNoLeft false, neighbouring items each add half, so the gap between two items
            // totals about itemSpace.
            outRect.bottom = halfSpace;
            outRect.top = halfSpace;
            outRect.left = halfSpace;
            outRect.right = halfSpace;
        }


    }
}
