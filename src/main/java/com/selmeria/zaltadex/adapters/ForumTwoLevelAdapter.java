/*
 * Fills each row of a sub-forum grid from a CommunitySubBean: an icon or a fixed follow-add image,
 * today's post count, the name with a size rule, badge and new markers, and an optional short tip.
 * The isAttention flag, changed through setAttention, turns the badge and new marker on or off and
 * also takes part in the name-size rule.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

/**
 * description: 版块二级板块列表
 */

public class ForumTwoLevelAdapter extends CommonAdapter<CommunitySubBean> {

    /**
     * Starts true, so a new adapter shows the badge and new-marker views until setAttention(false)
     * is called.
     */
    private boolean isAttention = true;//当前是否是关注分类

    public ForumTwoLevelAdapter(Context context, List<CommunitySubBean> datas, int layoutId) {
        super(context, datas, layoutId);
        Log.d("TwoFragment", datas.toString());
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    @Override
    public void convert(ViewHolder holder, CommunitySubBean bean, int position) {

        // A fid of "-1" gets the local follow-add drawable and hides the post count; every other
        // fid shows the count, passed through filterTextEmpty with "0", and loads its icon URL
        // with icon_def.
        if (TextUtils.equals(bean.getFid(), "-1")) {
            holder.setImageResource(R.id.forum_two_level_img, R.drawable.community_add_follow);
            holder.setVisible(R.id.forum_two_level_newpost, false);
        } else {
            holder.setVisible(R.id.forum_two_level_newpost, true);
            holder.setText(R.id.forum_two_level_newpost, StringTools.filterTextEmpty(bean.getTodayposts(), "0"));
            holder.setImageRoundUrl(R.id.forum_two_level_img, bean.getIcon(),
                    R.drawable.icon_def, 4);
        }

        String name = bean.getName();
        TextView textView = holder.getView(R.id.forum_two_level_name);
        holder.setText(R.id.forum_two_level_name, name);
        // Names longer than five characters shrink to 16dp only in the attention view and only for
        // sortId -1; for example, a six-character name with sortId 3 stays at 18dp.
        if (name.length() > 5 && isAttention && bean.getSortId() == -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        // Both branches set both views, so a recycled row cannot keep a badge or new marker from
        // an earlier item.
        if (isAttention) {
            holder.setVisible(R.id.tv_attention, bean.getSortId() == -1);
            holder.setVisible(R.id.iv_new, bean.isNew());
        } else {
            holder.setVisible(R.id.iv_new, false);
            holder.setVisible(R.id.tv_attention, false);
        }
        // Only fids 399, 424 and 372 can show the showshort tip, and then only when it is
        // non-empty; every other row hides tv_tips.
        if (TextUtils.equals(bean.getFid(), "399") || TextUtils.equals(bean.getFid(), "424") ||
                TextUtils.equals(bean.getFid(), "372")) {
            String showshort = bean.getShowshort();
            if (TextUtils.isEmpty(showshort)) {
                holder.setVisible(R.id.tv_tips, false);
            } else {
                holder.setText(R.id.tv_tips, showshort);
                holder.setVisible(R.id.tv_tips, true);
            }
        } else {
            holder.setVisible(R.id.tv_tips, false);
        }

    }


}
