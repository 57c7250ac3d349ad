// Stand-in for the Alibaba link-partner SDK (com.alibaba.alibclinkpartner.linkpartner.param): what
// to do when the Taobao app cannot take a jump; degradeH5Url is the web page to open instead.
package com.alibaba.alibclinkpartner.linkpartner.param;

public class ALPJumpFailedStrategy {

    public String degradeH5Url;
}
