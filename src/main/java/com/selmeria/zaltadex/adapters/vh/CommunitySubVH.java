/*
 * Binds one followed-forum tile: an icon, today's post count and the name, or an add-follow
 * placeholder when the fid is "-1". The isAttention flag, set by the owner before binding, decides
 * whether the attention marker and the smaller name font can apply.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class CommunitySubVH extends BaseRecyclerVH<CommunitySubBean> {
    private ImageView forum_two_level_img;
    private TextView forum_two_level_newpost;
    private TextView forum_two_level_name;
    private View tv_attention;
    /**
     * Defaults to true; while false the attention marker stays hidden and the name always uses
     * 16dp.
     */
    private boolean isAttention = true;

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public CommunitySubVH(View itemView) {
        super(itemView);
        forum_two_level_img = itemView.findViewById(R.id.forum_two_level_img);
        forum_two_level_newpost = itemView.findViewById(R.id.forum_two_level_newpost);
        forum_two_level_name = itemView.findViewById(R.id.forum_two_level_name);
        tv_attention = itemView.findViewById(R.id.tv_attention);
    }

    @Override
    public void setData(CommunitySubBean sub) {
        // An fid of "-1" marks the add tile: it shows a fixed drawable and hides the post count
        // instead of loading a remote icon.
        boolean isAddItem = TextUtils.equals(sub.getFid(), "-1");
        if (isAddItem) {
            forum_two_level_img.setImageResource(R.drawable.community_add_follow);
            WidgetUtils.setVisible(forum_two_level_newpost, false);
        } else {
            WidgetUtils.setVisible(forum_two_level_newpost, true);
            forum_two_level_newpost.setText(StringTools.filterTextEmpty(sub.getTodayposts(), "0"));
            GlideAppUtils.displayImage(forum_two_level_img, sub.getIcon(), R.drawable.icon_def);
        }
        String name = sub.getName();
        forum_two_level_name.setText(name);
        // Names longer than five characters on an attention tile with sortId -1 drop to 14dp;
        // otherwise 16dp is set explicitly, so a recycled row does not keep the smaller size.
        if (name.length() > 5 && isAttention && sub.getSortId() == -1) {
            forum_two_level_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            forum_two_level_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        if (isAttention) {
            WidgetUtils.setVisible(tv_attention, sub.getSortId() == -1);
        } else {
            WidgetUtils.setVisible(tv_attention, false);
        }
    }
}
