// Stand-in for the Alibaba link-partner SDK (com.alibaba.alibclinkpartner.linkpartner): jumps into
// the Taobao app. The Taobao app is never reachable through this stand-in, so every jump takes the
// failed strategy: the degrade web page opens in a browser, and the callback hears of it.
package com.alibaba.alibclinkpartner.linkpartner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.alibclinkpartner.linkpartner.param.ALPJumpFailedStrategy;
import com.alibaba.alibclinkpartner.linkpartner.param.jump.ALPTBJumpParam;
import com.alibaba.alibclinkpartner.smartlink.callback.ALPSmartLinkCallback;

public class ALPTBLinkPartnerSDK {

    /** Code passed to the callback when the jump fell back to the degrade page. */
    public static final int CODE_DEGRADED = 1;

    /**
     * This never tries the Taobao app, unlike the real SDK. It always opens the degrade page, or
     * else h5Url.
     */
    public static int jumpApp(Context context, ALPTBJumpParam param, ALPJumpFailedStrategy strategy,
                              ALPSmartLinkCallback callback) {
        String url = strategy != null && !TextUtils.isEmpty(strategy.degradeH5Url) ? strategy.degradeH5Url
                : param != null ? param.h5Url : null;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.getLinkUrl(false, url, param != null ? param.linkKey : null, CODE_DEGRADED);
        }
        return CODE_DEGRADED;
    }
}
