/*
 * Shows one article. On creation it reads the article and reply ids from the host activity's
 * intent, picks a title from the launching activity's name and requests the detail JSON.
 * onSuccessCallBack then fills the header views, renders the content in a WebView and binds one
 * page of comments. The up and down buttons move the static page counter and re-request, so each
 * page change reloads the whole article. The reply button opens ArticleReplyActivity with the tid
 * and fid from the last response, and a successful reply result reloads the current page.
 */
package com.selmeria.zaltadex.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zaltadex.ArticleReplyActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.ArticleDetailsCommentAdapter;
import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.entity.ArticleCommentBean;
import com.selmeria.zaltadex.entity.ArticleDetailBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.PostUserIDEvent;
import com.selmeria.zaltadex.tools.JavascriptInterface;
import com.selmeria.zaltadex.tools.MyWebViewClient;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsGet;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailsFragment extends Fragment  implements IOAuthCallBack{

	@ViewInject(R.id.article_details_comment_list)
	private ListView commentListView;// 评论显示
	
	@ViewInject(R.id.postdetails_up)
	private ImageView UpImg;//上页图片
	@ViewInject(R.id.postdetails_down)
	private ImageView DownImg;//下页图片
	/**
	 * Copied from each response; 1 means the server reports another comment page, and the down
	 * button only advances while it is 1.
	 */
	private int has_next = 0;//评论下一页的标志
	
    @ViewInject(R.id.include_left_title_text)
    private TextView titleView;
    private View header;// 头部布局
	/**
	 * tid and fid are overwritten by every successful response, so the reply screen gets the
	 * values of the last loaded page; fid stays 0 until a response arrives.
	 */
	private int aid, tid, fid;//文章ID,回复tid,回复fid
	
	private BitmapUtils bitmapUtils;
	private  ArticleDetailBean detailBean;
	
	@ViewInject(R.id.post_details_ico)
	private RoundImageView icoImg;// 头像显示
	@ViewInject(R.id.post_details_forum_name)
	private TextView forumName;// 分类名显示
	/**
	 * Number of comment pages, recomputed from the reply count on every response.
	 */
	private int pageNum = 1;
	/**
	 * Page size sent with each request and used to derive pageNum.
	 */
	private int ppp = 20;
	@ViewInject(R.id.post_details_author)
	private TextView author;//作者
	@ViewInject(R.id.post_details_dbdateline)
	private TextView dbdateline;//发帖时间
	@ViewInject(R.id.post_details_title)
	private TextView titleText;//文章标题
	@ViewInject(R.id.post_details_type_name)
	private TextView typeName;//帖子类型
	@ViewInject(R.id.postdetails_page)
	private TextView pageTextView;//文章页
	@ViewInject(R.id.include_post_details_summary)
	private TextView summary;// 概要，文章导读
	@ViewInject(R.id.postdetails_webview)
	private WebView mWebview;// 内容信息界面
	/**
	 * Static, so the current comment page is shared by all instances of this fragment; onDestroy
	 * resets it to 1 so the next article starts on the first page.
	 */
	public static int page = 1;//显示评论页面的变量
	private ArticleDetailsCommentAdapter commentAdapter;
	private List<ArticleCommentBean> commentList;
	
	private final int requestCode =100;// 跳转回复界面的请求码
	/**
	 * Set when a reply returns OK so that the following page-1 response does not add the header
	 * view a second time.
	 */
	private boolean isCommentBack = false;
	private String getActivityStr;
	
	private CustomDialog custom = new CustomDialog();
	private Dialog dialog = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_articledetails_layout, container, false);// 整体界面
		ViewUtils.inject(this, view);
		dialog = custom.loadingDialog(getActivity());
		// Registered here and unregistered in onDestroy; while registered, this fragment also
		// receives its own PostUserIDEvent posted by faceClick.
		EventBus.getDefault().register(this);
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(getActivity());
		bitmapUtils.configDefaultLoadingImage(R.drawable.drawer_face);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.drawer_face);
		
		// The header is inflated apart from the list and injected separately, so its views can be
		// bound now and attached to the ListView only while page 1 is shown.
		header = LayoutInflater.from(getActivity()).inflate(R.layout.include_postdetails_header_body_layout, null);
		ViewUtils.inject(this, header);
    	
    	mWebview.setBackgroundColor(Color.TRANSPARENT);//设置背景为透明色
    	
		// Both ids default to 0 when the extra is absent.
		aid = getActivity().getIntent().getIntExtra("aid", 0);
		tid = getActivity().getIntent().getIntExtra("tid", 0);
		getActivityStr = getActivity().getIntent().getStringExtra("activity");
		// The title depends only on the launching activity's name string; any other name gets the
		// default title.
		if(getActivityStr.equals("InformationArticleActivity")){
			titleView.setText("知道详情");
		}else if(getActivityStr.equals("TravelExperienceActivity")){
			titleView.setText("酒店详情");
		}else if(getActivityStr.equals("FlightReportActivity")){
			 titleView.setText("飞行详情");
		}else{
			 titleView.setText("入门知识");
		}
		requestDetails();
	
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		page = 1;
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus delivers this on the main thread, so showing the dialog fragment here is allowed;
	 * it runs for any PostUserIDEvent posted while the fragment is registered.
	 */
	public void onEventMainThread(PostUserIDEvent event){
		UserInfoDIalogFragment userinfoDialog = new UserInfoDIalogFragment(event.uid);
		userinfoDialog.show(getFragmentManager(), "UserInfoDIalog");
	}
	
	/**
	 * 点击头像 显示作者信息
	 */
	@OnClick(R.id.post_details_ico)
	public void faceClick(View v){
		// Does nothing until the first response has set detailBean.
		if(detailBean != null)
		EventBus.getDefault().post(new PostUserIDEvent(detailBean.getUid()));
	}
	
	/**
	 * 退出此界面
	 * 
	 */
	@OnClick(R.id.include_left_title_btn)
	public void closePage(View v) {
		getActivity().finish();
	}
	
	@OnClick({R.id.postdetails_up,R.id.postdetails_down})
	public void setScrollViewLocation(View v) {
		// Down: advances only when the last response reported another page and the counter is
		// below pageNum; the icons below are updated from that earlier state, because
		// requestDetails completes asynchronously.
		if(v.getId() == R.id.postdetails_down){
			if(has_next ==1 && page< pageNum){
				page ++;
				pageTextView.setText(page+"");
				requestDetails();
			}
			if(page == 2){
				UpImg.setImageResource(R.drawable.page_up);
			}
			if(has_next == 0){
				DownImg.setImageResource(R.drawable.page_down_2);
			}
		}else{
			// Up: no-op on the first page; otherwise steps back, disables the up icon on reaching
			// page 1 and re-enables the down icon when leaving the last page (page == pageNum -
			// 1).
			if(page == 1){
				return;
			}
			page--;
			if(page == 1){
				UpImg.setImageResource(R.drawable.page_up_2);
			}
			if(page == (pageNum-1)){
				DownImg.setImageResource(R.drawable.page_down);
			}
			pageTextView.setText(page+"");
			requestDetails();
		}
		// Scrolls the list back to the top for the new page before its data arrives.
		commentListView.setSelection(0);
	}
	
	@OnClick(R.id.postdetails_comment_btn)
	public void toArticleReply(View v){
		// When not logged in, a prompt dialog is shown instead of the reply screen.
		if (DataUtils.isLogin(getActivity())) {
			Intent intent = new Intent(getActivity(), ArticleReplyActivity.class);
			intent.putExtra("tid", tid);
			intent.putExtra("fid", fid);
			startActivityForResult(intent, requestCode);
		}else{
			DialogUtils.showDialog(getActivity());
		}
	}
	
	/**
	 * 获取文章详情
	 */
	private void requestDetails() {
		
    	// The loading dialog stays up until onSuccessCallBack or onFailureCallBack dismisses it;
    	// the request carries aid, tid, the current page and ppp.
    	dialog.show();
        String URL = "http://www.travelboard.example/newcomment/index.php/Api/Article/detail/aid/" + aid + "/tid/" + tid + "/p/" + page + "/page_size/" +ppp+ ".html";
    	XutilsGet.getJsonString(URL,this);
        
	}
	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  	  
	    super.onActivityResult(requestCode, resultCode, data);  
	    switch (requestCode) {  
		    // 100 matches the requestCode used in toArticleReply; other results are ignored.
		    case 100:  
		    	if (getActivity().RESULT_OK == resultCode) {// 回复返回成功
		    		isCommentBack = true;
		        	requestDetails();
		    	}
		    	break;

		    default:  break;
	    }  
	}  
	
   @SuppressLint("SetJavaScriptEnabled")
public void onSuccessCallBack(String url, String result) {
		
	    dialog.dismiss();
	    detailBean = JsonUtils.jsontToArticleDetail(result);
	    // A failing ret_code leaves every view untouched and only toasts the server's message.
	    if(DataUtils.loginIsOK(detailBean.getRet_code())) {
	    	
	    	if (DataUtils.isPictureMode(getActivity())) {
	    		bitmapUtils.display(icoImg, detailBean.getFace());
	    	}
	    	
	        tid = detailBean.getTid();
	    	fid = detailBean.getFid();
			// Ceiling division of the reply count by the page size: 45 replies give 45/20 = 2, and
			// 45 % 20 = 5 > 0, so pageNum becomes 3; 40 replies give exactly 2.
			pageNum = detailBean.getReplies()/ppp;
			if(detailBean.getReplies()%20 > 0){
				pageNum++;
			}
			has_next = detailBean.getHas_next();
			if(has_next == 1){
				DownImg.setImageResource(R.drawable.page_down);
			}else{
				DownImg.setImageResource(R.drawable.page_down_2);
			}
	    	// The header holding the article body is shown only on page 1. After a reply reload on
	    	// page 1 it is already attached, so isCommentBack skips the add, and the flag is then
	    	// cleared.
	    	if(page == 1){
	    		if(!isCommentBack){
	    			commentListView.addHeaderView(header);// 设置头部
	    		}
	    	}else{
	    		commentListView.removeHeaderView(header);// 移除头部
	    	}
	    	isCommentBack = false;
	    	
	    	author.setText(detailBean.getUsername());
	    	dbdateline.setText(detailBean.getDateline());
	    	titleText.setText(detailBean.getTitle());
	    	forumName.setText(detailBean.getCatname());
	    	typeName.setText(detailBean.getCatfname());
	    	summary.setText(Html.fromHtml(detailBean.getSummary()));//文章概要
	    	
	    	String msg;
	    	// Picture mode chooses between the two DataUtils transformations of the image markup
	    	// in the content.
	    	if (DataUtils.isPictureMode(getActivity())) {// 有图模式
	    		msg = DataUtils.replyImgHtml(detailBean.getContent());
			} else {
				msg = DataUtils.replyImgByLocal(detailBean.getContent());
			}
	        
	        // JavaScript and the "imagelistner" interface are set up again on every response, so
	        // the loaded content can call into JavascriptInterface.
	        mWebview.getSettings().setJavaScriptEnabled(true);
	        mWebview.loadDataWithBaseURL(null, msg,  "text/html", "UTF-8", null);
			mWebview.addJavascriptInterface(new JavascriptInterface(getActivity()), "imagelistner");
			mWebview.setWebViewClient(new MyWebViewClient(getActivity()));
	        
	        // The adapter is built once, with an empty list if the first response has no comments;
	        // later responses replace its data through refreshData.
	        commentList = detailBean.getDataList();
	        if(commentAdapter == null){
	        	if(commentList == null){
	        		commentList = new ArrayList<ArticleCommentBean>();
	        	}
	    		commentAdapter = new ArticleDetailsCommentAdapter(getActivity(), commentList,commentListView);
	    		commentListView.setAdapter(commentAdapter);
	    	}else{
	    		commentAdapter.refreshData(commentList);
	    	}
	    
	    }else{
	    	Toast.makeText(getActivity(), detailBean.getRet_msg(), 5000).show();
	    }
	}
	
	/**
	 * Failure only hides the loading dialog; page counters and views keep their previous state.
	 */
	public void onFailureCallBack(String url) {
		
		dialog.dismiss();
	}
	
	public void onStartCallBack(String url){}
 
}
