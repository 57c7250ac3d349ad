// Stand-in for the Alibaba link-partner SDK (com.alibaba.alibclinkpartner.linkpartner.param.jump):
// a jump into the Taobao app.
package com.alibaba.alibclinkpartner.linkpartner.param.jump;

public class ALPTBJumpParam {

    public String h5Url;
    public String linkKey;
}
