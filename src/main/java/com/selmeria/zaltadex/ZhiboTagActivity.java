/*
 * Lets the user choose up to three tags from a fixed list of eight, with "随便说" selected at start.
 * Tapping a tile toggles its membership in select and repaints the tile; the confirm button joins
 * the selection with "/" and returns it under the "tag" key, which WriteZhiboActivity reads as its
 * tag string.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播的标签
 */
public class ZhiboTagActivity extends BasicActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * 数据的List
	 */
	private List<String> datas;
	/**
	 * 选中的标签
	 */
	private List<String> select = new ArrayList<String>();

	@Override
	protected void setTitleBar() {
		mAppTitleBar.setTitleTxt(getString(R.string.include_dressing_tab_two));
		mAppTitleBar.setRightTxt(getString(R.string.ensure));
		mAppTitleBar.setRightOnClickListener(this);
	}

	@Override
	protected View createBodyView(Bundle savedInstanceState) {
		GridView gridView = (GridView) getView(R.layout.activity_zhibo_tag);

		datas = new ArrayList<String>();
		datas.add("评酒店");
		datas.add("晒航班");
		datas.add("聊机场");
		datas.add("品美食");
		datas.add("秀风景");
		datas.add("发求助");
		datas.add("免费送");
		datas.add("随便说");

		select.add("随便说");

		CommonAdapter<String> adapter = new CommonAdapter<String>(this, datas,
				R.layout.gridview_zhibo_tag_item) {

			@Override
			public void convert(ViewHolder holder, String s) {
				holder.setText(R.id.gridview_zhibo_tag_tv, s);
				// The background follows membership in select, so tiles redrawn by the grid keep
				// their selected look.
				if (select.contains(s)) {
					holder.setBackgroundRes(R.id.gridview_zhibo_tag_tv,
							R.drawable.subscribe_gridview_item_bg_reversibility);
				} else {
					holder.setBackgroundRes(R.id.gridview_zhibo_tag_tv,
							R.drawable.subscribe_gridview_item_bg_to);
				}
			}
		};

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		return gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A selected tag is removed; an unselected one is added only while fewer than three are
		// chosen, otherwise a toast refuses it.
		if (select.contains(datas.get(position))) {
			select.remove(datas.get(position));
			view.setBackgroundResource(R.drawable.subscribe_gridview_item_bg_to);
		} else {

			if (select.size() < 3) {

				select.add(datas.get(position));
				view.setBackgroundResource(R.drawable.subscribe_gridview_item_bg_reversibility);
			} else {
				BToast("直播只允许添加三个标签");
			}

		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.include_title_right_btn:
			StringBuffer buffer = new StringBuffer();
			// Joins in selection order, e.g. ["随便说", "晒航班"] gives "随便说/晒航班"; the trailing "/" is
			// removed, and an empty selection returns an empty string.
			for (int i = 0; i < select.size(); i++) {
				buffer.append(select.get(i));
				buffer.append("/");
			}
			if (buffer.length() > 0) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", buffer.toString());
			jumpActivitySetResult(bundle);
			break;

		default:
			break;
		}
	}

}
