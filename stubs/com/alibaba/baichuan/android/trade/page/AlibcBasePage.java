// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.android.trade.page): a Taobao
// page to open.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
