/*
 * Binds comment rows for a post's detail list: author, time, avatar, flower count, floor label and
 * an optional nested reply list. getView parses each comment's HTML on a background thread and
 * passes the result to the handler. The handler finds the row's message view in commentListView by
 * its position tag. Taps on the avatar, row or message post EventBus events for other code to
 * handle, since the rows themselves report as disabled.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.entity.CommentBean;
import com.selmeria.zaltadex.fragment.PostDetailsFragment;
import com.selmeria.zaltadex.params.PostShowPop;
import com.selmeria.zaltadex.params.PostUserIDEvent;
import com.selmeria.zaltadex.utils.MyTagHandler;
import com.selmeria.zaltadex.utils.ContextUtils;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 
 * 帖子详情评论列表
 *
 */
public class PostDetailsComentAdapter extends BaseAdapter {
	
	private List<CommentBean> commentList;
	private Context context;
	private BitmapUtils bitmapUtils;
	private ListView commentListView;
	private BitmapDisplayConfig config;
	ViewHolder holder = null;

	private class ViewHolder {
		@ViewInject(R.id.list_post_details_comment_item_face)
		RoundImageView comment_face;
		@ViewInject(R.id.list_post_details_comment_author)
		TextView comment_author;
		@ViewInject(R.id.list_post_details_comment_time)
		TextView comment_time;
		@ViewInject(R.id.list_post_details_comment_message)
		TextView comment_message;
		@ViewInject(R.id.list_post_details_comment_item_list)
		ListView comment_listview;
		@ViewInject(R.id.post_details_comment_layout)
		View layout;
		@ViewInject(R.id.flower_small)
		ImageView flowerSmall; 
		@ViewInject(R.id.list_post_details_comment_flower_num)
		TextView flower_num;
		@ViewInject(R.id.list_post_details_pos)
		TextView posText; 
		@ViewInject(R.id.list_post_details_flower_layout)
		View flowerLayout;
		
		@ViewInject(R.id.list_post_details_long_touch_layout)
		View longTouchLayout;
		
		@ViewInject(R.id.list_post_details_comment_message_layout)
		View msgLayout;
	}

	/**
	 * Avatars use only the memory cache, with disk caching off, and def_face shows while loading
	 * or after a failed load; config caps lookups at 200 by 200.
	 */
	public PostDetailsComentAdapter(Context context, List<CommentBean> commentList, 
			ListView commentListView){
		this.context = context;
		this.commentList = commentList;
		this.commentListView = commentListView;
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(context);
		bitmapUtils.configMemoryCacheEnabled(true);
	    bitmapUtils.configDiskCacheEnabled(false);
		config = new BitmapDisplayConfig();
		BitmapSize size = new BitmapSize(200, 200);
		config.setBitmapMaxSize(size);
		bitmapUtils.configDefaultLoadingImage(R.drawable.def_face);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.def_face);

		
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_post_details_comment_item, null, false);
			convertView.setEnabled(false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentBean bean = (CommentBean) getItem(position);
		if(DataUtils.isNotEmpty(bean.getAuthor()))
		holder.comment_author.setText(bean.getAuthor());
		if(DataUtils.isNotEmpty(bean.getMessage())){
			final Message msg=Message.obtain();
			// Lets the handler find this row later; if the row is recycled for another position
			// first, the parsed text lands on whichever row now shows this position, or nowhere.
			holder.comment_message.setTag(position);
			
			// Parse the HTML off the UI thread; the handler sets it on the row tagged with this position
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The parsed Spanned is cached on the bean, so rebinding the same comment
					// skips the regex and the HTML parse.
					Spanned spanned =  bean.getSpanned();
					if(bean.getSpanned() == null){
						// Removes whole anchor elements, inner text included: 'hi <a
						// href=x>go</a>!' becomes 'hi !'.
						String strippedMessage=bean.getMessage().replaceAll("<a[^>]+>[^<]*</a>", "");
						spanned = Html.fromHtml(strippedMessage, ContextUtils.getInstance(context).imgGetter,
									 new MyTagHandler(context));
						bean.setSpanned(spanned);
					}
					msg.what=257;
					msg.obj=spanned;
					msg.arg1=position;
					handler.sendMessage(msg);
				}
			}).start();
		}
		if(DataUtils.isNotEmpty(bean.getDateline()))
		holder.comment_time.setText(Html.fromHtml(bean.getDateline()));
		
		String faceUrl = bean.getFace();
		// Resets to the default face first so a recycled row does not keep the previous comment's
		// avatar.
		holder.comment_face.setImageResource(R.drawable.def_face);
		if(DataUtils.isNotEmpty(faceUrl)){
			// A memory cache hit is set directly; on a miss the image loads only when picture mode
			// is on, otherwise the default face set above stays.
			Bitmap bitmapIco=bitmapUtils.getBitmapFromMemCache(faceUrl, config);
		if(bitmapIco==null){
			if(DataUtils.isPictureMode(context)){
				bitmapUtils.display(holder.comment_face,faceUrl);
			}
		}else {
			holder.comment_face.setImageBitmap(bitmapIco);
		}}
		// A new reply adapter is built on every bind and the nested list is then resized; rows
		// without replies collapse it.
		if(DataUtils.isNotEmpty(bean.getReplyList())){
			holder.comment_listview.setVisibility(View.VISIBLE);
			PostDetailsComentReplyAdapter adapter = new PostDetailsComentReplyAdapter(context, bean.getReplyList());
			holder.comment_listview.setAdapter(adapter);
			Tools.setListViewHeightBasedOnChildren(holder.comment_listview);
		}else{
			holder.comment_listview.setVisibility(View.GONE);
		}
		// The flower area is hidden at zero, but the count text is set either way.
		if(bean.getFlowerNum() == 0){
			holder.flowerLayout.setVisibility(View.GONE);
		}else{
			holder.flowerLayout.setVisibility(View.VISIBLE);
		}
		holder.flower_num.setText(bean.getFlowerNum()+"");
		holder.flowerSmall.setVisibility(View.VISIBLE);
		// On page 1 the first three positions get fixed labels and later ones show position+2, so
		// position 3 shows #5; on later pages position 0 of page 3 gives (3-1)*20+1+0 = #41.
		if(PostDetailsFragment.page == 1){
			if(position == 0){
				holder.posText.setText("沙发");
			}else if(position == 1){
				holder.posText.setText("板凳");
			}else if(position == 2){
				holder.posText.setText("地板");
			}else{
				holder.posText.setText("#"+(position+2));
			}
		}else{
			holder.posText.setText("#"+((PostDetailsFragment.page-1)*20+1+position));
		}
		holder.comment_face.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new PostUserIDEvent(bean.getAuthorid()));
			}
		});
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				EventBus.getDefault().post(new PostShowPop(position));
			}
		});
		holder.comment_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				EventBus.getDefault().post(new PostShowPop(position));
			}
		});
		return convertView;
	}

	/**
	 * Rows report disabled, so only the per-view listeners set in getView respond to taps.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	/**
	 * The held list is cleared first and replaced only by a non-empty list, so an empty or null
	 * argument leaves no rows.
	 */
	public void refreshData(List<CommentBean> commentList){
		this.commentList.clear();
		if(DataUtils.isNotEmpty(commentList))
		this.commentList=commentList;
		notifyDataSetChanged();
	}
	
	/**
	 * Runs on the Looper of the thread that builds the adapter; LinkMovementMethod makes links in
	 * the parsed text tappable.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			TextView tv=(TextView) commentListView.findViewWithTag(msg.arg1);
			if(tv!=null){
				tv.setText((Spanned)msg.obj);
				tv.setMovementMethod(LinkMovementMethod.getInstance());
			}
		};
	};

	
}
