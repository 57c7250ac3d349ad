/*
 * Receives the fetched content for one link in a reply, renders it into a link card and stores it
 * under its url in a map that every link of that reply shares. Only the response that brings the
 * map up to allSize entries goes on. It swaps each url in the reply text for its card and passes
 * the text to the activity's web view with the reply's index.
 */
package com.selmeria.zaltadex.base;

import android.text.TextUtils;

import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.TemplateUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ReplyLinkCardCallback extends StringCallback {
    final BaseThreadActivity activity;
    final String url;
    final Map linkMap;
    final int allSize;
    final String replayText;
    final int index;

    ReplyLinkCardCallback(BaseThreadActivity activity, String url, Map linkMap, int allSize, String replayText, int index) {
        this.activity = activity;
        this.url = url;
        this.linkMap = linkMap;
        this.allSize = allSize;
        this.replayText = replayText;
        this.index = index;
    }

    public void flySuccess(String s) {
        String link;
        link = TemplateUtils.linkView(url, s);
        linkMap.put(url, link);
        // Size counts distinct urls. With allSize 2, the first response leaves 1 entry and
        // returns, and the second reaches 2 and builds the text.
        if (linkMap.size() != allSize)
            return;

        Set entries = linkMap.entrySet();
        Iterator iterator = entries.iterator();
        String content = "";
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            String key = (String) next.getKey();
            String value = (String) next.getValue();
            if (TextUtils.isEmpty(content)) {
                content = replayText.replace(key, value);
            } else {
                content = content.replace(key, value);
            }
        }

        activity.webViewLoadUrl("javascript:loadReplayItem('" + index + "','" + DataUtils.toJsStringLiteral(content) + "')()");
    }
}
