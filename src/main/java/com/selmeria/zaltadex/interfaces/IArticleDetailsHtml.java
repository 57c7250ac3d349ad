/*
 * Callbacks for an article-detail screen: loading web content and comments, scrolling to the
 * bottom, and handling content images.
 */
package com.selmeria.zaltadex.interfaces;

import java.util.ArrayList;

public interface IArticleDetailsHtml {
    void webviewLoadData(String url, String html);

    void webviewLoadComment(String sUrl);

    void toWebviewBottom();

    void clickContentImage(ArrayList<String> imgList, int position);

    void downLoadImage(String imgUrl);
}
