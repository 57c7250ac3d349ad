/*
 * Binds each pending invitation row to the list layout (name, portrait, verification note and an
 * agree button). A tap on the button hands that row's item to the INewFriends callback given at
 * construction. The adapter itself sends no request and changes no state.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.entity.NewFriendsBean;

import java.util.List;

/**
 * 新的邀请
 */
public class NewFriendsAdapter extends CommonAdapter<NewFriendsBean.NewFriendsInfo> {
	private INewFriends Inew;

	public NewFriendsAdapter(Context context, List<NewFriendsBean.NewFriendsInfo> datas, int layoutId, INewFriends Inew) {
		super(context, datas, layoutId);
		this.Inew = Inew;
	}

	@Override
	public void convert(ViewHolder holder, final NewFriendsBean.NewFriendsInfo item) {
		holder.setText(R.id.new_friend_username, item.getFusername());
		holder.setText(R.id.new_friend_state, "同意");
		holder.setImageUrl(R.id.new_friend_portrait, item.getFace());
		holder.setText(R.id.new_friend_yanzheng_message, item.getNote());
		holder.getView(R.id.new_friend_state).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Inew.agreeAddFriend(item);
			}
		});
	}

	/**
	 * The method is generic so the callee decides how to read the object; the adapter always
	 * passes a NewFriendsBean.NewFriendsInfo.
	 */
	public interface INewFriends {
		<T> void agreeAddFriend(T obj);
	}
}
