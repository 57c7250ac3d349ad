/*
 * Binds a forum tile variant that adds a description line and two alternative bottom panels. For
 * the add tile (fid "-1") the isShow flag picks which panel shows. For a real forum, ll_other1
 * shows, the attention marker shows unless the item is new, and the icon loads through Glide with
 * rounded corners.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.CommunitySubBean1;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.glide.GlideRoundTransform;
import com.selmeria.zaltadex.utils.tools.StringTools;

public class CommunitySubVH1 extends BaseRecyclerVH<CommunitySubBean1> {
    private ImageView forum_two_level_img;
    private TextView forum_two_level_name;
    public View tv_attention;
    public View ll_other1;
    public View ll_other2;
    /**
     * Read only when binding the add tile, so it must be set before setData for a change to
     * appear.
     */
    public boolean isShow;
    private TextView tvDesc;

    public void setShow(boolean show) {
        isShow = show;
    }

    public CommunitySubVH1(View itemView) {
        super(itemView);
        forum_two_level_img = itemView.findViewById(R.id.forum_two_level_img);
        forum_two_level_name = itemView.findViewById(R.id.forum_two_level_name);
        ll_other1 = itemView.findViewById(R.id.ll_other1);
        ll_other2 = itemView.findViewById(R.id.ll_other2);
        tv_attention = itemView.findViewById(R.id.tv_attention);
        tvDesc = itemView.findViewById(R.id.tv_desc);
    }

    @Override
    public void setData(CommunitySubBean1 sub) {
        boolean isAddItem = TextUtils.equals(sub.getFid(), "-1");
        // Every branch sets the visibility of tv_attention, ll_other1 and ll_other2, so a recycled
        // row never keeps the previous item's panel state.
        if (isAddItem) {
            forum_two_level_img.setImageResource(R.drawable.community_add_follow);
            WidgetUtils.setVisible(tv_attention, false);
            if (isShow) {
                WidgetUtils.setVisible(ll_other1, false);
                WidgetUtils.setVisible(ll_other2, true);
            } else {
                WidgetUtils.setVisible(ll_other2, false);
                WidgetUtils.setVisible(ll_other1, true);
            }
        } else {
            WidgetUtils.setVisible(tv_attention, false);
            WidgetUtils.setVisible(ll_other2, false);
            WidgetUtils.setVisible(ll_other1, true);
            WidgetUtils.setVisible(tv_attention, !sub.isNew());
            // The icon is cached on disk as the transformed resource, loads with no animation, and
            // uses icon_def both while loading and on error.
            GlideApp.with(forum_two_level_img.getContext())
                    .load(sub.getIcon())
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(4)))//圆角
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.icon_def)
                    .error(R.drawable.icon_def)
                    .into(forum_two_level_img);
        }
        String name = sub.getName();
        forum_two_level_name.setText(name);
        // Unlike CommunitySubVH, the 14dp size depends only on a name over five characters and a
        // sortId of -1.
        if (name.length() > 5 && sub.getSortId() == -1) {
            forum_two_level_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            forum_two_level_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        // The description hides when StringTools reports it absent.
        WidgetUtils.setText(tvDesc, sub.getDescription());
        WidgetUtils.setVisible(tvDesc, StringTools.isExist(sub.getDescription()));
    }
}
