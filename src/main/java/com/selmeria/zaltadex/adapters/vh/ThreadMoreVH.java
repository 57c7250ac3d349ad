/*
 * Binds one item of the thread's more sheet. The icon and title come from the item, and the title
 * colour follows the app-wide night flag, read at each bind. A null item leaves the recycled cell
 * as it was.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;

/**
 * Cell of a thread's "more" sheet: icon and title, with a "recommended" mark when set.
 */
public class ThreadMoreVH extends BaseRecyclerVH<ThreadBottomInfo> {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView recommendView;

    public ThreadMoreVH(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.more_item_icon);
        titleView = itemView.findViewById(R.id.more_item_title);
        recommendView = itemView.findViewById(R.id.more_item_recommend);
    }

    @Override
    public void setData(ThreadBottomInfo info) {
        if (info == null) return;
        imageView.setImageResource(info.getResId());
        titleView.setText(info.getTitle());
        // Read on every bind, so cells bound after a theme switch use the new colour.
        titleView.setTextColor(FlyerApplication.isThemeNight ? Color.parseColor("#959FA9") : Color.parseColor("#051039"));
        // GONE rather than INVISIBLE, so a cell without the mark takes no space for it.
        recommendView.setVisibility(info.isRecommend() ? View.VISIBLE : View.GONE);
    }
}
