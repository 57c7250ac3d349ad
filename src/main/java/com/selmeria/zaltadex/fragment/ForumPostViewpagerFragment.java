/*
 * One pager tab of a forum board's post list. Each instance is fixed to one tab name, board fid
 * and type, and to whether it shows only pinned posts. request() builds a forumdisplay query whose
 * filter depends on the tab name, and the shared success callback parses the posts. Pinned tabs
 * keep only posts with displayorder > 0, and other tabs keep only the rest. Page 1 replaces
 * listBean and later pages append to it, with pageIndex advanced before a next-page request and
 * rolled back on failure. An EventBus ForumPostEvent with a different type reloads page 1.
 */
package com.selmeria.zaltadex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selmeria.zaltadex.ForumPostActivity;
import com.selmeria.zaltadex.PostDetailsHtmlActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ForumPostListAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.entity.ForumTypeBean;
import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.ForumPostEvent;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子列表
 * 
 */
public class ForumPostViewpagerFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, IOAuthCallBack {

	@ViewInject(R.id.fragment_forumpost_refreshview_listview)
	private ListView mListview;
	private ForumPostListAdapter adapter;
	@ViewInject(R.id.fragment_forumpost_refreshview)
	private PullToRefreshView mPullToRefreshView;
	/**
	 * This is parsed from the first response that yields it. The adapter cannot be built until it
	 * is non-null.
	 */
	private List<ForumTypeBean> listType;
	// 按发帖/按回复/热门/精华/置顶
	private String[] strArray = { "按发帖", "按回复", "热门", "精华", "置顶" };
	/**
	 * This list backs the adapter. The click handler, getTidByPos and removeDeletItem all index
	 * into it.
	 */
	private List<InvitationInfo> listBean = new ArrayList<InvitationInfo>();
	// 当前页数
	private int pageIndex = 1;
	// 是否是置顶帖 不分页
	private boolean pinnedOnly = false;

	private CustomDialog custom = new CustomDialog();
	// 加载框
	private Dialog dialog = null;

	// tab名称
	private String tabName;
	// 模块编号
	private int fid;
	// 类型编号
	private int typeId;

	/**
	 * Non-default constructor: the system cannot recreate this fragment after process death, so
	 * ForumPostActivity hands no saved state to its fragment manager.
	 */
	public ForumPostViewpagerFragment(String tabName, int fid, int typeId,
			boolean pinnedOnly) {
		this.tabName = tabName;
		this.fid = fid;
		this.typeId = typeId;
		this.pinnedOnly = pinnedOnly;
	}

	/**
	 * The view is built again each time the pager recreates it, and each time a fresh page-1
	 * request is sent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forum_post_layout_item,
				container, false);
		ViewUtils.inject(this, view);
		setListViewLine();
		// Registration here is paired with unregistering in onDestroyView, so events arrive only
		// while the view exists.
		EventBus.getDefault().register(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		dialog = custom.loadingDialog(getActivity());
		dialog.show();
		request();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the adapter makes the next successful response build a new one for the ListView
		// that was just inflated, rather than notifying an adapter bound to the old one.
		adapter = null;
		EventBus.getDefault().unregister(this);
	}

	protected void setListViewLine() {
		mListview.setDivider(null);
		mListview
				.setDividerHeight((int) (50 * SharedPreferencesString
						.getInstances().getScale()));
	}

	/**
	 * 类型变更后重新加载第一页
	 * 
	 * @param event
	 */
	public void onEventMainThread(ForumPostEvent event) {
		// Only a real change of type resets to page 1. The same type posted again is ignored.
		if (typeId != event.typeId) {
			pageIndex = 1;
			typeId = event.typeId;
			dialog.show();
			request();
		}
	}

	@OnItemClick(R.id.fragment_forumpost_refreshview_listview)
	public void toPostDetailsActivity(AdapterView<?> parent, View view,
			int position, long id) {

		Intent intent = new Intent(getActivity(), PostDetailsHtmlActivity.class);
		// position indexes listBean directly, so it relies on the adapter showing listBean in the
		// same order.
		intent.putExtra("tid", listBean.get(position).getTid());
		intent.putExtra("position", position);
		startActivityForResult(intent, 2);
	}

	public void request() {
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("fid", fid + "");
		// The typeid parameter is read from ForumPostActivity's static typeId, not from this
		// fragment's typeId field. That field only decides whether an event triggers a reload.
		if (ForumPostActivity.typeId != 0) {
			params.addQueryStringParameter("typeid", ForumPostActivity.typeId
					+ "");
		}
		params.addQueryStringParameter("page", pageIndex + "");

		// The tab is chosen by exact match with strArray. For example, "热门" sends filter=heat and
		// orderby=heats. A name matching none of the five sends neither parameter.
		if (tabName.equals(strArray[0])) {
			params.addQueryStringParameter("filter", "author");
			params.addQueryStringParameter("orderby", "dateline");
		} else if (tabName.equals(strArray[1])) {
			params.addQueryStringParameter("filter", "reply");
			params.addQueryStringParameter("orderby", "lastpost");
		} else if (tabName.equals(strArray[2])) {
			params.addQueryStringParameter("filter", "heat");
			params.addQueryStringParameter("orderby", "heats");
		} else if (tabName.equals(strArray[3])) {
			params.addQueryStringParameter("filter", "digest");
			params.addQueryStringParameter("digest", "1");
		} else if (tabName.equals(strArray[4])) {
			// The pinned tab sends a filter but no orderby.
			params.addQueryStringParameter("filter", "typeid");
		}
		XutilsHttp.Get
				.getJsonString(
						"http://www.ixvovia.com/source/plugin/mobile/mobile.php?module=forumdisplay",
						params, this);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pinned tab has a single page, so a footer pull only ends the refresh and shows a
		// toast.
		if (pinnedOnly) {
			Toast.makeText(getActivity(), "没有更多置顶帖", 5000).show();
			mPullToRefreshView.onFooterRefreshComplete();
		} else {
			// The page is advanced before the request and is rolled back if the request fails.
			pageIndex++;
			request();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloading from page 1 makes the success callback clear listBean before it adds the new
		// posts.
		pageIndex = 1;
		request();
	}

	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url,
			String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		// This remains 0 for page 1. For later pages it becomes the index of the first newly
		// appended post.
		int position = 0;
		if (listType == null) {
			listType = JsonUtils.jsonToForumdisplayType(result);
		}
		// For example, with 20 posts shown, a page-2 response sets position to 20 and appends
		// after them.
		if (pageIndex == 1) {
			listBean.clear();
		} else {
			position = listBean.size();
		}
		List<InvitationInfo> listInfo = JsonUtils.jsonToForumdisplay(result);
		// 判断是否为置顶帖子
		if (pinnedOnly) {
			// Posts that fail the displayorder test for this tab are dropped, so a page can add
			// fewer rows than the server sent, or none.
			for (int i = 0; i < listInfo.size(); i++) {
				if (listInfo.get(i).getDisplayorder() > 0) {
					listBean.add(listInfo.get(i));
				}
			}
		} else {
			for (int i = 0; i < listInfo.size(); i++) {
				if (listInfo.get(i).getDisplayorder() <= 0) {
					listBean.add(listInfo.get(i));
				}
			}
		}
		// If listType is still null, no adapter is set and listBean fills without being shown
		// until a later response supplies the types.
		if (adapter == null) {
			if (listType != null) {
				adapter = new ForumPostListAdapter(getActivity(), listBean,
						listType);
				mListview.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
		// After a next-page load, the list scrolls so the first new post sits 1350 scaled pixels
		// below the top.
		if (pageIndex != 1) {
			mListview.setSelectionFromTop(
					position,
					(int) (1350 * SharedPreferencesString.getInstances()
							.getScale()));
		}
	}

	@Override
	public void onFailureCallBack(String url) {
		if (dialog != null) {
			dialog.dismiss();
		}
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
		// Page 1 is never decremented, so a failed reload keeps pageIndex at 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}

	@Override
	public void onStartCallBack(String url) {
		Log.e("FLogcat", url);
	}

	/**
	 * 获取对应位置帖子的tid
	 * 
	 * @param pos
	 * @return
	 */
	public int getTidByPos(int pos) {
		// This throws IndexOutOfBoundsException when pos is outside listBean.
		return listBean.get(pos).getTid();
	}

	/**
	 * Breaks right after remove, which avoids a ConcurrentModificationException from the iterator;
	 * a tab whose view the pager destroyed has no adapter until its view is made again.
	 */
	public void removeDeletItem(int tid) {
		for (InvitationInfo info : listBean) {
			if (tid == info.getTid()) {
				listBean.remove(info);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
}
