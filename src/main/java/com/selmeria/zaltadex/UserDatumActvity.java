/*
 * Shows another member's profile and lets the viewer add, message or delete them. onCreate reads
 * the uid and opener extras, sets the button layout, prepares the image loader and sends the
 * profile GET. onSuccessCallBack matches the request URL and either fills the views or handles a
 * delete result. The info and hastoken fields are filled from the profile reply and are read later
 * by the click handler. Deleting runs from the delete button to the popup, then the handler, then
 * the POST, and on success the screen reports RESULT_OK and closes.
 */
package com.selmeria.zaltadex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.messagecenter.ChatActivity;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.model.entity.Userinfo;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.DeleteMeEvent;
import com.selmeria.zaltadex.popupwindow.UserdatumDeletePopupwindow;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.RongUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 显示用户   个人资料的 Activity
 */
@ContentView(R.layout.activity_my_datum)
@SuppressLint("HandlerLeak")
public class UserDatumActvity extends BaseActivity implements IOAuthCallBack {

	/**
	 * Intent extra key whose value, one of the two constants below, names the opening screen and
	 * decides which buttons show.
	 */
	public final static String STATUS_KEY = "activity";
	public final static String STATUS_FRIENDS = "FriendsFragment";
	public final static String STATUS_STRANGER = "SearchMemberActivity";

	@ViewInject(R.id.img_back)
	private ImageView imgBack;
	@ViewInject(R.id.person_friends_function)
	private View isFriendView;  // 好友 添加 发消息
	@ViewInject(R.id.person_friends_delete)
	private View deleteBtn;   // 好友的时候才继续显示
	@ViewInject(R.id.my_datum_head)
	private RoundImageView userHead;
	@ViewInject(R.id.menber_rengzheng)
	private ImageView rengzhengView;
	@ViewInject(R.id.my_datum_flower)
	private TextView userFlower;
	@ViewInject(R.id.user_name)
	private TextView userName;
	@ViewInject(R.id.menber_grade)
	private ImageView userGrade;
	@ViewInject(R.id.content_city)
	private TextView userCity;   // 城市
	@ViewInject(R.id.content_hangye)
	private TextView userHangye; // 行业
	@ViewInject(R.id.content_sex)
	private TextView userSex;  // 性别
	@ViewInject(R.id.content_personality_signature)
	private TextView userSignature; // 签名
	@ViewInject(R.id.content_vocation)
	private TextView userVocation;  // 职业
	@ViewInject(R.id.content_hobbies)
	private TextView userHobbies; // 爱好
	@ViewInject(R.id.tv_add_friends)
	private TextView btnAdd;      
	@ViewInject(R.id.tv_send_letter)
	private TextView btnSend;   
	
	private String uid;
	private String status;
	/**
	 * Null until the profile reply arrives, so until then the add button does nothing in friends
	 * mode.
	 */
	private String hastoken;  // 判断添加 跟发消息 behave 的标志
	private BitmapUtils bitmapUtils;
	/**
	 * Stays null until the profile is parsed, so a send-letter click before then is ignored.
	 */
	private Userinfo info;   // 用户实体类 用来展示
	/**
	 * Built on the first delete click and reused for later clicks.
	 */
	private UserdatumDeletePopupwindow popupwindow;
	
	/** 以下发送 解析  用到的方法 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		uid = getIntent().getStringExtra("uid");  // 获取 用户 的 uid 进行数据请求 
		// A status matching neither constant leaves the layout's default buttons.
		status = getIntent().getStringExtra(STATUS_KEY);  // 通过判断 是 好友 Fragment 还是 查找好友 的 Activity 来进行 显示 对应的 item  
		if (status.equals(STATUS_STRANGER)) {  // 查找好友
			deleteBtn.setVisibility(View.GONE);
		} else if( status.equals(STATUS_FRIENDS)) {
			btnAdd.setText(getString(R.string.send_message));
		} 
		initBitmap();
		// Must come after initBitmap, because the profile callback draws the avatar through
		// bitmapUtils.
		requestFriend(uid);
	}

	private void initBitmap(){
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.def_face);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.def_face);
	}
	
	/**
	 * The reply is routed in onSuccessCallBack by comparing the URL, so this URL string must stay
	 * identical to the one checked there.
	 */
	private void requestFriend(String uid) { // 用户信息详情界面的参数设置
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("uid", uid);
		XutilsHttp.Get.getJsonString("http://www.forum.example/api/mobile/index.php?module=space&do=profile", params, this);
	}
	
	/**
	 * The request is GBK-encoded and takes formhash from shared preferences; handlekey is built
	 * from the uid, e.g. uid 42 gives a_ignore_42.
	 */
	private void deleteFriend() { // 删除好友的方法 push  uid 参数
		String formhash = SharedPreferencesString.getInstances(this).getStringToKey("formhash");
		RequestParams params = new RequestParams("gbk");
		params.addQueryStringParameter("uid", uid);
		params.addBodyParameter("formhash", formhash);
		params.addBodyParameter("friendsubmit", "true");
		params.addBodyParameter("handlekey", "a_ignore_" + uid); 
		XutilsHttp.Post.getJsonString("http://www.forum.example/api/mobile/index.php?module=spacecp&ac=friend&op=ignore&confirm=1&inajax=1", params, this);
	}

	@OnClick({R.id.person_friends_delete,R.id.img_back,R.id.tv_send_letter,R.id.tv_add_friends})
	private void click(View v) {
		switch (v.getId()) {
		case R.id.person_friends_delete:
			if (popupwindow == null) {
				popupwindow = new UserdatumDeletePopupwindow(this, handler);
			}
			// The popup gets this activity's handler and sends it a message to confirm the delete.
			popupwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.tv_send_letter:
			if(info != null){
				Bundle chatBundle = new Bundle();
				chatBundle.putString("uid", uid); // 对方的 id
				chatBundle.putString("name", info.getUsername()); // 对方的用户名
				jumpActivity(ChatActivity.class, chatBundle);   // 跳转会话界面  ChatActivity
			}
			break;
		case R.id.tv_add_friends:   // 添加为好友 
			if (status.equals(STATUS_STRANGER)) {
				Bundle bundle = new Bundle();
				bundle.putString("uid", uid);
				jumpActivity(VerificationActivity.class, bundle);
			} else if ( status.equals(STATUS_FRIENDS)){
				// A hastoken of "0", or one not yet loaded, blocks the private chat.
				if(hastoken != null && !hastoken.equals("0")){
					RongUtils.startPrivateChat(this, uid, "");
				}
			}
			break;
		}
	}

	/**
	 * Any message triggers the delete, whatever its contents; the popup is the only sender shown.
	 */
	Handler handler = new Handler() { // 删除按钮 popWindow 事件
		@Override
		public void handleMessage(Message msg) {
			deleteFriend();
		};
	};
	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url,
			String result) {
		// Both request types share this callback and are told apart by their URL.
		if(url.equals("http://www.forum.example/api/mobile/index.php?module=space&do=profile")){
			info = JsonUtils.getToUserinfo(result);
			bitmapUtils.display(userHead, info.getFace());
			userName.setText(info.getUsername());
			String sexString = null;
			// Gender codes 0, 1 and 2 map to labels; any other value leaves the sex field
			// unchanged.
			switch (DataTools.getInteger(info.getGender())) {
			case 0:
				 sexString = "保密";
				 userSex.setText(sexString);
				 break;
			case 1:
				sexString = "男";
				userSex.setText(sexString);
				 break;
			case 2:
				sexString = "女";
				userSex.setText(sexString);
				 break;
			default:
				break;
			}
			// Province and city are joined with a tab.
			userCity.setText(info.getResideprovince()+"\t"+info.getResidecity());
			userSignature.setText(info.getSightml());
			userHangye.setText(info.getField7());
			userVocation.setText(info.getOccupation());
			if(info.getInterest() != null){
				// Hobby text has its '-' separators replaced with two tabs for display.
				String hobbies = StringTools.replace(info.getInterest(), "-","\t\t");
				userHobbies.setText(hobbies);
			}
			userFlower.setText(info.getUser_flower());    // 鲜花
			DataUtils.setGroupName(userGrade,info.getGroupname());
			hastoken = info.getHastoken();   // 判断按钮状态的关键字   查找好友 跟 好友Fragment用的到
			// Only "0" and "1" change the delete button; any other value keeps the visibility set
			// in onCreate.
			if(info.getIsfriend().equals("0")){   // 不是好友 隐藏删除按钮
				deleteBtn.setVisibility(View.GONE);
			}else if(info.getIsfriend().equals("1")){  // 是好友 显示删除按钮, 按钮改为发消息
				deleteBtn.setVisibility(View.VISIBLE);
				btnAdd.setText(getString(R.string.send_message));
				btnAdd.setBackgroundResource(R.drawable.datum_btn_border);
				// A friend whose hastoken is "0" gets the not-canceled background instead,
				// matching the click handler, which then won't start a chat.
				if(info.getHastoken().equals("0")){
					btnAdd.setBackgroundResource(R.drawable.subscribe_gridview_item_bg_not_canceled);
				}
			}
			// Only "2" shows the verified icon; any other value shows the grey one.
			if(info.getHas_sm().equals("2")){
				rengzhengView.setImageResource(R.drawable.rengzheng);
			}else{
				rengzhengView.setImageResource(R.drawable.hui_renzhen);
			}
		}else if(url.equals("http://www.forum.example/api/mobile/index.php?module=spacecp&ac=friend&op=ignore&confirm=1&inajax=1")){
			BaseBean bean = JsonUtils.getMessageBean(result);
			// A reply that can't be parsed gets a generic failure toast.
			if(bean== null){
				BToast("删除失败,请稍后再试!");
			}else{
				BToast(bean.getRet_msg());
				// Only "do_success" removes the chat conversation, posts DeleteMeEvent so
				// subscribers drop this uid, returns RESULT_OK and closes; other codes just show
				// the server message.
				if(bean.getRet_code().equals("do_success")){
					RongUtils.removeConversationByPrivate(uid);
					EventBus.getDefault().post(new DeleteMeEvent(uid));
					Intent intent =new Intent(this,FriendsActivity.class);
					setResult(RESULT_OK, intent );
					finish();
				}
			}
		}
	}

	@Override
	public void onStartCallBack(String url) {}

	@Override
	public void onFailureCallBack(String url) {}

}
