/*
 * Shows one forum thread: the first post rendered as HTML in a WebView inside a list header, a
 * paged list of comments, and actions for flowers, quoted replies and a collect/share popup.
 * initData reads the thread id from the host activity's intent, and request() fetches a page.
 * XutilsGet reports every request back through onSuccessCallBack, which routes by URL; thread JSON
 * goes to the presenter, which is built with this fragment as its IPostDetails view, and the
 * parsed data arrives in getInvitationBean and getCommentList. The static page, pageNum,
 * reloadAfterReply, pos and flowerIndex are shared state linking the paging buttons, the popup
 * Handler and those callbacks.
 */
package com.selmeria.zaltadex.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zaltadex.ui.activity.writethread.ReplyPostsActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PostDetailsComentAdapter;
import com.selmeria.zaltadex.adapters.PostDetailsComentReplyAdapter;
import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.entity.CommentBean;
import com.selmeria.zaltadex.entity.InvitationBean;
import com.selmeria.zaltadex.entity.SendreplyBackBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.interfaces.IPostDetails;
import com.selmeria.zaltadex.params.PostShowPop;
import com.selmeria.zaltadex.params.PostUserIDEvent;
import com.selmeria.zaltadex.popupwindow.CollectAndSharePopupwindow;
import com.selmeria.zaltadex.popupwindow.PostDetailsPopupWindow;
import com.selmeria.zaltadex.presenter.PostDetailsPresenter;
import com.selmeria.zaltadex.tools.JavascriptInterface;
import com.selmeria.zaltadex.tools.MyWebViewClient;
import com.selmeria.zaltadex.tools.UmengShare;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsGet;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Implements IPostDetails to receive parsed thread data and IOAuthCallBack to receive the raw HTTP
 * results of all three request kinds.
 */
@SuppressLint("SetJavaScriptEnabled") public class PostDetailsFragment extends Fragment implements IPostDetails, IOAuthCallBack {
 @ViewInject(R.id.include_left_title_text) private TextView titleView;
 @ViewInject(R.id.include_left_title_right_btn) private View rightBtn;
 @ViewInject(R.id.postdetails_webview) private WebView mWebview;
 @ViewInject(R.id.include_left_title_layout) private View titleLayout;
 @ViewInject(R.id.post_details_comment_list) private ListView commentListView;
 @ViewInject(R.id.postdetails_up) private ImageView UpImg;
 @ViewInject(R.id.postdetails_down) private ImageView DownImg;
 @ViewInject(R.id.postdetails_page) private TextView pageTextView;
 // 评论区
 @ViewInject(R.id.post_details_reply_list) private ListView replyList;
 /**
  * Static, so every instance shares it and it outlives the fragment; onDestroy resets it to 1 so
  * the next thread opens on page one.
  */
 public static int page = 1;
 /**
  * Post id of the comment being quoted, set by handler case 0 and sent as repquote; 0 until a
  * comment is chosen.
  */
 private int pid = 0;
 private String quoteComment = "";
 private InvitationBean mInvitationBean;
 private UmengShare umengShare;
 private BitmapUtils bitmapUtils;
 private String shareUrl;
 private PopupWindow popupWindow;
 private CollectAndSharePopupwindow collectPop;
 private View header;
 // 顶端部分
 @ViewInject(R.id.post_details_title) private TextView titleText;
 @ViewInject(R.id.post_details_dbdateline) private TextView dbdateline;
 @ViewInject(R.id.post_details_author) private TextView author;
 @ViewInject(R.id.post_details_ico) private RoundImageView icoImg;
 @ViewInject(R.id.post_details_type_name) private TextView typeName;
 @ViewInject(R.id.post_details_forum_name) private TextView forumName;
 @ViewInject(R.id.post_details_flower_layout) private View flowerLayout;
 @ViewInject(R.id.post_details_body_flower_num) private TextView flowerNum;
 @ViewInject(R.id.include_post_details_body) private View bodyView;
 /**
  * Comments per page sent to the server; the page count in getInvitationBean divides the reply
  * count by the same value, 20.
  */
 private final int ppp = 20;
 /**
  * Total pages, derived from the reply count on first load; it starts at 1, so paging down does
  * nothing before data arrives.
  */
 private int pageNum = 1;
 private int tid;
 /**
  * Request code for ReplyPostsActivity; onActivityResult reloads only for this code with
  * RESULT_OK.
  */
 private final int requestCode = 100;
 private PostDetailsComentReplyAdapter adapter;
 private PostDetailsPresenter presenter = new PostDetailsPresenter(this);
 private View popView;
 /**
  * Index into commentList of the comment the popup acts on; set before the popup is shown, then
  * read by the handler.
  */
 private int pos;
 /**
  * True while a reload follows a reply; it stops getCommentList from adding the header a second
  * time on page 1, then is cleared there.
  */
 private boolean reloadAfterReply = false;
 private String subject;
 private PostDetailsComentAdapter commentAdapter;
 private String time;
 /**
  * Tracks whether the comment list is at rest: cleared on any scroll, set again one second after
  * scrolling goes idle.
  */
 private boolean listIdle = true;
 private List<CommentBean> commentList;
 /**
  * -1 means the pending flower request is for the thread post; otherwise it is the commentList
  * index whose count is bumped on success.
  */
 private int flowerIndex = -1;
 private CustomDialog custom = new CustomDialog();
 private Dialog dialog = null;

 /**
  * The loading dialog must exist before initData, because request() shows it straight away;
  * injection must precede initView, which uses the bound views.
  */
 @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
  View view = inflater.inflate(R.layout.fragment_postdetails_layout, container, false);
  ViewUtils.inject(this, view);
  umengShare = UmengShare.getInstance(getActivity());
  EventBus.getDefault().register(this);
  bitmapUtils = XutilsHelp.getBitmapCacheUtils(getActivity());
  dialog = custom.loadingDialog(getActivity());
  initView();
  initData();
  return view;
 }

 @Override public void onDestroy() {
  super.onDestroy();
  page = 1;
  EventBus.getDefault().unregister(this);
 }

 @SuppressWarnings("deprecation") private void initView() {
  rightBtn.setVisibility(View.VISIBLE);
  // Injecting the header binds the top-section fields, which live in this separately inflated
  // view; getCommentList attaches it to the list later.
  header =
    LayoutInflater.from(getActivity()).inflate(R.layout.include_postdetails_header_body_layout,
      null);
  ViewUtils.inject(this, header);
  // 设置WebView的背景为全透明
  mWebview.setBackgroundColor(Color.TRANSPARENT);
  titleView.setText(getString(R.string.title_name_postdetails));
  popView =
    LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_postdetails_layout, null);
  ListScrollListener scrollListener = new ListScrollListener();
  // Bitmap loading pauses while the list flings but not during touch scrolls, and scroll events
  // are still forwarded to ListScrollListener.
  commentListView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true, scrollListener));
 }

 private void initData() {
  // -1 when the launching intent carries no tid; the request is still sent with that value.
  tid = getActivity().getIntent().getIntExtra("tid", -1);
  request();
 }

 // 打开个人详细信息
 public void onEventMainThread(PostUserIDEvent event) {
  UserInfoDIalogFragment userinfoDialog = new UserInfoDIalogFragment(event.uid);
  userinfoDialog.show(getFragmentManager(), "UserInfoDIalog");
 }

 /**
  * 显示PopupWindow的事件回调
  */
 public void onEventMainThread(PostShowPop event) {
  // pos is taken from the event as is, unlike commentClick, which subtracts the header count.
  pos = event.pos;
  // The popup is created once and reused; it is given handler, whose cases 0 and 1 act on the
  // comment at pos.
  if (popupWindow == null) {
   popupWindow = new PostDetailsPopupWindow(getActivity(), handler);
  }
  popupWindow.showAtLocation(titleLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
 }

 // 个人头像点击事件
 @OnClick(R.id.post_details_ico) public void faceClick(View v) {
  if (mInvitationBean != null) {
   EventBus.getDefault().post(new PostUserIDEvent(mInvitationBean.getAuthorid()));
  }
 }

 // 点击弹出popupwindow
 @OnItemClick(R.id.post_details_comment_list) public void commentClick(AdapterView<?> parent,
                                                                       View view, int position,
                                                                       long id) {
  // List positions count the header view on page 1, so subtracting the header count maps a click
  // to its commentList index; with one header, position 1 becomes index 0.
  pos = position - commentListView.getHeaderViewsCount();
  if (popupWindow == null) {
   popupWindow = new PostDetailsPopupWindow(getActivity(), handler);
  }
  popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
 }

 // 关闭点击事件
 @OnClick(R.id.include_left_title_close_btn) public void close(View v) {
  Intent intent = new Intent();
  // Reports RESULT_OK to the caller whenever the screen is closed with this button.
  getActivity().setResult(getActivity().RESULT_OK, intent);
  getActivity().finish();
 }

 // 收藏和分享弹出框
 @OnClick(R.id.include_left_title_right_btn) public void showPopShareAndCollect(View v) {
  // Built lazily, and only after the thread has loaded, because the share text uses its subject;
  // until then the button does nothing.
  if (collectPop == null && mInvitationBean != null) {
   collectPop = new CollectAndSharePopupwindow(getActivity(), tid, umengShare);
   umengShare.configPlatforms();
   umengShare.setSharePost(mInvitationBean.getSubject(), mInvitationBean.getSubject(), shareUrl);
  }
  if (collectPop != null) {
   int x = 50;
   int y = 150;
   // Offsets 50 and 150 are scaled by a stored factor; with scale 1.5 the popup sits 75 and 225 px
   // from the top-right.
   float scale =
     SharedPreferencesString.getInstances(getActivity()).getFloatToKey("scale");
   x = (int) (x * scale);
   y = (int) (y * scale);
   collectPop.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, x, y);
  }
 }

 // 跳转回帖页面[没有引用回复]
 @OnClick(R.id.post_details_comment) public void toReplyPosts(View v) {
  if (DataUtils.isLogin(getActivity())) {
   if (mInvitationBean != null) {
    Intent intent = new Intent(getActivity(), ReplyPostsActivity.class);
    intent.putExtra("tid", tid);
    intent.putExtra("fid", mInvitationBean.getFid());
    intent.putExtra("posttype", 1);
    // The result returns to onActivityResult, which reloads the current page.
    startActivityForResult(intent, requestCode);
   }
  } else {
   DialogUtils.showDialog(getActivity());
  }
 }

 // 发起送花请求
 @OnClick(R.id.post_details_flower) public void flowerPost(View v) {
  if (mInvitationBean != null) {
   String uid =
     SharedPreferencesString.getInstances(getActivity()).getStringToKey("uid");
   // Users cannot send flowers to their own post; the stored uid is compared with the author id.
   if (uid.equals(mInvitationBean.getAuthorid())) {
    BToast("不能自己给自己送花");
   } else {
    String formhash =
      SharedPreferencesString.getInstances(getActivity()).getStringToKey("formhash");
    RequestParams params = new RequestParams();
    params.addQueryStringParameter("tid", tid + "");
    params.addQueryStringParameter("uid", mInvitationBean.getAuthorid());
    params.addQueryStringParameter("pid", mInvitationBean.getPid() + "");
    params.addQueryStringParameter("formhash", formhash);
    // -1 tells onSuccessCallBack to credit the thread post rather than a comment.
    flowerIndex = -1;
    requestFlower(params);
   }
  }
 }

 /**
  * Down moves forward while page is below pageNum and hides the post body; up moves back and shows
  * the body again on page 1. The arrows switch images at the ends: from page 1 of 3, down gives
  * page 2 and enables up, and down again gives page 3 and marks down at its end.
  */
 @OnClick({ R.id.postdetails_down, R.id.postdetails_up }) public void setScrollViewLocation(View v) {
  if (v.getId() == R.id.postdetails_down) {
   if (page < pageNum) {
    page++;
    pageTextView.setText(page + "");
    request();
    if (bodyView.getVisibility() != View.GONE) {
     bodyView.setVisibility(View.GONE);
    }
   }
   if (page == 2) {
    UpImg.setImageResource(R.drawable.page_up);
   }
   // Returning here skips the setSelection(0) below whenever page equals pageNum, including a
   // press on the last page that changed nothing.
   if (page == pageNum) {
    DownImg.setImageResource(R.drawable.page_down_2);
    return;
   }
  } else {
   // Already on the first page, so there is nothing to do.
   if (page == 1) {
    return;
   }
   page--;
   if (page == 1) {
    bodyView.setVisibility(View.VISIBLE);
    UpImg.setImageResource(R.drawable.page_up_2);
   }
   if (page == pageNum - 1) {
    DownImg.setImageResource(R.drawable.page_down);
   }
   pageTextView.setText(page + "");
   request();
  }
  // Jumps the list back to the top for the new page.
  commentListView.setSelection(0);
 }

 /**
  * The response is matched in onSuccessCallBack by this same URL string, so both literals must
  * stay identical; shareUrl is rebuilt from tid on each call.
  */
 private void request() {
  dialog.show();
  RequestParams params = new RequestParams();
  params.addQueryStringParameter("tid", tid + "");
  params.addQueryStringParameter("page", page + "");
  params.addQueryStringParameter("ppp", ppp + "");
  XutilsGet.getJsonString("http://www.forum.example/source/plugin/mobile/mobile.php?module=viewthread", params, this);
  shareUrl = "http://www.forum.example/thread-" + tid + "-1-1.html";
 }

 /**
  * Asks the server for quote data for comment pid; on success, onSuccessCallBack opens the reply
  * screen with it. It reads mInvitationBean, so the thread must be loaded first.
  */
 private void requestSendreply() {
  RequestParams params = new RequestParams();
  params.addQueryStringParameter("tid", tid + "");
  params.addQueryStringParameter("fid", mInvitationBean.getFid() + "");
  params.addQueryStringParameter("repquote", pid + "");
  XutilsGet.getJsonString("http://www.forum.example/source/plugin/mobile/mobile.php?module=sendreply", params, this);
 }

 /**
  * Shared by post and comment flowers; flowerIndex, set by the caller, decides which count is
  * bumped.
  */
 private void requestFlower(RequestParams params) {
  XutilsGet.getJsonString("http://www.forum.example/plugin.php?id=floweregg:fegg&do=sendflower&feggsubmit=true&handlekey=sendlove&feggsubmit_btn=true&check2=check&appcan=appcan", params, this);
 }

 /**
  * The first non-null bean fills the header and the WebView; later ones, after paging or a reply,
  * only update the flower count because mInvitationBean is then set.
  */
 @Override public void getInvitationBean(InvitationBean bean) {
  if (bean != null) {
   try {
    if (mInvitationBean != null) {// 帖子已加载过时只刷新送花数
     flowerNum.setText(bean.getFlowerNum() + "");
    } else {//否则统统进行刷新
     mInvitationBean = bean;
     // An error code shows the no-permission message and finishes the activity.
     if (bean.getRet_code().equals("error")) {
      BToast(getResources().getString(R.string.post_details_remind_authority));
      getActivity().finish();
     }
     // 头像
     if (DataUtils.isNotEmpty(mInvitationBean.getFace())) {
      bitmapUtils.configDefaultLoadingImage(R.drawable.drawer_face);
     }
     bitmapUtils.configDefaultLoadFailedImage(R.drawable.drawer_face);
     if (DataUtils.isPictureMode(getActivity())) {
      bitmapUtils.display(icoImg, mInvitationBean.getFace());
     }
     // 发帖人
     if (DataUtils.isNotEmpty(mInvitationBean.getAuthor())) {
      author.setText(mInvitationBean.getAuthor());
     }
     if (DataUtils.isNotEmpty(mInvitationBean.getDateline())) {
      dbdateline.setText(DataUtils.getTimeFormat(mInvitationBean.getDateline()));
     }
     // 标题
     if (DataUtils.isNotEmpty(mInvitationBean.getSubject())) {
      titleText.setText(mInvitationBean.getSubject());
     }
     // 论坛
     if (DataUtils.isNotEmpty(mInvitationBean.getForum_name())) {
      forumName.setText(mInvitationBean.getForum_name());
     }
     if (DataUtils.isNotEmpty(mInvitationBean.getType_name())) {
      typeName.setText(mInvitationBean.getType_name());
     }
     flowerLayout.setVisibility(View.VISIBLE);
     flowerNum.setText(mInvitationBean.getFlowerNum() + "");
     // 底部页数显示
     pageNum = bean.getReplies() / 20;
     if (bean.getReplies() % 20 > 0) {
      pageNum++;
     }
     // page is static, so this compares its current value with the fresh page count.
     if (page == pageNum) {
      DownImg.setImageResource(R.drawable.page_down_2);
     }
     if (page < pageNum) {
      DownImg.setImageResource(R.drawable.page_down);
     }
     String msg = "";
     // Picture mode picks which DataUtils conversion prepares the post HTML, the same setting that
     // gates avatar loading above.
     if (DataUtils.isPictureMode(getActivity())) {
      msg = DataUtils.replyImgHtml(bean.getMessage());
     } else {
      msg = DataUtils.replyImgByLocal(bean.getMessage());
     }
     WebSettings webSettings = mWebview.getSettings();
     webSettings.setJavaScriptEnabled(true);
     // With a null base URL, the string itself is loaded as the page content.
     mWebview.loadDataWithBaseURL(null, msg, "text/html", "UTF-8",
       null);
     // Exposes JavascriptInterface to page scripts under the name imagelistner; JavaScript was
     // enabled just above.
     mWebview.addJavascriptInterface(new JavascriptInterface(getActivity()), "imagelistner");
     mWebview.setWebViewClient(new MyWebViewClient(getActivity()));
     // The reply adapter is created only if the reply list has entries.
     if (adapter == null) {
      if (DataUtils.isNotEmpty(bean.getReplyList())) {
       adapter = new PostDetailsComentReplyAdapter(getActivity(), bean.getReplyList());
       replyList.setAdapter(adapter);
      }
     } else {
      adapter.refreshData(bean.getReplyList());
     }
    }
   } catch (Exception e) {
   }
  }
 }

 /**
  * The header holds the post body, so it is attached on page 1 and removed on other pages. After a
  * reply reload on page 1 the header is already attached, so reloadAfterReply skips adding it
  * again.
  */
 @Override public void getCommentList(List<CommentBean> commentList) {
  if (page == 1) {
   if (!reloadAfterReply) {
    commentListView.addHeaderView(header, null, false);
   }
  } else {
   commentListView.removeHeaderView(header);
  }
  this.commentList = commentList;
  // The adapter is created from the first non-null list and refreshed after that; commentList is
  // also kept so the popup actions can index it by pos.
  if (commentAdapter == null) {
   if (commentList != null) {
    commentAdapter = new PostDetailsComentAdapter(getActivity(), commentList, commentListView);
    commentListView.setAdapter(commentAdapter);
   }
  } else {
   commentAdapter.refreshData(commentList);
  }
  if (reloadAfterReply) {
   reloadAfterReply = false;
  }
 }

 @Override public void parseError() {
  Log.d("FLogcat", "解析出错");
 }

 /**
  * Reloads the current page after ReplyPostsActivity returns OK, setting reloadAfterReply so the
  * header is not added twice.
  */
 @Override public void onActivityResult(int arg0, int arg1, Intent arg2) {
  super.onActivityResult(arg0, arg1, arg2);
  if (arg0 == requestCode) {
   if (arg1 == getActivity().RESULT_OK) {
    reloadAfterReply = true;
    request();
   }
  }
 }

 /**
  * Routes each result by comparing url with the exact strings used when sending; a change to one
  * literal must be made to the other.
  */
 @Override public void onSuccessCallBack(String url, String result) {
  if (url.equals("http://www.forum.example/source/plugin/mobile/mobile.php?module=viewthread")) {
   // The current page goes to the presenter along with the JSON.
   presenter.jsonToData(result, page);
   if (dialog != null)
    dialog.dismiss();
  } else if (url.equals("http://www.forum.example/source/plugin/mobile/mobile.php?module=sendreply")) {
   SendreplyBackBean sendreplyBean = JsonUtils.jsonToSendreplyBack(result);
   // On success, the reply screen opens with the quote and the comment details gathered by handler
   // case 0; posttype is 2 here, against 1 in toReplyPosts, which sends no quote.
   if (DataUtils.loginIsOK(sendreplyBean.getRet_code())) {
    reloadAfterReply = true;
    Intent intent = new Intent(getActivity(), ReplyPostsActivity.class);
    intent.putExtra("tid", tid);
    intent.putExtra("fid", mInvitationBean.getFid());
    intent.putExtra("pid", pid);
    intent.putExtra("quoteComment", sendreplyBean.getQuote());
    intent.putExtra("subject", subject);
    intent.putExtra("time", time);
    intent.putExtra("commit", sendreplyBean.getNoticetrimstr());
    intent.putExtra("posttype", 2);
    startActivityForResult(intent, requestCode);
   } else {
    BToast(sendreplyBean.getRet_msg());
   }
  } else if (url.equals("http://www.forum.example/plugin.php?id=floweregg:fegg&do=sendflower&feggsubmit=true&handlekey=sendlove&feggsubmit_btn=true&check2=check&appcan=appcan")) {
   BaseBean bean = JsonUtils.jsonToSendFlower(result);
   if (bean.getRet_code().equals("success")) {
    BToast("送花成功！");
    // flowerIndex chooses between the post count and a comment count.
    if (flowerIndex == -1) {
     mInvitationBean.setFlowerNum(mInvitationBean.getFlowerNum() + 1);
     flowerNum.setText(mInvitationBean.getFlowerNum() + "");
    } else {
     // Increments the local count instead of reloading, then redraws the list.
     commentList.get(flowerIndex).setFlowerNum(commentList.get(flowerIndex).getFlowerNum() + 1);
     commentAdapter.notifyDataSetChanged();
    }
   } else {
    BToast("送花失败！");
   }
  }
 }

 /**
  * Any failed request, not only a page load, closes the loading dialog and shows the no-connection
  * message.
  */
 @Override public void onFailureCallBack(String url) {
  if (dialog != null)
   dialog.dismiss();
  BToast(getString(R.string.network_no_connection));
 }

 @Override public void onStartCallBack(String url) {
 }

 /**
  * Keeps listIdle in step with the comment list's scroll state.
  */
 class ListScrollListener implements AbsListView.OnScrollListener {
  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
   switch (scrollState) {
    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
     listIdle = false;
     break;
    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
     listIdle = false;
     break;
    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
     // The one-second delay keeps listIdle false for a moment after scrolling stops; a later
     // onScroll can clear it again.
     new Handler().postDelayed(new Runnable() {
      @Override public void run() {
       listIdle = true;
      }
     }, 1000);
     break;
    default:
     break;
   }
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
   listIdle = false;
  }
 }

 /**
  * Receives popup choices: 0 quotes the comment at pos in a reply, and 1 sends that comment a
  * flower. Both need a logged-in user and a non-empty commentList, and both dismiss the popup,
  * except that flowering your own comment breaks out early and leaves it shown.
  */
 private Handler handler = new Handler() {
  public void handleMessage(Message msg) {
   switch (msg.what) {
    case 0:
     if (DataUtils.isNotEmpty(commentList)) {
      if (DataUtils.isLogin(getActivity())) {
       subject = commentList.get(pos).getAuthor();
       time = commentList.get(pos).getDateline();
       // quoteComment is stored alongside pid, subject and time for this comment.
       quoteComment = commentList.get(pos).getMessage();
       pid = commentList.get(pos).getPid();
       requestSendreply();
      } else {
       BToast(getString(R.string.login_reminder));
      }
     }
     popupWindow.dismiss();
     break;
    case 1:
     if (DataUtils.isNotEmpty(commentList)) {
      if (DataUtils.isLogin(getActivity())) {
       String uid =
         SharedPreferencesString.getInstances(getActivity()).getStringToKey("uid");
       if (uid.equals(commentList.get(pos).getAuthorid())) {
        BToast("不能自己给自己送花");
        break;
       }
       String formhash =
         SharedPreferencesString.getInstances(getActivity()).getStringToKey("formhash");
       RequestParams params = new RequestParams();
       params.addQueryStringParameter("tid", tid + "");
       params.addQueryStringParameter("uid", commentList.get(pos).getAuthorid());
       params.addQueryStringParameter("pid", commentList.get(pos).getPid() + "");
       params.addQueryStringParameter("formhash", formhash);
       // Records which comment gets the increment when the server reports success.
       flowerIndex = pos;
       requestFlower(params);
      } else {
       BToast(getString(R.string.login_reminder));
      }
     }
     popupWindow.dismiss();
     break;
    default:
     break;
   }
  }
 };

 /**
  * Shows a toast only for non-empty messages, so an empty server message produces nothing.
  */
 public void BToast(String message) {
  if (DataUtils.isNotEmpty(message)) {
   Toast.makeText(getActivity(), message, 5000).show();
  }
 }
}
