/*
 * Fills a grid of sub-communities with a name, an icon and a selected overlay taken from each
 * bean. A tap flips the bean's own select flag and redraws the grid, so the selection state lives
 * in the data list.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.ui.controls.RoundImageView;

import java.util.List;

/*
 *@Descibe:社区二级列表中的GridView
 */
public class CommunityGdvAdapter extends CommonAdapter<CommunitySubBean> {
    /**
     * 是否显示圆头像,true 圆头像  false 正方形头像
     */
    private boolean isCircle = false;

    /**
     * Takes effect only on rows converted after this call, and no branch turns the circle back
     * off.
     */
    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public CommunityGdvAdapter(Context context, List<CommunitySubBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, CommunitySubBean bean, int position) {
        holder.setText(R.id.forum_two_level_name, bean.getName());
        if (isCircle) {
            ((RoundImageView) holder.getView(R.id.forum_two_level_img)).setCircle(true);
        }
        holder.setImageUrl(R.id.forum_two_level_img, bean.getIcon(), R.drawable.icon_def);
        // The overlay follows the bean's select flag on every bind.
        if (bean.isSelect()) {
            holder.setVisible(R.id.forum_two_level_img_selected, true);
        } else {
            holder.setVisible(R.id.forum_two_level_img_selected, false);
        }
        holder.setOnClickListener(R.id.mrl_forum_two_layout, view -> {
            // The flag is stored on the bean itself, so anyone holding the same list sees the
            // change; the full refresh redraws the overlay.
            bean.setIsSelect(!bean.isSelect());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
}
