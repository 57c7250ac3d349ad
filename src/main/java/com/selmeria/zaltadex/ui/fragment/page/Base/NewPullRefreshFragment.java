/*
 * A pull-to-refresh ListView page whose loading logic lives in a PullRefreshPresenter. Header and
 * footer pulls call the presenter, which answers through the IPullRefresh methods here:
 * callbackData, pullToRefreshViewComplete, notMoreData and the scroll positioning. The layout is
 * inflated once; later onCreateView calls reuse it and start a header refresh instead of running
 * the init steps again. The adapter is created from the first list passed to callbackData and
 * afterwards is only notified, so the presenter has to keep passing that same list instance.
 */
package com.selmeria.zaltadex.ui.fragment.page.Base;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.controls.PullToRefreshView;
import com.selmeria.zaltadex.ui.fragment.interfaces.IPullRefresh;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.tools.V;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 下拉刷新、上拉加载的 ListView 列表。子类给出 adapter 与 presenter。
 */
public abstract class NewPullRefreshFragment<T> extends MVPBaseFragment<IPullRefresh<T>, PullRefreshPresenter<T>> implements IPullRefresh<T>,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    public ListView listView;
    public PullToRefreshView pullToRefreshView;
    public LinearLayout emptyView;
    public CommonAdapter<T> adapter;
    public List<T> datas;
    public LinearLayout topLayout;
    public RelativeLayout normalLayout;
    public TextView normalRemindTv;

    /**
     * ListView height, measured once; it stays 0 until the delayed measurement runs.
     */
    private int listviewHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            // The cached view may still sit in its old container, and a view can have only one
            // parent, so it is detached first. Its data is then refreshed through the presenter.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            mPresenter.dataChangeHeaderRefresh();
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
        topLayout = V.f(mView, R.id.fragment_refreshview_toplayout);
        emptyView = V.f(mView, R.id.emptyView);
        pullToRefreshView = V.f(mView, R.id.fragment_refreshview);
        listView = V.f(mView, R.id.fragment_refreshview_listview);
        normalLayout = V.f(mView, R.id.fragment_refreshview_normal_layout);
        normalRemindTv = V.f(mView, R.id.fragment_refreshview_normal_tv);

        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        // The height is recorded three seconds after inflation, when layout should be done.
        // footerRefreshSetListviewScrollLocation uses it and reads 0 before then.
        listView.postDelayed(() -> listviewHeight = listView.getHeight(), 3000);

        // Order matters: the subclass's initViews and initVariables run on the found views before
        // the presenter's init, which gets the host activity.
        initViews();
        initVariables();
        mPresenter.init(mActivity);
        return mView;
    }

    protected abstract CommonAdapter<T> createAdapter(List<T> datas);

    /**
     * 在列表上方加一块布局
     */
    protected View addTopLayout(int layoutId) {
        // Inflated without a parent, so the layout's own root params are not applied. Any earlier
        // top content is replaced.
        View rootView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        topLayout.removeAllViews();
        topLayout.addView(rootView);
        return rootView;
    }

    /**
     * 空白提示布局，加入后先隐藏
     */
    protected void addNormalLayout(int layoutId) {
        // The hint layout replaces any previous one and stays GONE until a subclass shows it, as
        // FriendsFragment does when its list is empty.
        normalLayout.removeAllViews();
        View layout = LayoutInflater.from(mActivity).inflate(layoutId, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        normalLayout.addView(layout, layoutParams);
        normalLayout.setVisibility(View.GONE);
    }

    public void setListBGColor(int color) {
        listView.setBackgroundColor(color);
    }

    public void setListviewDividerHeight(int dividerHeight) {
        listView.setDividerHeight(dividerHeight);
    }

    public void setListviewDivider(Drawable drawable) {
        listView.setDivider(drawable);
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callbackData(List<T> datas) {
        this.datas = datas;
        // The first delivery creates and attaches the adapter around this list; later deliveries
        // only notify it.
        if (adapter == null) {
            adapter = createAdapter(datas);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callbackData(List<T> datas, boolean isShowEmpty) {
        this.datas = datas;
        if (adapter == null) {
            adapter = createAdapter(datas);
            listView.setAdapter(adapter);
            // On first creation this variant also sets a skin-colored divider 2 pixels high.
            setListviewDivider(new ColorDrawable(SkinCompatResources.getColor(getContext(), R.color.skin_line_main)));
            setListviewDividerHeight(2);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pullToRefreshViewComplete() {
        // Called from network callbacks, which may arrive before the view exists.
        if (pullToRefreshView == null) {
            return;
        }
        // Both footer and header are completed, so whichever spinner is running stops.
        pullToRefreshView.onFooterRefreshComplete();
        pullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void headerRefreshSetListviewScrollLocation() {
        // After a header refresh the list jumps back to its first row.
        listView.setSelection(0);
    }

    @Override
    public void footerRefreshSetListviewScrollLocation(int currentPos) {
        // Example: currentPos 20 with one header gives position 21. It is placed listviewHeight
        // minus the footer height from the top, for instance 1200 − 100 = 1100 pixels, so the item
        // sits just above the footer.
        int pos = currentPos + listView.getHeaderViewsCount();
        listView.setSelectionFromTop(pos, listviewHeight - pullToRefreshView.mFooterViewHeight);
    }

    @Override
    public void headerRefreshing() {
        if (pullToRefreshView != null) {
            pullToRefreshView.headerRefreshing();
        }
    }

    @Override
    public void notMoreData() {
        // Only the footer is completed; the header is left as is.
        if (pullToRefreshView != null) {
            pullToRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pulls are forwarded to the presenter, which loads the next page or page 1 and calls back
        // here.
        mPresenter.onFooterRefresh();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPresenter.onHeaderRefresh();
    }
}
