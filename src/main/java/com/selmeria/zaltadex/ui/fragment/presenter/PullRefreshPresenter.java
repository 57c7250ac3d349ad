/*
 * Runs a paged list with pull-to-refresh. Header pulls reset page to 1, and footer pulls advance
 * page while hasNext holds; subclasses fetch that page in requestDatas. ListDataHandlerCallback
 * replaces datas on page 1 or appends later pages, updates hasNext and ver, then ends the view's
 * refresh. On error it steps page back so the next pull asks for it again.
 */
package com.selmeria.zaltadex.ui.fragment.presenter;

import android.app.Activity;

import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.presenter.BasePresenter;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载的列表 presenter：page 从 1 开始，requestDatas 按 page 请求一页
 */
public abstract class PullRefreshPresenter<T> extends BasePresenter<IPullRefresh<T>> {

    protected List<T> datas = new ArrayList<>();
    protected int page = 1;
    protected int perpage = 20;
    protected boolean hasNext = true;
    /** 列表版本标识，翻页时回传 */
    protected String ver;
    /** 本次是否为下拉刷新 */
    protected boolean isTop = true;

    /**
     * 请求第 page 页
     */
    public abstract void requestDatas();

    /**
     * 界面创建后由界面调用，开始加载第一页
     */
    @Override
    public void init(Activity activity) {
        super.init(activity);
        if (isViewAttached()) {
            // This only puts the view into its header-refreshing state; no request is made here.
            getView().headerRefreshing();
        }
    }

    public void onHeaderRefresh() {
        page = 1;
        isTop = true;
        requestDatas();
    }

    public void onFooterRefresh() {
        if (hasNext) {
            // page is advanced before the request, and pageFailed undoes it on error: a failed
            // page 3 returns page to 2, so the next pull asks for 3 again.
            page++;
            isTop = false;
            requestDatas();
        } else if (isViewAttached()) {
            getView().notMoreData();
            getView().pullToRefreshViewComplete();
        }
    }

    /**
     * 数据有变化：从第一页重新加载
     */
    public void dataChangeHeaderRefresh() {
        if (isViewAttached()) {
            getView().headerRefreshing();
        } else {
            // With no view attached there is no refreshing state to show, so the first page is
            // reloaded directly.
            onHeaderRefresh();
        }
    }

    public List<T> getDatas() {
        return datas;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 下一页没取到：退回上一页，下次上拉再请求这一页
     */
    public void pageFailed() {
        // Keeps page at 1 or above, so a failed first page stays at 1.
        if (page > 1) {
            page--;
        }
    }

    /**
     * 按路径解析列表的回调：第一页替换列表，之后追加；交给界面并结束刷新
     */
    protected class ListDataHandlerCallback extends PListDataCallback {

        public ListDataHandlerCallback(String dataKey, Class clazz) {
            super(dataKey, clazz);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void flySuccess(ListDataBean listDataBean) {
            if (!isViewAttached()) {
                return;
            }
            List<T> list = listDataBean.getDataList();
            if (list != null) {
                hasNext = listDataBean.getHasNext();
                // The size is read before clearing or appending, so the footer scroll knows where
                // the new rows start: with 20 old rows and 20 new, it gets 20.
                int oldSize = datas.size();
                if (page == 1) {
                    datas.clear();
                }
                datas.addAll(list);
                ver = listDataBean.getVer();
                if (page == 1) {
                    getView().headerRefreshSetListviewScrollLocation();
                } else if (list.isEmpty()) {
                    hasNext = false;
                    getView().notMoreData();
                } else {
                    getView().footerRefreshSetListviewScrollLocation(oldSize);
                }
            }
            // This also runs when the list is null, so the refresh indicator stops and the view
            // still gets the current datas.
            getView().pullToRefreshViewComplete();
            getView().callbackData(datas);
        }

        @Override
        public void flyError() {
            super.flyError();
            // The rollback happens before the view check, so page is corrected even after the view
            // has detached.
            pageFailed();
            if (!isViewAttached()) {
                return;
            }
            getView().pullToRefreshViewComplete();
            getView().callbackData(datas, true);
        }
    }
}
