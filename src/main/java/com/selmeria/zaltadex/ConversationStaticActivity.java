/*
 * Shows a one-to-one chat screen. On creation it reads the target user id from the launching
 * intent's URI and resolves a display name, first from the friends table and then from the user
 * table. It then embeds the IM library's conversation fragment into the layout. While alive, it
 * listens on the event bus, so a deletion event for the same target closes the screen, and the
 * right title button opens that user's profile.
 */
package com.selmeria.zaltadex;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.dal.FriendsInfoHelper;
import com.selmeria.zaltadex.model.entity.FriendsInfo;
import com.selmeria.zaltadex.model.entity.Userinfo;
import com.selmeria.zaltadex.params.DeleteMeEvent;
import com.selmeria.zaltadex.utils.RongUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.UserInfo;

/**
 * 单聊
 */

@ContentView(R.layout.activity_conversation)
public class ConversationStaticActivity extends BaseActivity {

	@ViewInject(R.id.include_title_text)
	TextView titleView;
	@ViewInject(R.id.include_title_right_btn)
	View rightView;
	@ViewInject(R.id.include_title_right_img)
	ImageView rightImage;

	String mTargetID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Paired with the unregister in onDestroy, so the bus stops holding this activity once it
		// is gone.
		EventBus.getDefault().register(this);

		rightView.setVisibility(View.VISIBLE);
		rightImage.setImageResource(R.drawable.conversation_static_right);
		// The launching intent must carry a data URI, or getData() returns null and this line
		// throws.
		mTargetID = getIntent().getData().getQueryParameter("targetId");
		UserInfo userinfo = null;
		FriendsInfoHelper friendsInfoHelper = FriendsInfoHelper.getInstance(this);
		FriendsInfo finfo = friendsInfoHelper.getFriendsInfoByUid(mTargetID);
		if (finfo != null) {
			userinfo = RongUtils.getUserinfo(finfo);
		}
		// Reached when there is no friends record or the conversion returned null; it takes the
		// first Userinfo row whose uid equals the target.
		if (userinfo == null) {
			Userinfo mUserinfo = (Userinfo) friendsInfoHelper.getBeanByFirst(Userinfo.class,
					"uid", "=", mTargetID);
			if (mUserinfo != null) {
				userinfo = new UserInfo(mTargetID, mUserinfo.getUsername(),
						Uri.parse(mUserinfo.getFace()));
			}
		}
		// Neither lookup found the user, so a generic title is shown.
		if (userinfo == null) {
			titleView.setText("聊天");
		} else {
			titleView.setText(userinfo.getName());
		}
		String tag = "conversation";
		String fragmentName = ConversationFragment.class.getCanonicalName();
		Fragment fragment = Fragment.instantiate(this, fragmentName);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.conversation_static_content, fragment, tag);
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(DeleteMeEvent event) {
		// Only an event whose fuid matches this conversation's target closes the screen; others
		// are ignored.
		if (mTargetID.equals(event.fuid)) {
			BToast(getString(R.string.delete_me));
			finish();
		}
	}

	@OnClick({R.id.include_title_menu_btn, R.id.include_title_right_btn})
	public void actionClick(View v) {
		if (v.getId() == R.id.include_title_menu_btn) {
			finish();
		} else if (v.getId() == R.id.include_title_right_btn) {
			Bundle bundle = new Bundle();
			bundle.putString("uid", mTargetID);
			bundle.putString("activity", "FriendsFragment");
			jumpActivity(UserDatumActvity.class, bundle);
		}
	}

}
