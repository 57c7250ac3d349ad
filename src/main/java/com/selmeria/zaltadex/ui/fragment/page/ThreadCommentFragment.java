/*
 * Shows a thread's comments in a WebView and keeps the page in step with the data. Comments are
 * fetched page by page through ThreadPostManager and rendered to HTML by TemplateUtils. The first
 * load sends a complete document; later loads patch the page through javascript: calls such as
 * replaceComment, appendComment, loadReplayItem and updateFlower. Page script calls back into the
 * fragment through the ThreadWebJsable methods registered under the name "android", for example to
 * open images or profiles, send flowers or load goods cards. commentBeanList is the shared state:
 * its indexes are the positions the page reports back. onCreateView must run first, and scrolling
 * near the bottom moves page forward, with isMoreLoad preventing a second load until the current
 * request finishes.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseThreadActivity;
import com.selmeria.zaltadex.base.ThreadWebJsable;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.manager.ThreadPostManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.GoodCardBean;
import com.selmeria.zaltadex.model.GoodNewCardBean;
import com.selmeria.zaltadex.model.GoodWebBean;
import com.selmeria.zaltadex.model.entity.Attachments;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.entity.CommentBean;
import com.selmeria.zaltadex.model.entity.ThreadDetailsBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadPictureActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadTagActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.controls.PostDetailsWebView;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.TemplateUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds the comment page state for one thread id. onRefreshTid writes to mTvCommentNum, so
 * onCreateView must have run before it is called.
 */
public class ThreadCommentFragment extends BaseFragment implements ThreadWebJsable {
    /**
     * Thread details parsed from the first page's threaddetail field. It stays null until that
     * page arrives, and several bridge handlers dereference it. Setting it back to null makes the
     * next page-1 load rebuild the whole HTML document.
     */
    protected ThreadDetailsBean threadInfo;

    /**
     * 1-based page number sent with each request. loadNextPage raises it before loading and
     * onRefreshTid resets it to 1. Page 1 is the signal to clear the list and replace the page
     * content.
     */
    private int page = 1;
    /**
     * Passed to threadDetails as the sort order; nothing in this class changes it.
     */
    private boolean isDesc = true;//是否倒序

    /**
     * Every comment shown so far, in page order. An index here is the position the page script
     * reports, and the same position is used for reply cards and flower updates. It is cleared on
     * each page-1 load.
     */
    protected List<CommentBean> commentBeanList = new ArrayList<>();

    FrameLayout webLayout;
    TextView mTvCommentNum;

    private ProgressBar progressBar1;
    PostDetailsWebView mWebView;
    ImageView mIvClose;
    TextView mTvComment;

    private String firstJson = "";

    /**
     * Taken from the most recent response's hasNext flag. It is set before any error check.
     * loadNextPage does nothing while it is false.
     */
    protected boolean isNextPage = false;
    /**
     * Count shown in the header. uploadView raises it to at least the number of comments loaded.
     */
    private int commentAllCount = 0;
    private String tid;
    /**
     * True from the moment loadNextPage starts a request until that request's flyFinished.
     * Repeated scroll events near the bottom therefore start only one next-page load.
     */
    private boolean isMoreLoad = false;// 防止多次加载相同数据

    /**
     * Builds the fragment with the thread id under "tid" and the initial comment count under
     * "content", the keys initData reads back. Only these two keys are stored in the bundle.
     */
    public static ThreadCommentFragment setArguments(String tid, int content, String data) {
        ThreadCommentFragment fragment = new ThreadCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tid", tid);
        bundle.putInt("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Host callbacks. Every use is null-checked, so without a host, close, comment and item taps
     * do nothing and uploadView notifies nobody.
     */
    private ItemClick mItemClick;

    public void setItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    /**
     * Reloads the current page number, not page 1. After scrolling it refetches the last page that
     * was requested.
     */
    public void onRefresh() {
        loadData();
    }

    /**
     * Switches threads only when the id differs. Resetting page to 1 and threadInfo to null makes
     * loadCommentData clear the list and load a fresh HTML document instead of appending. The
     * header shows the passed count until the response arrives.
     */
    public void onRefreshTid(String tid, int content) {
        if (!TextUtils.equals(tid, this.tid)) {
            this.tid = tid;
            this.commentAllCount = content;
            page = 1;
            threadInfo = null;
            mTvCommentNum.setText("全部评论   " + content);
            loadData();
        }
    }

    /**
     * Re-renders the whole list, with the thread author's id, as a full document. It then also
     * pushes the same HTML through replaceComment, applies the theme and rebuilds reply cards from
     * position 0. It does nothing until the thread details and at least one comment are present.
     */
    private void upWebFirstData() {
        if (threadInfo == null || commentBeanList.size() == 0) {
            return;
        }
        String templateCommentHtml = TemplateUtils.getInstance().getTemplateCommentHtml(commentBeanList.size(),
                commentBeanList, threadInfo.getAuthorid(), null, 0, null, 0);
        initWebDataHtmlStr(templateCommentHtml);
        webViewLoadUrl("javascript:replaceComment('" + DataUtils.toJsStringLiteral(templateCommentHtml) + "')()");
        if (FlyerApplication.isThemeNight) {
            webViewLoadUrl("javascript:tabNight()");
        } else {
            webViewLoadUrl("javascript:tabLight()");
        }
        webViewLoadUrl("javascript:clear()");
        upReplayAllItem(0, commentBeanList);
    }

    /**
     * The page argument is the list index of the first item in datas, so each reply lands on its
     * absolute position. For example, offset 20 with three comments updates positions 20, 21 and
     * 22. A null list is ignored.
     */
    private void upReplayAllItem(int page, List<CommentBean> datas) {
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            String replayHtml = replayDataHtml(datas.get(i).getMessage());
            int pagePos = page + i;
            upReplayItem(pagePos, replayHtml);
        }

    }

    /**
     * Turns each anchor in a comment body into its bare href. Jsoup parses the message, each
     * anchor's serialised markup is mapped to its href, and every occurrence of that markup in the
     * re-serialised body is replaced. For example, <a href="u">see</a> becomes u, so upReplayItem
     * finds plain links.
     */
    private String replayDataHtml(String message) {
        Document parse = Jsoup.parse(message);

        Map<String, String> maps = new HashMap<>();
        Elements links = parse.select("a[href]");
        for (Element link : links) {
            String href = link.attr("href");
            // Keys are the anchor's serialised HTML. Identical anchors collapse into one entry,
            // which is enough because String.replace swaps every occurrence.
            maps.put(link.toString(), href);
        }
        // The body is read back through Jsoup so the text uses the same serialisation as the map
        // keys.
        message = parse.body().html();

        Set<Map.Entry<String, String>> entrySet = maps.entrySet();
        for (Iterator<Map.Entry<String, String>> it = entrySet.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> item = it.next();
            message = message.replace(item.getKey(), item.getValue());
        }
        return message;
    }

    /**
     * Fetches every link found in the reply HTML and builds a card for each. Once all cards are
     * ready, it swaps each link for its card and sends the result to loadReplayItem at this
     * position. A reply with no links makes no request and no update.
     */
    private void upReplayItem(int position, String replayHtml) {
        List<String> allLink = StringTools.getAllLink(replayHtml);
        if (allLink == null || allLink.size() == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Each pool task only starts XutilsHttp.Get for one link; results arrive later through the
        // callback, which fills the shared map.
        ExecutorService executor = Executors.newFixedThreadPool(3);

        int size = allLink.size();
        for (int i = 0; i < allLink.size(); i++) {
            String link = allLink.get(i);
            executor.execute(() -> {
                XutilsHttp.Get(new FlyRequestParams(link), new StringCallback() {
                    @Override
                    public void flySuccess(String s) {
                        String cardHtml = TemplateUtils.linkView(link, s);
                        map.put(link, cardHtml);
                        // Nothing is sent until the map holds as many entries as links were found.
                        // Only the callback that completes the set rebuilds and sends the HTML;
                        // with 3 links, the third success does the work.
                        if (map.size() != size) {
                            return;
                        }

                        String replay = "";
                        Set<Map.Entry<String, String>> entrySet = map.entrySet();
                        for (Iterator<Map.Entry<String, String>> it = entrySet.iterator(); it.hasNext(); ) {
                            Map.Entry<String, String> item = it.next();
                            // The first replacement starts from the original reply HTML and each
                            // later one builds on the previous result, so every link ends up
                            // replaced in one string.
                            if (TextUtils.isEmpty(replay)) {
                                replay = replayHtml.replace(item.getKey(), item.getValue());
                            } else {
                                replay = replay.replace(item.getKey(), item.getValue());
                            }
                        }
                        // The theme call is repeated after each item swap so the inserted card
                        // markup gets the night or light styling.
                        webViewLoadUrl("javascript:loadReplayItem('" + position + "','" + DataUtils.toJsStringLiteral(replay) + "')()");
                        if (FlyerApplication.isThemeNight) {
                            webViewLoadUrl("javascript:tabNight()");
                        } else {
                            webViewLoadUrl("javascript:tabLight()");
                        }
                    }
                });
            });
        }
        // shutdown lets the queued tasks still run but accepts no new ones, and it returns at once
        // without waiting.
        executor.shutdown();
    }

    @Override
    public
    @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before the view is returned, and it also starts the first comment request.
        View view = inflater.inflate(R.layout.fragment_thread_comment, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views and click handlers, then reads the arguments before building the WebView,
     * because initWebView writes commentAllCount into the header. Only after that does it start
     * loadData.
     */
    private void initView(View view) {
        webLayout = (FrameLayout) view.findViewById(R.id.web_layout);
        mTvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);

        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mTvComment = (TextView) view.findViewById(R.id.tv_comment);
        // A tap on the root view that no child handles closes the panel, the same as the close
        // icon.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.clickClose();
                }
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.clickClose();
                }
            }
        });
        mTvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.itemClickComment();
                }
            }
        });
        initData();
        initWebView();
        loadData();
    }

    /**
     * Without arguments, tid stays null and the count stays 0, so the first request is made with a
     * null thread id.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        tid = bundle.getString("tid");
        commentAllCount = bundle.getInt("content");
        firstJson = bundle.getString("data");
    }

    private void initWebView() {
        webLayout.removeAllViews();
        mWebView = new PostDetailsWebView(getContext());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setDomStorageEnabled(true);// 启用DOM存储
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);

        mWebView.setHorizontalScrollBarEnabled(false);//设置滚动条的样式  false为消失
        mWebView.setVerticalScrollBarEnabled(false);

        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 单列布局
        settings.setLoadWithOverviewMode(true); // 自适应屏幕
        String userAgent = settings.getUserAgentString();
        // Appends "; fromapp=1" to the default user agent for every request the page makes.
        settings.setUserAgentString(userAgent + "; fromapp=1");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.addJavascriptInterface(this, "android");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The third-party cookie setting exists only from Lollipop on, so older versions skip
            // it.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        settings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /***LOLLIPOP以上去加载Http与https混合的内容***/
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadsImagesAutomatically(true);
        if (FlyerApplication.isThemeNight) {
            mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.night_bg));
        } else {
            mWebView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        webLayout.addView(mWebView);
        mTvCommentNum.setText("全部评论   " + commentAllCount);
        // The listeners need mWebView to exist, so they are attached last.
        webViewListener();
    }

    /**
     * Shows the spinner and requests the current page for the current tid; flyFinished of that
     * request hides the spinner again.
     */
    @Override
    public void loadData() {
        WidgetUtils.setVisible(progressBar1, true);
        loadCommentList(this.tid);
    }

    /**
     * 通知帖子信息并更新评论总数
     *
     * @param threadInfo
     * @param isFirstLoad
     */
    protected void uploadView(ThreadDetailsBean threadInfo, boolean isFirstLoad) {

        // Notifies the host first, even when the details are null. It then sets the header to the
        // larger of the reported reply count and the loaded list size; replies 12 with 20 comments
        // loaded shows 20. With no details, the current count is kept unless more comments are
        // loaded.
        if (mItemClick != null) {
            mItemClick.uploadThread(threadInfo);
        }
        if (threadInfo == null) {
            commentAllCount = Math.max(commentAllCount, commentBeanList.size());
        } else {
            commentAllCount = Math.max(threadInfo.getReplies(), commentBeanList.size());
        }
        WidgetUtils.setText(mTvCommentNum, "全部评论   " + commentAllCount);
    }

    @JavascriptInterface
    @Override
    public void clickContentImage(String data) {
        // data is "commentIndex,pictureIndex"; "3,1" opens the second picture of comment 3. Index
        // -1 selects the thread's own attachments and needs threadInfo. A string without a comma
        // or with non-numeric parts throws here.
        int commaIndex = data.indexOf(",");
        int position = Integer.parseInt(data.substring(0, commaIndex));
        String picPos = data.substring(commaIndex + 1);

        Bundle bundle = new Bundle();
        ArrayList<String> urlList = new ArrayList<>();
        List<Attachments> attachments;
        if (position == -1) {
            attachments = threadInfo.getAttachList();
        } else {
            attachments = commentBeanList.get(position).getAttachments();
        }
        for (Attachments attach : attachments) {
            // Appends "!o" to each image URL before the list goes to the picture viewer.
            urlList.add(attach.getImageurl() + "!o");
        }

        bundle.putStringArrayList("urlList", urlList);
        bundle.putInt("pos", Integer.parseInt(picPos));
        ((BaseActivity) getActivity()).jumpActivity(ThreadPictureActivity.class, bundle);

    }

    @JavascriptInterface
    @Override
    public void clickOnAvatar(String uid, String authorId) {
        // Users who are not logged in are sent to login instead of the profile.
        if (!UserManager.isLogin()) {
            ((BaseActivity) getActivity()).toLogin("hisHomepage");
            return;
        }

        String profileUid = authorId;
        // If uid is the literal "undefined", the thread author is opened instead. If the chosen id
        // is itself "undefined", nothing opens; uid "5" with authorId "undefined" is one such
        // case.
        if ("undefined".equals(uid)) {
            profileUid = threadInfo.getAuthorid();
        }
        if ("undefined".equals(profileUid)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", profileUid);
        bundle.putString("activity", "SearchMemberActivity");
        ((BaseActivity) getActivity()).jumpActivity(UserDatumActvity.class, bundle);
    }

    /**
     * 点击评论项
     *
     * @param position
     * @param pid
     * @param text
     */
    @JavascriptInterface
    @Override
    public void clickCommentLi(String position, String pid, String text) {
        // The page sends the position as text, and it must be a valid index into commentBeanList
        // or get throws.
        int pos = DataTools.getInteger(position);
        if (mItemClick != null) {
            mItemClick.itemClick(pos, commentBeanList.get(pos));
        }
    }

    /**
     * 送花
     *
     * @param position
     */
    @JavascriptInterface
    @Override
    public void clickSendFLower(String position) {
        // A tap rejected by WidgetUtils.isClickAllowed returns before any login prompt or request.
        if (!WidgetUtils.isClickAllowed()) {
            return;
        }
        if (!UserManager.isLogin()) {
            ((BaseActivity) getActivity()).toLogin("flower");
            return;
        }
        int pos = DataTools.getInteger(position);

        CommentBean commentBean = commentBeanList.get(pos);
        // Comparing the member uid with the comment author blocks sending a flower to your own
        // comment.
        if (TextUtils.equals(UserManager.getUserInfo().getMember_uid(), commentBean.getAuthorid())) {
            ToastUtils.showToast("不能自己给自己送花");
            return;
        }
        // islike "1" means this user already sent a flower, so the tap withdraws it; any other
        // value sends one.
        if (TextUtils.equals(commentBean.getIslike(), "1")) {
            cannelItemFlower(commentBean, position);
        } else {
            sendItemFlower(commentBean, position);
        }
    }

    @JavascriptInterface
    @Override
    public void clickToForum() {
        Bundle bundle = new Bundle();
        // Opens the forum the thread belongs to; threadInfo must already be loaded.
        bundle.putString(IntentBundleKey.BUNDLE_FID_2, String.valueOf(threadInfo.getFid()));
        ((BaseActivity) getActivity()).jumpActivity(CommunitySubActivity.class, bundle);
    }

    @JavascriptInterface
    @Override
    public void clickTag() {
        Bundle bundle = new Bundle();
        // Opens the first tag only; get(0) throws on an empty tag list.
        bundle.putSerializable("data", (Serializable) threadInfo.getTags().get(0));
        ((BaseActivity) getActivity()).jumpActivity(ThreadTagActivity.class, bundle);
    }

    @JavascriptInterface
    @Override
    public void clickCommentShield() {
        ToastUtils.userShield();
    }

    @JavascriptInterface
    @Override
    public void allAClick(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only links containing the host path followed by "/thread-" are counted. This method
        // records an analytics event and opens nothing.
        if (!url.contains(HttpUrlUtils.HttpRequest.getNewHostPath() + "/thread-")) {
            return;
        }
        MobclickAgent.onEvent(getContext(), "notedetail_hisMoreArticle_click");
    }

    @JavascriptInterface
    @Override
    public void clickGoodPriceList(String tid, String fid, String typeid) {
        Map<String, String> data = new HashMap<>(16);
        data.put("tid", tid);
        data.put("fid", fid);
        data.put("typeid", typeid);
        // The event is recorded before the empty-tid check, so taps without a tid are still
        // counted.
        FinalUtils.statisticalEvent(getContext(), "notedetail_relatedPrice_click", data);
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        ((BaseActivity) getActivity()).jumpActivity(NormalThreadActivity.class, bundle);
    }

    @JavascriptInterface
    @Override
    public void goodsALinks(String data) {
        try {
            // data is a JSON array of link entries. The last entry is flagged so bindGood is sent
            // after its response. Parse failures are printed and no link is replaced.
            List<GoodWebBean> list = JSON.parseArray(data, GoodWebBean.class);
            for (int i = 0; i < list.size(); i++) {
                GoodWebBean goodWebBean = list.get(i);
                goodsLinkData(goodWebBean, i == list.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    @Override
    public void clickGoodPriceCard(String url) {
        ((BaseActivity) getActivity()).jumpWebActivity(WebViewUtils.addFromMobileAppUrl(url));
    }

    @JavascriptInterface
    @Override
    public void clickGotoGoodPriceCoupon(String cpid) {
        // 好价卡上的优惠券点击事件
    }

    /**
     * From here, most bridge methods have empty bodies. They satisfy ThreadWebJsable, and a call
     * from the page does nothing.
     */
    @JavascriptInterface
    @Override
    public void clickAddFriend() {
    }

    @JavascriptInterface
    @Override
    public void recommendThread(String data) {
    }

    @Override
    public void scrollToVideoAdv(String data) {
    }

    @JavascriptInterface
    @Override
    public void share() {
    }

    @JavascriptInterface
    @Override
    public void shareBottom(String data) {
    }

    @JavascriptInterface
    @Override
    public void score() {
    }

    @JavascriptInterface
    @Override
    public void scoreNumber() {
    }

    @JavascriptInterface
    @Override
    public void reward() {
    }

    @JavascriptInterface
    @Override
    public void rewardNumber() {
    }

    @JavascriptInterface
    @Override
    public void mentionBottom(String data) {
    }

    @JavascriptInterface
    @Override
    public void titleH(int hNumber, int pid, int allHeight) {
    }

    @JavascriptInterface
    @Override
    public void clickGotoGoodPrice(String data) {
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
    public void clickTagMore() {
    }

    @JavascriptInterface
    @Override
    public void clickChangeCover() {
        // 更换封面

    }

    @JavascriptInterface
    @Override
    public void clickGoodImages(String data) {
        // 好价详情图片点击事件
        ArrayList<String> urlList = threadInfo != null && threadInfo.getGoods() != null
                ? BaseThreadActivity.goodsPictures(threadInfo.getGoods()) : new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urlList", urlList);
        bundle.putInt("pos", Integer.parseInt(data));
        ((BaseActivity) getActivity()).jumpActivity(ThreadPictureActivity.class, bundle);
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
    public void clickAiTip() {

    }


    @JavascriptInterface
    @Override
    public void clickCommentAdv(String advs) {

    }

    @JavascriptInterface
    @Override
    public void clickRecommendVideo(String data) {

    }

    @JavascriptInterface
    @Override
    public void clickRecommendVideoCancel(String data) {

    }

    @JavascriptInterface
    @Override
    public void clickSubmitVote(String[] selectPolletId) {
        // 投票
    }

    @JavascriptInterface
    @Override
    public void clickTopic() {
        // 话题圈子跳转
    }

    @JavascriptInterface
    @Override
    public void videoClickPlay() {

    }

    @JavascriptInterface
    @Override
    public void videoClickAdvMask(String videoid, String advs, String vid, String vl, String ord, String price, String priceid) {

    }

    @JavascriptInterface
    @Override
    public void clickWdfContentImage(String data) {

    }

    @JavascriptInterface
    @Override
    public void editorText(String s, String tid) {

    }

    @JavascriptInterface
    @Override
    public void clickNormalAddFriend() {

    }

    @JavascriptInterface
    @Override
    public void mainThreadHeight(int right) {
        // 贴子高度回调
    }

    @JavascriptInterface
    @Override
    public void clickPlay(String data) {

    }

    @JavascriptInterface
    @Override
    public void clickNewThreadTag(String tagName, String description) {

    }

    @JavascriptInterface
    @Override
    public void clickNewThreadTagCard(String data) {
        // 贴子标签图片点击事件
    }

    @JavascriptInterface
    @Override
    public void clickSendWdfFLower(String position) {
        // 问答送花
    }

    @JavascriptInterface
    @Override
    public void clickCommentUp() {

    }

    @JavascriptInterface
    @Override
    public void test(String data) {

    }

    @JavascriptInterface
    @Override
    public void clickCommentDown() {

    }

    @JavascriptInterface
    @Override
    public void clickCommentMore(String page, String num) {
    }

    @JavascriptInterface
    @Override
    public void clickWdfCommentLi(String pid, String position) {
        // 问答贴评论列表
    }

    @Override
    public void clickWdfCommentMore(String page, String num) {
        // 点击问答贴回复中的查看更多
    }

    @JavascriptInterface
    @Override
    public void scollToLocation(String top) {
        // 滑动到位置
    }

    @JavascriptInterface
    @Override
    public void webScrollTo(int right, boolean vertical) {
        // web滚动到指定位置
    }

    @JavascriptInterface
    @Override
    public void clickJustLookLZ(String isjustlook) {
        // 只看楼主按钮点击
    }

    @JavascriptInterface
    @Override
    public void clickCommentListAdv(String advs, String platform, String plSort, String fid, String tid, String techJump, String bid, String js_review) {
        // 广告点击
    }

    @JavascriptInterface
    @Override
    public void clickReferReplyImage(String data) {
        // 引用回复中的图片点击事件
    }

    @JavascriptInterface
    @Override
    public void clickReferReply(String pid, String data){
        // 引用回复点击事件
    }

    @Override
    public void updateJzvdPosition(int left, int top) {

    }

    @JavascriptInterface
    @Override
    public void loadJzvdAdv(int top, int advid, int vid, int width) {

    }

    @JavascriptInterface
    @Override
    public void flower() {

    }

    @JavascriptInterface
    @Override
    public void locationbox() {

    }

    @JavascriptInterface
    @Override
    public void part() {
    }

    @Override
    public void commentLoadFinished() {
        // js 页面加载完成
    }

    @Override
    public void loadFailRetry() {
        // web页面点击加载失败后重试
    }

    /**
     * 送花
     *
     * @param commentBean item
     * @param position    index
     */
    protected void sendItemFlower(final CommentBean commentBean, String position) {

        // Posts the flower to the plugin endpoint with the form hash. The response handler looks
        // the comment up again by pid, so the index it updates is the one current when the
        // response arrives.
        FlyRequestParams params = new FlyRequestParams(
                "/plugin.php?check2=check&appcan=appcan&id=floweregg:fegg&" +
                        "do=sendflower&feggsubmit=true&feggsubmit_btn=true&handlekey=sendlove");
        params.addBodyParameter("tid", commentBean.getTid());
        params.addBodyParameter("uid", commentBean.getAuthorid());
        params.addBodyParameter("pid", "" + commentBean.getPid());
        params.addBodyParameter("formhash", UserManager.getFormhash());

        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                BaseBean baseBean = JsonAnalysis.jsonToSendFlower(s);
                // Only code "success" counts; any other code shows the server's message.
                if (TextUtils.equals("success", baseBean.getCode())) {

                    if (commentBeanList != null) {
                        for (int i = 0; i < commentBeanList.size(); i++) {
                            CommentBean item = commentBeanList.get(i);
                            if (TextUtils.equals(item.getPid(), commentBean.getPid())) {
                                // Example: flowers "4" becomes 5, islike is set to "1", and
                                // updateFlower with index i and 5 updates the page. break stops at
                                // the first comment with this pid.
                                int flowers = DataTools.getInteger(item.getFlowers());
                                flowers += 1;
                                item.setFlowers(String.valueOf(flowers));
                                item.setIslike("1");
                                webViewLoadUrl("javascript:updateFlower('" + i + "','" + flowers + "')()");
                                break;
                            }
                        }
                    }

                    ((BaseActivity) getActivity()).missionAccomplished(2);
                    // The success toast is skipped when isSendFlowerThreeHander has shown a dialog
                    // for code "0". For other codes that method may already have shown msg, so two
                    // toasts can appear.
                    if (!isSendFlowerThreeHander(s)) {
                        ToastUtils.showToast("送花成功");
                    }
                } else {
                    ToastUtils.showToast(baseBean.getMessage());
                }
            }

            @Override
            public void flyError() {
                // On error, the activity's progress dialog is dismissed as well as the error toast
                // being shown.
                super.flyError();
                ((BaseActivity) getActivity()).proDialogDissmiss();
                ToastUtils.onErr();
            }
        });
    }

    /**
     * 取消送花
     *
     * @param commentBean item
     * @param position    index
     */
    protected void cannelItemFlower(final CommentBean commentBean, String position) {

        // The withdrawal goes as a GET to the threadoper module with action delflower and the form
        // hash, and success is judged by isSuccessEquals1.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=threadoper&version=6");
        params.addQueryStringParameter("tid", commentBean.getTid());
        params.addQueryStringParameter("touid", commentBean.getAuthorid());
        params.addQueryStringParameter("pid", "" + commentBean.getPid());
        params.addQueryStringParameter("action", "delflower");
        params.addQueryStringParameter("formhash", UserManager.getFormhash());

        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                BaseBean baseBean = JsonUtils.jsonToBaseBean(s);
                if (baseBean.isSuccessEquals1()) {
                    if (commentBeanList != null) {
                        // Unlike the send path, this loop has no break, so every comment with this
                        // pid is updated.
                        for (int i = 0; i < commentBeanList.size(); i++) {
                            CommentBean item = commentBeanList.get(i);
                            if (TextUtils.equals(item.getPid(), commentBean.getPid())) {
                                int flowers = DataTools.getInteger(item.getFlowers());
                                flowers -= 1;
                                item.setFlowers(String.valueOf(flowers));
                                item.setIslike("0");
                                // At zero or below, an empty count is sent so the page shows none;
                                // 1 flower becomes 0 and the call is cancelFlower with index i and
                                // ''.
                                if (flowers <= 0) {
                                    webViewLoadUrl("javascript:cancelFlower('" + i + "','')()");
                                } else {
                                    webViewLoadUrl("javascript:cancelFlower('" + i + "','" + flowers + "')()");
                                }
                            }
                        }

                    }
                } else {
                    ToastUtils.showToast("取消送花失败");
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                ToastUtils.onErr();
            }
        });
    }


    /**
     * Withdraws a flower from the thread itself rather than from a comment, using threadInfo's
     * tid, author and pid, so threadInfo must be set.
     */
    protected void cancleFlower() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=threadoper&version=6&" +
                "action=delflower");
        params.addBodyParameter("tid", String.valueOf(threadInfo.getTid()));
        params.addBodyParameter("touid", threadInfo.getAuthorid());
        params.addBodyParameter("pid", "" + threadInfo.getPid());
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String s) {
                BaseBean baseBean = JsonUtils.jsonToBaseBean(s);
                if (baseBean.isSuccessEquals1()) {
                    // Example: thread flowers 3 becomes 2. The header count is refreshed through
                    // uploadView and the page gets callbackFlower(2).
                    int flowers = DataTools.getInteger(threadInfo.getFlowers()) - 1;
                    threadInfo.setFlowers(flowers);
                    threadInfo.setIslike("0");
                    uploadView(threadInfo, false);
                    webViewLoadUrl("javascript:callbackFlower(" + flowers + ")()");
                } else {
                    ToastUtils.showToast(baseBean.getMessage());
                }
            }

            @Override
            public void flyError() {
                super.flyError();
            }
        });
    }

    /**
     * Returns true only when the JSON has code "0", after showing a dialog with msg and
     * appcanstr2. Otherwise it shows msg as a toast when present and returns false. A null map
     * returns false with nothing shown.
     */
    private boolean isSendFlowerThreeHander(String json) {
        Map<String, String> map = GsonTools.getMap(json);

        if (map != null) {
            if (TextUtils.equals(map.get("code"), "0")) {

                DialogUtils.textDialog(getActivity(), map.get("msg"), map.get("appcanstr2"), true, "", "", null, null);
                return true;
            } else {
                // 送花的时候调用
                String msg = map.get("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }
        }
        return false;
    }

    private void loadCommentList(String tid) {
        // Requests one page of the thread, sorted by isDesc. On success it fills the list and the
        // page, then refreshes the header count.
        ThreadPostManager.getInstance().threadDetails(tid, page, isDesc, new StringCallback() {
            @Override
            public void flySuccess(String json) {
                loadCommentData(json);
                uploadView(threadInfo, false);
                webViewLoadUrl("javascript:clear()");
            }

            @Override
            public void flyFinished() {
                // Resetting isMoreLoad here, at the end of the request, lets a later scroll
                // request the next page.
                super.flyFinished();
                isMoreLoad = false;
                WidgetUtils.setVisible(progressBar1, false);
            }
        });
    }

    /**
     * Parses posts under data.posts and rejects error responses with a toast. It then merges the
     * comments into commentBeanList, renders the new ones, sends them to the page and fetches
     * reply link cards. commentSize is read after the page-1 clear and before the merge, so it
     * marks where the new comments start.
     */
    protected void loadCommentData(String json) {
        ListDataBean<CommentBean> listBean = JsonUtils.jsonToListData(json, "data,posts", CommentBean.class);

        // Set before the error checks, so an error response still decides whether another page
        // will be requested.
        isNextPage = listBean.getHasNext();

        if (listBean.getJsonType() == -1) {
            ToastUtils.showToast("您没有权限或帖子不存在");
            return;
        }

        // Exact and substring matches of the two codes lead to the same toast.
        if (TextUtils.equals(listBean.getCode(), "thread_nonexistence")
                || TextUtils.equals(listBean.getCode(), "thread_nopermission")
                || listBean.getCode().contains("thread_nonexistence")
                || listBean.getCode().contains("thread_nopermission")) {
            ToastUtils.showToast("您没有权限或帖子不存在");
            return;
        }

        if (TextUtils.isEmpty(listBean.getData())) {
            ToastUtils.showToast("您没有权限或帖子不存在");
            return;
        }

        if (listBean.getCode().contains("viewperm_login_nopermission")) {
            ToastUtils.showToast(listBean.getMessage());
            return;
        }

        // Page 1 replaces everything, so the list is emptied before merging.
        if (page == 1) {
            commentBeanList.clear();
        }
        // 发送数据到html中
        int commentSize = commentBeanList.size();
        List<CommentBean> upListComment = new ArrayList<>();
        if (!DataUtils.isEmpty(listBean.getDataList())) {
            List<CommentBean> list = listBean.getDataList();
            List<CommentBean> commentList = new ArrayList<>();
            if (!DataUtils.isEmpty(list)) {
                for (CommentBean comment : list) {
                    // Entries whose pid or tid is "0" are left out; getPid and getTid must not
                    // return null here.
                    if (!comment.getPid().equals("0") && !comment.getTid().equals("0")) {
                        commentList.add(comment);
                    }
                }
            }
            // An empty list takes the filtered batch as it is, including duplicates within the
            // batch. Otherwise isCommentExist stays true only when no loaded comment shares the
            // pid, and true means keep. With 20 loaded and a next page of 20 containing 2 already
            // present, 18 are appended.
            if (commentBeanList.size() == 0) {
                commentBeanList.addAll(commentList);
            } else {
                for (CommentBean comm : commentList) {
                    boolean isCommentExist = true;
                    for (CommentBean item : commentBeanList) {
                        if (TextUtils.equals(comm.getPid(), item.getPid())) {
                            isCommentExist = false;
                        }
                    }
                    if (isCommentExist) {
                        upListComment.add(comm);
                    }
                }
                commentBeanList.addAll(upListComment);
            }

        }

        String templateCommentHtml;
        // Page 1 renders the whole list; later pages render only the newly appended comments. The
        // first argument is the full list size in both cases, and the author id is passed empty.
        if (page == 1) {
            templateCommentHtml = TemplateUtils.getInstance().getTemplateCommentHtml(commentBeanList.size(),
                    commentBeanList, ("") + "", null, 0, null, 0);
        } else {
            templateCommentHtml = TemplateUtils.getInstance().getTemplateCommentHtml(commentBeanList.size(),
                    upListComment, ("") + "", null, 0, null, 0);
        }

        // A page-1 load while threadInfo is null parses the thread details and loads a complete
        // HTML document. Every other load patches the existing page through JavaScript instead.
        if (threadInfo == null && page == 1) {
            threadInfo = JSONObject.parseObject(listBean.getThreaddetail(), ThreadDetailsBean.class);
            initWebDataHtmlStr(templateCommentHtml);
        } else {
            try {
                // The HTML is URL-encoded and each resulting % is escaped again, so a quote '
                // becomes %27 and then %2527. The javascript: URL therefore carries no raw quotes
                // or newlines. UTF-8 is always present on the Java platform, so the catch does not
                // run in practice.
                templateCommentHtml = URLEncoder.encode(templateCommentHtml, "UTF-8");
                templateCommentHtml = templateCommentHtml.replace("%", "%25");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (page == 1) {
                // A page-1 refresh with details already known replaces the rendered comments;
                // later pages append.
                webViewLoadUrl("javascript:replaceComment('" + templateCommentHtml + "')()");
            } else {
                webViewLoadUrl("javascript:appendComment('" + templateCommentHtml + "')()");
            }
        }

        if (FlyerApplication.isThemeNight) {
            webViewLoadUrl("javascript:tabNight()");
        } else {
            webViewLoadUrl("javascript:tabLight()");
        }
        webViewLoadUrl("javascript:clear()");

        // Reply cards are built only for the comments this call added, starting at commentSize. On
        // page 1 that is 0, so all comments are covered.
        if (!DataUtils.isEmpty(listBean.getDataList())) {
            upReplayAllItem(commentSize, commentBeanList.subList(commentSize, commentBeanList.size()));
        }
    }

    /**
     * WebView calls must run on the UI thread, and this method is reached from HTTP callbacks and
     * bridge methods, so the call is posted there. Once the fragment has no activity, the URL is
     * dropped.
     */
    public void webViewLoadUrl(final String url) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * Fills the template's placeholders: the head marker is removed, the wonderful-comment marker
     * becomes "none", and the first-load marker receives the rendered comments. The result is then
     * loaded as the page document.
     */
    private void initWebDataHtmlStr(String templateCommentHtml) {
        String onceComment = TemplateUtils.getInstance().getTemplateOnceComment();
        onceComment = StringTools.replace(onceComment, "<!-- LOAD COMMENT HEAD -->", "");
        onceComment = StringTools.replace(onceComment, "<!-- WONDERFUL COMMENT_SHOW -->", "none");
        onceComment = StringTools.replace(onceComment, "<!-- FIRST LOAD COMMENT -->", templateCommentHtml);

        onceComment = onceComment.replaceAll("/\\n+/g", "").replaceAll("/\\/\\*.*?\\*\\//ig", "").replaceAll("/[ ]+</ig",
                "<");
        loadDataWithBaseURL(onceComment, "text/html", "UTF-8");
    }

    /**
     * The base URL points into the image cache directory, so relative references in the HTML
     * resolve against cached files. No history URL is kept, and nothing happens before the WebView
     * exists.
     */
    protected void loadDataWithBaseURL(String html, String mimeType, String encoding) {
        if (mWebView != null) {
            String baseUrl = "file:///" + CacheFileManager.getCacheImagePath();
            mWebView.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, null);
        }
    }

    private void webViewListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 点击链接
                DataUtils.webViewClickUrlDispose(url, getActivity());
                // Returning true keeps the WebView on the comment document; every link tap goes to
                // DataUtils.webViewClickUrlDispose instead.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setOnCustomScroolChangeListener(new PostDetailsWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Content height in CSS pixels times the scale gives screen pixels, which are
                // compared with the bottom edge of the visible area. With 2000 * 1.5 = 3000
                // against 1800 + 1195 = 2995, 5 remains, within the 10-pixel margin, so the next
                // page is requested.
                float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();//webview的高度
                float webViewCurrentHeight = (mWebView.getHeight() + mWebView.getScrollY());//当前webview的高度
                if ((webViewContentHeight - webViewCurrentHeight) <= 10) {
                    loadNextPage();
                }
            }
        });
    }

    public void loadNextPage() {
        // Returns early when there is no further page or one is already loading. The guard is set
        // before page increases, and flyFinished clears it.
        if (!isNextPage || isMoreLoad) {
            return;
        }
        isMoreLoad = true;
        page += 1;
        loadData();
    }


    /**
     * 处理 a标签中的链接
     *
     * @param goodWebBean
     * @param isLastLink
     */
    private void goodsLinkData(GoodWebBean goodWebBean, boolean isLastLink) {
        // Builds a card for one goods link and swaps it in, through replaceALink, for the anchor
        // with the matching id. A null entry or empty url is skipped, and then bindGood is not
        // sent even for the last link.
        if (goodWebBean == null) {
            return;
        }
        String url = goodWebBean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // urlType "new" queries getdatabyaljbd with the url encoded as usual; any other value
        // queries getdatabyurl with the url passed unencoded.
        if (TextUtils.equals(goodWebBean.getUrlType(), "new")) {

            FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=basicdata&" +
                    "type=getdatabyaljbd&version=6");
            params.addQueryStringParameter("checkdata", url);
            XutilsHttp.Get(params, new StringCallback() {
                @Override
                public void flySuccess(String s) {
                    ListDataBean<GoodNewCardBean> listBean = JsonUtils.jsonToDataBean(s, "data", GoodNewCardBean.class);
                    GoodNewCardBean cardBean = listBean.getDataBean();
                    if (cardBean != null) {
                        String goodCardHtml = goodNewCardHtml(cardBean, goodWebBean);
                        // Both arguments go through DataUtils.toJsStringLiteral before being
                        // placed in the single-quoted call.
                        webViewLoadUrl("javascript:replaceALink('" + DataUtils.toJsStringLiteral(goodCardHtml) + "','"
                                + DataUtils.toJsStringLiteral(String.valueOf(goodWebBean.getId())) + "')");
                    }
                    // bindGood is sent after the last link's response even when that response
                    // produced no card.
                    if (isLastLink) {
                        webViewLoadUrl("javascript:bindGood()");
                    }
                }
            });
        } else {
            FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=basicdata&type" +
                    "=getdatabyurl&version=6");
            params.addQueryStringParameterNoEncoder("checkdata", url);
            XutilsHttp.Get(params, new StringCallback() {
                @Override
                public void flySuccess(String s) {
                    ListDataBean<GoodCardBean> listBean = JsonUtils.jsonToDataBean(s, "data", GoodCardBean.class);
                    GoodCardBean cardBean = listBean.getDataBean();
                    if (cardBean != null) {
                        String goodCardHtml = goodOldCardHtml(cardBean, goodWebBean);
                        webViewLoadUrl("javascript:replaceALink('" + DataUtils.toJsStringLiteral(goodCardHtml) + "','"
                                + DataUtils.toJsStringLiteral(String.valueOf(goodWebBean.getId())) + "')");
                    }
                    if (isLastLink) {
                        webViewLoadUrl("javascript:bindGood()");
                    }
                }
            });

        }
    }

    /**
     * Builds the goods card markup. The data attribute holds a goodview link built from the
     * entry's type and sortId; type 7 and sortId 42 give bid=7&gid=42.
     */
    private String goodNewCardHtml(GoodNewCardBean cardBean, GoodWebBean goodWebBean) {
        String url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=aljbd&act=goodview&bid=" + goodWebBean
                .getType() + "&gid=" + goodWebBean.getSortId();
        String html = "<div class=\"goods-item\" data=\"" + url + "\">" +
                "    <div class=\"goods-item-l\">" +
                "        <img class=\"goods-item-cover\" " +
                "            src=\"" + cardBean.getPic1() + "\"\n" +
                "             alt=\"\">\n" +
                "    </div>\n" +
                "    <div class=\"goods-item-r\">" +
                "        <h3 class=\"goods-item-tit\">" + cardBean.getName() + "</h3>\n" +
                "        <p class=\"goods-item-price\">" + cardBean.getPrice1() + "</p>\n" +
                "        <p class=\"goods-item-sale\">已售<span>" + cardBean.getBuyamount() + "</span></p>\n" +
                "    </div>\n" +
                "    <div   " +
                "    class=\"goods-item-btn\">去购买</div>\n" +
                "</div>";
        return html;
    }

    /**
     * Same card layout as goodNewCardHtml, filled from the it618 fields. Type 7 and sortId 42 give
     * /brand_wap-product-7-0-42-0.html under the host path.
     */
    private String goodOldCardHtml(GoodCardBean cardBean, GoodWebBean goodWebBean) {
        String url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/brand_wap-product-" + goodWebBean.getType() + "-0-"
                + goodWebBean.getSortId() + "-0.html";
        String html = "<div class=\"goods-item\" data=\"" + url + "\">" +
                "    <div class=\"goods-item-l\">" +
                "        <img class=\"goods-item-cover\" " +
                "            src=\"" + cardBean.getIt618_picbig() + "\"\n" +
                "             alt=\"\">\n" +
                "    </div>\n" +
                "    <div class=\"goods-item-r\">" +
                "        <h3 class=\"goods-item-tit\">" + cardBean.getIt618_name() + "</h3>\n" +
                "        <p class=\"goods-item-price\">" + cardBean.getIt618_uprice() + "</p>\n" +
                "        <p class=\"goods-item-sale\">已售<span>" + cardBean.getIt618_salecount() + "</span></p>\n" +
                "    </div>\n" +
                "    <div   " +
                "    class=\"goods-item-btn\">去购买</div>\n" +
                "</div>";
        return html;
    }

    /**
     * Callbacks the host implements: closing the panel, a tap on the comment button, thread
     * details after each load, and a tap on the comment at a list index.
     */
    public interface ItemClick {
        void clickClose();

        void itemClickComment();

        void uploadThread(ThreadDetailsBean threadInfo);

        void itemClick(int position, CommentBean cb);
    }
}
