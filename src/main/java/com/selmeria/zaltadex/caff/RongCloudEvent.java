/*
 * Connects the app to the RongIM chat SDK through one process-wide object. That object supplies
 * user info and location, listens to sent, received and push messages, and handles taps in chat
 * screens. init builds the instance, and its constructor registers the providers and the screen
 * listeners. setOtherListener has to be called separately to attach the receive, send and
 * connection listeners and the private-chat input extensions. getUserInfo and setUserinfoByDB
 * resolve display data through the same chain: the friend table, then stored Userinfo rows, then
 * the presenter, which may start a network request. The preference key addId holds the id of a
 * pending friend request, which onReceived, getUserInfo and onConversationClick all read or
 * change.
 */
package com.selmeria.zaltadex.caff;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.selmeria.zaltadex.ui.activity.user.FriendsActivity;
import com.selmeria.zaltadex.PhotoActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.SOSOLocationActivity;
import com.selmeria.zaltadex.SplashActivity;
import com.selmeria.zaltadex.UserDatumActvity;
import com.selmeria.zaltadex.ui.activity.user.PerfectDatumActivity;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.dal.FriendsInfoHelper;
import com.selmeria.zaltadex.model.entity.FriendsInfo;
import com.selmeria.zaltadex.model.entity.Userinfo;
import com.selmeria.zaltadex.params.DeleteMeEvent;
import com.selmeria.zaltadex.presenter.UserinfoPresenter;
import com.selmeria.zaltadex.provider.RealTimeLocationInputProvider;
import com.selmeria.zaltadex.rong.message.DeAgreedFriendRequestMessage;
import com.selmeria.zaltadex.utils.RongUtils;
import com.selmeria.zaltadex.utils.SmartUtil;
import com.lidroid.xutils.util.CharsetUtils;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

import de.greenrobot.event.EventBus;

import io.rong.app.photo.PhotoCollectionsProvider;
import io.rong.imkit.PushNotificationManager;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.io.UnsupportedEncodingException;

public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener, RongIM.UserInfoProvider,
		RongIM.GroupInfoProvider,
		RongIM.ConversationBehaviorListener, RongIMClient.ConnectionStatusListener, RongIM.LocationProvider,
		RongIMClient.OnReceivePushMessageListener, RongIM.ConversationListBehaviorListener, ApiCallback, Handler.Callback {

	/**
	 * The single instance created by init. getInstance returns null until init has run.
	 */
	private static RongCloudEvent mRongCloudInstance;
	/**
	 * The context given to init, kept for the life of the instance. It is used to build the
	 * presenter and to show toasts.
	 */
	private Context mContext;
	private static final String TAG = RongCloudEvent.class.getSimpleName();
	/**
	 * Bound to this object's handleMessage, which returns false for every message.
	 */
	private Handler mHandler;
	/**
	 * Value stored under the extra "type" in the intent that push notifications open.
	 */
	public static final String rong = "rong";
	/**
	 * Preference store read for uid, member_username, user_icon and the pending addId.
	 */
	private SharedPreferencesString preferences;
	/**
	 * Created lazily, on the first lookup that misses both local tables.
	 */
	UserinfoPresenter presenter;
	/**
	 * Local database helper used for friend rows and cached Userinfo rows.
	 */
	FriendsInfoHelper helper;

	/**
	 * 初始化 RongCloud.
	 * 
	 * @param context
	 *            上下文。
	 */
	public static void init(Context context) {

		// Double-checked creation: the outer test skips the lock once the instance exists. The
		// inner test stops two threads that race past the outer test from each building an
		// instance.
		if (mRongCloudInstance == null) {

			synchronized (RongCloudEvent.class) {

				if (mRongCloudInstance == null) {
					mRongCloudInstance = new RongCloudEvent(context);
				}
			}
		}
	}

	private RongCloudEvent(Context context) {
		mContext = context;
		initDefaultListener();
		mHandler = new Handler(this);
		preferences = SharedPreferencesString.getInstances(context);
		helper = FriendsInfoHelper.getInstance(mContext);
	}

	/**
	 * 初始化 RongIM 事件监听。
	 */
	private void initDefaultListener() {

		// The true argument lets RongIM cache what getUserInfo returns, so the provider is not
		// asked again for every message.
		RongIM.setUserInfoProvider(this, true);// 设置用户信息提供者。
		RongIM.setGroupInfoProvider(this, true);// 设置群组信息的提供者。
		RongIM.setConversationBehaviorListener(this);// 设置会话界面操作的监听器。
		RongIM.setLocationProvider(this); // 设置地理位置提供者
		RongIM.setConversationListBehaviorListener(this);

		// 融云SDK事件监听处理
		RongIM.getInstance().setMessageAttachedUserInfo(true);// 设置消息体内是否携带用户信息。

		RongIM.setOnReceivePushMessageListener(this);// 设置接收到 Push 消息后的监听器。
	}

	public void setOtherListener() {

		// These calls go through RongIM.getInstance() and its client, so they depend on RongIM
		// being set up when this method runs.
		RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);// 设置接收消息监听器。
		RongIM.getInstance().setSendMessageListener(this);
		RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);// 设置连接状态监听器。

		InputProvider.ExtendProvider[] provider = {new PhotoCollectionsProvider(RongContext.getInstance()), // 图片选择
				new CameraInputProvider(RongContext.getInstance()), // 相机
				new RealTimeLocationInputProvider(RongContext.getInstance())};
		InputProvider.ExtendProvider[] providers = { new PhotoCollectionsProvider(RongContext.getInstance()), // 图片选择
				new CameraInputProvider(RongContext.getInstance())};
		InputProvider.ExtendProvider[] providers1 = {new PhotoCollectionsProvider(RongContext.getInstance()), // 图片选择
				new CameraInputProvider(RongContext.getInstance())};
		// Only the three-entry array is installed, and only for PRIVATE conversations: photo
		// picking, camera and real-time location.
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onReceivePushMessage(PushNotificationMessage message) {

		Log.d(TAG, "onReceived-onPushMessageArrive:" + message.getContent());
		// RongIM gets the push first. This method then posts its own notification as well.
		PushNotificationManager.getInstance().onReceivePush(message);
		Intent intent = new Intent();
		intent.setClass(mContext, SplashActivity.class);
		intent.putExtra("type", rong);
		// Request code 0 with FLAG_UPDATE_CURRENT means every push reuses one PendingIntent and
		// overwrites its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		// Versions below Honeycomb use the old Notification constructor and setLatestEventInfo.
		// Later versions use Notification.Builder.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			notification = new Notification(RongContext.getInstance().getApplicationInfo().icon, "自定义 notification",
					System.currentTimeMillis());
			notification.setLatestEventInfo(RongContext.getInstance(), "自定义 title", "这是 Content:" + message.getObjectName(),
					pendingIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;

		} else {
			String pushContent = message.getPushContent();
			// When the push text passes the GBK check, it is re-encoded through several charset
			// round trips and the last string replaces pushContent. ISO-8859-1 maps each byte to
			// one char, so the middle strings carry the bytes through unchanged. If a charset is
			// unsupported, the original text is kept.
			if (CharsetUtils.isCharset(message.getPushContent(), "gbk", message.getPushContent().length())) {
				try {
					String gbk2ISO = new String(pushContent.getBytes("GBK"), "ISO-8859-1");
					String iso2gbk = new String(gbk2ISO.getBytes("ISO-8859-1"), "GBK");
					System.out.println(iso2gbk);
					String UTF82ISO = new String(iso2gbk.getBytes("UTF-8"), "ISO-8859-1");
					System.out.println(UTF82ISO);
					String iso2utf8 = new String(UTF82ISO.getBytes("ISO-8859-1"), "UTF-8");
					System.out.println(iso2utf8);
					pushContent = iso2utf8;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			// Concatenating with an empty string turns a null target name into the text "null"
			// instead of passing null to the builder.
			notification = new Notification.Builder(RongContext.getInstance()).setLargeIcon(getAppIcon())
					.setSmallIcon(R.drawable.ic_launcher).setTicker("您有一条新好友消息")
					.setContentTitle("" + message.getTargetUserName()).setContentText(pushContent)
					.setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
		}

		NotificationManager notificationManager = (NotificationManager) RongContext.getInstance()
				.getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE);
		// With the fixed id 0, each new push replaces the previous notification instead of adding
		// another one.
		notificationManager.notify(0, notification);

		// Returns true to report that this listener handled the push.
		return true;
	}

	private Bitmap getAppIcon() {

		// The cast expects the application icon to load as a BitmapDrawable. Any other drawable
		// type throws ClassCastException.
		BitmapDrawable iconBmp = ((BitmapDrawable) RongContext.getInstance().getApplicationInfo()
				.loadIcon(RongContext.getInstance().getPackageManager()));// 每次收到消息都会重新读取应用图标
		return iconBmp.getBitmap();
	}

	/**
	 * 获取 RongCloud 实例。
	 * 
	 * @return RongCloud。
	 */
	public static RongCloudEvent getInstance() {
		return mRongCloudInstance;
	}

	/**
	 * The sender info cached first comes from the message body, which RongIM attaches because
	 * setMessageAttachedUserInfo(true) is set in initDefaultListener.
	 */
	@Override
	public boolean onReceived(Message message, int left) {

		// 将消息中携带的用户信息缓存在本地，显示消息时可以直接获取头像、用户名等。
		UserInfo NewUserInfo = message.getContent().getUserInfo();
		RongUtils.setCurrentUserInfo(NewUserInfo);
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {// 文本消息

			TextMessage textMessage = (TextMessage) messageContent;
			String extra = textMessage.getExtra();
			Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
		} else if (messageContent instanceof ImageMessage) {// 图片消息

			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {// 语音消息
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {// 图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
		} else if (messageContent instanceof InformationNotificationMessage) {// 通知消息
			InformationNotificationMessage informationMessage = (InformationNotificationMessage) messageContent;
			// An information notification whose text does not contain 添加 removes the private
			// conversation with the target. It then posts DeleteMeEvent on the default EventBus so
			// subscribers can drop that user. A null text is ignored.
			if (informationMessage.getMessage() != null && informationMessage.getMessage().indexOf("添加") == -1) {
				RongUtils.removeConversationByPrivate(message.getTargetId());
				EventBus.getDefault().post(new DeleteMeEvent(message.getTargetId()));
			}
		} else if (messageContent instanceof DeAgreedFriendRequestMessage) {
			String addId = preferences.getStringToKey("addId");
			// The pending request is cleared by saving an empty string, but only when the user who
			// agreed is the one stored in addId.
			if (message.getSenderUserId().equals(addId)) {
				preferences.savaToString("addId", "");
				preferences.commit();
			}
			// Warms up the target's user info so the conversation can show a name and portrait.
			setUserinfoByDB(message.getTargetId());
			DeAgreedFriendRequestMessage deAgreedFriendRequestMessage = (DeAgreedFriendRequestMessage) messageContent;
			Log.d(TAG, "onReceived-deAgreedFriendRequestMessage:" + deAgreedFriendRequestMessage.getMessage());
		} else if (messageContent instanceof ContactNotificationMessage) {// 联系人消息通知
			ContactNotificationMessage contactContentMessage = (ContactNotificationMessage) messageContent;
			String addId = contactContentMessage.getSourceUserId();
			// Records the requester as the pending addId. getUserInfo then shows this user as
			// 新的朋友, and onConversationClick clears the key.
			preferences.savaToString("addId", addId);
			preferences.commit();
			setUserinfoByDB(message.getTargetId());
		} else {
			// 自定义消息
			Log.d(TAG, "onReceived-其他消息，自己来判断处理");
		}
		// Returns false from every branch. The type checks above only log, cache or update state.
		return false;
	}

	@Override
	public Message onSend(Message message) {
		// Resolves the recipient's info before the message goes out. The message itself is
		// returned unchanged.
		setUserinfoByDB(message.getTargetId());

		return message;
	}

	/**
	 * Tries three sources and stops at the first non-null result: the friend table, then a stored
	 * Userinfo row matched on uid, then the presenter. The resolved value is not returned. When
	 * all three miss, requestFriend is called with no callback.
	 */
	private void setUserinfoByDB(String uid) {
		UserInfo userinfo = null;
		FriendsInfo info = helper.getFriendsInfoByUid(uid);
		if (info != null) {
			userinfo = RongUtils.getUserinfo(info);
		}
		if (userinfo == null) {

			com.selmeria.zaltadex.model.entity.Userinfo uInfo = (com.selmeria.zaltadex.model.entity.Userinfo) helper
					.getBeanByFirst(com.selmeria.zaltadex.model.entity.Userinfo.class, "uid", "=", uid);
			if (uInfo != null) {
				// Builds the SDK UserInfo from the stored username and face URI.
				userinfo = new UserInfo(uid, uInfo.getUsername(), Uri.parse(uInfo.getFace()));
			}
		}
		if (userinfo == null) {
			if (presenter == null) {
				presenter = new UserinfoPresenter(mContext);
			}
			userinfo = presenter.getRongUserinfo(uid);
			if (userinfo == null) {
				presenter.requestFriend(uid, null);
			}
		}
	}

	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		// Refreshes the sender's info after each send, whether it succeeded or failed.
		setUserinfoByDB(message.getSenderUserId());
		// Of the failure codes checked, only REJECTED_BY_BLACKLIST does anything visible, a toast.
		// Any other failure passes silently.
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {

			} else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {

			} else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {

			} else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {

				SmartUtil.BToast(mContext, "你在对方的黑名单中");

			}
		}

		// The checks below only log by content type.
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {// 文本消息

			TextMessage textMessage = (TextMessage) messageContent;
			Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
		} else if (messageContent instanceof ImageMessage) {// 图片消息

			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {// 语音消息

			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {// 图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}
		return false;
	}

	@Override
	public UserInfo getUserInfo(String uid) {
		UserInfo userinfo = null;
		// The logged-in account is answered from preferences alone, with no database or network
		// lookup.
		String member_uid = preferences.getStringToKey("uid");
		if (uid.equals(member_uid)) {
			userinfo = new UserInfo(member_uid, preferences.getStringToKey("member_username"),
					Uri.parse(preferences.getStringToKey("user_icon")));
			return userinfo;
		}

		// A pending requester gets a placeholder name with no portrait. A friend row found below
		// still overrides it. For example, if uid equals addId and no friend row exists, the
		// result is 新的朋友. If a friend row exists, the result is that friend's data.
		String addId = preferences.getStringToKey("addId");
		if (userinfo == null) {
			if (uid.equals(addId)) {
				userinfo = new UserInfo(uid, "新的朋友", null);
			}
		}
		FriendsInfo info = helper.getFriendsInfoByUid(uid);

		// A friend-table hit takes priority over the placeholder, and the Userinfo table is then
		// skipped.
		if (info != null) {
			userinfo = RongUtils.getUserinfo(info);
		}
		if (userinfo == null) {

			com.selmeria.zaltadex.model.entity.Userinfo uInfo = (com.selmeria.zaltadex.model.entity.Userinfo) helper
					.getBeanByFirst(com.selmeria.zaltadex.model.entity.Userinfo.class, "uid", "=", uid);
			if (uInfo != null) {
				userinfo = new UserInfo(uid, uInfo.getUsername(), Uri.parse(uInfo.getFace()));
			}
		}
		// Last resort. Unlike setUserinfoByDB, this passes this object as the request callback.
		if (userinfo == null) {
			if (presenter == null) {
				presenter = new UserinfoPresenter(mContext);
			}
			userinfo = presenter.getRongUserinfo(uid);
			if (userinfo == null) {
				presenter.requestFriend(uid, this);
			}
		}
		Log.e(TAG, "userId:" + uid);
		if (userinfo != null) {
			Log.e(TAG, userinfo.getUserId() + ":" + userinfo.getName());
		}
		// Can return null when every source misses.
		return userinfo;
	}

	/**
	 * Returns null for every group id, so no group info is supplied.
	 */
	@Override
	public Group getGroupInfo(String groupId) {
		return null;
	}

	/**
	 * A null userInfo does nothing. Public-service accounts open their profile, the current user
	 * opens PerfectDatumActivity, and anyone else opens UserDatumActvity. Returning false lets RongIM
	 * continue its own handling.
	 */
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

		if (userInfo != null) {
			if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)
					|| conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
				RongIM.getInstance().startPublicServiceProfile(mContext, conversationType, userInfo.getUserId());
			} else {
				// Compares the stored login uid with the tapped user's id to choose between the
				// own-profile screen and another user's profile.
				String uid = preferences.getStringToKey("uid");
				if (uid.equals(userInfo.getUserId())) {
					Intent intent = new Intent(context, PerfectDatumActivity.class);
					intent.putExtra("userBean", preferences.getUserInfo());
					context.startActivity(intent);
				} else {

					Intent intent = new Intent(context, UserDatumActvity.class);
					intent.putExtra("uid", userInfo.getUserId());
					intent.putExtra("activity", "FriendsFragment");
					context.startActivity(intent);
				}
			}
		}
		return false;
	}

	/**
	 * Returning true consumes the long press, so RongIM does no default handling for it.
	 */
	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		Log.e(TAG, "----onUserPortraitLongClick");
		return true;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {

		// Location messages open SOSOLocationActivity, with the whole message content passed as
		// the location extra.
		if (message.getContent() instanceof LocationMessage) {
			Intent intent = new Intent(context, SOSOLocationActivity.class);
			intent.putExtra("location", message.getContent());
			context.startActivity(intent);
		} else if (message.getContent() instanceof RichContentMessage) {
			// 图文消息不在这里处理
		} else if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();

			Intent intent = new Intent(context, PhotoActivity.class);
			// Uses the local copy of the image when there is one, and the remote URI otherwise.
			// The thumbnail is attached only when it exists.
			intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri()
					: imageMessage.getLocalUri());
			if (imageMessage.getThumUri() != null)
				intent.putExtra("thumbnail", imageMessage.getThumUri());
			context.startActivity(intent);
		}
		// Returns false even after starting an activity, so RongIM's own click handling still
		// runs.
		return false;
	}

	@Override
	public boolean onMessageLinkClick(String link) {
		Log.e(TAG, "----onMessageLongClick:" + link);
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {

		Log.e(TAG, "----onMessageLongClick");
		return false;
	}

	// 监听 RongIMClient 网络连接的状态
	@Override
	public void onChanged(ConnectionStatus status) {

		// Only logs the new connection status.
		Log.d(TAG, "onChanged:" + status);
		if (status.getMessage().equals(ConnectionStatus.DISCONNECTED.getMessage())) {
		}

	}

	@Override
	public void onStartLocation(Context context, LocationCallback locationCallback) {
		// Stores the SDK callback in RongUtils so it can be retrieved after the picker closes.
		// NEW_TASK lets the activity start from a context that is not an Activity.
		RongUtils.setLastLocationCallback(locationCallback);
		Intent intent = new Intent(context, SOSOLocationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Only contact notifications are consumed (returns true). They open FriendsActivity and
	 * drop the SYSTEM conversation keyed by the pending "addId". A null or empty id skips the
	 * removal.
	 */
	@Override
	public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
		boolean consumed = false;
		if (uiConversation.getMessageContent() instanceof ContactNotificationMessage) {
			Intent intent = new Intent(context, FriendsActivity.class);
			context.startActivity(intent);
			consumed = true;
			String addId = preferences.getStringToKey("addId");
			if (addId != null && !addId.equals("")) {
				preferences.savaToString("addId");
				preferences.commit();
				// Removes the SYSTEM conversation whose target id is the pending addId. Success
				// and failure of the removal are both ignored.
				RongIM.getInstance().getRongIMClient()
						.removeConversation(Conversation.ConversationType.SYSTEM, addId, new RongIMClient.ResultCallback<Boolean>() {
							@Override
							public void onError(RongIMClient.ErrorCode arg0) {

							}

							@Override
							public void onSuccess(Boolean arg0) {

							}
						});
			}

		}
		return consumed;
	}

	@Override
	public boolean onConversationLongClick(Context arg0, View arg1, UIConversation uiConversation) {
		// Long presses on conversations are left to RongIM.
		return false;
	}

	/**
	 * Callback target of the requestFriend call made in getUserInfo. Completion takes no action
	 * here.
	 */
	@Override
	public void onComplete(AbstractHttpRequest requestPackage, Object responseObj) {
	}

	/**
	 * A failed friend request takes no action here, so the lookup simply stays unresolved.
	 */
	@Override
	public void onFailure(AbstractHttpRequest arg0, BaseException arg1) {

	}

	/**
	 * Returning false from this Handler.Callback lets the Handler's own handleMessage see every
	 * message.
	 */
	@Override
	public boolean handleMessage(android.os.Message msg) {
		return false;
	}

}
