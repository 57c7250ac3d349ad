/*
 * Builds the HTML shown in the post-detail WebView by filling placeholder comments in asset
 * templates with post, reply and comment data. The post body goes through
 * replaceTemplateByContent, and each batch of comments goes through replaceTemplateByComment. That
 * method hands every rendered comment to replaceAttachmentToImageUrl, which turns
 * [attach]id[/attach] tokens into img tags through operateHtmlImgByAttachments. The three regex
 * helpers at the end split a quoting comment into quote header, quoted text and the comment's own
 * text. The context given to the constructor must be the PostDetailsHtmlActivity, whose thread
 * pool, delete rights and user id are read while rendering.
 */
package com.selmeria.zaltadex.presenter;

import android.content.Context;
import android.webkit.WebView;

import com.selmeria.zaltadex.PostDetailsHtmlActivity;
import com.selmeria.zaltadex.caff.DownloadWebviewImg;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.entity.CommentBean;
import com.selmeria.zaltadex.entity.InvitationBean;
import com.selmeria.zaltadex.entity.ReplyBean;
import com.selmeria.zaltadex.params.DownLoadUrlEvent;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.DataUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostDetailsHtmlPresenter {
	public WebView mWebView;
	public Context context;
	/**
	 * Image tag template: the index placeholder becomes "pos,index", the default asset src may be
	 * swapped for a cached local file, and the literal imageid becomes the image's id.
	 */
	public String img = "<img id='imageid' class='contentImage' style = 'width:100%;height:100' src='file:///android_asset/post_not_image_def.png' index='<!--  CONTENTIMAGE INDEX  -->'/>";
	public String imgComment = "<img id='imageid' class='commentImage' style = 'width:100%;height:100' src='file:///android_asset/post_not_image_def.png' index='<!--  CONTENTIMAGE INDEX  -->'/>";
	public ArrayList<String> urlList = new ArrayList<String>();
	public PostDetailsHtmlActivity mActivity;

	public PostDetailsHtmlPresenter(Context context, WebView mWebView) {
		this.context = context;
		this.mWebView = mWebView;
		// The cast throws ClassCastException unless the context is a PostDetailsHtmlActivity, so
		// this presenter can only be built from that activity.
		this.mActivity = (PostDetailsHtmlActivity) context;
	}

	// 替换正文HTML模板
	public String replaceTemplateByContent(InvitationBean bean) {
		// Every placeholder is filled through StringTools.replaceFirst on the post template, so
		// each post field lands in one slot.
		String msg =  FileUtil.readAssetsFile(context, "template/content.html");
		msg = StringTools.replaceFirst(msg, "<!-- ARTICLE POST DATE -->", DataUtils.getTimeFormat(bean.getDateline()));
		msg = StringTools.replaceFirst(msg, "<!-- ARTICLE AUTHOR -->", bean.getAuthor());
		// With no face value the avatar placeholder is left in place; with one, non-picture mode
		// still shows the bundled default avatar instead of the remote face.
		if(DataUtils.isNotEmpty(bean.getFace())){
			if( DataUtils.isPictureMode(context)){
				msg = StringTools.replaceFirst(msg, "<!-- ARTICLE AUHTOR AVATAR -->", bean.getFace());
			}else{
				msg = StringTools.replaceFirst(msg, "<!-- ARTICLE AUHTOR AVATAR -->", "file:///android_asset/def_face.png");
			}
		}
		msg = StringTools.replaceFirst(msg, "<!-- ARTICLE TITLE -->", bean.getSubject());
		msg = StringTools.replaceFirst(msg, "<!-- ARTICLE CATEGORY1 -->", bean.getForum_name());
		msg = StringTools.replaceFirst(msg, "<!-- ARTICLE CATEGORY2 -->", bean.getType_name());
		msg = StringTools.replaceFirst(msg, "<!-- ARTICLE CONTENT -->", bean.getMessage());
		msg = StringTools.replaceFirst(msg, "<!-- ARTICLE FLOWERS -->", bean.getFlowerNum()+"");
		// The delete block is hidden by writing none into its visibility slot when the activity
		// does not allow deleting this post.
		if(!mActivity.isShowPostDeleteBtn()){
			msg = StringTools.replaceFirst(msg, "<!-- CONTENT DELETEBLOCK VISIBILITY -->", "none");
		}
		List<ReplyBean> replyList = bean.getReplyList();
		// A null reply list leaves the review-list placeholder untouched, while an empty list
		// yields an empty ul element.
		if(replyList != null){
			String reviewTemplate =  FileUtil.readAssetsFile(context, "template/review_template.html");
			StringBuffer sb = new StringBuffer();
			for(int j = 0; j < replyList.size(); j++){
				ReplyBean replyBean = replyList.get(j);
				String r = reviewTemplate;
				r = StringTools.replaceFirst(r, "<!-- REVIEW AUTHOR -->", replyBean.getAuthor());
				r = StringTools.replaceFirst(r, "<!-- REVIEW POST DATE -->", replyBean.getDateline());
				r = StringTools.replaceFirst(r, "<!-- REVIEW MESSAGE -->", replyBean.getMessage());
				sb.append(r);
			}
			msg = StringTools.replaceFirst(msg, "<!-- ARTICLE REVIEW LIST -->", "<ul id=\"reply-list\">"+sb.toString()+"</ul>");
		}
		
		return msg;
	}

	/**
	 * allSize is the comment total including this batch and turns each position into a global id;
	 * bol is passed on to image handling to choose between downloading missing images now and
	 * reporting their URLs.
	 */
	public String replaceTemplateByComment(boolean bol, int allSize,List<CommentBean> commentList) {
		String commentTemplate =  FileUtil.readAssetsFile(context, "template/comment_template.html");
		String replyTemplate =  FileUtil.readAssetsFile(context, "template/comment_review_template.html");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < commentList.size(); i++) {
			// Assumes this batch is the last allSize entries, e.g. allSize 25 with 5 comments
			// gives ids 20 to 24.
			int id = i + allSize - commentList.size();
			CommentBean cBean = commentList.get(i);
			String message = cBean.getMessage();
			message = DataUtils.replyImgSmileyByLocal(message);
			// Anchor elements are removed together with their link text.
			message = message.replaceAll("<a[^>]+>[^<]*</a>", "");
			// The cleaned message is written back into the bean, so the quote parsing below and
			// later readers of the bean see it.
			cBean.setMessage(message);
			String change = commentTemplate;
			change = change.replace("<!--COMMENT MESSAGETD ID-->", id+ "messagetd");
			change = change.replace("<!--  COMMENT ID  -->", id + "comment");
			
			// The first three floors get fixed text labels; later ones show id plus 2, e.g. id 3
			// shows "5", because int addition runs before the string concatenation.
			if (id == 0) {
				change = change.replace("<!-- COMMENT FLOOR NUMBER -->", "沙发");
			} else if (id == 1) {
				change = change.replace("<!-- COMMENT FLOOR NUMBER -->", "板凳");
			} else if (id == 2) {
				change = change.replace("<!-- COMMENT FLOOR NUMBER -->", "地板");
			} else {
				change = change.replace("<!-- COMMENT FLOOR NUMBER -->", id + 2+ "");
			}
			if(DataUtils.isPictureMode(context)){
				change = change.replace("<!-- COMMENT AVATAR -->", cBean.getFace());
			}else{
				change = change.replace("<!-- COMMENT AVATAR -->", "file:///android_asset/def_face.png");
			}
			// The avatar id is the face's image id with the comment id appended, so the same face
			// used in two comments still gets distinct ids.
			if(DataUtils.isNotEmpty(cBean.getFace())){
				change = change.replaceAll("<!-- COMMENT AVATAR ID -->", DataUtils.getImageId(cBean.getFace())+ id);
			}
			change = change.replace("<!--  COMMENT INDEX  -->", "" + id);
			change = change.replace("<!-- COMMENT AUTHOR -->",cBean.getAuthor());
			change = change.replace("<!-- COMMENT POST DATE -->",cBean.getDateline());
			// A non-empty font header marks a quoting comment: its body is then split into quote
			// author, quoted text and own message, and the quote block is shown.
			String quoteAuthor = getAuthorAndTime(cBean.getMessage());
			if(DataUtils.isNotEmpty(quoteAuthor)){
				
				change = change.replace("<!-- COMMENT QUOTE AUTHOR -->",quoteAuthor);
				change = change.replace("<!-- COMMENT QUOTE MESSAGE -->",getQuoteMessageByHtml(cBean.getMessage()));
				String msg =getMessageByHtml(cBean.getMessage());
				change = change.replace("<!-- COMMENT MESSAGE -->",msg);
				change = change.replace("<!-- COMMENT QUOTE VISIBILITY -->","block");
				
			}else{
				change = change.replace("<!-- COMMENT QUOTE VISIBILITY -->","none");
				try {
					if(cBean.getMessage()!= null)
					change = change.replace("<!-- COMMENT MESSAGE -->",cBean.getMessage());
				} catch (Exception e) {
					
				}
			}
			
			// A delete button is added for group ids 1 and 2 or when the logged-in uid equals the
			// comment's author id.
			if(mActivity.groupid==1||mActivity.groupid==2||mActivity.getUid().equals(cBean.getAuthorid())){
			String delete_div = "<div class='deleteReply'>删除</div>";
				change = change.replace("<!-- COMMENT DELETE DIV-->",delete_div);
			}
			
			if(cBean.getFlowerNum()>0){
				String flower_div = "<div class='flower'>"+cBean.getFlowerNum()+"</div>";
				change = change.replace("<!-- COMMENT FLOWER DIV-->",flower_div);
			}
			// The list must exist because replaceAttachmentToImageUrl appends each placed image
			// URL to it.
			if(cBean.getUrlList()==null){
				ArrayList<String> urlList = new ArrayList<String>();
				cBean.setUrlList(urlList);
			}
			// Attachment tokens are resolved against the whole rendered comment, not just the
			// message text.
			change = replaceAttachmentToImageUrl(id, bol, change,cBean.getAttachList(),cBean.getUrlList());
			List<ReplyBean> replyList = cBean.getReplyList();
			StringBuffer sb = new StringBuffer();
			for(int j = 0; j < replyList.size(); j++){
				ReplyBean replyBean = replyList.get(j);
				String r = replyTemplate;
				if(DataUtils.isNotEmpty(replyBean.getAuthor())){
					r = r.replace("<!-- REVIEW AUTHOR -->", replyBean.getAuthor());
				}
				if(DataUtils.isNotEmpty(replyBean.getDateline())){
					r = r.replace("<!-- REVIEW POST DATE -->", replyBean.getDateline());
				}
				if(DataUtils.isNotEmpty(replyBean.getMessage())){
					r = r.replace("<!-- REVIEW MESSAGE -->", replyBean.getMessage());
				}
				sb.append(r);
			}
			change = change.replace("<!-- COMMENT REVIEW LIST -->", "<ul id="+id+"\"commnet-reply-list\">"+sb.toString()+"</ul>");
			buffer.append(change);
		}
		return buffer.toString();
	}

	/**
	 * 操作帖子的图片数据填充到webview上
	 * 
	 * @param pos
	 *            评论第几项 (帖子正文为0)
	 * @param bol
	 *            是否是更新回复数据
	 * @param index
	 *            图片的第几张(父Tag自动生成的)
	 * @param attach
	 *            (图对象)
	 * @param msg
	 *            (要操作的带有图片代码的字符串)
	 * @return
	 */
	public String operateHtmlImgByAttachments(int pos, Boolean bol, int index, Attachments attach, String msg) {
		// Stays empty when the file is already cached, when bol starts a direct download, or
		// outside picture mode, yet the event is posted on every call.
		List<String> urlList = new ArrayList<String>();
		String r = "\\[attach]" + attach.getAid() + "\\[/attach]";
		String imgHtml = img;
		imgHtml = imgHtml.replace("<!--  CONTENTIMAGE INDEX  -->", pos + "," + index);
		// A cached image on disk is used directly through a file URL, and no download is started.
		if (FileUtil.fileIsExists(DataUtils.getImagePath(context, attach.getUrl()))) {
			imgHtml = imgHtml.replace("file:///android_asset/post_not_image_def.png","file:///" + DataUtils.getImagePath(context, attach.getUrl()));
		} else {
			if (DataUtils.isPictureMode(context)) {
				// bol true hands the download to the activity's pool; otherwise the URL only goes
				// out through the DownLoadUrlEvent posted below.
				if (bol) {
				    Thread thread = new DownloadWebviewImg(context, attach.getUrl(), mWebView);
				    mActivity.pool.execute(thread);
				} else {
					urlList.add(attach.getUrl());
				}
			}
		}
		imgHtml = imgHtml.replace("imageid", DataUtils.getImageId(attach.getUrl()));
		String tempi = imgHtml;
		tempi += "<br/><br/>";
		EventBus.getDefault().post(new DownLoadUrlEvent(urlList));
		return tempi;
	}

	/**
	 * 替换webview 的图片标签
	 * 
	 * @param pos
	 *            评论的第几项(帖子正文为 0 )
	 * @param bol
	 *            是否是更新回复HTML 数据
	 * @param msg
	 *            要操作的带有"[attach]"字符串
	 * @param list
	 *            这一项的图级集合
	 * @return
	 */
	public String replaceAttachmentToImageUrl(int pos, Boolean bol,String msg, List<Attachments> list,List<String> urlList) {
		// Attachments not placed at a token; they are appended after the text.
		List<Attachments> addList = new ArrayList<Attachments>();
		Pattern pattern = Pattern.compile("\\[attach]\\d*\\[/attach]");
		Matcher matcher = pattern.matcher(msg);
		StringBuffer sb = new StringBuffer();
		boolean result = matcher.find();
		// Counts the images placed so far, so the first image gets index 0.
		int index = -1;
		while (result) {
			String group = matcher.group();
			String aid = StringTools.replaceFirst(group, "[attach]", "");
			aid = StringTools.replaceFirst(aid, "[/attach]", "");
			int i = 0;
			index++;
			int attachid = Integer.parseInt(aid);
			// Linear search for the attachment whose aid equals the token's number.
			for (Attachments attach : list) {
				i++;
				if (attachid == attach.getAid()) {
					group = operateHtmlImgByAttachments(pos, bol, index, attach, group);
					urlList.add(attach.getUrl());
					break;
				} else {
					// Reaching the last attachment without a match steps index back so the slot is
					// reused, and queues that last attachment for appending.
					if (list.size() == i) {
						index--;
						addList.add(attach);
					}
				}
			}
			// An unmatched token is written back unchanged; a matched one becomes the img HTML.
			matcher.appendReplacement(sb, group);
			result = matcher.find();
		}
		matcher.appendTail(sb);
		// With no tokens at all, every attachment is appended, e.g. three attachments get indices
		// 0, 1 and 2.
		if(index ==-1){
			addList.addAll(list);
		}
		if(addList.size()>0){
			for (int i = 0; i < addList.size(); i++) {
				index++;
				Attachments attach = addList.get(i);
				String group = "\\[attach]" + attach.getAid() + "\\[/attach]";
				group = operateHtmlImgByAttachments(pos, bol, index, attach, group);
				urlList.add(attach.getUrl());
				sb.append(group);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 返回为有结果（引用评论done） 返回为空(false);
	 * @param html
	 * @return
	 */
	public String getAuthorAndTime(String html){
		// Greedy groups take everything from the first <font to the last </font>; an empty result
		// is how the caller detects a non-quoting comment.
		Pattern pattern = Pattern.compile("<font(.*)>(.*)<\\/font>");
		Matcher matcher = pattern.matcher(html);
		boolean result = matcher.find();
		String s = "";
		if(result){
			 // Only this exact opening tag is removed, so a font tag with other attributes stays
			 // in the result.
			 s = matcher.group().replaceAll("<font color=\"#999999\">", "");
			 s = s.replaceAll("<\\/font>", "");
		}
		return s;
	}
	
	/**
	 * 获取引用内容字符串
	 * @param html
	 * @return
	 */
	public String getQuoteMessageByHtml(String html){
		// All whitespace is removed first, including spaces between words, so <br /> becomes <br/>
		// and the pattern below can match it.
		html = html.replaceAll("\\s*|\t|\r|\n", "");
		// Greedy, so the match runs from the first <br/> to the last </div>.
		Pattern pattern = Pattern.compile("<br\\/>(.*)</div>");
		Matcher matcher = pattern.matcher(html);
		boolean result = matcher.find();
		String s = "";
		if(result){
			 s = matcher.group().replaceAll("</div>", "");
			 // The line breaks removed for matching are restored as <br /> for the quoted text.
			 s = s.replaceAll("<br\\/>", "<br \\/>");
		}
		return s;
	}
	/**
	 * 获取正文内容字符串
	 * @param html
	 * @return
	 */
	public String getMessageByHtml(String html){
		// Only tabs and line breaks are removed here, so spaces stay and the pattern must include
		// the space in <br />.
		html = html.replaceAll("\\t|\r|\n", "");
		// Matches from the first closing div followed by a break through to the end of the
		// message.
		Pattern pattern = Pattern.compile("</div><br />(.*)");
		Matcher matcher = pattern.matcher(html);
		boolean result = matcher.find();
		String s = "";
		if(result){
			 s = matcher.group().replaceAll("</div><br/>", "");
		}
		return s;
	}
}
