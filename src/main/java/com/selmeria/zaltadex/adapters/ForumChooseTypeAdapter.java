/*
 * Single-choice list of community sub-types, where typeid holds the chosen fid. On each bind the
 * row's root layout is emptied and a new bordered TextView is built for the item. The row is
 * highlighted when its fid equals typeid. If typeid is empty, the row at position 0 is highlighted
 * and its fid becomes typeid. A tap stores the tapped fid and redraws every row, so only one stays
 * highlighted.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.CommunitySubTypeBean;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

public class ForumChooseTypeAdapter extends CommonAdapter<CommunitySubTypeBean> {


    /**
     * Null or empty until set by a caller, by a tap, or by the first bind of position 0.
     */
    private String typeid;


    public ForumChooseTypeAdapter(Context context, List<CommunitySubTypeBean> datas, int layoutRes) {
        super(context, datas, layoutRes);
    }

    @Override
    public void convert(ViewHolder holder, CommunitySubTypeBean item, int position) {
        LinearLayout root = (LinearLayout) holder.getView(R.id.root);

        // Rows are recycled, so old text views are cleared first; without this, each rebind would
        // stack another label in the row.
        root.removeAllViews();
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtil.dip2px(20), DensityUtil.dip2px(8), DensityUtil.dip2px(20), DensityUtil.dip2px(8));
        textView.setPadding(0, DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8));
        textView.setBackground(mContext.getResources().getDrawable(R.drawable.add_friends_grey_border));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mContext.getResources().getColor(R.color.app_body_grey));
        // The label comes from holder.getPosition() rather than the item argument, so both must
        // point at the same entry.
        WidgetUtils.setText(textView, mDatas.get(holder.getPosition()).getName());
        root.addView(textView, params);

        // Example: typeid is null when position 0 binds, so that row is highlighted and typeid
        // takes its fid. Later rows then compare against that fid instead of falling back to
        // position 0.
        if (TextUtils.equals(typeid, item.getFid()) || (holder.getPosition() == 0 && TextUtils.isEmpty(typeid))) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.blue_border));
            textView.setTextColor(mContext.getResources().getColor(R.color.app_bg_title));
            typeid = item.getFid();
        }

        // Changing typeid alone does not restyle the other rows; notifyDataSetChanged makes every
        // row rerun convert against the new value.
        textView.setOnClickListener(v -> {
            typeid = item.getFid();
            notifyDataSetChanged();
        });

    }

    /**
     * Unlike a tap, this does not refresh the list, so the caller must notify for the highlight to
     * move.
     */
    public void setTypeId(String typeid) {
        this.typeid = typeid;
    }

    /**
     * May still be null before position 0 has been bound.
     */
    public String getTypeid() {
        return typeid;
    }
}
