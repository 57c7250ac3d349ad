/*
 * Binds one discount deal per row: a picture with post_def as the fallback, the title and the
 * summary. An "已结束" corner badge is added, which setRightTuibiao shows only once the end time has
 * passed.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.entity.FlyHuiModel;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;

import java.util.List;

/**
 * Deals of the "fly hui" lists with a picture: picture, title, summary; a corner badge tells
 * an ended deal.
 */
public class FlyHuiSutraAdapter extends CommonAdapter<FlyHuiModel.DisList> {

    public FlyHuiSutraAdapter(Context context, List<FlyHuiModel.DisList> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Shows the corner badge (view viewId) when the deal's end time has passed.
     */
    protected void setRightTuibiao(ViewHolder holder, FlyHuiModel.DisList t, int viewId) {
        // The end time is read as seconds. An end of 0 or below counts as having no end, so no
        // badge is shown.
        long end = DataTools.getLong(t.getEndtime());
        // For example, an endtime of 1500000000 becomes 1500000000000 ms, and the deal counts as
        // ended once the clock passes that value.
        boolean ended = end > 0 && end * 1000 < System.currentTimeMillis();
        // Visibility is set both ways because rows are reused, so the badge of an ended deal does
        // not linger on a running one.
        holder.setVisible(viewId, ended);
        if (ended) {
            holder.setText(viewId, "已结束");
        }
    }

    @Override
    public void convert(ViewHolder holder, FlyHuiModel.DisList t) {
        setRightTuibiao(holder, t, R.id.flyhui_sutra_top);
        ImageView pic = holder.getView(R.id.flyhui_sutra_pic);
        GlideAppUtils.displayImage(pic, t.getPic(), R.drawable.post_def);
        holder.setText(R.id.flyhui_sutra_title, t.getTitle());
        holder.setText(R.id.flyhui_sutra_body, t.getInfo());
    }
}
