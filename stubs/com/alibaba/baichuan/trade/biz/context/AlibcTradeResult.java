// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.trade.biz.context): the
// outcome of a successful trade page.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
