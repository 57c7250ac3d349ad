/*
 * Shows the user's columns as a pull-to-refresh list built from local entries rather than a
 * network request. The presenter's requestDatas builds the list, gives it to the base fragment and
 * turns off paging. The first entry is an add placeholder; tapping it, or the button in the empty
 * view, opens ColumnActivity.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.MyColumnListAdpater;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.ColumnBean;
import com.selmeria.zaltadex.ui.activity.writethread.ColumnActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的专栏页
 */

public class MyColumnFragment extends NewPullRefreshRecyclerFragment<ColumnBean> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        super.initViews();
        // Used as the empty view below; its button opens the same ColumnActivity as the add entry
        // in the list.
        View heaerView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_column, null);
        heaerView.findViewById(R.id.btn).setOnClickListener(v -> {
            jumpActivity(ColumnActivity.class);
        });

        setEmptyView(heaerView);
    }

    @Override
    protected CommonRecyclerVHAdapter<ColumnBean> createAdapter(List<ColumnBean> list) {
        CommonRecyclerVHAdapter adapter = new MyColumnListAdpater(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The placeholder from loadColumnBean is the only entry with isAdd set, so only it
                // opens ColumnActivity; any other entry just shows a toast.
                if (list.get(position).isAdd()) {
                    ToastUtils.showToast("添加专栏");
                    jumpActivity(ColumnActivity.class);
                } else {
                    ToastUtils.showToast("点击专栏");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return adapter;
    }

    @Override
    protected PullRefreshPresenter<ColumnBean> createPresenter() {
        return new PullRefreshPresenter<ColumnBean>() {
            @Override
            public void requestDatas() {
                loadColumnBean(page);
            }
        };
    }


    private void loadColumnBean(int page) {
        List<ColumnBean> mList = new ArrayList<>();
        ColumnBean columnBean = new ColumnBean();
        // Added before the sample entries, so the add placeholder is always at position 0.
        columnBean.setAdd(true);

        mList.add(columnBean);
        for (int i = 0; i < 5; i++) {
            ColumnBean bean = new ColumnBean();
            bean.setName("丸子君品美食");
            // The counts run from 1 to 5: i = 0 gives "1篇帖子", because i + 1 is added as an int
            // before the text is joined on.
            bean.setCount(i + 1 + "篇帖子");

            mList.add(bean);
        }

        datas = mList;

        // 本地数据不需要分页
        mPresenter.setHasNext(false);

        // The full six-entry list is handed back on every request, and the refresh is then ended.
        callbackData(datas, true);
        pullToRefreshViewComplete();
    }

}
