/*
 * Runs one thread screen around a WebView. onCreate picks the id, builds the bars and the WebView,
 * then asks for page 1. Each answer goes through loadCommentData: the first one builds the whole
 * page from the template, and later ones are pushed in through the page's javascript. Scrolling
 * near the bottom asks for the next page. The page calls back through the methods below,
 * registered as "android". Shared state is page, isLoading, isNextPage, commentBeanList and
 * threadInfo. Clearing threadInfo makes the next answer rebuild the page from scratch.
 */
package com.selmeria.zaltadex.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.manager.ReadsManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ImageInfoBean;
import com.selmeria.zaltadex.model.ShareBean;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CommentBean;
import com.selmeria.zaltadex.model.entity.ReadsBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.entity.ThreadTagBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.model.loca.ThreadBottomInfo;
import com.selmeria.zaltadex.ui.activity.choose.CoverPictureActivity;
import com.selmeria.zaltadex.ui.activity.complaint.ThreadComplaintActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.MessageCenterActivity;
import com.selmeria.zaltadex.ui.activity.system.SettingPushActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadPictureActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadTagActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.activity.writethread.AdvancedPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.FastPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.GoodPricePostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.activity.writethread.NavigationDrawerFragment;
import com.selmeria.zaltadex.ui.activity.writethread.TemplatePostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.VideoPostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.VotePostThreadActivity;
import com.selmeria.zaltadex.ui.dialog.FontDialog;
import com.selmeria.zaltadex.ui.dialog.ThreadDelReturnDialog;
import com.selmeria.zaltadex.ui.dialog.ThreadMoreDialog;
import com.selmeria.zaltadex.ui.dialog.ThreadMoveReturnDialog;
import com.selmeria.zaltadex.ui.dialog.WebFindDialog;
import com.selmeria.zaltadex.ui.view.DragFrameLayout;
import com.selmeria.zaltadex.ui.view.DragViewGroup;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.NumberFormatUtil;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.TemplateUtils;
import com.selmeria.zaltadex.utils.ThreadEditUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WebviewCacheUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import skin.support.SkinCompatManager;
import zaltadex.ideal.com.video.JzvdStd;

/**
 * Base of the thread screens: the thread and its replies drawn in a WebView from the app's html
 * templates, with paging, sort order, author-only filter, replies, flowers, sharing, a poll
 * thread's vote and the thread's more menu (ThreadMoreDialog); each opened thread is kept in the
 * reading history.
 * Extras: "tid" (thread), "aid" (article) or "good_id" (good price thread).
 * Subclasses give the right menu (initTopBar) and the bottom bar (initBottomBar).
 */
public abstract class BaseThreadActivity extends BaseShareActivity implements ThreadWebJsable, ThreadDialogable,
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /** replies per page, as asked from the server (ppp=10) */
    private static final int PAGE_SIZE = 10;
    /**
     * Each dialog kind has its own fragment tag, so a dialog still showing is removed before a new
     * one of that kind is shown.
     */
    private static final String TAG_MORE_DIALOG = "tag_more";
    private static final String TAG_FONT_DIALOG = "tag_font";
    private static final String TAG_FIND_DIALOG = "tag_find";
    /** the editor or the cover chooser, whose OK result reloads the thread */
    private static final int REQUEST_EDIT = 10;

    View rootView;
    protected ImageView ivBack;
    protected TextView tvTitle;
    protected LinearLayout llRightMenu;
    protected View threadToolbar;
    protected FrameLayout webContainer;
    protected FrameLayout threadBottombar;
    protected View ivBackThreadHome;
    protected TextView tvShowPage;
    protected WebView webView;
    protected ImageView ivBackTop;
    FrameLayout frameLayout;
    protected ImageView ivCatalog;
    DrawerLayout drawerLayout;
    /** 目录: the first post's section titles (its h3), as the editors' drawer lists them */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    ImageView ivFloatImage;
    DragViewGroup ivFloatVp;
    View ivFloatImageClose;
    View loadingView;
    ImageView ivLoading;
    ImageView ivBottomAdv;
    ImageView ivBottomAdvClose;
    FrameLayout layoutFloatAdv;
    ImageView ivFloatAdvTip;
    CardView lastCardView;
    DragFrameLayout videoTinyLayout;
    FrameLayout videoTinyContainer;

    /** the tid, aid or good id this screen shows */
    protected String sid;
    protected String aid;
    /** opened on purpose at the top (the saved scroll position is not restored) */
    protected boolean isToTop;
    /** heights reported by the page, used for the long screenshot */
    int contentH;
    int threadH;
    /** cover over the video player, shown again when the video ends */
    protected View videoCover;
    protected JzvdStd jzvdStd;

    /**
     * Null until the first answer is read. While it is null, the next answer counts as the first
     * and rebuilds the whole page.
     */
    protected ThreadDetailsBean threadInfo;
    /**
     * The replies on screen, in page order. A reply's index here is the position the page sends
     * back in clickCommentLi, clickSendFLower and clickContentImage.
     */
    protected List<CommentBean> commentBeanList = new ArrayList<>();
    /**
     * Sent with every request; changing it needs a reload from page 1.
     */
    protected boolean isDesc = false;
    protected int totalreplies;
    /**
     * The last page asked for. It is set when the request is sent, so loadNextPage asks for the
     * page after this one.
     */
    protected int page = 1;
    protected int totalpage = 1;
    /**
     * Taken from the last answer; loadNextPage does nothing while it is false.
     */
    protected boolean isNextPage;
    /**
     * Makes loadNextPage and the sort reloads use the author-only request.
     */
    protected boolean isShowLandlord;
    /** the reader moderates (ismoderator of the thread's answer): the menu's moderator items */
    protected boolean isModerator;
    /** index of the reply being answered, -1 for the thread itself */
    protected int replay_index = -1;
    /**
     * Set before the first answer arrives, it leaves the thread head out of the page.
     */
    private boolean isCommentList;
    /**
     * Read only in initView, so it must be set before super.onCreate reaches initView to show the
     * page button.
     */
    private boolean isShowPage;
    /**
     * True from a request's start to its end. It stops a scroll near the bottom from sending the
     * same page again while one is on its way.
     */
    private boolean isLoading;
    private Unbinder unbinder;

    public void setCommentList(boolean commentList) {
        isCommentList = commentList;
    }

    public void setShowPage(boolean showPage) {
        isShowPage = showPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_thread);
        unbinder = ButterKnife.bind(this);
        // sid takes the first non-empty of "tid", "good_id" and the article id. For example, an
        // empty tid with good_id "88" gives "88", and only an aid of "5" gives "5".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            aid = extras.getString(IntentBundleKey.BUNDLE_KEY_AID);
            sid = extras.getString("tid");
            if (TextUtils.isEmpty(sid)) {
                sid = extras.getString("good_id");
            }
            if (TextUtils.isEmpty(sid)) {
                sid = aid;
            }
            isToTop = extras.getBoolean("to_top", false);
        }
        // The views and the WebView must exist before the first load, because its answer writes
        // straight into the WebView.
        initView();
        initWebView();
        loadComment(1, true);
    }

    protected void initView() {
        // Subclasses provide the bars; a null bar leaves its container empty.
        View topBar = initTopBar();
        if (topBar != null) {
            llRightMenu.addView(topBar);
        }
        View bottomBar = initBottomBar();
        if (bottomBar != null) {
            threadBottombar.addView(bottomBar);
        }
        WidgetUtils.setVisible(tvShowPage, isShowPage);
        WidgetUtils.setVisible(ivBackThreadHome, false);
        WidgetUtils.setVisible(lastCardView, false);
        WidgetUtils.setVisible(layoutFloatAdv, false);
        WidgetUtils.setVisible(ivFloatVp, false);
        WidgetUtils.setVisible(videoTinyLayout, false);
        WidgetUtils.setVisible(ivBackTop, false);
        // Locked closed, so a swipe cannot open the catalogue drawer; the catalog button is the
        // only way in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        WidgetUtils.setVisible(ivCatalog, false);
        mNavigationDrawerFragment = new NavigationDrawerFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.navigation_drawer, mNavigationDrawerFragment, "mNavigationDrawerFragment").commit();
        mNavigationDrawerFragment.setUp(frameLayout, drawerLayout);
        // The page may not be loaded yet here. changeNight runs again after each load and when the
        // page finishes, so the page still gets its colours.
        changeNight();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Keeps the system agent and appends a marker that tells the server the request comes from
        // the app.
        settings.setUserAgentString(settings.getUserAgentString() + "; fromapp=1");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        applyFontSize();
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ThreadWebViewClient(this));
        // Every onclick the built html writes (android.clickOnAvatar, android.clickPlay and the
        // rest) calls into this activity under this name.
        webView.addJavascriptInterface(this, "android");
        webView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            // The back-to-top button shows only after scrolling more than one view height.
            WidgetUtils.setVisible(ivBackTop, y > webView.getHeight());
            // Content height is in CSS pixels, so it is scaled to view pixels. For example, 3000
            // px of content, a 1000 px view and y 1995 leave 5 px, which is within 10, so the next
            // page is asked for.
            float contentHeight = webView.getContentHeight() * webView.getScale();
            if (contentHeight - (webView.getHeight() + y) <= 10) {
                loadNextPage();
            }
        });
    }

    /** The right part of the title bar; null for none. */
    protected abstract View initTopBar();

    /** The bottom bar; null for none. */
    protected abstract View initBottomBar();

    /** Shows the thread's data in the bars; called after each load. */
    protected void uploadView(ThreadDetailsBean threadDetailsBean, boolean needUpdateThreadView) {
        if (threadDetailsBean != null) {
            // The title bar shows the forum name, not the thread subject.
            WidgetUtils.setText(tvTitle, threadDetailsBean.getForumname());
        }
    }

    /** Applies the day or night colours to the screen and the page. */
    protected void changeNight() {
        if (FlyerApplication.isThemeNight) {
            threadToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.night_bg));
            webView.setBackgroundColor(ContextCompat.getColor(this, R.color.night_bg));
            // tabNight and tabLight are functions of the loaded template. The view background is
            // set as well, so no white shows before the page draws.
            webViewLoadUrl("javascript:tabNight()");
        } else {
            threadToolbar.setBackgroundColor(Color.WHITE);
            webView.setBackgroundColor(Color.WHITE);
            webViewLoadUrl("javascript:tabLight()");
        }
    }

    /** Shows the cover picture of the thread; subclasses that have one override it. */
    protected void showCoverImage() {
    }

    /** Shows the page chooser; screens with paging override it. */
    protected void showPageDialog() {
    }

    protected boolean isArticle() {
        // Depends only on aid, so a screen opened with both a tid and an aid counts as an article.
        return !TextUtils.isEmpty(aid);
    }

    protected boolean isAuthor(String uid) {
        // An empty uid never matches, so a reader who is not logged in is never taken for the
        // author.
        return threadInfo != null && !TextUtils.isEmpty(uid) && TextUtils.equals(threadInfo.getAuthorid(), uid);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_title:
                webViewLoadUrl("javascript:window.scrollTo(0,0)");
                break;
            case R.id.iv_back_thread_home:
                // back to the thread itself from the reply list
                Bundle bundle = new Bundle();
                bundle.putString("tid", sid);
                jumpActivity(com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity.class, bundle);
                finish();
                break;
            case R.id.tv_show_page:
                showPageDialog();
                break;
            case R.id.iv_back_top:
                webView.scrollTo(0, 0);
                break;
            case R.id.iv_catalog:
                // The catalog button toggles: it closes an open drawer and otherwise opens it
                // through the fragment.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mNavigationDrawerFragment.openDrawer();
                }
                break;
        }
    }

    /** A 目录 title tapped: the page scrolls to that section title (the drawer closes itself). */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // The ids catalog_0, catalog_1 and so on are set on the h3 titles in threadContentHtml in
        // list order, so the drawer position is the title index.
        webViewLoadUrl("javascript:document.getElementById('catalog_" + position + "').scrollIntoView()");
    }

    /************************************* loading *************************************/

    public void loadComment(int page, boolean isClear) {
        // Without an id the user only gets a toast: nothing is requested, and isLoading stays
        // false.
        if (TextUtils.isEmpty(sid)) {
            ToastUtils.showToast("您没有权限或帖子不存在");
            return;
        }
        // page and isLoading are set before the request goes out, so a scroll in the meantime does
        // not ask again.
        this.page = page;
        isLoading = true;
        // An article's first load goes to the article request instead. Once threadInfo exists,
        // later loads use the thread request with threadTid.
        if (isArticle() && threadInfo == null) {
            loadArticle();
            return;
        }
        ThreadPostManager.getInstance().threadDetails(threadTid(), page, isDesc, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                loadCommentData(json, isClear);
            }

            @Override
            public void flyError() {
                super.flyError();
                // loadFail is a function of the page; it can offer a retry, which calls
                // loadFailRetry.
                webViewLoadUrl("javascript:loadFail()");
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                // flyFinished runs after success or error, so the flag and the loading view are
                // always cleared.
                isLoading = false;
                WidgetUtils.setVisible(loadingView, false);
            }
        });
    }

    private String threadTid() {
        // The loaded thread's id comes first. For example, an article whose answer carried tid
        // "123" uses "123". Before any load, a thread screen uses sid, and an article gives "".
        if (threadInfo != null && threadInfo.getTid() > 0) {
            return String.valueOf(threadInfo.getTid());
        }
        // an article's sid is its aid, no thread's id: an article without a thread has none
        return isArticle() ? "" : sid;
    }

    private void loadArticle() {
        ThreadPostManager.getInstance().articleDetails(aid, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                JSONObject data = null;
                try {
                    JSONObject root = JSONObject.parseObject(json);
                    data = root.getJSONObject("data");
                    // The article may come at the top-level "data" or under "Variables". An answer
                    // that cannot be parsed leaves data null.
                    if (data == null && root.getJSONObject("Variables") != null) {
                        data = root.getJSONObject("Variables").getJSONObject("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    ToastUtils.showToast("您没有权限或文章不存在");
                    return;
                }
                // Builds a minimal thread record from the article, so the rest of the screen
                // (sharing, history, title) has a threadInfo. The tid is set only when the answer
                // has one.
                threadInfo = new ThreadDetailsBean();
                threadInfo.setSubject(data.getString("title"));
                String tid = data.getString("tid");
                if (StringTools.isExist(tid)) {
                    threadInfo.setTid(DataTools.getInteger(tid));
                }
                totalreplies = DataTools.getInteger(data.getString("commentnum"));
                String head = threadHeadHtml(data.getString("title"), data.getString("username"),
                        data.getString("uid"), data.getString("content"));
                // The article body fills the head slot and the reply slot stays empty.
                initWebDataHtmlStr(head, "");
                addRead();
                uploadView(threadInfo, true);
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                isLoading = false;
                WidgetUtils.setVisible(loadingView, false);
            }
        });
    }

    protected void loadCommentData(String json, boolean isClear) {
        // Reads the reply list at data.posts; the thread record arrives beside it as threaddetail.
        ListDataBean<CommentBean> listBean = JsonUtils.jsonToListData(json, "data,posts", CommentBean.class);
        // An unreadable answer, an empty data part, or a missing-thread or no-permission code
        // shows one toast and leaves the page unchanged.
        if (listBean.getJsonType() == -1 || TextUtils.isEmpty(listBean.getData())
                || listBean.getCode().contains("thread_nonexistence")
                || listBean.getCode().contains("thread_nopermission")) {
            ToastUtils.showToast("您没有权限或帖子不存在");
            return;
        }
        // A read that needs login shows the server's own message.
        if (listBean.getCode().contains("viewperm_login_nopermission")) {
            ToastUtils.showToast(listBean.getMessage());
            return;
        }
        isNextPage = listBean.getHasNext();
        boolean first = threadInfo == null;
        if (first && !TextUtils.isEmpty(listBean.getThreaddetail())) {
            // Only the first answer sets threadInfo and the moderator flag, which is true only for
            // the string "1" in Variables.ismoderator.
            threadInfo = JSONObject.parseObject(listBean.getThreaddetail(), ThreadDetailsBean.class);
            JSONObject variables = JSONObject.parseObject(json).getJSONObject("Variables");
            isModerator = variables != null && "1".equals(variables.getString("ismoderator"));
            addRead();
        } else if (!first && !TextUtils.isEmpty(listBean.getThreaddetail())) {
            // every answer carries the thread: a reload (after a reply) takes its new reply count
            threadInfo.setReplies(JSONObject.parseObject(listBean.getThreaddetail(), ThreadDetailsBean.class).getReplies());
        }
        if (threadInfo != null) {
            totalreplies = threadInfo.getReplies();
        }
        // Rounds up to whole pages of 10 replies and never goes below 1. For example, 23 replies
        // give (23 + 9) / 10 = 3 pages, and 0 replies give 1 page.
        totalpage = Math.max(1, (totalreplies + PAGE_SIZE - 1) / PAGE_SIZE);

        String mainMessage = null;
        String mainAuthor = null;
        List<CommentBean> pageComments = new ArrayList<>();
        if (!DataUtils.isEmpty(listBean.getDataList())) {
            for (CommentBean comment : listBean.getDataList()) {
                // The post whose pid is the thread's pid is the first post. It is kept for the
                // head and not listed as a reply.
                if (threadInfo != null && TextUtils.equals(comment.getPid(), String.valueOf(threadInfo.getPid()))) {
                    mainMessage = comment.getMessage();
                    mainAuthor = comment.getAuthor();
                    continue;
                }
                // Items with pid or tid "0" are left out of the reply list.
                if (!"0".equals(comment.getPid()) && !"0".equals(comment.getTid())) {
                    pageComments.add(comment);
                }
            }
        }
        // The list index of the first new reply: appending a page to 10 shown replies gives 10. A
        // cleared load starts at 0.
        int start = isClear ? 0 : commentBeanList.size();
        if (isClear) {
            commentBeanList.clear();
        }
        commentBeanList.addAll(pageComments);
        String authorId = threadInfo == null ? "" : threadInfo.getAuthorid();
        // The total count after this page is passed with only this page's replies, so the template
        // can number them.
        String commentHtml = TemplateUtils.getInstance().getTemplateCommentHtml(commentBeanList.size(),
                pageComments, authorId, null, 0, null, 0);
        if (first) {
            // The head is left out for a comment-list screen or when no thread is known. Otherwise
            // it uses the first post's message, falls back to original_message, and adds the poll
            // markup.
            String head = isCommentList || threadInfo == null ? "" : threadHeadHtml(threadInfo.getSubject(),
                    mainAuthor, threadInfo.getAuthorid(),
                    mainMessage != null ? mainMessage : threadInfo.getOriginal_message())
                    + TemplateUtils.getInstance().getTemplatePollHtml(threadInfo.getThreadpoll());
            initWebDataHtmlStr(head, commentHtml);
        } else {
            // Later pages go in through page script: a cleared load replaces the shown replies,
            // and any other load adds them after the last one.
            String encoded = encode(commentHtml);
            webViewLoadUrl(isClear ? "javascript:replaceComment('" + encoded + "')()"
                    : "javascript:appendComment('" + encoded + "')()");
        }
        // The page's new parts draw in the current theme only after the colour script runs again.
        changeNight();
        upReplayAllItem(start, pageComments);
        uploadView(threadInfo, first);
    }

    private static String encode(String html) {
        try {
            // URLEncoder escapes quotes and line breaks, so the html cannot break the quoted
            // script argument. Each '%' is then escaped again; for example, "a b'" becomes
            // "a+b%27" and then "a+b%2527". Java requires UTF-8 support, so the fallback is not
            // reached.
            return URLEncoder.encode(html, "UTF-8").replace("%", "%25");
        } catch (UnsupportedEncodingException e) {
            return html;
        }
    }

    /** The thread title, author, tags and first post, put in the head slot of the comment template. */
    private String threadHeadHtml(String subject, String userName, String uid, String message) {
        StringBuilder sb = new StringBuilder();
        // The subject and the user name are html-escaped, so their text cannot add markup to the
        // page.
        sb.append("<div class=\"thread-head\"><h2 class=\"thread-title\">")
                .append(subject == null ? "" : TextUtils.htmlEncode(subject)).append("</h2>");
        // The uid is passed as both arguments, so clickOnAvatar opens the same profile whichever
        // one it uses.
        sb.append("<p class=\"thread-author\" onclick=\"android.clickOnAvatar('")
                .append(uid == null ? "" : uid).append("','").append(uid == null ? "" : uid).append("')\">")
                .append(userName == null ? "" : TextUtils.htmlEncode(userName)).append("</p>");
        if (threadInfo != null && !DataUtils.isEmpty(threadInfo.getTags())) {
            // the thread's tags; a tap opens the tag's threads (clickTag)
            sb.append("<p class=\"thread-tags\" onclick=\"android.clickTag()\">");
            for (ThreadTagBean tag : threadInfo.getTags()) {
                // Each tag shows with a leading "#"; a tap anywhere on the tag line opens only the
                // first tag.
                sb.append("<span class=\"thread-tag\">#").append(TextUtils.htmlEncode(String.valueOf(tag.getTagname()))).append("</span> ");
            }
            sb.append("</p>");
        }
        sb.append("<div class=\"thread-content\">");
        if (threadInfo != null && threadInfo.getGoods() != null) {
            // a deal's goods pictures, each tapped into the viewer over them (clickGoodImages), and its price
            List<String> goods = goodsPictures(threadInfo.getGoods());
            // Index i here matches the viewer position in clickGoodImages, because both read the
            // list from goodsPictures.
            for (int i = 0; i < goods.size(); i++) {
                sb.append("<img src=\"").append(goods.get(i)).append("\" onclick=\"android.clickGoodImages('").append(i).append("')\">");
            }
            sb.append("<p class=\"thread-price\">").append(TextUtils.htmlEncode(StringTools.filterTextEmptyOrZero(threadInfo.getGoods().getSubsubject()))).append("</p>");
        }
        sb.append(threadContentHtml(message)).append("</div></div>");
        return sb.toString();
    }

    /** A deal's goods pictures (goods_pic1..5 that it has), in order. */
    public static ArrayList<String> goodsPictures(ThreadDetailsBean.GoodsBean goods) {
        ArrayList<String> urlList = new ArrayList<>();
        // Missing pictures are skipped and the rest move up. For example, only pic1 and pic3 give
        // [pic1, pic3], so index 1 is pic3. A null goods argument throws.
        for (String pic : new String[]{goods.getGoods_pic1(), goods.getGoods_pic2(), goods.getGoods_pic3(), goods.getGoods_pic4(), goods.getGoods_pic5()}) {
            if (StringTools.isExist(pic)) {
                urlList.add(pic);
            }
        }
        return urlList;
    }

    /**
     * The first post with its pictures, each tapped into the viewer ("-1,n": the thread's n-th
     * picture, clickContentImage), and its videos; pictures the text does not place follow it.
     */
    private String threadContentHtml(String message) {
        Document doc = Jsoup.parseBodyFragment(message == null ? "" : message);
        // Pretty printing is off, so the first post's whitespace and inline layout come back as
        // they were written.
        doc.outputSettings().prettyPrint(false);
        // the section titles (小标题) make the 目录, numbered as the advanced editor numbers them
        Elements heads = doc.body().select("h3");
        List<NavigationDrawerFragment.NavigationDrawer> titles = new ArrayList<>();
        for (int i = 0; i < heads.size(); i++) {
            // The id gives the drawer a scroll target. The title is numbered from 1 in Chinese
            // numerals, so the third h3 gets catalog_2 and number three.
            heads.get(i).attr("id", "catalog_" + i);
            titles.add(new NavigationDrawerFragment.NavigationDrawer(NumberFormatUtil.numberToChinese(i + 1) + "、", heads.get(i).text()));
        }
        mNavigationDrawerFragment.setData(titles);
        // The catalog button shows only when the post has at least one section title.
        WidgetUtils.setVisible(ivCatalog, !titles.isEmpty());
        List<Attachments> pictures = threadInfo == null ? null : threadInfo.getAttachList();
        for (int i = 0; pictures != null && i < pictures.size(); i++) {
            // A picture the post already places (its img carries the attachment's aid) keeps its
            // place. Any other picture is added after the text.
            Element img = doc.body().selectFirst("img[data-aid=" + pictures.get(i).getAid() + "]");
            if (img == null) {
                img = doc.body().appendElement("img").attr("src", StringTools.notHostImage(pictures.get(i).getImageurl()) + "!m");
            }
            // "-1,i" tells clickContentImage to open the thread's own attachment list at index i.
            img.attr("data-pos", "-1," + i);
        }
        // each video where the post places it (else after the text): its cover with a play mark, a tap plays it (clickPlay)
        List<ThreadDetailsBean.VideoInfo> videos = threadInfo == null ? null : threadInfo.getVideos();
        for (int i = 0; videos != null && i < videos.size(); i++) {
            // A video already placed in the post is matched by its vid; otherwise a video block is
            // added at the end.
            Element video = doc.body().selectFirst("p.video[data-vid=\"" + videos.get(i).getVid() + "\"]");
            if (video == null) {
                video = doc.body().appendElement("p").addClass("video");
            }
            // The block is emptied before the cover and the play mark are added, so it shows no
            // other content.
            video.attr("data-url", videos.get(i).getVideourl()).attr("onclick", "android.clickPlay(this.dataset.url)").empty();
            video.appendElement("img").attr("src", videos.get(i).getThumbnail());
            video.appendElement("span").addClass("video-play");
        }
        return doc.body().html();
    }

    private void initWebDataHtmlStr(String headHtml, String commentHtml) {
        // Fills the three placeholders of the comment template: the head, the "none" value of the
        // highlighted-comment slot, and the first replies.
        String html = TemplateUtils.getInstance().getTemplateOnceComment();
        html = StringTools.replace(html, "<!-- LOAD COMMENT HEAD -->", headHtml);
        html = StringTools.replace(html, "<!-- WONDERFUL COMMENT_SHOW -->", "none");
        html = StringTools.replace(html, "<!-- FIRST LOAD COMMENT -->", commentHtml);
        // Relative references in the page resolve against the local image cache folder.
        String baseUrl = "file:///" + CacheFileManager.getCacheImagePath();
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    private void upReplayAllItem(int start, List<CommentBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            // Uses absolute list indexes, so replies added to 10 shown replies are handled as 10,
            // 11 and so on.
            upReplayItem(start + i, replayDataHtml(datas.get(i).getMessage()));
        }
    }

    /** The reply text with each a tag replaced by its bare link. */
    private String replayDataHtml(String message) {
        if (message == null) {
            return "";
        }
        // Each link's whole tag is mapped to its href and replaced by it. For example, <a
        // href="x">text</a> becomes x, so the link text is dropped.
        Document parse = Jsoup.parse(message);
        Map<String, String> links = new HashMap<>();
        for (Element link : parse.select("a[href]")) {
            links.put(link.toString(), link.attr("href"));
        }
        String html = parse.body().html();
        for (Map.Entry<String, String> item : links.entrySet()) {
            html = html.replace(item.getKey(), item.getValue());
        }
        return html;
    }

    /** Fetches each link of a reply and puts its card in place of the link. */
    private void upReplayItem(int index, String replayText) {
        List<String> allLink = StringTools.getAllLink(replayText);
        // A reply without links sends no requests.
        if (allLink == null || allLink.isEmpty()) {
            return;
        }
        Map<String, String> linkMap = new HashMap<>();
        for (String link : allLink) {
            // Sends one request per link. Every callback gets the same map and the total link
            // count, so the results of all the requests can be put together.
            XutilsHttp.Get(new FlyRequestParams(link),
                    new ReplyLinkCardCallback(this, link, linkMap, allLink.size(), replayText, index));
        }
    }

    public void loadNextPage() {
        // Nothing happens while a request is on its way or when the last answer reported no next
        // page.
        if (!isNextPage || isLoading) {
            return;
        }
        // The next page comes from the same kind of list as the current one: author-only or full.
        if (isShowLandlord) {
            loadLandlord(page + 1, false);
        } else {
            loadComment(page + 1, false);
        }
    }

    protected void orderByDown() {
        // Both sort buttons set the order and then reload from page 1, clearing the replies shown.
        isDesc = true;
        reload();
    }

    protected void orderByUp() {
        isDesc = false;
        reload();
    }

    private void reload() {
        if (isShowLandlord) {
            loadLandlord(1, true);
        } else {
            loadComment(1, true);
        }
    }

    private void loadLandlord(int page, boolean isClear) {
        // Author-only needs the author id from threadInfo, so before the first load this does
        // nothing.
        if (threadInfo == null) {
            return;
        }
        this.page = page;
        isLoading = true;
        ThreadPostManager.getInstance().getLZList(threadTid(), threadInfo.getAuthorid(), page, isDesc, new CallBack() {
            @Override
            public void success(String json) {
                // Both success and error clear isLoading, which loadNextPage checks.
                isLoading = false;
                loadCommentData(json, isClear);
            }

            @Override
            public void onErr() {
                isLoading = false;
            }
        });
    }

    public void webViewLoadUrl(final String url) {
        // Runs on the main thread, so page javascript and network callbacks can call it. Nothing
        // happens once webView is null.
        runOnUiThread(() -> {
            if (webView != null) {
                webView.loadUrl(url);
            }
        });
    }

    /** Called when the page has loaded. */
    public void webviewLoadFinished() {
        WidgetUtils.setVisible(loadingView, false);
        changeNight();
    }

    /** Called when the page first becomes visible. */
    public void actionWebviewLoadFinished() {
        WidgetUtils.setVisible(loadingView, false);
    }

    /************************************* replies *************************************/

    /** Asks for the mobile number binding needed before replying. */
    protected void initVerify() {
        ToastUtils.showToast("请先绑定手机号");
        jumpActivity(com.selmeria.zaltadex.ui.activity.login.BindPhoneActivity.class);
    }

    /** Opens the reply editor for the thread or for the reply at replay_index. */
    protected void actionShowCommentDialog() {
        EditText editText = new EditText(this);
        editText.setMinLines(3);
        // An index out of range, including -1, makes this a reply to the thread.
        CommentBean target = replay_index >= 0 && replay_index < commentBeanList.size() ? commentBeanList.get(replay_index) : null;
        new AlertDialog.Builder(this)
                .setTitle(target == null ? "发表看法" : "回复")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", (DialogInterface dialog, int which) -> {
                    String content = editText.getText().toString().trim();
                    // Empty or blank text gets a toast and no request; the dialog closes after the
                    // button either way.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("请输入内容");
                        return;
                    }
                    sendComment(content, target);
                })
                .show();
    }

    private void sendComment(String content, CommentBean target) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=sendreply&replysubmit=yes&version=4");
        // tid goes in the query; the form hash and the text go in the body. reppid names the reply
        // being answered.
        params.addQueryStringParameter("tid", threadTid());
        params.addBodyParameter("formhash", UserManager.getFormhash());
        params.addBodyParameter("message", content);
        if (target != null) {
            params.addBodyParameter("reppid", target.getPid());
        }
        // The progress dialog is dismissed in flyFinished, after success or failure.
        proDialogShow();
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                BaseBean baseBean = JsonUtils.jsonToBaseBean(s);
                // After a reply is posted, the reply index is reset and page 1 is reloaded and
                // cleared, so the new reply and count show.
                if (baseBean.isSuccessEquals1()) {
                    ToastUtils.showToast("回复成功");
                    replyPostSuccessEditText();
                    loadComment(1, true);
                } else {
                    ToastUtils.showToast(baseBean.getMessage());
                }
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                proDialogDissmiss();
            }
        });
    }

    /** Resets the reply entry after a reply was posted. */
    protected void replyPostSuccessEditText() {
        replay_index = -1;
    }

    /************************************* flowers and share *************************************/

    private void threadOper(String action, String pid, String touid) {
        // Not logged in: this goes to login and sends nothing.
        if (!UserManager.isLogin()) {
            toLogin("flower");
            return;
        }
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=threadoper&version=6&action=" + action);
        params.addBodyParameter("tid", threadTid());
        params.addBodyParameter("touid", touid);
        params.addBodyParameter("pid", pid);
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                BaseBean baseBean = JsonUtils.jsonToBaseBean(s);
                if (!baseBean.isSuccessEquals1()) {
                    ToastUtils.showToast(baseBean.getMessage());
                    return;
                }
                // The thread head changes only when the pid is the first post's pid. For example,
                // 5 flowers become 6 with "flower" and 4 with "delflower".
                if (threadInfo != null && TextUtils.equals(pid, String.valueOf(threadInfo.getPid()))) {
                    boolean add = "flower".equals(action);
                    int flowers = DataTools.getInteger(threadInfo.getFlowers()) + (add ? 1 : -1);
                    threadInfo.setFlowers(flowers);
                    threadInfo.setIslike(add ? "1" : "0");
                    webViewLoadUrl("javascript:callbackFlower(" + flowers + ")()");
                    uploadView(threadInfo, false);
                }
                // Every shown reply with this pid is updated, using its list index as its page
                // position.
                for (int i = 0; i < commentBeanList.size(); i++) {
                    CommentBean item = commentBeanList.get(i);
                    if (TextUtils.equals(item.getPid(), pid)) {
                        boolean add = "flower".equals(action);
                        int n = DataTools.getInteger(item.getFlowers()) + (add ? 1 : -1);
                        item.setFlowers(String.valueOf(n));
                        item.setIslike(add ? "1" : "0");
                        webViewLoadUrl("javascript:" + (add ? "updateFlower" : "cancelFlower") + "('" + i + "','" + n + "')()");
                    }
                }
            }
        });
    }

    protected void sendFlower() {
        if (threadInfo == null) {
            return;
        }
        // A toggle: a thread the reader already liked ("1") gets "delflower", and any other gets
        // "flower".
        threadOper(TextUtils.equals(threadInfo.getIslike(), "1") ? "delflower" : "flower",
                String.valueOf(threadInfo.getPid()), threadInfo.getAuthorid());
    }

    protected ShareBean shareBean() {
        ShareBean bean = new ShareBean();
        bean.setTitle(threadInfo == null ? "" : threadInfo.getSubject());
        bean.setDesc(threadInfo == null ? "" : threadInfo.getForumname());
        // Articles share their portal page and threads their first page, both on the current host.
        String url = isArticle() ? "/portal.php?mod=view&aid=" + aid : "/thread-" + threadTid() + "-1-1.html";
        bean.setShareUrl(HttpUrlUtils.HttpRequest.getNewHostPath() + url);
        List<Attachments> attachments = threadInfo == null ? null : threadInfo.getAttachList();
        // The first attachment, when there is one, becomes the share picture.
        if (attachments != null && !attachments.isEmpty()) {
            bean.setImageUrl(attachments.get(0).getImageurl());
        }
        return bean;
    }

    protected void shareThread() {
        showShareDialog(shareBean());
    }

    /** Builds the long picture of the thread with its QR code and opens the share screen. */
    protected void shareScreenshot() {
        proDialogShow();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_thread_sub_view, null);
        int width = ScreenUtils.getScreenWidth(this);
        // A strip a third of the screen width high: 1080 px wide gives 360 px.
        int height = width / 3;
        TextView shareTitle = view.findViewById(R.id.shareTitle);
        TextView shareUserName = view.findViewById(R.id.shareUserName);
        if (threadInfo != null) {
            shareTitle.setText(threadInfo.getSubject());
            shareUserName.setText(threadInfo.getForumname());
        }
        ImageView qr = view.findViewById(R.id.shareWXProjectImage);
        String qrUrl = HttpUrlUtils.HttpRequest.getNewHostPath()
                + "/source/plugin/mobile/mobile.php?module=vote&version=6&action=createqrcode&tid=" + threadTid();
        // The picture is built only once the QR code image has loaded, through the callback that
        // gets the inflated view and the sizes.
        x.image().bind(qr, qrUrl, new ImageOptions.Builder().build(), new ShareScreenshotQrCallback(this, view, width, height));
    }

    /** Plays the thread's video in the small player. */
    protected void playVideo(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // One player is created the first time and reused, so later videos replace the one
        // playing.
        if (jzvdStd == null) {
            jzvdStd = new JzvdStd(this);
            videoTinyContainer.addView(jzvdStd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            jzvdStd.setVideoState(new ThreadVideoStateListener(this));
            // The player's thumbnail view is kept as the cover.
            videoCover = jzvdStd.thumbImageView;
        }
        WidgetUtils.setVisible(videoTinyLayout, true);
        jzvdStd.setUp(url, title, JzvdStd.SCREEN_NORMAL);
        jzvdStd.startVideo();
    }

    /************************************* reading history *************************************/

    /** Keeps the opened thread (or article) in the local reading history. */
    private void addRead() {
        if (threadInfo == null) {
            return;
        }
        ReadsBean bean = new ReadsBean();
        // Articles are stored under their aid with idtype "aid", and threads under their tid.
        bean.setTid(isArticle() ? aid : String.valueOf(threadInfo.getTid()));
        bean.setIdtype(isArticle() ? "aid" : ReadsBean.IDTYPE_TID);
        bean.setFid(String.valueOf(threadInfo.getFid()));
        bean.setUid(UserManager.userUid());
        bean.setSubject(threadInfo.getSubject());
        bean.setFname(threadInfo.getForumname());
        // Read time in seconds.
        bean.setDbdateline(String.valueOf(System.currentTimeMillis() / 1000));
        ReadsManager.getInstance().add(bean);
    }

    /************************************* dialogs (ThreadDialogable) and the more menu *************************************/

    @Override
    public void showShareDialog(Bundle bundle, String imageUrl) {
        // The bundle is not used: the share comes from shareBean, with its picture replaced when
        // one is given.
        ShareBean bean = shareBean();
        if (!TextUtils.isEmpty(imageUrl)) {
            bean.setImageUrl(imageUrl);
        }
        showShareDialog(bean);
    }

    @Override
    public void showMoreDialog(Bundle bundle) {
        removeDialogFragment(TAG_MORE_DIALOG);
        ThreadMoreDialog dialog = new ThreadMoreDialog();
        dialog.setArguments(bundle);
        dialog.setOnItemListener(moreItemListener);
        dialog.show(getSupportFragmentManager(), TAG_MORE_DIALOG);
    }

    @Override
    public void showCommentDialog(Bundle bundle) {
        actionShowCommentDialog();
    }

    /** The more menu's arguments for this reader: moderator, author or reader; article or thread. */
    protected Bundle moreDialogBundle() {
        boolean author = isAuthor(UserManager.userUid());
        // Moderator comes before author, and author before plain reader.
        int type = isModerator ? ThreadMoreDialog.TYPE_MODE_ONE
                : author ? ThreadMoreDialog.TYPE_MODE_THERE : ThreadMoreDialog.TYPE_MODE_TWO;
        // as the my-threads list offers it: never for a goods post, else with at least three attachments (the chooser takes three)
        boolean isCover = author && threadInfo != null && threadInfo.getGoods() == null
                && threadInfo.getAttachments() != null && threadInfo.getAttachments().size() >= 3;
        // Articles are named by aid, and everything else by the thread id.
        return ThreadMoreDialog.setBundle(threadInfo == null ? "" : threadInfo.getSubject(), isArticle() ? aid : threadTid(),
                isArticle(), type, isPushJump(), null, null, isCover);
    }

    private final ThreadMoreDialog.OnItemListener moreItemListener = new ThreadMoreDialog.OnItemListener() {
        @Override
        public void onNormalItem(ThreadBottomInfo info, int type) {
            // Menu types without a case here do nothing.
            switch (type) {
                case 8:
                    jumpActivity(SettingPushActivity.class);
                    break;
                case 9:
                    editThread();
                    break;
                case 10:
                    changeCover();
                    break;
                case 11:
                    deleteThread();
                    break;
                case 12:
                    moveThread();
                    break;
                case 13:
                    score();
                    break;
                case 14:
                case 15:
                    // Type 14 sends true and 15 false; the thread reloads after a successful
                    // answer.
                    ThreadPostManager.getInstance().doRecommendThread(threadTid(), type == 14, messageCallback(false));
                    break;
                case 16:
                case 17:
                    // Type 16 sends true and 17 false; the thread reloads after a successful
                    // answer.
                    ThreadPostManager.getInstance().doMustReadThread(threadTid(), type == 16, messageCallback(false));
                    break;
                case 18:
                    showWebFindDialog();
                    break;
                case 19:
                    switchNight();
                    break;
                case 20:
                    showFontDialog();
                    break;
                case 21:
                    report(null);
                    break;
            }
        }

        @Override
        public void onMsg(boolean msgType) {
            Bundle bundle = new Bundle();
            // The flag chosen in the sheet goes on to the message centre under "status".
            bundle.putBoolean("status", msgType);
            jumpActivity(MessageCenterActivity.class, bundle);
        }

        @Override
        public void onShareItem(String shareTitle, String shareDes, String shareUrl, String shareId, boolean isArticle, SHARE_MEDIA media) {
            // Uses the given title, text and link with the picture from shareBean.
            iShareDialog.share(shareTitle, shareDes, shareUrl, shareBean().getImageUrl(), media);
        }
    };

    /** The page's text size from FlyerApplication.THREAD_FONT_SIZE (0.875 to 1.5). */
    protected void applyFontSize() {
        if (webView != null) {
            // Scales the text as a percentage: 0.875 gives 88 and 1.5 gives 150.
            webView.getSettings().setTextZoom(Math.round(100 * FlyerApplication.THREAD_FONT_SIZE));
        }
    }

    protected void showFontDialog() {
        removeDialogFragment(TAG_FONT_DIALOG);
        FontDialog dialog = new FontDialog();
        // The font dialog calls this back, so the new size applies to the open page at once.
        dialog.setFontSize(this::applyFontSize);
        dialog.show(getSupportFragmentManager(), TAG_FONT_DIALOG);
    }

    /** Day or night, as the mine tab switches it, then the screen's and the page's colours. */
    protected void switchNight() {
        // The flag flips first, because the skin choice and changeNight both read it afterwards.
        FlyerApplication.getInstances().swtichNight();
        if (FlyerApplication.isThemeNight) {
            SkinCompatManager.getInstance().loadSkin("night", 1);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        applySkin();
        changeNight();
    }

    /** Reports the thread, or the reply of this pid. */
    protected void report(String pid) {
        if (!UserManager.isLogin()) {
            toLogin("other");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tid", threadTid());
        bundle.putString("fid", threadInfo == null ? "" : String.valueOf(threadInfo.getFid()));
        // pid is added only for a reply, so an empty pid reports the thread.
        if (!TextUtils.isEmpty(pid)) {
            bundle.putString("pid", pid);
        }
        jumpActivity(ThreadComplaintActivity.class, bundle);
    }

    /** The author's edit: asks first (an edited thread is reviewed again), then the editor of its kind. */
    protected void editThread() {
        if (threadInfo == null) {
            return;
        }
        // Some threads need a confirmation before editing; "继续编辑" goes on to gotoEdit, and "放弃"
        // does nothing.
        if (ThreadEditUtils.isShowDialog(threadInfo)) {
            DialogUtils.textDialog(this, "", getString(R.string.dialog_edit_thread_tips), false, "继续编辑", "放弃", this::gotoEdit, null);
        } else {
            gotoEdit();
        }
    }

    /** Opens the editor in edit mode with the thread, by its typeapp as the drafts list does. */
    private void gotoEdit() {
        Bundle bundle = new Bundle();
        bundle.putString(IntentBundleKey.BUNDLE_FROM_TYPE, IntentBundleKey.BUNDLE_FROM_EDIT);
        bundle.putBoolean(IntentBundleKey.BUNDLE_KEY_EDIT_TYPE, true);
        // The whole thread record goes to the editor.
        bundle.putSerializable("data", threadInfo);
        Class<? extends Activity> editor = AdvancedPostThreadActivity.class;
        String typeapp = threadInfo.getTypeapp() == null ? "" : threadInfo.getTypeapp();
        // Only app-made threads are routed by typeapp. Web threads and typeapp "2" open the
        // advanced editor, and an unknown typeapp gets a toast and no editor.
        if (StringTools.isExistTrue(threadInfo.getIs_app())) {
            switch (typeapp) {
                case "1":
                case "14":
                    editor = FastPostThreadActivity.class;
                    break;
                case "4":
                    editor = VotePostThreadActivity.class;
                    break;
                case "12":
                    editor = VideoPostActivity.class;
                    break;
                case "2":
                    break;
                case "5":
                    editor = GoodPricePostActivity.class;
                    break;
                case "30":
                case "31":
                case "32":
                case "33":
                case "34":
                case "35":
                    // Template types 30 to 35 pass their number on, so the template editor knows
                    // which template to open.
                    bundle.putInt("bundle_template_type", DataTools.getInteger(typeapp));
                    editor = TemplatePostThreadActivity.class;
                    break;
                case "13":
                    editor = HotelUploadPictureActivity.class;
                    break;
                default:
                    ToastUtils.showToast("该帖子类型暂不支持编辑！");
                    return;
            }
        }
        // An OK result from the editor reloads the thread through onActivityResult.
        jumpActivityForResult(editor, bundle, REQUEST_EDIT);
    }

    /** The author picks the thread's cover pictures among its own. */
    protected void changeCover() {
        List<Attachments> attachments = threadInfo == null ? null : threadInfo.getAttachments();
        // Without attachments there is nothing to choose from, and nothing opens.
        if (DataUtils.isEmpty(attachments)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tid", threadTid());
        bundle.putParcelableArrayList("data", ImageInfoBean.fromAttachments(attachments));
        jumpActivityForResult(CoverPictureActivity.class, bundle, REQUEST_EDIT);
    }

    /** The author deletes their thread; a moderator deletes it with a reason (topicadmin). */
    protected void deleteThread() {
        if (threadInfo == null) {
            return;
        }
        // Non-moderators get a confirmation and then a delete request; on success the screen
        // closes.
        if (!isModerator) {
            DialogUtils.textDialog(this, "", "确定删除该帖子吗？", false, "删除", "取消", () ->
                    ThreadPostManager.getInstance().deletePostByUser(String.valueOf(threadInfo.getFid()), threadTid(),
                            String.valueOf(threadInfo.getPid()), messageCallback(true)), null);
            return;
        }
        new ThreadDelReturnDialog.Builder(this).setThreadDelReturnListener(new ThreadDelReturnDialog.ThreadDelReturnListener() {
            @Override
            public void onNext(String reason, boolean isReturnReason, boolean isPower) {
                // Moderators send a delete with the entered reason; on success the screen closes.
                FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=topicadmin&action=moderate&optgroup=3&modsubmit=yes&version=2");
                params.addBodyParameter("formhash", UserManager.getFormhash());
                params.addBodyParameter("handlekey", "mods");
                params.addBodyParameter("reason", reason);
                params.addBodyParameter("operations[]", "delete");
                params.addBodyParameter("fid", String.valueOf(threadInfo.getFid()));
                params.addBodyParameter("moderate[]", threadTid());
                XutilsHttp.Post(params, messageCallback(true));
            }

            @Override
            public void onViolation() {
            }
        }).create().show();
    }

    /** A moderator moves the thread to another board with a reason (topicadmin). */
    protected void moveThread() {
        if (threadInfo == null) {
            return;
        }
        new ThreadMoveReturnDialog.Builder(this).setFid(String.valueOf(threadInfo.getFid()))
                .setThreadMoveReturnListener((reason, fid1, fid2, fid3) -> {
                    // The deepest board chosen is the target: fid3 when given, otherwise fid2,
                    // otherwise fid1.
                    String moveto = StringTools.isExist(fid3) ? fid3 : StringTools.isExist(fid2) ? fid2 : fid1;
                    FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=topicadmin&action=moderate&optgroup=2&modsubmit=yes&version=2");
                    params.addBodyParameter("formhash", UserManager.getFormhash());
                    params.addBodyParameter("handlekey", "mods");
                    params.addBodyParameter("reason", reason);
                    params.addBodyParameter("operations[]", "move");
                    params.addBodyParameter("moveto", moveto);
                    params.addBodyParameter("type", "normal");
                    params.addBodyParameter("fid", String.valueOf(threadInfo.getFid()));
                    params.addBodyParameter("moderate[]", threadTid());
                    // A move keeps the thread, so on success it reloads instead of closing.
                    XutilsHttp.Post(params, messageCallback(false));
                }).create().show();
    }

    /** Shows the server's message; on success closes the screen (close) or reloads the thread. */
    private StringCallback messageCallback(boolean close) {
        return new StringCallback() {
            @Override
            public void flySuccess(String s) {
                BaseBean baseBean = JsonUtils.jsonToBaseBean(s);
                // The server message always shows. Success is a success flag of 1 or a code
                // containing "succeed" or "success".
                ToastUtils.showToast(baseBean.getMessage());
                String code = baseBean.getCode() == null ? "" : baseBean.getCode();
                if (baseBean.isSuccessEquals1() || code.contains("succeed") || code.contains("success")) {
                    if (close) {
                        finish();
                    } else {
                        reloadThread();
                    }
                }
            }
        };
    }

    private void reloadThread() {
        // Clearing threadInfo makes the answer rebuild the whole page, read the moderator flag
        // again, and add a history entry again. An article goes back through loadArticle.
        threadInfo = null;
        loadComment(1, true);
    }

    /** Find in page, as the web screen does. */
    protected void showWebFindDialog() {
        removeDialogFragment(TAG_FIND_DIALOG);
        WebFindDialog dialog = new WebFindDialog();
        webView.setFindListener((active, count, done) -> {
            // Counts are shown only when a search is done. The active match is zero-based: the
            // second of 5 gives (2, 5).
            if (done) {
                dialog.changeCountText(active + 1, count);
            }
        });
        dialog.setWebFindListener(new WebFindDialog.WebFindListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each change of the text starts a new search over the page.
                webView.findAllAsync(editable.toString());
            }

            @Override
            public void findNext() {
                webView.findNext(true);
            }

            @Override
            public void findPer() {
                webView.findNext(false);
            }

            @Override
            public void findClose() {
                // Closing removes the highlights from the page.
                webView.clearMatches();
            }
        });
        dialog.show(getSupportFragmentManager(), TAG_FIND_DIALOG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            reloadThread();
        }
    }

    /************************************* life cycle *************************************/

    @Override
    public void onBackPressed() {
        // A video player that handles back comes first, then an open drawer, and only then does
        // the screen close.
        if (JzvdStd.backPress()) {
            return;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // The scroll position is saved under sid each time the screen pauses.
            WebviewCacheUtils.instance().savePositionBySid(this, sid, webView.getScrollY());
        }
        // Videos stop when the screen leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The bridge is removed and the view detached before it is destroyed, and this runs
            // before super.onDestroy.
            webView.removeJavascriptInterface("android");
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /************************************* page calls (ThreadWebJsable) *************************************/

    @JavascriptInterface
    @Override
    public void titleH(int titleh, int rawh, int scrollh) {
        // Of the three heights the page sends, only titleh is kept.
        threadH = titleh;
    }

    @JavascriptInterface
    @Override
    public void mainThreadHeight(int height) {
        contentH = height;
    }

    @JavascriptInterface
    @Override
    public void locationbox() {
    }

    @JavascriptInterface
    @Override
    public void part() {
    }

    @JavascriptInterface
    @Override
    public void reward() {
        ToastUtils.showToast("暂不支持打赏");
    }

    @JavascriptInterface
    @Override
    public void score() {
    }

    @JavascriptInterface
    @Override
    public void flower() {
        // Page calls come on the WebView's own thread, so work that touches views is posted to the
        // main thread.
        runOnUiThread(this::sendFlower);
    }

    @JavascriptInterface
    @Override
    public void share() {
        runOnUiThread(this::shareThread);
    }

    @JavascriptInterface
    @Override
    public void clickTopic() {
    }

    @JavascriptInterface
    @Override
    public void allAClick(String link) {
        runOnUiThread(() -> DataUtils.webViewClickUrlDispose(link, this));
    }

    @JavascriptInterface
    @Override
    public void clickAddFriend() {
        // Adding a friend opens the author's profile instead.
        clickNormalAddFriend();
    }

    @JavascriptInterface
    @Override
    public void clickNormalAddFriend() {
        if (threadInfo != null) {
            clickOnAvatar(threadInfo.getAuthorid(), threadInfo.getAuthorid());
        }
    }

    @JavascriptInterface
    @Override
    public void clickChangeCover() {
    }

    @JavascriptInterface
    @Override
    public void clickCommentLi(String position, String pid, String text) {
        // The position is parsed on the page's thread. The login check, the reply index and the
        // dialog run on the main thread.
        int pos = DataTools.getInteger(position);
        runOnUiThread(() -> {
            if (!UserManager.isLogin()) {
                toLogin("comment");
                return;
            }
            replay_index = pos;
            actionShowCommentDialog();
        });
    }

    @JavascriptInterface
    @Override
    public void clickCommentMore(String uid, String uName) {
        clickCommentLi(uid, uName, "");
    }

    @JavascriptInterface
    @Override
    public void clickReferReplyImage(String url) {
        showImages(url);
    }

    @JavascriptInterface
    @Override
    public void clickContentImage(String data) {
        // "position,picture": position -1 is the thread itself
        int comma = data == null ? -1 : data.indexOf(',');
        if (comma < 0) {
            showImages(data);
            return;
        }
        int position = DataTools.getInteger(data.substring(0, comma));
        int picPos = DataTools.getInteger(data.substring(comma + 1));
        List<Attachments> attachments = null;
        if (position == -1 && threadInfo != null) {
            attachments = threadInfo.getAttachList();
        } else if (position >= 0 && position < commentBeanList.size()) {
            attachments = commentBeanList.get(position).getAttachments();
        }
        // An unknown position, or a reply without attachments, opens nothing.
        if (attachments == null) {
            return;
        }
        ArrayList<String> urlList = new ArrayList<>();
        for (Attachments attach : attachments) {
            // "!o" is appended to each attachment url.
            urlList.add(attach.getImageurl() + "!o");
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urlList", urlList);
        bundle.putInt("pos", picPos);
        jumpActivity(ThreadPictureActivity.class, bundle);
    }

    private void showImages(String url) {
        // An empty url opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(url);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urlList", urlList);
        bundle.putInt("pos", 0);
        jumpActivity(ThreadPictureActivity.class, bundle);
    }

    @JavascriptInterface
    @Override
    public void clickSendFLower(String position) {
        // the page's reply items send their position in the list: the flower goes to that reply
        int pos = DataTools.getInteger(position);
        // A position outside the shown replies gives the flower to the thread instead.
        if (pos < 0 || pos >= commentBeanList.size()) {
            flower();
            return;
        }
        CommentBean c = commentBeanList.get(pos);
        runOnUiThread(() -> threadOper(TextUtils.equals(c.getIslike(), "1") ? "delflower" : "flower", c.getPid(), c.getAuthorid()));
    }

    @JavascriptInterface
    @Override
    public void clickJustLookLZ(String isJustLook) {
        // Set on the page's thread before the reload is posted, so the reload and loadNextPage see
        // the new mode.
        isShowLandlord = "1".equals(isJustLook);
        runOnUiThread(() -> {
            if (isShowLandlord) {
                loadLandlord(1, true);
            } else {
                loadComment(1, true);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void clickSubmitVote(String[] params) {
        if (params == null || params.length == 0) {
            return;
        }
        FlyRequestParams request = new FlyRequestParams("/api/mobile/index.php?module=pollvote&pollsubmit=yes&version=4");
        request.addQueryStringParameter("tid", threadTid());
        request.addBodyParameter("formhash", UserManager.getFormhash());
        // Each chosen option is sent as its own pollanswers[] entry.
        for (String option : params) {
            request.addBodyParameter("pollanswers[]", option);
        }
        XutilsHttp.Post(request, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                BaseBean baseBean = JsonUtils.jsonToBaseBean(s);
                ToastUtils.showToast(baseBean.getMessage());
                if (baseBean.isSuccessEquals1()) {
                    // After a successful vote the whole page is rebuilt, so the poll shows the new
                    // results.
                    threadInfo = null;
                    loadComment(1, true);
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void clickTag() {
        clickTagMore();
    }

    @JavascriptInterface
    @Override
    public void clickTagMore() {
        // Only the first tag opens, and nothing happens when the thread has no tags.
        if (threadInfo == null || DataUtils.isEmpty(threadInfo.getTags())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", threadInfo.getTags().get(0));
        jumpActivity(ThreadTagActivity.class, bundle);
    }

    @JavascriptInterface
    @Override
    public void clickToForum() {
        if (threadInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(IntentBundleKey.BUNDLE_FID_2, String.valueOf(threadInfo.getFid()));
        bundle.putString(IntentBundleKey.BUNDLE_NAME_1, threadInfo.getForumname());
        jumpActivity(CommunitySubActivity.class, bundle);
    }

    @JavascriptInterface
    @Override
    public void clickGotoGoodPrice(String gotoUrl) {
        // The deal links go through the same link handling as any other link on the page.
        allAClick(gotoUrl);
    }

    @JavascriptInterface
    @Override
    public void clickGotoGoodPriceCoupon(String gotoUrl) {
        allAClick(gotoUrl);
    }

    @JavascriptInterface
    @Override
    public void clickGoodPriceIncrease() {
    }

    @JavascriptInterface
    @Override
    public void clickGoodErrorCorrection() {
    }

    @JavascriptInterface
    @Override
    public void clickGoodPriceCard(String url) {
        allAClick(url);
    }

    @JavascriptInterface
    @Override
    public void clickGoodPriceList(String id, String brandName, String name) {
    }

    @JavascriptInterface
    @Override
    public void clickGoodImages(String index) {
        // 好价详情图片: the viewer over the deal's goods pictures
        if (threadInfo == null || threadInfo.getGoods() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The index is a position in the goodsPictures list, the same order the head used.
        bundle.putStringArrayList("urlList", goodsPictures(threadInfo.getGoods()));
        bundle.putInt("pos", DataTools.getInteger(index));
        jumpActivity(ThreadPictureActivity.class, bundle);
    }

    @JavascriptInterface
    @Override
    public void goodsALinks(String s) {
    }

    @JavascriptInterface
    @Override
    public void loadFailRetry() {
        runOnUiThread(() -> {
            // A retry rebuilds the whole page from page 1.
            threadInfo = null;
            loadComment(1, true);
        });
    }

    @JavascriptInterface
    @Override
    public void clickPlay(String s) {
        // The thread subject becomes the video title.
        runOnUiThread(() -> playVideo(s, threadInfo == null ? "" : threadInfo.getSubject()));
    }

    @JavascriptInterface
    @Override
    public void clickReferReply(String uid, String floor) {
    }

    @JavascriptInterface
    @Override
    public void clickRecommendVideo(String s) {
    }

    @JavascriptInterface
    @Override
    public void clickRecommendVideoCancel(String s) {
    }

    @JavascriptInterface
    @Override
    public void editorText(String text, String type) {
        if (!TextUtils.isEmpty(text)) {
            // The reply target is chosen now, on the page's thread, and then the send is posted to
            // the main thread.
            CommentBean target = replay_index >= 0 && replay_index < commentBeanList.size() ? commentBeanList.get(replay_index) : null;
            runOnUiThread(() -> sendComment(text, target));
        }
    }

    @JavascriptInterface
    @Override
    public void recommendThread(String s) {
    }

    @JavascriptInterface
    @Override
    public void clickOnAvatar(String uid, String authorId) {
        // An empty or "undefined" uid falls back to authorId; for example ("undefined", "42")
        // opens user 42. Without either id, nothing opens.
        String userId = "undefined".equals(uid) || TextUtils.isEmpty(uid) ? authorId : uid;
        if (TextUtils.isEmpty(userId) || "undefined".equals(userId)) {
            return;
        }
        runOnUiThread(() -> {
            if (!UserManager.isLogin()) {
                toLogin("hisHomepage");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", userId);
            jumpActivity(UserDatumActvity.class, bundle);
        });
    }

    @JavascriptInterface
    @Override
    public void commentLoadFinished() {
        // Hides the loading view once the page reports its replies are drawn.
        runOnUiThread(() -> WidgetUtils.setVisible(loadingView, false));
    }

    @JavascriptInterface
    @Override
    public void clickWdfContentImage(String url) {
        showImages(url);
    }

    @JavascriptInterface
    @Override
    public void clickWdfCommentMore(String uid, String uName) {
        clickCommentMore(uid, uName);
    }

    @JavascriptInterface
    @Override
    public void clickWdfCommentLi(String uid, String uName) {
        clickCommentMore(uid, uName);
    }

    @JavascriptInterface
    @Override
    public void clickNewThreadTag(String uid, String uName) {
        clickTagMore();
    }

    @JavascriptInterface
    @Override
    public void clickNewThreadTagCard(String json) {
    }

    @JavascriptInterface
    @Override
    public void clickSendWdfFLower(String uid) {
        // The uid is not used: the flower always goes to the thread.
        flower();
    }

    @JavascriptInterface
    @Override
    public void scrollToVideoAdv(String dis) {
    }

    @JavascriptInterface
    @Override
    public void scoreNumber() {
    }

    @JavascriptInterface
    @Override
    public void rewardNumber() {
    }

    @JavascriptInterface
    @Override
    public void clickTitleHotThread() {
    }

    @JavascriptInterface
    @Override
    public void clickTitleGoodThread() {
    }

    @JavascriptInterface
    @Override
    public void scollToLocation(String action) {
    }

    @JavascriptInterface
    @Override
    public void loadJzvdAdv(int w, int h, int l, int t) {
    }

    @JavascriptInterface
    @Override
    public void updateJzvdPosition(int scrollY, int top) {
    }

    @JavascriptInterface
    @Override
    public void videoClickPlay() {
        if (threadInfo != null && !DataUtils.isEmpty(threadInfo.getVideos())) {
            // Plays the thread's first video, if it has any.
            clickPlay(threadInfo.getVideos().get(0).getVideourl());
        }
    }

    @JavascriptInterface
    @Override
    public void videoClickAdvMask(String link, String pic, String aid, String absTitle, String postion, String report, String tracker) {
        // Only the link is used; the other ad fields are ignored.
        allAClick(link);
    }

    @JavascriptInterface
    @Override
    public void webScrollTo(int scrollY, boolean fast) {
        // The fast flag is not used; the view scrolls straight to the position.
        runOnUiThread(() -> webView.scrollTo(0, scrollY));
    }

    @JavascriptInterface
    @Override
    public void clickCommentDown() {
        runOnUiThread(this::orderByDown);
    }

    @JavascriptInterface
    @Override
    public void clickCommentUp() {
        runOnUiThread(this::orderByUp);
    }

    @JavascriptInterface
    @Override
    public void clickCommentAdv(String data) {
    }

    @JavascriptInterface
    @Override
    public void clickAiTip() {
    }

    @JavascriptInterface
    @Override
    public void mentionBottom(String data) {
    }

    @JavascriptInterface
    @Override
    public void shareBottom(String data) {
        // The data from the page is not used; the thread's own share opens.
        share();
    }

    @JavascriptInterface
    @Override
    public void clickCommentShield() {
    }

    @JavascriptInterface
    @Override
    public void clickCommentListAdv(String postion, String aid, String absTitle, String link, String pic, String report, String tracker, String type) {
        allAClick(link);
    }

    @JavascriptInterface
    @Override
    public void test(String s) {
    }
}
