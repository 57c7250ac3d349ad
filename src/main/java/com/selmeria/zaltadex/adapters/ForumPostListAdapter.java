/*
 * Binds forum posts (InvitationInfo) to rows showing avatar, author, type name, last-post time,
 * subject, reply count and a badge. Each getView recycles a tag-stored ViewHolder and sets the
 * shared BitmapUtils disk cache for the row. It then resolves the post's type id against the type
 * list and loads the avatar with def_face as the fallback. Tapping an avatar posts a
 * PostUserIDEvent carrying the author id on the default EventBus.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.entity.ForumTypeBean;
import com.selmeria.zaltadex.entity.InvitationInfo;
import com.selmeria.zaltadex.params.PostUserIDEvent;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ForumPostListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<InvitationInfo> listBean;
	private List<ForumTypeBean> listType;
	ViewHolder holder = null;
	private BitmapUtils bitmapUtils;

	public ForumPostListAdapter(Context context,
			List<InvitationInfo> listBean, List<ForumTypeBean> listType) {
		inflater = LayoutInflater.from(context);
		this.listBean = listBean;
		this.listType = listType;
		this.context = context;
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(context);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDiskCacheEnabled(true);
		bitmapUtils.configDefaultLoadingImage(R.drawable.def_face);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.def_face);
	}

	@Override
	public int getCount() {
		return listBean.size();
	}

	@Override
	public Object getItem(int position) {
		return listBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_forum_post_item_layout, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Disk caching is on only for the first ten positions, and only in picture mode. Because
		// bitmapUtils is shared, the setting made here is the one in effect for this row's avatar
		// load below. For example, position 12 always loads with disk caching off.
		if (position < 10 && DataUtils.isPictureMode(context)) {
			bitmapUtils.configDiskCacheEnabled(true);
		} else {
			bitmapUtils.configDiskCacheEnabled(false);
		}

		final InvitationInfo bean = (InvitationInfo) getItem(position);
		// Linear search for the first type with the same id; if none matches, the type text stays
		// as it was on the recycled row.
		for (int i = 0; i < listType.size(); i++) {
			if (bean.getTypeId() == listType.get(i).getTypeId()) {
				holder.type.setText(listType.get(i).getTypeName());
				break;
			}
		}
		
		DataUtils.isNotPictureGetCache(context, holder.face, bean.getFace(),
				bitmapUtils,null,R.drawable.def_face);
		holder.author.setText(bean.getAuthor());
		// lastpost is parsed as HTML, so any markup in it is rendered rather than shown literally.
		holder.time.setText(Html.fromHtml(bean.getLastpost()));
		holder.body.setText(bean.getSubject());
		// The concatenation makes the count a String. If getReplies returns an int, setText would
		// otherwise treat it as a string resource id.
		holder.commentNum.setText(bean.getReplies() + "");
		// Badges are exclusive and checked in order: pinned (displayorder above 0), then essence
		// (digest nonzero), then hot (heatlevel nonzero). INVISIBLE rather than GONE keeps the
		// badge's space in the layout.
		if (bean.getDisplayorder() > 0) {
			holder.typeImg.setImageResource(R.drawable.forum_top_post);
			holder.typeImg.setVisibility(View.VISIBLE);
		} else if (bean.getDigest() != 0) {
			holder.typeImg.setImageResource(R.drawable.forum_post_essence);
			holder.typeImg.setVisibility(View.VISIBLE);
		} else if (bean.getHeatlevel() != 0) {
			holder.typeImg.setImageResource(R.drawable.forum_post_hot);
			holder.typeImg.setVisibility(View.VISIBLE);
		} else {
			holder.typeImg.setVisibility(View.INVISIBLE);
		}
		// A new listener is set on every bind, so a recycled avatar posts the author of the row it
		// now shows.
		holder.face.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new PostUserIDEvent(bean.getAuthorid()));
			}
		});
		return convertView;
	}

	/**
	 * Clears the old list before replacing it with a different one, which also empties the list the caller previously
	 * supplied. A null argument makes getCount throw.
	 */
	public void refreshData(List<InvitationInfo> listBean) {
		if (this.listBean != null && this.listBean != listBean) {
			this.listBean.clear();
		}
		this.listBean = listBean;

		notifyDataSetChanged();
	}

	private class ViewHolder {
		@ViewInject(R.id.forum_post_item_face)
		RoundImageView face;

		@ViewInject(R.id.forum_post_item_author)
		TextView author;

		@ViewInject(R.id.forum_post_item_body)
		TextView body;

		@ViewInject(R.id.forum_post_item_type_img)
		ImageView typeImg;

		@ViewInject(R.id.forum_post_item_type)
		TextView type;

		@ViewInject(R.id.forum_post_item_time)
		TextView time;

		@ViewInject(R.id.forum_post_item_comment_num)
		TextView commentNum;
	}
}
