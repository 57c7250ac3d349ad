/*
 * Contract a pull-to-refresh list view implements so that a presenter can hand it loaded data,
 * move the list's scroll position, report that no more data exists and end the refresh.
 */
package com.selmeria.zaltadex.ui.fragment.interfaces;

import java.util.List;

public interface IPullRefresh<T> {

    void callbackData(List<T> datas);

    void callbackData(List<T> datas, boolean isNotMoreData);

    void headerRefreshSetListviewScrollLocation();

    void footerRefreshSetListviewScrollLocation(int position);

    void headerRefreshing();

    void notMoreData();

    void pullToRefreshViewComplete();
}
