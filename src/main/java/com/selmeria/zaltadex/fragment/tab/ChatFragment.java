/*
 * Shows the chat tab. Depending on login state and a stored connection flag, it puts either a
 * placeholder fragment or a conversation list into the R.id.chat_content child container. The
 * content is chosen when the view is created. It is chosen again when an EventBus "UPDATE" string
 * arrives, and again in onStart after leavePage() has been called. The action-bar button opens a
 * popup that reports the user's choice back through the handler, which opens the nearby, friends
 * or user-search screen.
 */
package com.selmeria.zaltadex.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.activity.user.FriendsActivity;
import com.selmeria.zaltadex.NearbyActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.caff.AmapLocation;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.fragment.Base.BaseFragment;
import com.selmeria.zaltadex.fragment.MyConversationListFragment;
import com.selmeria.zaltadex.fragment.NotLoginFragment;
import com.selmeria.zaltadex.popupwindow.ChatPopupWindow;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.SmartUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class ChatFragment extends BaseFragment {
	View view = null;
	@ViewInject(R.id.actionbar_right)
	View addView;

	private SharedPreferencesString preferences;
	@ViewInject(R.id.actionbar_chat)
	private View actionbarView;
	private ChatPopupWindow chatPopup;
	private UserBean userBean;

	/**
	 * Set by leavePage() and cleared in onStart after one re-selection, so returning to the tab
	 * rebuilds the content only once per departure.
	 */
	private boolean leftPage = false;

	private Fragment notLoginFragment;
	/**
	 * Given to ChatPopupWindow when it is created. msg.what picks the destination: 0 opens nearby,
	 * 1 and 3 both open the friends list, 2 opens user search, and any other value is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A latitude of exactly 0 is treated as "no fix yet", so the nearby screen opens
				// only after a nonzero latitude is recorded.
				if (AmapLocation.mLatitude==0) {
					SmartUtil.BToast(getActivity(), getString(R.string.getlocation_is_null));
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userBean", userBean);
					// userBean is forwarded as read in onCreateView and may be null if the hosting
					// intent carried no "userBean" extra.
					jumpActivity(NearbyActivity.class, bundle);
				}
				break;
			case 1:
				jumpActivity(FriendsActivity.class, null);
				break;
			case 2:
				Bundle bundle2 = new Bundle();
				bundle2.putString("mark", "add");
				// the search screen's user search
				bundle2.putInt("type", 4);
				bundle2.putSerializable("userBean", userBean);
				jumpActivity(ThreadSearchActivity2.class,bundle2);
				break;
			case 3:
				jumpActivity(FriendsActivity.class, null);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_chat, container, false);
		ViewUtils.inject(this, view);
		// preferences must be set before showFragment() below, because chooseFragment reads the
		// connection flag from it.
		preferences = SharedPreferencesString.getInstances(getActivity());
		userBean = (UserBean) getActivity().getIntent().getSerializableExtra("userBean");
		showFragment();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated can run again for this instance before onDestroy does, and greenrobot
		// EventBus rejects a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 接收EventBus消息，收到"UPDATE"时重新选择显示的界面
	 * 
	 * @param msg
	 */
	public void onEventMainThread(String msg) {
		if ("UPDATE".equals(msg)) {
			showFragment();
		}
	}

	@OnClick({ R.id.actionbar_right })
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right:
			if (DataUtils.isLogin(mActivity)) {
				// The popup is built once and reused. Its vertical offset is 10 times
				// preferences.getScale(), truncated to int; for example, a scale of 1.5 gives 15.
				if (chatPopup == null) {
					chatPopup = new ChatPopupWindow(getActivity(), handler);
				}
				chatPopup.showAsDropDown(v, 0,
						(int) (10 * preferences.getScale()));
			} else {
				// When logged out, a toast is shown and no popup is opened.
				SmartUtil.BToast(getActivity(),getString(R.string.islong_remind));
			}

			break;
		}
	}
	public void showFragment(){
		boolean loggedIn = DataUtils.isLogin(getActivity());
		chooseFragment(loggedIn);
	}
	/**
	 * 根据用户登陆状态选择显示的界面
	 * 
	 * @param loggedIn
	 */
	public void chooseFragment(boolean loggedIn) {
		// The child fragment manager is used so the swapped fragment lives inside this fragment's
		// chat_content container; replace drops whatever child was there.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// 用户未登陆
		if (!loggedIn) {
			// A new placeholder instance is created on every call rather than reused.
			NotLoginFragment notLoginFragment = new NotLoginFragment();
			transaction.replace(R.id.chat_content, notLoginFragment);
		} else {
			// 判断融云是否连接成功，决定是否显示会话列表
			if (preferences.getStringToKey("rong_connect").equals("true")) {
				Fragment fragment = new MyConversationListFragment();
	
				transaction.replace(R.id.chat_content, fragment);
			}else {
				// Reached when the stored rong_connect value is anything but "true". Returning
				// before commit() leaves the current child fragment unchanged.
				SmartUtil.BToast(getActivity(), "\u804a\u5929\u521d\u59cb\u5316\u5931\u8d25\uff01");
				return;
			}

		}
		transaction.commit();
	}

	/**
	 * 标记已离开页面，onStart时重新选择显示的界面
	 */
	public void leavePage() {
		leftPage = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (leftPage) {
			showFragment();
			leftPage = false;
		}
	}
}
