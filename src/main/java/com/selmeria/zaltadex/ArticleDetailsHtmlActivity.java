/*
 * Shows one article as HTML in a WebView and leaves fetching and formatting to a presenter.
 * onCreate reads the article id from the intent, sets up the WebView with JavaScript and a script
 * bridge named "android", then asks the presenter for details. The presenter answers through the
 * IArticleDetailsHtml methods below to load the page, append comments, download images, scroll and
 * open the image viewer. Reaching the bottom of the page notifies the presenter with aid and tid,
 * and link taps open a separate web screen unless they match the image just tapped. Image
 * downloads run on a five-thread pool that onDestroy shuts down.
 */
package com.selmeria.zaltadex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.caff.DownloadWebviewImg;
import com.selmeria.zaltadex.controls.PostDetailsWebView;
import com.selmeria.zaltadex.interfaces.IArticleDetailsHtml;
import com.selmeria.zaltadex.presenter.ArticleDetailsHtmlPresenter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.Log;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 帖子Html样式的文章详情
 */
@ContentView(R.layout.activity_postdetails_html)
public class ArticleDetailsHtmlActivity extends BaseActivity implements
        IArticleDetailsHtml {

    @ViewInject(R.id.post_details_html_title)
    private TextView titleView;// 标题

    @ViewInject(R.id.post_details_webview)
    private PostDetailsWebView mWebView;

    @ViewInject(R.id.postdetailshtml_to_reply)
    private View replyView;

    /**
     * 页码
     */
    public static int page = 1;

    private int ppp = 20;

    /**
     * Stays 0 when the intent carries a "type" extra, because that branch reads only aid.
     */
    private int tid;
    private int aid;

    private String getActivityStr;// 来源页面

    /**
     * Passed to startActivityForResult when opening the reply screen.
     */
    private final int requestCode = 100;

    ArticleDetailsHtmlPresenter presenter;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        presenter = new ArticleDetailsHtmlPresenter(this, this);
        // With a non-empty "type" extra, aid arrives as a string and is parsed, and parseInt
        // throws if it is not a number. Otherwise aid, tid and the source screen arrive as int and
        // string extras, with 0 for missing ids.
        String type = getIntent().getStringExtra("type");
        if (DataUtils.isNotEmpty(type)) {
            String id = ArticleDetailsHtmlActivity.this.getIntent()
                    .getStringExtra("aid");
            aid = Integer.parseInt(id);
        } else {
            aid = getIntent().getIntExtra("aid", 0);
            tid = getIntent().getIntExtra("tid", 0);
            getActivityStr = getIntent().getStringExtra("activity");
        }
        // getStringExtra gives null when the extra is absent or the "type" branch ran, and the
        // equals call below needs a non-null value.
        if (getActivityStr == null) {
            getActivityStr = "";
        }
        if (getActivityStr.equals("HomePagerWeiwenFragment")) {
            replyView.setVisibility(View.GONE);
        }
        // JavaScript must be on for the "android" bridge and for the javascript: URL used in
        // webviewLoadComment.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the inner class as window.android, for example
        // android.clickContentImage("2").
        mWebView.addJavascriptInterface(new ArticleDetailsJavascriptOnClick(),
                "android");
        // The scroll and WebViewClient listeners are attached before details are requested, so the
        // first page load already goes through them.
        webViewListener();
        // 请求接口
        presenter.requestDetails(aid);
    }

    @Override
    protected void onDestroy() {
        // Stops the pool from accepting new downloads; tasks already submitted still run.
        pool.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.post_details_html_left_layout,
            R.id.postdetailshtml_to_reply, R.id.post_details_html_share})
    public void viewOnClick(View v) {
        if (v.getId() == R.id.post_details_html_left_layout) {
            finish();
        } else if (v.getId() == R.id.postdetailshtml_to_reply) {//回复
            // Not logged in shows a dialog. Logged in but with details not loaded yet, the tap
            // does nothing.
            if (DataUtils.isLogin(ArticleDetailsHtmlActivity.this)) {
                if (presenter.getDetailBean() != null) {
                    Intent intent = new Intent(ArticleDetailsHtmlActivity.this,
                            ArticleReplyActivity.class);
                    intent.putExtra("tid", presenter.getDetailBean().getTid());
                    intent.putExtra("fid", presenter.getDetailBean().getFid());
                    intent.putExtra("aid", aid);
                    intent.putExtra("activity", getActivityStr);
                    startActivityForResult(intent, requestCode);
                }
            } else {
                DialogUtils.showDialog(ArticleDetailsHtmlActivity.this);
            }
        } else if (v.getId() == R.id.post_details_html_share) {
            presenter.shareArticle(aid);
        }
    }

    /**
     * 滚动条监听
     */
    private void webViewListener() {
        mWebView.setOnCustomScroolChangeListener(new PostDetailsWebView.ScrollInterface() {

            // Content height is in CSS pixels, so it is scaled before comparing with the visible
            // height plus scroll offset. Example: content 1000 at scale 1.5 gives 1500, and a
            // 600-pixel view scrolled to 900 reaches 1500 and calls the presenter. This repeats on
            // each scroll event while at the bottom.
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // WebView的总高度
                float cHight = mWebView.getContentHeight()
                        * mWebView.getScale();
                // WebView的现高度
                float nowHight = mWebView.getHeight() + mWebView.getScrollY();
                // 滑动底部
                if ((int) cHight <= nowHight) {
                    presenter.WebviewRollingEnd(aid, tid);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("FLogcat", "setWebViewClient:" + url);
                // urlPaht holds the image URL from the last image tap. A navigation whose URL is a
                // prefix of it is dropped, and any other URL opens in SystemWebActivity. Clearing
                // it afterwards means the match applies only once. Returning true keeps every
                // navigation out of this WebView.
                if (urlPaht == null) {
                    urlPaht = "";
                }
                if (!urlPaht.startsWith(url)) {
                    Intent intent = new Intent(ArticleDetailsHtmlActivity.this,
                            SystemWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                urlPaht = "";
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                presenter.WebviewLoadFinished(mWebView);
            }
        });
    }

    @Override
    public void webviewLoadData(String postSocureHtml, String postContent) {
        // The first argument is the base URL used to resolve relative links and images inside
        // postContent.
        mWebView.loadDataWithBaseURL(postSocureHtml, postContent,
                "text/html", "UTF-8", null);
    }

    /**
     * At most five downloads run at once; further tasks wait in the pool's queue.
     */
    public ExecutorService pool = Executors.newFixedThreadPool(5);

    @Override
    public void downLoadImage(String url) {
        Thread downloadThread = new DownloadWebviewImg(ArticleDetailsHtmlActivity.this,
                url, mWebView);
        // DownloadWebviewImg is a Thread but is handed to the pool as a task, so it runs on a pool
        // thread instead of its own.
        pool.execute(downloadThread);
    }

    @Override
    public void webviewLoadComment(String postCommentContent) {
        // toJsStringLiteral escapes the HTML so it fits inside the double-quoted script string.
        // The trailing () calls whatever appendComment returns.
        mWebView.loadUrl("javascript:appendComment(\"" + DataUtils.toJsStringLiteral(postCommentContent)
                + "\")()");
    }

    @Override
    public void toWebviewBottom() {
        // Multiplying by 100 aims well past the end of the content, so content height 50 requests
        // y = 5000.
        int contentHeight = mWebView.getContentHeight();
        mWebView.scrollTo(0, contentHeight * 100);
    }

    /**
     * Set by clickContentImage, then read and cleared by shouldOverrideUrlLoading.
     */
    private String urlPaht = "";

    @Override
    public void clickContentImage(ArrayList<String> contentImageUrlList, int position) {
        // Recorded before the viewer opens, so a navigation that the same tap causes to this URL
        // is not also sent to SystemWebActivity. An out-of-range position throws here.
        urlPaht = contentImageUrlList.get(position);
        Log.e("FLogcat", "clickContentImage:" + urlPaht);
        Intent intent = new Intent(ArticleDetailsHtmlActivity.this,
                PictureBrowseActivity.class);
        intent.putExtra("urlList", contentImageUrlList);
        intent.putExtra("pos", position);
        startActivity(intent);
    }

    /**
     * 网页点击事件监听
     */
    class ArticleDetailsJavascriptOnClick {
        // 点击网页图片
        @JavascriptInterface
        public void clickContentImage(String index) {
            // Bridge methods are called by page scripts on a WebView background thread, not the UI
            // thread. The index arrives as text and the presenter resolves it.
            Log.e("index:" + index);
            presenter.clickContentImage(index);
        }

        // 点击网页头像
        @JavascriptInterface
        public void clickOnAvatar(String uid) {
            // The uid string is passed on exactly as the page sent it.
            presenter.showUserInfoDIalog(ArticleDetailsHtmlActivity.this, uid);
        }

    }

}
