// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.trade.biz): the outcome of
// opening a trade page.
package com.alibaba.baichuan.trade.biz;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
