/*
 * Fills one text-only FlyHuiModel.DisList row. The inherited setRightTuibiao is applied to the top
 * view first. Then title, info, second-level category name, shangjianame, formatted time and the
 * zhide and buzhide counts are written into their views by id.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.entity.FlyHuiModel;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.DataUtils;

import java.util.List;

/**
 * 
 * @describe flyhui 非图片 adapter
 * 
 */
public class FlyHuiNopicAdapter extends FlyHuiSutraAdapter {

	public FlyHuiNopicAdapter(Context context, List<FlyHuiModel.DisList> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, FlyHuiModel.DisList t) {
		setRightTuibiao(holder, t, R.id.flyhui_nopic_top);
		holder.setText(R.id.flyhui_nopic_title, t.getTitle());
		holder.setText(R.id.flyhui_nopic_body, t.getInfo());
		holder.setText(R.id.listview_flyhui_type, t.getCate_2_name());
		holder.setText(R.id.listview_flyhui_preferential_type,
				t.getShangjianame());
		// DataTools.getLong turns the dateline into a long before DataUtils.conversionTime formats
		// it for display.
		String time = DataUtils.conversionTime(DataTools.getLong(t
				.getDateline()));
		holder.setText(R.id.listview_flyhui_time, time);
		holder.setText(R.id.listview_flyhui_zan, t.getZhide());
		holder.setText(R.id.listview_flyhui_ruo, t.getBuzhide());

	}
}
