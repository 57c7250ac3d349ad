/*
 * Renders article comments in a ListView, each row showing the author, a formatted time, an avatar
 * and an HTML message. Each bind with a message starts a new thread that parses the HTML into
 * styled text and returns it through a Handler. The Handler finds the TextView in commentListView
 * by its position tag, so a row rebound to another position is not overwritten. Avatars come from
 * the bitmap memory cache when present and are otherwise loaded only in picture mode. Tapping an
 * avatar posts the comment author's id on EventBus.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.ArticleCommentBean;
import com.selmeria.zaltadex.params.PostUserIDEvent;
import com.selmeria.zaltadex.utils.MyTagHandler;
import com.selmeria.zaltadex.utils.ContextUtils;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleDetailsCommentAdapter extends BaseAdapter {

	private Context context;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private ListView commentListView;

	private List<ArticleCommentBean> commentList;
	/**
	 * A single holder field is shared across getView calls, and each call reassigns it before use.
	 */
	ViewHolder holder = null;

	public ArticleDetailsCommentAdapter(Context context,
			List<ArticleCommentBean> commentList, ListView commentListView) {
		this.context = context;
		this.commentListView = commentListView;
		this.commentList = commentList;

		bitmapUtils = XutilsHelp.getBitmapCacheUtils(context);
		config = new BitmapDisplayConfig();
		// Decoded avatars are capped at 200 by 200, and the same config object is also the key for
		// the memory-cache lookup in getView.
		BitmapSize size = new BitmapSize(200, 200);
		config.setBitmapMaxSize(size);
		bitmapUtils.configDefaultDisplayConfig(config);
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_def);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_def);
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_item_post_details_comment_item,
					null, false);
			convertView.setEnabled(false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ArticleCommentBean bean = (ArticleCommentBean) getItem(position);
		// Author, message and time are set only when non-empty, so a row reused from another
		// position keeps that position's text in any field left empty here.
		if (DataUtils.isNotEmpty(bean.getUsername())) {
			holder.comment_author.setText(bean.getUsername());
		}

		if (DataUtils.isNotEmpty(bean.getMessage())) {
			final Message msg = Message.obtain();
			// The tag is set before the thread starts, so the Handler can later find this TextView
			// by position.
			holder.comment_message.setTag(position);
			// HTML is parsed off the UI thread; the result goes to the view tagged with this position
			new Thread(new Runnable() {
				@Override
				public void run() {
					String message = bean.getMessage();
		            // Anchor elements are removed together with their text before parsing. For
		            // example, "see <a href=x>here</a> now" becomes "see  now".
		            message = message.replaceAll("<a[^>]+>[^<]*</a>", "");

					CharSequence formattedMessage = Html.fromHtml(message,
							ContextUtils.getInstance(context).imgGetter,
							new MyTagHandler(context));

					// handleMessage reads only arg1 and obj, so the routing depends on the
					// position, not on this code.
					msg.what = 0x101;
					msg.obj = formattedMessage;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			}).start();
		}

		if (DataUtils.isNotEmpty(bean.getDateline())) {
			holder.comment_time.setText(DataUtils.getTimeFormat(bean.getDateline()));
		}

		String faceUrl = bean.getFace();
		// The placeholder is set first, so a reused row never keeps the previous avatar while
		// loading, when the URL is empty, or when picture mode is off.
		holder.comment_face.setImageResource(R.drawable.icon_def);
		if (DataUtils.isNotEmpty(faceUrl)) {
			Bitmap bitmapIco = bitmapUtils.getBitmapFromMemCache(faceUrl, config);
			if (bitmapIco == null) {
				if (DataUtils.isPictureMode(context)) {
					bitmapUtils.display(holder.comment_face, faceUrl);
				}
			} else {
				holder.comment_face.setImageBitmap(bitmapIco);
			}
		}

		holder.flowerLayout.setVisibility(View.GONE);
		holder.comment_face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is captured per bind, so the listener posts the author id of the
				// comment this row was last bound to.
				EventBus.getDefault().post(new PostUserIDEvent(bean.getAuthorid()));
			}
		});

		return convertView;
	}

	public void refreshData(List<ArticleCommentBean> commentList) {
		// The current list is emptied in place before any swap. A null or empty argument leaves
		// the adapter on the emptied list, and passing the adapter's own list back empties it
		// before the check.
		this.commentList.clear();
		if (DataUtils.isNotEmpty(commentList)) {
			this.commentList = commentList;
		}
		notifyDataSetChanged();
	}

	/**
	 * Created without a Looper argument, so messages are handled on the thread that built the
	 * adapter. The lookup returns null when the tagged row has scrolled away or was rebound, and
	 * the result is then dropped.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TextView text = (TextView) commentListView.findViewWithTag(msg.arg1);
			if (text != null) {
				text.setText((CharSequence) msg.obj);
				text.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	};

	/**
	 * Removes each bracketed span non-greedily, so "a[b]c[d]e" becomes "ace", and logs each match.
	 * A null input returns null.
	 */
	private String htmlRemoveTag(String inputString) {
		if (inputString == null)
			return null;
		String regEx_custom = "\\[(.*?)\\]";
		Pattern pattern = Pattern.compile(regEx_custom);
		Matcher matcher = pattern.matcher(inputString);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String group = matcher.group();
			Log.d("FLogcat", group);
			matcher.appendReplacement(sb, "");
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	private class ViewHolder {
		@ViewInject(R.id.list_post_details_pos)
		TextView posText;
		@ViewInject(R.id.list_post_details_comment_time)
		TextView comment_time;
		@ViewInject(R.id.list_post_details_comment_message)
		TextView comment_message;
		@ViewInject(R.id.list_post_details_comment_author)
		TextView comment_author;
		@ViewInject(R.id.list_post_details_flower_layout)
		View flowerLayout;
		@ViewInject(R.id.list_post_details_comment_item_face)
		ImageView comment_face;
	}
}
