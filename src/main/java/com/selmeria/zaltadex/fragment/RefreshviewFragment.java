/*
 * Generic base for pull-to-refresh list screens. It inflates the shared list layout and wires both
 * pull listeners. It keeps the page number and the shared data list, and manages a reused loading
 * dialog. Subclasses build their views in createView, send requests in requestList and add rows in
 * successCallBack. The base success handler clears the data on page 1, calls that hook, refreshes
 * the adapter and scrolls to the first new row.
 */
package com.selmeria.zaltadex.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selmeria.zaltadex.BaseActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.dialog.CustomDialog;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.fragment.Base.BaseFragment;
import com.selmeria.zaltadex.utils.tools.V;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshviewFragment<T> extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    protected ListView mListview;
    protected PullToRefreshView mPullToRefreshView;
    public int page = 1;
    // Set while a footer pull's page step is pending, so only that step is undone on failure.
    private boolean pageStepped = false;
    /**
     * Set by subclasses; while it is null, success skips the refresh call.
     */
    protected CommonAdapter<T> adapter = null;
    protected List<T> datas = new ArrayList<>();

    /**
     * Scroll offset before scaling; setListviewFromTopHeight replaces it.
     */
    protected int from_top = 1350;

    /**
     * Both are created on first use and reused, so repeated calls show the same dialog.
     */
    private CustomDialog custom = null;
    private Dialog dialog = null;


    // 显示等待条
    protected void showDialog() {
        if (custom == null) {
            custom = new CustomDialog();
        }
        if (dialog == null) {
            dialog = custom.loadingDialog(mActivity);
        }
        dialog.show();
    }

    protected void showDialogIf(boolean show) {
        if (show) {
            showDialog();
        }
    }

    // 取消等待条
    protected void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refreshview_listview, container, false);
        mPullToRefreshView = V.f(view, R.id.fragment_refreshview);
        mListview = V.f(view, R.id.fragment_refreshview_listview);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Subclasses returning true from hintLine get a list with no dividers.
        if (hintLine())
            mListview.setDivider(null);
        // Called after the views and listeners are set, so subclasses can use both.
        createView();
        return view;
    }

    protected boolean hintLine() {
        return false;
    }

    /**
     * Default sends nothing; subclasses override it to issue the request for the current page.
     */
    protected void requestList() {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        // Header pulls never set this flag, so a failed header refresh leaves page at 1.
        pageStepped = true;
        requestList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        requestList();
    }

    protected abstract void createView();

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        dialogDismiss();
        pageStepped = false;
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
        if (page == 1) {
            datas.clear();
        }
        // Taken after clearing and before the hook adds rows, e.g. 40 rows on page 3 gives
        // position 40 for the first new row.
        int position = datas.size();
        // The subclass hook is expected to append the parsed rows to datas.
        successCallBack(takeNotesBean, url, result);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (page != 1) {
            mListview.setSelectionFromTop(position, (int) (from_top * mActivity.preferences.getScale()));
        }
    }

    protected void successCallBack(TakeNotesBean takeNotesBean, String url, String result) {
    }

    protected void setListviewFromTopHeight(int from_top) {
        this.from_top = from_top;
    }

    @Override
    public void onFailureCallBack(String url) {
        dialogDismiss();
        if (pageStepped && page > 1) {
            page--;
        }
        pageStepped = false;
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onStartCallBack(String url) {

    }
}
