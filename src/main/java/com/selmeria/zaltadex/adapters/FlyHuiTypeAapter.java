/*
 * Renders level-one or level-two TypeAll category lists. The single row whose position equals
 * index gets a white background and app_title text, and every other row is greyed. Level-one lists
 * also color two select-mark views. selectItem moves the highlight and redraws.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.entity.TypeAll;

import java.util.List;

/**
 * 
 * @describe: flyhui 全部 1级 2级adapter
 * 
 */
public class FlyHuiTypeAapter extends CommonAdapter<TypeAll> {

	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	private int level;
	/**
	 * Level-one lists start with the first row highlighted (0). Other levels start at -1, which no
	 * row's position matches, so nothing is highlighted until selectItem is called.
	 */
	private int index = -1;

	public FlyHuiTypeAapter(Context context, List<TypeAll> datas, int layoutId,
			int level) {
		super(context, datas, layoutId);
		this.level = level;
		if (level == LEVEL_ONE) {
			index = 0;
		} else {
			index = -1;
		}
	}

	@Override
	public void convert(ViewHolder holder, TypeAll t) {
		holder.setText(R.id.typeall_one_level_text, t.getTypeName());
		// indexOf returns the first element equal to t, so if two entries compare equal only the
		// first can be highlighted. It also scans the list once for every bound row.
		if (mDatas.indexOf(t) == index) {
			holder.setBackgroundColor(R.id.typeall_one_level_root,
					mContext.getResources().getColor(R.color.white));
			if (level == LEVEL_ONE) {
				holder.setBackgroundColor(R.id.typeall_one_level_select_mark,
						mContext.getResources().getColor(R.color.app_title));
				holder.setBackgroundColor(R.id.typeall_one_level_select_bottom_mark,
						mContext.getResources().getColor(R.color.app_title));
				}
			holder.setTextColor(R.id.typeall_one_level_text, mContext
					.getResources().getColor(R.color.app_title));
		} else {
			holder.setBackgroundColor(R.id.typeall_one_level_root, mContext
					.getResources().getColor(R.color.app_bg_grey));
			if (level == LEVEL_ONE) {
				holder.setBackgroundColor(R.id.typeall_one_level_select_mark,
						mContext.getResources().getColor(R.color.app_bg_grey));
				holder.setBackgroundColor(R.id.typeall_one_level_select_bottom_mark,
						mContext.getResources().getColor(R.color.app_bg_grey));
				}
			holder.setTextColor(R.id.typeall_one_level_text, mContext
					.getResources().getColor(R.color.app_body_black));
		}
	}

	/**
	 * 
	 * @describe: 改变点击位置
	 */
	public void selectItem(int index) {
		// An index that is negative or past the end of the list clears the highlight.
		this.index = index;
		notifyDataSetChanged();
	}
}
