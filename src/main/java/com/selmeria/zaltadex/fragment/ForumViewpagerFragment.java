/*
 * One pager page of the forum home. It lists the sub-boards of a ForumModuleBean and opens
 * ForumPostActivity for the tapped one, passing that board's fid and name.
 */
package com.selmeria.zaltadex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selmeria.zaltadex.ForumPostActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ForumhomeListviewAdapter;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class ForumViewpagerFragment extends Fragment {

	private ForumModuleBean bean;
	@ViewInject(R.id.forum_homepage_listview)
	private ListView mListView;
	/**
	 * This is taken from the bean in the constructor. With the no-argument constructor it stays
	 * null.
	 */
	private List<ForumSubModuleBean> listBean;

	public ForumViewpagerFragment() {
	}

	/**
	 * Non-default constructor; the no-argument one above lets the system recreate this fragment.
	 */
	public ForumViewpagerFragment(ForumModuleBean bean) {
		this.bean = bean;
		listBean = bean.getDataList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so layout parameters from a parent are not
		// applied to its root.
		View view = inflater.inflate(R.layout.fragment_forum_viewpager_layout,
				null, false);
		ViewUtils.inject(this, view);
		// The adapter is set only when isNotEmpty returns true, so the list stays empty otherwise.
		if (DataUtils.isNotEmpty(listBean)) {
			ForumhomeListviewAdapter adapter = new ForumhomeListviewAdapter(
					getActivity(), listBean);
			mListView.setAdapter(adapter);
		}
		return view;
	}

	@OnItemClick(R.id.forum_homepage_listview)
	public boolean toForumPostActivity(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(getActivity(), ForumPostActivity.class);
		// position indexes listBean, the same list the adapter was built from.
		intent.putExtra("fid", listBean.get(position).getFid());
		intent.putExtra("fname", listBean.get(position).getName());
		startActivity(intent);
		// The handler always returns false.
		return false;
	}

}
