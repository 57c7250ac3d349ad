// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.android.trade.page): the
// detail page of one Taobao item.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {

    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
