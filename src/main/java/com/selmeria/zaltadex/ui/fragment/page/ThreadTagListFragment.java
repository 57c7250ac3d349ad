/*
 * Shows a pull-to-refresh list of thread items and turns a row tap into navigation to another
 * screen. The base fragment obtains the adapter from createAdapter and the presenter from
 * createPresenter. The adapter reports taps to the shared onItemClickListener, which reads the
 * tapped row from the base class's datas list and picks a screen from that row's fields.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selmeria.zaltadex.adapters.ThreadListRecyclerAdapter;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.model.ThreadRecyclerItem;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.model.entity.TopicBean;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.NewPullRefreshRecyclerFragment;
import com.selmeria.zaltadex.ui.fragment.presenter.PullRefreshPresenter;
import com.selmeria.zaltadex.ui.fragment.presenter.ThreadTagListPresenter;

import java.util.List;

public class ThreadTagListFragment extends NewPullRefreshRecyclerFragment<ThreadRecyclerItem> {

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected CommonRecyclerAdapter<ThreadRecyclerItem> createAdapter(List<ThreadRecyclerItem> list) {
        ThreadListRecyclerAdapter adapter = new ThreadListRecyclerAdapter(list);
        // Every adapter built here shares the one listener field, so all rows follow the same
        // routing rules.
        adapter.setOnItemClickListener(onItemClickListener);
        return adapter;
    }


    /**
     * Rows of type "2" open either a topic collection or a web page, and every other row is opened
     * as a thread by its tid. Any exception, such as a position outside datas or a row without
     * data, is printed and the tap is ignored.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            try {
                ThreadSubjectBean data = datas.get(position).getData();
                if (TextUtils.equals(data.getType(), "2")) {
                    if (TextUtils.equals(data.getApptemplatetype(), "collectionid")) {
                        Bundle bundle = new Bundle();

                        // Only the fields the topic screen needs are copied into a new TopicBean,
                        // which is passed serialized under the key "data".
                        TopicBean topicBean = new TopicBean();
                        topicBean.setCtid(data.getCtid());
                        topicBean.setName(data.getName());
                        topicBean.setDesc(data.getDesc());
                        topicBean.setViews(data.getViews());
                        topicBean.setUsers(data.getUsers());

                        bundle.putSerializable("data", topicBean);
                        jumpActivity(TopicDetailsNewActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        // With adtype "code" the page address is HTML_ADV followed by the tid, so
                        // tid 88 gives HTML_ADV + "88"; otherwise the row's own url is loaded.
                        if (TextUtils.equals(data.getAdtype(), "code"))
                            bundle.putString("url", HttpUrlUtils.HtmlUrl.HTML_ADV + data.getTid());
                        else
                            bundle.putString("url", data.getUrl());
                        jumpActivity(SystemWebActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", data.getTid());
                    if (data.isNormal())
                        jumpActivity(NormalThreadActivity.class, bundle);
                    else
                        jumpActivity(NormalThreadActivity.class, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Long presses do nothing in this list.
        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    @Override
    protected PullRefreshPresenter<ThreadRecyclerItem> createPresenter() {
        return new ThreadTagListPresenter();
    }
}
