/*
 * Loads an article's detail JSON one page at a time, fills asset HTML templates with the article
 * body and its comments, and passes the HTML to the IArticleDetailsHtml view for its WebView.
 * requestDetails sends the HTTP request with this object as the callback. The first page's result
 * builds the full document, and each later page yields a URL-encoded fragment of new comments to
 * append. The state shared between calls is detailBean (the latest response, carrying the body's
 * image URL list), page and has_next for paging, and commentAllList, whose positions match the
 * comment ids written into the HTML. The view is expected to call WebviewLoadFinished to fetch
 * body images, WebviewRollingEnd to fetch the next page, and the click handlers to open images or
 * author profiles.
 */
package com.selmeria.zaltadex.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.selmeria.zaltadex.ArticleDetailsHtmlActivity;
import com.selmeria.zaltadex.UserDatumActvity;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.caff.DownloadWebviewImg;
import com.selmeria.zaltadex.caff.UmengShare;
import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.entity.ArticleCommentBean;
import com.selmeria.zaltadex.entity.ArticleDetailBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IArticleDetailsHtml;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.tools.FileUtil;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.Log;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleDetailsHtmlPresenter implements IOAuthCallBack{

	/**
	 * Filled by casting the constructor's Context, so any Context that is not an
	 * ArticleDetailsHtmlActivity throws ClassCastException; its pool runs image downloads and it
	 * starts activities.
	 */
	private ArticleDetailsHtmlActivity context;
	private IArticleDetailsHtml IArticle;
	private UmengShare umengShare;
	private ArticleDetailBean detailBean;
	/**
	 * Placeholder tag for a body image: "imageid" becomes the image id, and the index comment
	 * becomes "pos,index", which clickContentImage parses back.
	 */
	public String img = "<img id='imageid' class='contentImage' " +
			"style = 'width:100%;height:100' " +
			"src='file:///android_asset/post_not_image_def.png' " +
			"index='<!--  CONTENTIMAGE INDEX  -->'/>";
	
	public String imgComment = "<img id='imageid' class='commentImage' " +
			"style = 'width:100%;height:100' " +
			"src='file:///android_asset/post_not_image_def.png' " +
			"index='<!--  CONTENTIMAGE INDEX  -->'/>";
	
	/**
	 * One-based page number sent to the server; 1 means render the whole document, and higher
	 * values append comments only.
	 */
	public int page = 1;
	/**
	 * Comments per page, sent as page_size.
	 */
	private int ppp = 20;
	/**
	 * Copied from each successful response; only the value 1 lets WebviewRollingEnd request
	 * another page.
	 */
	private int has_next = 0;
	/**
	 * Every comment loaded so far, in order, so its position equals the number in the comment's
	 * "<n>comment" HTML id.
	 */
	List<ArticleCommentBean> commentAllList = new ArrayList<ArticleCommentBean>();
	
	private CustomDialog custom = new CustomDialog();
	private Dialog dialog = null;
	
	public ArticleDetailsHtmlPresenter(Context context,IArticleDetailsHtml IArticle){
		this.context = (ArticleDetailsHtmlActivity)context;
		this.IArticle = IArticle;
		// Shown by requestDetails and dismissed by either HTTP callback.
		dialog = custom.loadingDialog(context);
		umengShare = new UmengShare(context);
		umengShare.configPlatforms();
	}
	
	public void requestDetails(int aid){
		dialog.show();
		// For example, aid 42 on page 2 gives .../aid/42/p/2/page_size/20.html.
		String URL = "http://www.forum.example/newcomment/index.php/Api/Article/detail/aid/"+aid+"/p/"+page + "/page_size/" + ppp + ".html";
		XutilsHttp.Get.getJsonString(URL,this);
	}
	
	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url,
			String result) {
		Log.e("FLogcat", url);
		if(dialog != null)
			dialog.dismiss();
		// The previous bean's image list is captured before detailBean is replaced, because later
		// pages do not re-render the body and would otherwise lose it.
		ArrayList<String> urlList = detailBean == null ? null : detailBean.getUrlList();
		detailBean = JsonUtils.jsontToArticleDetail(result);
		if(DataUtils.loginIsOK(detailBean.getRet_code())){
			has_next = detailBean.getHas_next();
			Log.e("FLogcat", "has_nest"+has_next);
			List<ArticleCommentBean> commentData = detailBean.getDataList();
			if(commentData == null){
				commentData = new ArrayList<ArticleCommentBean>();
			}
			
			if(page == 1){
				commentAllList.clear();
				commentAllList.addAll(commentData);
				String msg = replaceTemplateByContent(detailBean);
				String commentStr = "";
				if(DataUtils.isNotEmpty(detailBean.getDataList())){
					// Here allSize equals the list's own size, so ids start at 0.
					commentStr = replaceTemplateByComment(true,detailBean.getDataList().size(),commentData);
				}
				commentStr = "<ul id=\"commnet-list\">" + commentStr + "</ul>";
				// The wrapped comment list takes the place of a placeholder in the content
				// template.
				msg = msg.replaceFirst("<!-- ARTICLE COMMENT LIST -->", commentStr);
				String imageDir = SharedPreferencesString.getInstances(context).getStringToKey("sdPath");
				// The stored "sdPath" becomes the WebView base URL for relative paths.
				imageDir = "file:///"+imageDir;
				IArticle.webviewLoadData(imageDir, msg);
			}else{
				detailBean.setUrlList(urlList);// 后续页不重绘正文，沿用正文的图片列表
				commentAllList.addAll(commentData);
				// allSize is the total after appending, so ids continue: 20 loaded plus 20 new
				// gives allSize 40 and ids 20 to 39, matching commentAllList positions.
				String commentStr = replaceTemplateByComment(true,commentAllList.size(),commentData);
				try {
					// If encoding throws, the raw fragment is passed on unchanged.
					commentStr=URLEncoder.encode(commentStr, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				IArticle.webviewLoadComment(commentStr);
			}
		}else{
			Toast.makeText(context, detailBean.getRet_msg(), 5000).show();
		}
	}

	@Override
	public void onFailureCallBack(String url) {
		if(dialog != null){
			dialog.dismiss();
		}
	}

	@Override
	public void onStartCallBack(String url) {
		
	}
	
	/**
	 * Checked in array order: the first substring present cuts the URL just after it, wherever it
	 * occurs.
	 */
	String[] imgTag = new String[] { "!k", "jpg", "gif", "jpeg", "png", "swf" };
	/**
	 * Receives image URLs with no local file in picture mode when downloads are deferred (bol
	 * false).
	 */
	ArrayList<String> notDownUrlList = new ArrayList<String>();
	
	/**
	 * 对服务器返回的html>img>urlPath，进行本地化处理  修改html文本中对应的URL路径为本地路径   存储urlPath;
	 * @param htmlStr 需要修改的html文本
	 * @param urlList 存储修改后的img的路径数组
	 */
	public String replyImgByLocal(int pos,Boolean bol, String htmlStr,
			ArrayList<String> urlList) {
		String html="";
		if (htmlStr==null){
			return html;
		}
		// Matches a whole img tag whose src value is quoted; group 1 is the quote character and
		// the back-reference ends the value at the same quote.
		Pattern p = Pattern.compile("<\\s*?img\\s+[^>]*?\\s*src\\s*=\\s*([\"'])((\\\\?+.)*?)\\1[^>]*?>");
		Matcher m = p.matcher(htmlStr);
		StringBuffer sb = new StringBuffer();
		int i = 0;
		boolean result = m.find();
		while (result) {
			int num = -1;
			String group = m.group();
			// Any tag containing "smiley" is treated as an emoticon and is not added to urlList.
			if (group.indexOf("smiley")==-1){
				group = group.replaceAll("'", "\"");
				int position = group.indexOf("src=\"")
						+ "src=\"".length();
				if (position != -1) {
					group = group.substring(position,
									group.length());
					}
					for (int j = 0; j < imgTag.length; j++) {
						num = group.indexOf(imgTag[j]);
						if (num != -1) {
							num = num + imgTag[j].length();
							break;
						}
					}
					if (num != -1 && group.length() > num) {
						group = group.substring(0, num);
					}
					
					// Added in order, so the URL's list index equals i, which goes into the tag's
					// index attribute.
					urlList.add(group);
					group = operateHtmlImgByAttachments(pos,bol,i, group);
					i++;
			} else {
				// Emoticons are pointed at the asset template folder, with an "image/" prefix
				// dropped from the file name.
				group = DataUtils.getSubStr(group, 4);
				num = group.indexOf("\"");
				group = group.substring(0, num);
				if(group.startsWith("image/")){
					group = group.replace("image/", "");
				}
				group = "<img class='smiley' src='file:///android_asset/template/"+group+"' />";
			}
			m.appendReplacement(sb, group);
			result = m.find();
		}
		m.appendTail(sb);
		html = sb.toString();
		return html;
	}
	
	public String replaceTemplateByContent(ArticleDetailBean bean){
		// A fresh list is attached before filling, so the bean's list holds only this body's
		// images, in order.
		ArrayList<String> urlList = new ArrayList<String>();
		bean.setUrlList(urlList);
		// Placeholders left unreplaced stay as HTML comments and do not show.
		String msg = FileUtil.readAssetsFile(context, "template/content.html");
		// <!-- ARTICLE POST DATE-->
		if(DataUtils.isNotEmpty(bean.getDateline())){
			msg = msg.replace("<!-- ARTICLE POST DATE -->", DataUtils.getTimeFormat(bean.getDateline()));
		}
		
		// <!-- ARTICLE AUTHOR -->
		if(DataUtils.isNotEmpty(bean.getUsername())){
			msg = msg.replace("<!-- ARTICLE AUTHOR -->", textToHtml(bean.getUsername()));
		}
		
		// <!-- ARTICLE AUHTOR AVATAR -->
		if(DataUtils.isNotEmpty(bean.getFace())){
			if(DataUtils.isPictureMode(context)){
				msg = msg.replace("<!-- ARTICLE AUHTOR AVATAR -->", bean.getFace());
			}else{
				msg = msg.replace("<!-- ARTICLE AUHTOR AVATAR -->", "file:///android_asset/def_face.png");
			}
		}
		
		// <!-- ARTICLE TITLE -->
		if(DataUtils.isNotEmpty(bean.getSummary())){
			// The title is inserted only when the summary is non-empty.
			msg = msg.replace("<!-- ARTICLE TITLE -->", textToHtml(bean.getTitle()));
		}
		
		// <!-- ARTICLE CATEGORY1 -->
		if(DataUtils.isNotEmpty(bean.getCatname())){
			msg = msg.replace("<!-- ARTICLE CATEGORY1 -->", textToHtml(bean.getCatname()));
		}
		
		// <!-- ARTICLE CATEGORY2 -->
		if(DataUtils.isNotEmpty(bean.getCatfname())){
			msg = msg.replace("<!-- ARTICLE CATEGORY2 -->", textToHtml(bean.getCatfname()));
		}
		
		// <!-- ARTICLE CONTENT -->
		if(DataUtils.isNotEmpty(bean.getContent())){
			// pos -1 marks body images, and bol false queues missing files in notDownUrlList
			// instead of downloading at once.
			msg = msg.replace("<!-- ARTICLE CONTENT -->", replyImgByLocal(-1,false,bean.getContent(),urlList));
		}
		
		msg = msg.replace("<!-- CONTENT FLOWERBLOCK VISIBILITY -->", "none");
		return msg;
	}
	
	public String replaceTemplateByComment(boolean bol,int allSize, List<ArticleCommentBean> commentList){
		String comment = FileUtil.readAssetsFile(context, "template/comment_template.html");
		StringBuffer buffer = new StringBuffer();
		
		for(int i = 0;i<commentList.size();i++){
			// Gives positions across all pages: i + allSize − this page's size.
			final int id = i+allSize-commentList.size();
			ArticleCommentBean cBean = commentList.get(i);
			
			ArrayList<String> urlList = new ArrayList<String>();
			cBean.setUrlList(urlList);
			
			String message = cBean.getMessage();
			message = DataUtils.replyImgSmileyByLocal(message);
			//去除引用里的a标签
			message = message.replaceAll("<a[^>]+>[^<]*</a>", "");
			cBean.setMessage(message);
			String change = comment;
			// <!--COMMENT MESSAGETD ID-->
			change = change.replace("<!--COMMENT MESSAGETD ID-->", id+"messagetd");
			//  <!--  COMMENT ID  -->
			change = change.replace("<!--  COMMENT ID  -->", id+"comment");
			
			// <!-- COMMENT FLOOR NUMBER -->
			if(id == 0){
				change = change.replace("<!-- COMMENT FLOOR NUMBER -->", "沙发");
			}else if(id  == 1 ){
				change = change.replace("<!-- COMMENT FLOOR NUMBER -->", "板凳");
			}else if(id == 2){
				change = change.replace("<!-- COMMENT FLOOR NUMBER -->", "地板");
			}else{
				// id + 2 is added as integers before concatenation, so id 3 shows "5".
				change = change.replace("<!-- COMMENT FLOOR NUMBER -->", id + 2 +"");
			}
			
			// <!-- COMMENT AVATAR -->
			if(DataUtils.isPictureMode(context)){
				change = change.replace("<!-- COMMENT AVATAR -->", cBean.getFace());
			}else{
				change = change.replace("<!-- COMMENT AVATAR -->", "file:///android_asset/def_face.png");
			}
			/*
			 * <!-- COMMENT AVATAR ID -->
			 */
			if(DataUtils.isNotEmpty(cBean.getFace())){
				// The comment id is appended so avatar ids differ between comments.
				change = change.replace("<!-- COMMENT AVATAR ID -->", DataUtils.getImageId(cBean.getFace())+id);
			}
			
			// <!--  COMMENT INDEX  -->
			change = change.replace("<!--  COMMENT INDEX  -->", id+"");
			
			// <!-- COMMENT AUTHOR -->
			change = change.replace("<!-- COMMENT AUTHOR -->", textToHtml(cBean.getUsername()));
			
			// <!-- COMMENT POST DATE -->
			change = change.replace("<!-- COMMENT POST DATE -->", DataUtils.getTimeFormat(cBean.getDateline()));
			// A <font> block marks a quoted reply; if present, the quote section is shown and the
			// message is split into quote and reply.
			String quoteAuthor = getAuthorAndTime(cBean.getMessage());
			// <!-- COMMENT QUOTE AUTHOR -->
			// <!-- COMMENT QUOTE MESSAGE -->
			// <!-- COMMENT MESSAGE -->
			// <!-- COMMENT QUOTE VISIBILITY -->
			if(DataUtils.isNotEmpty(quoteAuthor)){
				change = change.replace("<!-- COMMENT QUOTE AUTHOR -->",quoteAuthor);
				change = change.replace("<!-- COMMENT QUOTE MESSAGE -->", getQuoteMessageByHtml(cBean.getMessage()));
				change = change.replace("<!-- COMMENT MESSAGE -->", getMessageByHtml(cBean.getMessage())).
				replace("<!-- COMMENT QUOTE VISIBILITY -->", "block");
			}else{
				change = change.replace("<!-- COMMENT QUOTE VISIBILITY -->", "none");
				try{
					// A null message leaves its placeholder as an invisible comment.
					if(cBean.getMessage()!=null){
						change = change.replace("<!-- COMMENT MESSAGE -->", cBean.getMessage());
					}
				}catch(Exception e){
					
				}
			}
			
			buffer.append(change);
		}
		
		return buffer.toString();
	}
	
	/**
	 * 将html里的img路径替换为本地路径
	 * @param index
	 * @param url
	 */
	public String operateHtmlImgByAttachments(int pos,Boolean bol,int index,String url){
		String imgHtml = img;
		// For example, pos -1 and index 2 give index='-1,2'.
		imgHtml = imgHtml.replace("<!--  CONTENTIMAGE INDEX  -->",pos+","+index);
		// If a local file exists, src points to it. Otherwise, in picture mode the image is
		// downloaded now (bol true) or queued; outside picture mode the default image stays.
		if(FileUtil.fileIsExists(DataUtils.getImagePath(context, url))){
			imgHtml = imgHtml.replace("file:///android_asset/post_not_image_def.png", "file:///"+DataUtils.getImagePath(context, url));
		}else{
			if(DataUtils.isPictureMode(context)){
				if(bol){
					IArticle.downLoadImage(url);
				}else{
					notDownUrlList.add(url);
				}
			}
		}
		imgHtml = imgHtml.replace("imageid", DataUtils.getImageId(url));
		return imgHtml;
	}
	
	/**
	 * 获取评论人
	 * @param html
	 */
	public String getAuthorAndTime(String html){
		// Greedy and limited to one line, so it spans from the first <font to the last </font>;
		// only the gray opening tag and closing tags are then removed.
		Pattern p = Pattern.compile("<font(.*)>(.*)<\\/font>"); 
		Matcher m = p.matcher(html);
		boolean result = m.find();
		return result ? m.group().replaceAll("<font color=\"#999999\">", "").replaceAll("<\\/font>", "") : "";
	}

	/**
	 * 获取引用内容
	 * @param html
	 */
	public String getQuoteMessageByHtml(String html){
		// Every whitespace character is removed, including spaces between words, so "<br />"
		// becomes "<br/>" before matching.
		html = html.replaceAll("\\s*|\t|\r|\n", "");
		// Greedy, from the first <br/> to the last </div>; the result restores "<br />" spacing.
		Pattern p = Pattern.compile("<br\\/>(.*)</div>"); 
		Matcher m = p.matcher(html);
		boolean result = m.find();
		return result ? m.group().replaceAll("</div>","").replaceAll("<br\\/>","<br \\/>") : "";
	}

	// 取引用块之后的评论正文
	public String getMessageByHtml(String html){
		html = html.replaceAll("\\s*|\t|\r|\n", "");
		// Returns everything after the first "</div><br/>", which is the reply after the quote
		// block; it returns "" if that marker is absent.
		Pattern p = Pattern.compile("</div><br/>(.*)"); 
		Matcher m = p.matcher(html);
		boolean result = m.find();
		return result ? m.group().replaceAll("</div><br/>","") : "";
	}
	
	public void WebviewLoadFinished(WebView mWebView){
		if(DataUtils.isPictureMode(context)){
			// This is the body's list, either built on page 1 or restored on later pages.
			ArrayList<String> urlList = detailBean.getUrlList();
			if(DataUtils.isNotEmpty(urlList)){
				for(int i=0; i<urlList.size(); i++){
					DownloadWebviewImg thread = new DownloadWebviewImg(context, urlList.get(i), mWebView);
					// Each image downloads as its own task on the activity's pool and is given the
					// WebView.
					context.pool.execute(thread);
				}
			}
		}
	}
	
	public void WebviewRollingEnd(int aid,int tid){
		// When has_next is not 1, scrolling to the end does nothing.
		if(has_next == 1){
			Log.e("FLogcat", "HAS_NEXT");
			page++;
			requestDetails(aid);
		}
	}
	
	public ArticleDetailBean getDetailBean(){
		return detailBean;
	}
	
	private static String textToHtml(String text){
		// Escapes HTML special characters; null passes through as null.
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	public void replyToReturn(int aid){
		
	}
	
	public void shareArticle(int aid){
		// Sharing needs a loaded response for the title and summary.
		if(detailBean!=null){
			String shareUrl = "http://www.forum.example/article-"+aid+"-1.html";
			this.umengShare.setSharePost(detailBean.getTitle(), detailBean.getSummary(), shareUrl);
			UMSocialService umSocial = this.umengShare.getController();
			umSocial.openShare(context,listener);
		}
	}
	
	//友盟监听
    SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        	// Records an analytics event each time a share starts.
        	MobclickAgent.onEvent(context, "share_article");
        }

        @Override
        public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
        }
    };
	
	public void showUserInfoDIalog(FragmentActivity activity,String value){
		String uid;
		// "undefined" means the article author was tapped; otherwise the value is a comment's HTML
		// id.
		if(value.equals("undefined")){
			uid = detailBean.getUid();
		}else{
			// For example, "7comment" becomes 7, the index into commentAllList.
			int pos = Integer.parseInt(value.replaceFirst("comment", ""));
			uid = commentAllList.get(pos).getAuthorid();
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("activity", "SearchMemberActivity");
		Intent intent = new Intent(context, UserDatumActvity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * @param index
	 */
	public void clickContentImage(String index){
		if(detailBean != null){
			if(DataUtils.isNotEmpty(detailBean.getUrlList())){
				// For example, "-1,3" gives pos -1 and i 3; only body images (pos -1) with an
				// in-range index are passed on.
				int num = index.indexOf(",");
				int pos = Integer.parseInt(index.substring(0, num));
				int i = Integer.parseInt(index.substring(num+1));
				if(i <= detailBean.getUrlList().size()-1 && pos == -1){					
					IArticle.clickContentImage(detailBean.getUrlList(), i);
				}
			}
		}
	}
}
