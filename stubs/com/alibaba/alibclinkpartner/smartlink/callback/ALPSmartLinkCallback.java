// Stand-in for the Alibaba link-partner SDK (com.alibaba.alibclinkpartner.smartlink.callback):
// told which address a jump went to (success flag, address, link key, code).
package com.alibaba.alibclinkpartner.smartlink.callback;

public interface ALPSmartLinkCallback {

    void getLinkUrl(boolean success, String url, String linkKey, int code);
}
