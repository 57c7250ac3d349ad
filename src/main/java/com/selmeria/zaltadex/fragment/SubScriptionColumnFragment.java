/*
 * Manages the forum subscription panel, with subscribed columns in a draggable grid and
 * unsubscribed forums in a grouped list. initData builds both lists from a stored preference and
 * the presenter, and setAdapter binds them. Clicking a list entry sends a favforum request, and
 * clicking a grid item sends a spacecp delete request. The shared success callback tells the
 * responses apart by URL and then moves the bean between the two lists. It also updates the
 * presenter's stored status and reports the change through the static ISubScriptionColumnBack. An
 * EventBus UserBean event rebuilds everything after the login state changes.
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
import android.widget.Toast;

import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.SubScriptionListviewAdapter;
import com.selmeria.zaltadex.adapters.SubscriptionGridviewAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.controls.DragGridView;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.entity.MyfavthreadBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.interfaces.ISubScriptionColumnBack;
import com.selmeria.zaltadex.interfaces.ISubScriptionFavforumOnclick;
import com.selmeria.zaltadex.presenter.MainPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsGet;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubScriptionColumnFragment extends Fragment implements
		ISubScriptionFavforumOnclick, IOAuthCallBack {

	/**
	 * Status codes passed to presenter.updateForumSubModuleToStatus after a successful subscribe
	 * or unsubscribe.
	 */
	public static final int NOTSUBSCRIBE = 0;
	public static final int SUBSCRIBE = 1;

	@ViewInject(R.id.subscription_column_gridview)
	private DragGridView subscriptionColumnGridview;

	@ViewInject(R.id.subscription_column_listview)
	private ListView subscriptionColumnListview;

	/**
	 * Grid contents. The first entries come from the defaultModul preference, and the order the
	 * user drags them into is written back on close.
	 */
	private List<ForumSubModuleBean> subscriptionColumnData = new ArrayList<ForumSubModuleBean>();

	private SubScriptionListviewAdapter listAdapter;
	private SubscriptionGridviewAdapter gridAdapter;
	private SharedPreferencesString preferences;
	private List<ForumModuleBean> listForum;
	/**
	 * Request context recorded at click time, because the reply arrives asynchronously. listPos,
	 * gridPos and favFid are read back by the favforum branch, and spacecpFid and gridClickIndex
	 * by the spacecp branch.
	 */
	private int listPos, gridPos, spacecpFid, favFid,gridClickIndex;

	/**
	 * Static, so it is shared by every instance. setInterface must be called before closing or
	 * before any successful reply, since those paths call it without a null check.
	 */
	public static ISubScriptionColumnBack mISubscriptionColumnBack;
	MainPresenter presenter = MainPresenter.getInstance(getActivity());
	/**
	 * Each flag allows only one request of its kind in flight. The flag is cleared on click and
	 * set again in either the success or the failure callback.
	 */
	private boolean canSubscribe = true, canUnsubscribe = true;
	private ForumSubModuleBean bean;
	/**
	 * Favorite records from the myfavforum reply, used to map a forum fid to the favid the delete
	 * request needs. It is null until that reply arrives.
	 */
	private List<MyfavthreadBean> myFavList;

	public static void setInterface(ISubScriptionColumnBack callback) {
		mISubscriptionColumnBack = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_subscription_column,
				container, false);
		ViewUtils.inject(this, rootView);

		// Registration lets onEventMainThread receive UserBean posts, and it is undone in
		// onDestroy.
		EventBus.getDefault().register(this);

		initData();
		requestMyfavthread();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// 通知用户更新
	public void onEventMainThread(UserBean bean) {
		// Both lists are emptied first because initData appends to subscriptionColumnData instead
		// of replacing it.
		subscriptionColumnData.removeAll(subscriptionColumnData);
		listForum.removeAll(listForum);
		// myFavList may still be null if the myfavforum reply has not arrived yet.
		if (myFavList != null) {
			myFavList.removeAll(myFavList);
		}
		initData();
		requestMyfavthread();
	}

	// 隐藏窗体
	@OnClick(R.id.subscription_column_close)
	public void closePage(View v) {
		//此方法可以持久化数据
		presenter.updateForumSubModuleToPositionByDB(subscriptionColumnData);
		// Hiding happens only after the current grid order has been handed to the presenter.
		mISubscriptionColumnBack.hideView();
	}

	// 取消订阅(spacecp)
	@OnItemClick(R.id.subscription_column_gridview)
	public void cancelSubscribe(AdapterView<?> parent, View view,
			int position, long id) {
		//判读并定义不能删除的模块序号
		if(position>=3){
			if (canUnsubscribe) {
				canUnsubscribe = false;
				gridClickIndex=position;
				spacecpFid = subscriptionColumnData.get(position).getFid();
				requestSpacecp();
			}
		}
	}

	// ------------
	// //填充模板
	// ---------------
	private void initData() {
		

		preferences = SharedPreferencesString.getInstances(getActivity());
		String menu = preferences.getStringToKey("defaultModul");
		// A stored value such as "a,b,c" yields three beans that carry only a name.
		String[] modulArray = menu.split(",");
		ForumSubModuleBean s = null;
		for (int i = 0; i < modulArray.length; i++) {
			s = new ForumSubModuleBean();
			s.setName(modulArray[i]);
			subscriptionColumnData.add(s);
		}

		// When logged in, the presenter's returned list replaces the field, so the adapter is
		// bound afterwards in setAdapter.
		if (DataUtils.isLogin(getActivity())) {
			subscriptionColumnData = presenter
					.getMyfavthreadList(subscriptionColumnData);
		}
		for (int i = 0; i < subscriptionColumnData.size(); i++) {
			ForumSubModuleBean b = subscriptionColumnData.get(i);
			b.toLog();
		}

		// The presenter is asked with 0 when logged in and -1 otherwise, and its result replaces
		// listForum.
		if (DataUtils.isLogin(getActivity())) {
			listForum = MainPresenter.getInstance(getActivity())
					.getForumModuleList(listForum, 0);
		} else {
			listForum = MainPresenter.getInstance(getActivity())
					.getForumModuleList(listForum, -1);
		}
		setAdapter();
	}

	// -----------
	// //设置适配器
	// ----------
	private void setAdapter() {
		// Both adapters hold these exact list objects, so later notifyDataSetChanged calls work
		// only while the fields still point to them.
		gridAdapter = new SubscriptionGridviewAdapter(getActivity(),
				subscriptionColumnData);
		subscriptionColumnGridview.setAdapter(gridAdapter);

		listAdapter = new SubScriptionListviewAdapter(getActivity(), listForum,
				this);
		subscriptionColumnListview.setAdapter(listAdapter);
	}

	// 订阅(favforum)
	@Override
	public void getFavforumOnclickItem(int listPos, int gridPos) {
		if (DataUtils.isLogin(getActivity())) {
			if (canSubscribe) {
				canSubscribe = false;
				this.listPos = listPos;
				this.gridPos = gridPos;
				// listPos picks the forum group and gridPos picks the entry inside that group.
				bean = listForum.get(listPos).getDataList().get(gridPos);
				favFid = bean.getFid();
				requestFavforum();
			}
		} else {
			// When not logged in, no request is sent; the user is prompted and the login screen is
			// opened.
			Toast.makeText(getActivity(), "您还未登录，请登录了再来订阅",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(getActivity(), LoginVideoActivity.class);
			startActivity(intent);
		}
	}

	// 取消订阅
	private void requestSpacecp() {
		RequestParams params = new RequestParams();

		String formHash = SharedPreferencesString.getInstances(getActivity())
				.getStringToKey("formhash");
		// getFavid returns -1 when no favorite record matches, and that value is sent unchanged.
		int favid = getFavid(spacecpFid);

		params.addQueryStringParameter(
				"formhash", formHash);
		params.addQueryStringParameter(
				"favid", favid + "");
		// The reply goes to onSuccessCallBack or onFailureCallBack, which match on this exact URL
		// string, so the two must stay identical.
		XutilsGet
				.getJsonString(
						"http://www.forum-site.example/api/mobile/index.php?module=spacecp&op=delete&ac=favorite&deletesubmit=true&appcan=appcan",
						params, this);
	}

	// 订阅
	private void requestFavforum() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", favFid + "");
		XutilsGet.getJsonString(
				"http://www.forum-site.example/api/mobile/index.php?module=favforum",
				params, this);
	}

	// 请求用户已订阅栏目
	private void requestMyfavthread() {
		// Sent on every view creation and user change, so myFavList can resolve favids for later
		// deletes.
		XutilsGet.getJsonString(
				"http://www.forum-site.example/source/plugin/mobile/mobile.php?module=myfavforum",
				this);
	}

	// 订阅更新
	private void favforumToUpdateByList(int listPos, int gridPos) {

		// The bean is read before removal and then appended to the end of the grid.
		ForumSubModuleBean bean = listForum.get(listPos).getDataList()
				.get(gridPos);

		listForum.get(listPos).getDataList().remove(gridPos);
		subscriptionColumnData.add(bean);

		listAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();

	}

	// 取消更新
	private void spacecpToUpdateByList(int gridPos) {
		ForumSubModuleBean bean = subscriptionColumnData.get(gridPos);
		// k_fid selects the list group the bean returns to. If no group has that fid, the bean
		// only leaves the grid.
		int fid = bean.getK_fid();
		for (int i = 0; i < listForum.size(); i++) {
			if (fid == listForum.get(i).getFid()) {
				listForum.get(i).getDataList().add(bean);
				break;
			}
		}
		// Removal comes after the bean is re-added to its group and relies on the bean captured
		// earlier. Its favorite record is then dropped by its fid.
		subscriptionColumnData.remove(gridPos);
		deleteFavBean(bean.getFid());

		listAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * Scans the whole list, so if several records share a fid the last match's favid wins. An
	 * empty list or no match gives -1.
	 */
	private int getFavid(int fid) {
		int favid = -1;
		if (DataUtils.isNotEmpty(myFavList)) {
			for (int i = 0; i < myFavList.size(); i++) {
				if (fid == myFavList.get(i).getFid()) {
					favid = myFavList.get(i).getFavid();
				}
			}
		}
		return favid;
	}

	/**
	 * Removes only the first record with this fid and stops.
	 */
	private void deleteFavBean(int fid) {
		if (DataUtils.isNotEmpty(myFavList)) {
			for (int i = 0; i < myFavList.size(); i++) {
				if (fid == myFavList.get(i).getFid()) {
					myFavList.remove(i);
					return;
				}
			}
		}
	}

	@Override
	public void onStartCallBack(String url) {

	}

	@Override
	public void onSuccessCallBack(String url, String result) {
		// One callback serves all three requests, so the branch is picked by comparing the request
		// URL.
		if (url.equals("http://www.forum-site.example/api/mobile/index.php?module=spacecp&op=delete&ac=favorite&deletesubmit=true&appcan=appcan")) {
			canUnsubscribe = true;
			BaseBean bean = JsonUtils.jsonToFavforum(result);
			// Either return code counts as a successful delete.
			if (bean.getRet_code().equals("favorite_do_success")
					|| (bean.getRet_code().equals("do_success"))) {
				// The stored status is updated first so that getOneForumSubModule returns the
				// refreshed bean for the callback.
				presenter.updateForumSubModuleToStatus(spacecpFid, NOTSUBSCRIBE);
				spacecpToUpdateByList(gridClickIndex);
				ForumSubModuleBean subBean = presenter
						.getOneForumSubModule(spacecpFid);
				mISubscriptionColumnBack.deleteColumnBack(subBean);
			} else {

				Toast.makeText(getActivity(), bean.getRet_msg(),
						Toast.LENGTH_SHORT).show();
			}
		} else if (url
				.equals("http://www.forum-site.example/api/mobile/index.php?module=favforum")) {
			canSubscribe = true;
			MyfavthreadBean bean = JsonUtils.jsonToFavforum(result);

			// Only favorite_do_success counts as a successful subscribe.
			if (bean.getRet_code().equals("favorite_do_success")) {
				// The reply bean is added as a new favorite record, so a later unsubscribe can
				// find its favid.
				if (myFavList != null) {
					myFavList.add(bean);
				}
				presenter.updateForumSubModuleToStatus(favFid, SUBSCRIBE);
				favforumToUpdateByList(listPos, gridPos);
				ForumSubModuleBean subBean = presenter
						.getOneForumSubModule(favFid);
				mISubscriptionColumnBack.addColumnBack(subBean);

				// Sends an analytics event with the fid, favid and title of the new subscription.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("fid", "" + bean.getFid());
				map.put("favid", "" + bean.getFavid());
				map.put("title", bean.getTitle());
				MobclickAgent.onEvent(getActivity(), "forum_subscribe", map);
			} else {
				Toast.makeText(getActivity(), bean.getRet_msg(),
						Toast.LENGTH_SHORT).show();
			}

		} else if (url
				.equals("http://www.forum-site.example/source/plugin/mobile/mobile.php?module=myfavforum")) {

			// Replaces any earlier list with the parsed reply.
			myFavList = JsonUtils.jsonTOMyfavthread(result);
		}
	}

	@Override
	public void onFailureCallBack(String url) {
		// Failures only release the guard flag for the matching request, so the user can retry.
		if (url.equals("http://www.forum-site.example/api/mobile/index.php?module=favforum")) {
			canSubscribe = true;
		}
		if (url.equals("http://www.forum-site.example/api/mobile/index.php?module=spacecp&op=delete&ac=favorite&deletesubmit=true&appcan=appcan")) {
			canUnsubscribe = true;
		}
	}
}
