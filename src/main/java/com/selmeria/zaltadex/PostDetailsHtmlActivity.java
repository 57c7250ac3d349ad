/*
 * Shows one forum thread inside a WebView and handles the reader's actions on it: paging through
 * replies, replying, sending flowers, collecting, sharing and deleting. Every network call goes
 * through XutilsHttp with this activity as the callback. onSuccessCallBack then picks the handler
 * by comparing the request URL with fixed strings, so each request method and its branch must use
 * exactly the same URL. The first viewthread response renders the whole page from presenter
 * templates. Later pages and deletions are pushed into the loaded page through JavaScript calls.
 * Page scripts call back through the nested bridge class, and comment actions return through the
 * handler.
 */
package com.selmeria.zaltadex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.selmeria.zaltadex.ui.activity.writethread.ReplyPostsActivity;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.caff.DownloadWebviewImg;
import com.selmeria.zaltadex.caff.UmengShare;
import com.selmeria.zaltadex.controls.PostDetailsWebView;
import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.entity.CommentBean;
import com.selmeria.zaltadex.entity.InvitationBean;
import com.selmeria.zaltadex.entity.PostDetailsBean;
import com.selmeria.zaltadex.entity.SendreplyBackBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.DownLoadUrlEvent;
import com.selmeria.zaltadex.popupwindow.PostDetailsPopupWindow;
import com.selmeria.zaltadex.presenter.PostDetailsHtmlPresenter;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.Log;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the IOAuthCallBack for every request it sends; bean, commentList and clickCommentIndex
 * are shared state that most callbacks read, and bean stays null until the first viewthread
 * response carries a post.
 */
@ContentView(R.layout.activity_postdetails_html)
public class PostDetailsHtmlActivity extends BaseActivity implements IOAuthCallBack{
	/**
	 * Static, so its value survives into the next instance of this activity; request() and the
	 * viewthread branch reset it to 1 while bean is still null.
	 */
	public static int page = 1; // current comment page
	@ViewInject(R.id.post_details_webview)
	private PostDetailsWebView mWebView;
	
	@ViewInject(R.id.post_details_html_collect)
	private ImageView collectImg;
	
	private PostDetailsHtmlPresenter presenter;
	
	private int tid; 
	private String webviewClickUrl;
	private String uid;
	private String formhash;
	private String shareUrl;
	public UmengShare umengShare;
	
	/**
	 * Also chooses between the moderator endpoints (deletePost, deleteReplyByAdmin) and the author
	 * edit endpoint when deleting.
	 */
	public int groupid; // 1 and 2 are administrator groups
	private InvitationBean bean;

	private final int fDeletePostByUser = 1;
	private final int fDeleteReplyByUser = 2;
	/**
	 * ppp equal to pppMax marks reload mode, entered after a reply: one request for up to pppMax
	 * comments replaces paging, and the scroll listener stops asking for more pages.
	 */
	private int ppp=20, pppMax=1000; // comments per page
	private List<CommentBean> commentList = new ArrayList<CommentBean>();
	/**
	 * Index into commentList of the comment last tapped; the popup handler, reply, flower and
	 * delete paths all read it.
	 */
	private int clickCommentIndex = 0;

	private int index; // list position passed back after deletion
	/**
	 * Identifies the reply screen's result in onActivityResult.
	 */
	private final int requestCode = 100;
	/**
	 * Derived from the reply count in the first viewthread response; the scroll listener stops
	 * paging once page reaches it.
	 */
	private int pageNum = 1; // total number of pages
	private Dialog dialog = null;
	private CustomDialog custom = new CustomDialog();
	private PostDetailsPopupWindow popupWindow;
	private boolean collected = false; // whether the post is collected
	/**
	 * Favourite id returned by the collect check; a cancel request needs it rather than the thread
	 * id.
	 */
	private int favid = 0;
	/**
	 * Filled from DownLoadUrlEvent and handed to download threads when the page finishes loading.
	 */
	private List<String> downLoadUrlList = new ArrayList<String>();
	/**
	 * Holds at most five DownloadWebviewImg threads running at once; shut down in onDestroy.
	 */
	public ExecutorService pool = Executors.newFixedThreadPool(5);
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before the presenter is built, because mWebView is assigned only
		// here.
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		
		presenter = new PostDetailsHtmlPresenter(this,mWebView);
		umengShare = new UmengShare(this);
		umengShare.configPlatforms();
		this.initData();
		
		dialog = custom.loadingDialog(this);
		// The tag records whether a pending collect check should go on to cancel the favourite;
		// false means only the icon is refreshed.
		collectImg.setTag(false);
		collectImg.setVisibility(View.VISIBLE);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);	
		mWebView.setWebChromeClient(new WebChromeClient());
		// Page scripts reach the bridge methods through the global name "android".
		mWebView.addJavascriptInterface(new PostDetailsJavascriptOnClick(), "android");
		this.webViewListener();
		this.request();
		// Only sets the initial collect icon, since the tag is still false.
		this.requestIsCollect(tid);
	}
	
	// collects image urls to be downloaded after the page has loaded
	public void onEventMainThread(DownLoadUrlEvent event) {
		// Appends rather than replaces, so URLs from several events accumulate for the next page
		// load.
		downLoadUrlList.addAll(event.urlList);
	}

	private void initData() {
		groupid = preferences.getIntToKey("groupid");
		// -1 means no list position was passed, so a successful post deletion just finishes
		// instead of returning a result.
		index = getIntent().getIntExtra("position", -1);
		webviewClickUrl = getIntent().getStringExtra("webviewClickUrl");
		String type = getIntent().getStringExtra("type");
		// When a type extra is present the thread id arrives as a string and is parsed; otherwise
		// it is an int extra defaulting to -1.
		if (DataUtils.isNotEmpty(type)) {
			String value = getIntent().getStringExtra("tid");
			if (DataUtils.isNotEmpty(value)) {
				tid = Integer.parseInt(value);
			}
		} else {
			tid = getIntent().getIntExtra("tid", -1);
		}
		uid = SharedPreferencesString.getInstances(PostDetailsHtmlActivity.this).getStringToKey("uid");
		formhash = SharedPreferencesString.getInstances(this).getStringToKey("formhash");
		// Built once from tid, so it must follow the tid parsing above.
		shareUrl = "http://www.travelforum.example/thread-" + tid + "-1-1.html";
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Stops the pool accepting new downloads.
		pool.shutdown();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful reply, reload from page 1 with pppMax per page so the new reply shows
		// up without paging; the success branch then drops the comments already shown.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			page = 1;
			ppp = pppMax;
			request();
		} 
		// Passes the result to the sharing SSO handler registered for this request code, if any,
		// so third-party login during sharing can complete.
		UMSsoHandler ssoHandler = umengShare.getController().getConfig().getSsoHandler(requestCode);
		if(null!=ssoHandler){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		MobclickAgent.onEvent(this, "share_post");
	}

	@OnClick(R.id.post_layout_close)
	public void close(View v) {
		this.finish();
	}

	@OnClick(R.id.post_details_html_reply)
	public void toReply(View v) {
		if (DataUtils.isLogin(this)) {
			if (bean != null) {
				Intent intent = new Intent(this, ReplyPostsActivity.class);
				intent.putExtra("tid", tid);
				intent.putExtra("fid", bean.getFid());
				intent.putExtra("posttype", 1); // reply to the post
				startActivityForResult(intent, requestCode);
			}
		} else {
			DialogUtils.showDialog(this);
		}
	}

	@OnClick({ R.id.post_details_html_share, R.id.post_details_html_collect })
	public void showPopShareAndCollect(View v) {
		// Sharing needs bean for the subject, so it does nothing until the post has loaded.
		if (v.getId() == R.id.post_details_html_share) {
			if (bean != null) {
			
				umengShare.setSharePost(bean.getSubject(), bean.getSubject(), shareUrl);
				UMSocialService umSocial = umengShare.getController();
				umSocial.openShare(this, listener);
			
			}
		} else if (v.getId() == R.id.post_details_html_collect) {
			if (DataUtils.isLogin(this)) {
				// Not collected: send the collect request directly. Collected: the favourite id is
				// needed first, so the check runs with the tag set and its callback sends the
				// cancel.
				if (!collected) {
					requestCollect(tid);
				} else {
					// re-query the favourite id, then cancel the collection
					collectImg.setTag(true);
					requestIsCollect(tid);
				}
			} else {
				DialogUtils.showDialog(this);
			}
		}
	}
	private void webViewListener() {
		mWebView.setOnCustomScroolChangeListener(new PostDetailsWebView.ScrollInterface() {
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// Content height is in CSS pixels, so it is scaled to screen pixels before being
				// compared with the visible bottom edge (view height plus scroll offset).
				float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
				float webViewCurrentHeight = (mWebView.getHeight() + mWebView.getScrollY());
				
				// scrolled to the bottom: load the next page of comments
				if ((int) webViewContentHeight <= webViewCurrentHeight) {
					// Example: with pageNum 3, scrolling to the bottom on page 1 requests page 2,
					// then page 3, then nothing more; in reload mode nothing is requested.
					if (page != pageNum && ppp != pppMax) {
						page = page + 1;
						request();
					}

				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link tap is handed to DataUtils and the WebView never navigates itself.
				DataUtils.webViewClickUrlDispose(url, PostDetailsHtmlActivity.this);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the loading dialog shown by request() once the rendered HTML has loaded.
				dialog.dismiss();
				// Queues one DownloadWebviewImg per collected URL; the list is not cleared here.
				for (int i = 0; i < downLoadUrlList.size(); i++) {
					Thread thread = new DownloadWebviewImg(PostDetailsHtmlActivity.this, downLoadUrlList.get(i), mWebView);
					pool.execute(thread);
				}
			}
		});
	}
	
	private void request() {
		// Before any post has loaded, always ask for the first page whatever the static page
		// holds.
		if(bean == null)
		{
			page = 1;
		}
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("version", "4");
		params.addQueryStringParameter("tid", "" + tid);
		params.addQueryStringParameter("page", "" + page);
		params.addQueryStringParameter("ppp", "" + ppp);
		// The response arrives in onSuccessCallBack under this exact URL; the loading dialog is
		// closed there, on failure, or when the page finishes.
		XutilsHttp.Get.getJsonString("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=viewthread", params, this);		
		dialog.show();
	}
	private void requestSendreply(RequestParams params) {
		XutilsHttp.Get.getJsonString("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=sendreply", params, this);

	}
	
	/**
	 * The TakeNotesBean carries pos back to the callback: 0 for the post itself, otherwise the
	 * comment index.
	 */
	private void requestFlower(int pos,RequestParams params){
		TakeNotesBean takeNotesBean = new TakeNotesBean();
		takeNotesBean.setPosition(pos);
		XutilsHttp.Get.getJsonString(takeNotesBean,"http://www.travelforum.example/plugin.php?id=floweregg:fegg&do=sendflower&feggsubmit=true&handlekey=sendlove&feggsubmit_btn=true&check2=check&appcan=appcan", params, this);
	}
	/**
	 * Shared by the initial icon check and the first step of cancelling; the callback tells them
	 * apart by the collectImg tag.
	 */
	public void requestIsCollect(int id){
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("id", "" + id);
		XutilsHttp.Get.getJsonString("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=myfavthread&check2=check", params, this);
	}
	/**
	 * Expects the favid from the collect check, not the thread id.
	 */
	private void requestCancleCollect(int id){
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("favid", "" + id);
		params.addQueryStringParameter("formhash", formhash);
		XutilsHttp.Get.getJsonString("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=spacecp&op=delete&ac=favorite&deletesubmit=true&appcan=appcan", params, this);
	}
	private void requestCollect(int id){
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("id", "" + id);
		params.addQueryStringParameter("formhash", formhash);
		XutilsHttp.Get.getJsonString("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=favthread&appcan=appcan&favoritesubmit=true", params, this);
	}
	
	private void deletePostByUser() {
		// Position 1 tells the shared edit-endpoint callback that this was a post deletion.
		TakeNotesBean rBean = new TakeNotesBean();
		rBean.setPosition(1);
		RequestParams params = RequestParamsUtils.getParsms();

		params.addBodyParameter("fid", "" + bean.getFid());
		params.addBodyParameter("tid", "" + tid);
		params.addBodyParameter("pid", "" + bean.getPid());
		params.addBodyParameter("formhash", formhash);
		params.addBodyParameter("delete", "1");
		// Sends a fixed reason text with the author's own deletion.
		params.addBodyParameter("reason","\u7528\u6237\u81ea\u5df1\u5220\u9664");
		XutilsHttp.Post.getJsonString(rBean,"http://www.travelforum.example/api/mobile/index.php?module=forum&mod=post&action=edit&editsubmit=yes", params, this);
	}

	private void deleteReplyByUser(){
		TakeNotesBean rBean = new TakeNotesBean();
		// Position 2 marks a reply deletion on the same edit endpoint; the pid comes from the
		// comment last tapped.
		rBean.setPosition(2);
		RequestParams params = RequestParamsUtils.getParsms();
		params.addBodyParameter("fid", "" + bean.getFid());
		params.addBodyParameter("tid", "" + tid);
		params.addBodyParameter("pid", "" + commentList.get(clickCommentIndex).getPid());
		params.addBodyParameter("formhash", formhash);
		params.addBodyParameter("delete", "1");
		XutilsHttp.Post.getJsonString(rBean,"http://www.travelforum.example/api/mobile/index.php?module=forum&mod=post&action=edit&editsubmit=yes", params, this);
	}
	/**
	 * Moderator path: the reply's pid is sent as topiclist[], and the response is routed to
	 * replyDeleteDispose.
	 */
	private void deleteReplyByAdmin(){
		RequestParams params = RequestParamsUtils.getParsms();
		params.addBodyParameter("formhash", formhash);
		params.addBodyParameter("handlekey", "Mods");
		params.addBodyParameter("reason", "\u7ba1\u7406\u5458\u901a\u8fc7app\u5220\u9664");
		params.addBodyParameter("page", "1");
		params.addBodyParameter("fid", ""+bean.getFid());
		params.addBodyParameter("tid", "" +  tid);
		params.addBodyParameter("topiclist[]", ""+commentList.get(clickCommentIndex).getPid());
		XutilsHttp.Post.getJsonString("http://www.travelforum.example/api/mobile/index.php?module=topicadmin&action=delpost&modsubmit=yes&version=2", params, this);

	}
	/**
	 * Moderator deletion of the whole thread; the thread id goes in moderate[] and the formhash is
	 * read fresh from preferences.
	 */
	private void deletePost(){
		RequestParams params = RequestParamsUtils.getParsms();
		params.addBodyParameter("frommodcp", "");
		params.addBodyParameter("formhash", preferences.getStringToKey("formhash"));
		params.addBodyParameter("handlekey", "mods");
		params.addBodyParameter("reason", "\u901a\u8fc7app\u5220\u9664");
		params.addBodyParameter("listextra", "listextra");
		params.addBodyParameter("redirect", "");
		params.addBodyParameter("operations[]", "delete");
		params.addBodyParameter("fid", ""+bean.getFid());
		params.addBodyParameter("moderate[]", "" +  tid);

		XutilsHttp.Post.getJsonString("http://www.travelforum.example/api/mobile/index.php?module=topicadmin&action=moderate&optgroup=3&modsubmit=yes&version=2", params, this);
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
		// Branches are chosen by exact URL match; a URL with no branch is ignored.
		if(url.equals("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=viewthread"))
		{
			if(this.bean == null)
			{
				page = 1;
			}
			
			// Parsing depends on page, which is why page is reset first when no post is loaded.
			PostDetailsBean postDetailsBean = JsonUtils.jsonToPostDetails(result,page);
			// On an error code the user is told and the activity finishes.
			if(postDetailsBean.getRet_code().equals("error")){
				BToast(getString(R.string.post_not_exite));
				finish();
			}
			List<CommentBean> commentData = postDetailsBean.getDataList();
			
			// A missing comment list is treated as empty so the steps below can add and count it.
			if(commentData == null)
			{
				commentData = new ArrayList<CommentBean>();
			}
			// Full render only for a normal first page; reload mode always takes the append path
			// even though page is 1.
			if (page == 1 && ppp!=pppMax) { // first page: render the whole post
				commentList.addAll(commentData);
				bean = postDetailsBean.getInvitationBean();
				if(bean == null)
				{
					if(dialog != null){
						dialog.dismiss();
					}
					return;
				}
				// Example: 45 replies at 20 per page gives 2 plus 1 for the remainder of 5, so 3
				// pages; 40 gives 2; 0 replies still gives 1 page.
				pageNum = bean.getReplies() / ppp;
				if ((bean.getReplies() % ppp > 0)||pageNum == 0) {
					pageNum += 1;
				}
				
				String message = bean.getMessage();
				message = DataUtils.replyImgSmileyByLocal(message);
				// Attachments in the message are replaced by image URLs, which are also collected
				// into the bean's URL list for the picture browser; -1 marks the post as their
				// owner.
				if (bean.getAttachList() != null) {
					if (bean.getUrlList() == null) {
						ArrayList<String> urlList = new ArrayList<String>();
						bean.setUrlList(urlList);
					}
					message = presenter.replaceAttachmentToImageUrl(-1, false, message, bean.getAttachList(), bean.getUrlList());
				}
				bean.setMessage(message);
				// post content
				String msg = presenter.replaceTemplateByContent(bean);
				// replies
				String commentMsg = presenter.replaceTemplateByComment(false, commentList.size(), commentData);
				commentMsg = "<ul id=\"commnet-list\">" + commentMsg + "</ul>";
				msg = StringTools.replaceFirst(msg, "<!-- ARTICLE COMMENT LIST -->", commentMsg);
				// advert
				String html = postDetailsBean.getAdvHtml();
				if (html != null){
					msg = StringTools.replaceFirst(msg,"<!-- ADVERT HTML -->", html);
				}
				
				// Using the stored local directory as base URL lets relative references in the
				// HTML resolve to files under that directory.
				String imageDir = SharedPreferencesString.getInstances(this).getStringToKey("sdPath");
				imageDir = "file:///" + imageDir;
				mWebView.loadDataWithBaseURL(imageDir, msg, "text/html", "UTF-8",null);
			} else {
				// after a reload with pppMax, skip the comments already shown
				if(ppp == pppMax){
					// Removes the first commentList.size() entries from the response, which the
					// page already shows; e.g. 25 shown and 27 returned leaves 2 to append. The
					// response must hold at least as many comments as are shown.
					for(int i = commentList.size(); i >0; i--)
					{
						commentData.remove(i-1);
					}
				}
				commentList.addAll(commentData);
				// The whole comment list is rendered again, not just the new entries.
				String commentMsg = presenter.replaceTemplateByComment(true, commentList.size(), commentList);
				try {
					// The HTML is URL-encoded and then made a JS string literal before being
					// passed to the page script.
					commentMsg = URLEncoder.encode(commentMsg, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mWebView.loadUrl("javascript:appendComment('" + DataUtils.toJsStringLiteral(commentMsg) + "')()");
				// After a reload the view jumps far past the content height so the newly added
				// reply at the end is visible.
				if(ppp == pppMax){
					int height = mWebView.getContentHeight();
					mWebView.scrollTo(0, height*100);
				}
			}
			if(dialog != null){
				dialog.dismiss();
			}
		} 
		else if(url.equals("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=sendreply"))
				{
			// When the server allows the reply it supplies the quote and notice text, and the
			// reply screen opens in reply-to-reply mode with the tapped comment's pid, author and
			// date.
			SendreplyBackBean sendreplyBean = JsonUtils.jsonToSendreplyBack(result);
			if (DataUtils.loginIsOK(sendreplyBean.getRet_code())) {
				Intent intent = new Intent(this, ReplyPostsActivity.class);
				intent.putExtra("tid", tid);
				intent.putExtra("fid", bean.getFid());
				intent.putExtra("pid", commentList.get(clickCommentIndex).getPid());
				intent.putExtra("quoteComment", sendreplyBean.getQuote());
				intent.putExtra("subject", commentList.get(clickCommentIndex).getAuthor());
				intent.putExtra("time", commentList.get(clickCommentIndex).getDateline());
				intent.putExtra("commit", sendreplyBean.getNoticetrimstr());
				intent.putExtra("posttype", 2); // reply to a reply
				startActivityForResult(intent, requestCode);
			} else {
				BToast(sendreplyBean.getRet_msg());
			}
		} else if (url.equals("http://www.travelforum.example/plugin.php?id=floweregg:fegg&do=sendflower&feggsubmit=true&handlekey=sendlove&feggsubmit_btn=true&check2=check&appcan=appcan")) {
			// Without a bean the position stays 0 and the post itself is treated as the target.
			int position = 0;
			if (takeNotesBean != null) {
				position = takeNotesBean.getPosition();
			}
			if (JsonUtils.jsonToSendFlower(result).getRet_code().equals("success")) {
				BToast("\u9001\u82b1\u6210\u529f\uff01");
				// The post's count lives in bean and the page element id "sendFLower".
				if (position == 0) {
					String id = "sendFLower";
					int number = bean.getFlowerNum() + 1;
					bean.setFlowerNum(number);
					mWebView.loadUrl("javascript:updateHtml('" + id + "','" + number + "')()");
				} else {
					// A comment's element id is its index followed by "messagetd"; its first
					// flower adds the floor element, later ones update the number in it.
					CommentBean comment = commentList.get(position);
					String id = position + "messagetd";
					int number = comment.getFlowerNum() + 1;
					commentList.get(position).setFlowerNum(number);
					if (number == 1) {
						mWebView.loadUrl("javascript:addFloor('" + id + "')()");
					} else {
						mWebView.loadUrl("javascript:updateFloor('" + id + "','" + number + "')()");
					}

				}
			} else {
				BToast("\u9001\u82b1\u5931\u8d25\uff01");
			}
		}else if(url.equals("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=favthread&appcan=appcan&favoritesubmit=true")){
			// Only the success code marks the post as collected; the server message is shown
			// either way.
			BaseBean bean = JsonUtils.getToMessage(result);
			if(bean.getRet_code().equals("favorite_do_success")){
				collected = true;
				collectImg.setImageResource(R.drawable.collect_img);
			}
			Toast.makeText(this, bean.getRet_msg(), 2000).show();
		}else if(url.equals("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=myfavthread&check2=check")){
			// A non-zero favid means the post is already in the user's favourites.
			favid = JsonUtils.getPostIsCollect(result);
			if(favid != 0){
				collected = true;
			}
			if(collected){
				collectImg.setImageResource(R.drawable.collect_img);
				// A true tag means this check was started by a tap to uncollect, so the cancel
				// request follows and the tag is reset to stop it repeating.
				if((Boolean)collectImg.getTag())
				{
					requestCancleCollect(favid);
					collectImg.setTag(false);
				}				
			}
		}else if(url.equals("http://www.travelforum.example/source/plugin/mobile/mobile.php?module=spacecp&op=delete&ac=favorite&deletesubmit=true&appcan=appcan")){

			// A success code clears the collected state and restores the empty icon.
			BaseBean bean = JsonUtils.getToMessage(result);
			if(bean.getRet_code().equals("do_success")){
				collected = false;
				collectImg.setImageResource(R.drawable.no_collect_img);
			}
			Toast.makeText(this, bean.getRet_msg(), 2000).show();
		}
		else if (url.equals("http://www.travelforum.example/api/mobile/index.php?module=topicadmin&action=delpost&modsubmit=yes&version=2")){
			replyDeleteDispose(result);
		}else if(url.equals("http://www.travelforum.example/api/mobile/index.php?module=topicadmin&action=moderate&optgroup=3&modsubmit=yes&version=2")){
			postDeleteDispose(result);
		}else if (url.equals("http://www.travelforum.example/api/mobile/index.php?module=forum&mod=post&action=edit&editsubmit=yes")) {
			// The edit endpoint serves both author deletions; the position set in deletePostByUser
			// or deleteReplyByUser tells them apart.
			if(takeNotesBean.getPosition() ==1){
				postDeleteDispose(result);
			}else if(takeNotesBean.getPosition() ==2){
				replyDeleteDispose(result);
			}
		}
	}
	/**
	 * Handles both author and moderator reply deletions, which report success with different
	 * codes.
	 */
	private void replyDeleteDispose(String result) {
		BaseBean bean = JsonUtils.getToMessage(result);
		if (bean.getRet_code().equals("post_edit_delete_succeed")|| bean.getRet_code().equals("admin_succeed")) {
			// Removes the tapped comment locally, then renders the full list again and sends it to
			// the page to replace the shown comments.
			commentList.remove(clickCommentIndex);
			String commentMsg = presenter.replaceTemplateByComment(true, commentList.size(), commentList);
			try {
				commentMsg = URLEncoder.encode(commentMsg, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			mWebView.loadUrl("javascript:reloadComment('" + DataUtils.toJsStringLiteral(commentMsg) + "')()");
		}
		BToast(bean.getRet_msg());
	}
	
	private void postDeleteDispose(String result) {
		BaseBean bean = JsonUtils.getToMessage(result);
		if (bean.getRet_code().equals("post_edit_delete_succeed")
				|| bean.getRet_code().equals("admin_succeed")) {
			// With a list position from the caller, that position is sent back as the result
			// before leaving; otherwise the activity just finishes.
			if (index != -1) {
				Bundle bundle = new Bundle();
				bundle.putInt("position", index);
				jumpActivitySetResult(bundle);
			} else {
				finish();
			}
		}
		BToast(bean.getRet_msg());
	}

	@Override
	public void onFailureCallBack(String url) {
		// Every failure closes the loading dialog, whichever request failed.
		dialog.dismiss();
	}

	@Override
	public void onStartCallBack(String url) {
		
	}
	
	/**
	 * Methods called from page scripts; these run off the main thread, so the ones that touch UI
	 * post their work with runOnUiThread.
	 */
	public class PostDetailsJavascriptOnClick {
		/**
		 * Asks for confirmation before deleting the post.
		 */
		@JavascriptInterface
		public void deletePost() {
			runOnUiThread(() -> showDeletePostDialog(PostDetailsHtmlActivity.this));
		}
		/**
		 * Sends a flower to the author of the post.
		 */
		@JavascriptInterface
		public void clickSendFLower() {
			runOnUiThread(() -> sendFlowerByContent());
		}
		
		/**
		 * Logs the page source.
		 * @param html url-encoded page source
		 */
		@JavascriptInterface
		public void showSource(String html) {
			// Decodes the page's URL-encoded source and writes it to the debug log.
			Log.d("HTML", URLDecoder.decode(html));
		}
		
		/**
		 * Opens the profile of the clicked author.
		 * 
		 * @param key "undefined" for the post author, otherwise "comment" followed by the comment index
		 */
		@JavascriptInterface
		public void clickOnAvatar(String key) {
			showUserInfoDIalog(key);
		}

		/**
		 * Shows the actions for the clicked comment.
		 * 
		 * @param key "comment" followed by the comment index
		 */
		@JavascriptInterface
		public void clickCommentLi(String key) {
			runOnUiThread(() -> showCommentClickPopupWindow(key));
		}

		/**
		 * Opens the picture browser for a clicked image.
		 * 
		 * @param ownerAndIndex "owner,imageIndex", where owner is -1 for the post or the comment index
		 */
		@JavascriptInterface
		public void clickContentImage(String ownerAndIndex) {
			// Example: "3,2" opens image 2 of comment 3, and "-1,0" opens the first image of the
			// post.
			int comma = ownerAndIndex.indexOf(",");
			int owner = Integer.parseInt(ownerAndIndex.substring(0,comma));
			String imageIndex = ownerAndIndex.substring(comma+1);
			Intent intent = new Intent(PostDetailsHtmlActivity.this, PictureBrowseActivity.class);
			if(owner == -1){
				intent.putExtra("urlList", bean.getUrlList());
			}else{
				intent.putExtra("urlList", commentList.get(owner).getUrlList());
			}
			intent.putExtra("pos", Integer.parseInt(imageIndex));
			startActivity(intent);
		}
	}
	private void sendFlowerByContent() {
		// Authors cannot send flowers to their own post, so the request is sent only for another
		// user's post.
		if (uid.equals(bean.getAuthorid())) {
			BToast("\u4e0d\u80fd\u81ea\u5df1\u7ed9\u81ea\u5df1\u9001\u82b1");
		} else {
			RequestParams params = RequestParamsUtils.getParsms();
			params.addQueryStringParameter("tid", "" + tid);
			params.addQueryStringParameter("uid", bean.getAuthorid());
			params.addQueryStringParameter("pid", "" + bean.getPid());
			params.addQueryStringParameter("formhash", formhash);
			requestFlower(0,params);
		}
	}

	private void showUserInfoDIalog(String key) {
		String uid = null;
		// "comment4" becomes index 4 once the prefix is removed.
		if (key.equals("undefined")) {
			uid = bean.getAuthorid();
		} else {
			int pos = Integer.parseInt(StringTools.replaceFirst(key, "comment", ""));
			uid = commentList.get(pos).getAuthorid();
		}
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("activity", "SearchMemberActivity");
		jumpActivity(UserDatumActvity.class, bundle);
	}

	private void showCommentClickPopupWindow(String key) {
		if (DataUtils.isLogin(this)) {
			// The index is stored before the popup shows, because the handler's cases read it
			// later.
			clickCommentIndex = Integer.parseInt(StringTools.replaceFirst(key, "comment", ""));
			if (popupWindow == null) {
				// Created once and reused; it reports the chosen action back through handler.
				popupWindow = new PostDetailsPopupWindow(this, handler);
			}
			if (isShowReplyDeleteBtn()) {
				popupWindow.setDeleteBtnIsShow(true);
			} else {
				popupWindow.setDeleteBtnIsShow(false);
			}
			popupWindow.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			DialogUtils.showDialog(this);
		}
	}
	/**
	 * Receives the action chosen in the comment popup; case numbers are the message codes the
	 * popup sends.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RequestParams params = null;
			switch (msg.what) {
			case 0: 	// reply to the clicked comment
				// Asks the server whether a quoted reply is allowed; the reply screen opens only
				// from the sendreply callback.
				int pid = commentList.get(clickCommentIndex).getPid();
				params = RequestParamsUtils.getParsms();

				params.addQueryStringParameter("tid", "" + tid);
				params.addQueryStringParameter("fid", "" + bean.getFid());
				params.addQueryStringParameter("repquote", "" + pid);
				requestSendreply(params);
				break;
			case 1: 	// send a flower to the comment author
				// Flowers are refused when the current user wrote the comment.
				if (uid.equals(commentList.get(clickCommentIndex).getAuthorid())) {
					BToast("\u4e0d\u80fd\u81ea\u5df1\u7ed9\u81ea\u5df1\u9001\u82b1");
				} else {
					params = RequestParamsUtils.getParsms();
					params.addQueryStringParameter("tid", "" + tid);
					params.addQueryStringParameter("uid", commentList.get(clickCommentIndex).getAuthorid());
					params.addQueryStringParameter("pid", "" + commentList.get(clickCommentIndex).getPid());
					params.addQueryStringParameter("formhash", formhash);
					requestFlower(clickCommentIndex, params);
				}
				break;
			case 3:	// delete the clicked comment
				showDeleteReplyDialog(PostDetailsHtmlActivity.this);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Groups 1 and 2 may delete any post; other users only their own.
	 */
	public boolean isShowPostDeleteBtn() {
		return groupid == 1 || groupid == 2 || getUid().equals(bean.getAuthorid()) ? true : false;
	}

	/**
	 * Same rule as for posts, checked against the author of the tapped comment.
	 */
	private boolean isShowReplyDeleteBtn() {
		return groupid == 1 || groupid == 2 || getUid().equals(commentList.get(clickCommentIndex).getAuthorid()) ? true : false;
	}

	private void showDeletePostDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u672c\u5e16\u5417\uff1f");
		builder.setTitle("\u63d0\u793a");
		// The negative button carries the confirming action and sends the delete; the positive
		// button only closes the dialog.
		builder.setNegativeButton("\u786e\u5b9a", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Moderators delete through the topic admin endpoint, authors through the edit
				// endpoint.
				if (groupid == 1 || groupid == 2) {
					deletePost();
				} else {
					deletePostByUser();
				}
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("\u53d6\u6d88", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Not cancelable, so the user must pick one of the two buttons.
		builder.setCancelable(false);
		builder.create().show();
	}
	private void showDeleteReplyDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u56de\u590d\u5417\uff1f");
		builder.setTitle("\u63d0\u793a");
		builder.setNegativeButton("\u786e\u5b9a",new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Moderators use the delpost endpoint; authors use the edit endpoint tagged with
				// position 2.
				if (groupid == 1 || groupid == 2) {
					deleteReplyByAdmin();
				} else {
					deleteReplyByUser();
				}
				dialog.dismiss();
			}
		});

		builder.setPositiveButton("\u53d6\u6d88",new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();

	}
	/**
	 * Logs an analytics event when sharing starts; nothing is done on completion.
	 */
	SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {
		@Override  
		public void onStart() {
			MobclickAgent.onEvent(PostDetailsHtmlActivity.this, "share_post");
		}
		@Override  
		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {  

		} 
	}; 
}
