/*
 * Shows report reasons through CommonAdapter, whose convert fills each row with the reason text.
 * At most one row shows a check mark, tracked by selectPos. Changing the selection redraws the
 * whole list.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;

import java.util.List;

/**
 * Report reasons, one of which is chosen (a check mark); -1: none chosen yet.
 */
public class JubaoAdapter extends CommonAdapter<String> {

    private int selectPos = -1;

    public JubaoAdapter(Context context, List<String> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    /**
     * Returns the same field as getSelectPos. setSelectIndex also goes through setSelectPos, so
     * both pairs share one value and both refresh the list.
     */
    public int getSelectIndex() {
        return selectPos;
    }

    public void setSelectIndex(int selectIndex) {
        setSelectPos(selectIndex);
    }

    @Override
    public void convert(ViewHolder holder, String reason, int position) {
        holder.setText(R.id.listview_jubao_text, reason);
        // With selectPos at -1 no position matches, so every mark is hidden. Out-of-range values
        // behave the same way.
        holder.setVisible(R.id.listview_jubao_select, position == selectPos);
    }
}
