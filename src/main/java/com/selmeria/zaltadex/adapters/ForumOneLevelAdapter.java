/*
 * Left-hand list of top-level community categories, where fid marks the selected one. convert
 * styles each row as selected or unselected by comparing the item's fid with fid. For the matching
 * row it also records that row's position as selectIndex in SelectItemAdapter. setSelectIndex
 * turns a list index into a fid before passing the index on, and setDefFid sets the fid directly
 * and refreshes. So the selected row follows fid, whichever path set it.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.utils.tools.DataTools;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ForumOneLevelAdapter extends SelectItemAdapter<CommunityBean> {

    private String fid;//一级分类id

    public ForumOneLevelAdapter(Context context, List<CommunityBean> datas, int layoutRes) {
        super(context, datas, layoutRes);
    }

    @Override
    public void convert(ViewHolder holder, CommunityBean item, int position) {
        TextView textView = (TextView) holder.getView(R.id.forum_one_level_text);
        // Matching is by fid, not position, so the highlight survives reordering as long as fid is
        // unchanged.
        if (TextUtils.equals(item.getFid(), fid)) {
            // selectIndex is kept in step with fid during binding, so it reflects the last
            // matching row that was bound.
            selectIndex = holder.getPosition();
            holder.setBackgroundColor(R.id.forum_one_level_root, SkinCompatResources.getColor(mContext, R.color.skin_main_bg));
            holder.setTextColorRes(R.id.forum_one_level_text, R.color.app_bg_title);
            // Selected rows are bold at 18dip and other rows normal at 16dip; both branches set
            // size and weight, so recycled rows never keep the other state's style.
            if (textView != null) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        } else {
            holder.setBackgroundColor(R.id.forum_one_level_root, SkinCompatResources.getColor(mContext, R.color.skin_main_bg2));
            holder.setTextColor(R.id.forum_one_level_text, SkinCompatResources.getColor(mContext, R.color.skin_main_font));
            if (textView != null) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }

        holder.setText(R.id.forum_one_level_text, item.getName());

    }


    /**
     * 设置选中项
     *
     * @param selectIndex
     */
    @Override
    public void setSelectIndex(int selectIndex) {
        // If getBeanByListPos yields null, fid keeps its previous value while the index is still
        // passed on, so the two can disagree until the next bind.
        CommunityBean beanByListPos = DataTools.getBeanByListPos(mDatas, selectIndex);
        if (beanByListPos != null)
            fid = beanByListPos.getFid();
        super.setSelectIndex(selectIndex);
    }


    public void setDefFid(String fid) {
        this.fid = fid;
        // Refreshes so that convert applies the highlight to the row with the new fid.
        notifyDataSetChanged();

    }

    public String getFid() {
        return fid;
    }
}
