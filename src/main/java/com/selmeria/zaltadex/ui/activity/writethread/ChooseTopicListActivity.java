/*
 * Shows a pickable list of topics read from the local cache stored under "key_activity_list". A
 * fixed entry with ctid "0" and the label "不显示话题" is always placed first, ahead of the cached
 * topics. Tapping a row hands that topic's name and id back through jumpActivitySetResult, under
 * the keys "data" and "id". Nothing is fetched from the network, and the list is filled once, in
 * onCreate, before the adapter is built.
 */
package com.selmeria.zaltadex.ui.activity.writethread;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.ChooseTopicListVH;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.entity.ActivityDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseTopicListActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Shared between loadTopicList, which fills it, and the adapter and click listener, which read
     * it by position.
     */
    List<ActivityDataBean.VariablesBean.DataBean.ListBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_topic_list);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(v -> finish());
        // Runs before the adapter is created, so the rows are already in place when it is built;
        // no notifyDataSetChanged follows, so later changes to datas would not be shown.
        loadTopicList();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        CommonRecyclerVHAdapter<ActivityDataBean.VariablesBean.DataBean.ListBean> commonRecyclerVHAdapter = new CommonRecyclerVHAdapter<ActivityDataBean.VariablesBean.DataBean.ListBean>(datas, R.layout.item_rc_topic_list) {
            @Override
            public BaseRecyclerVH<ActivityDataBean.VariablesBean.DataBean.ListBean> getVH(View item) {

                return new ChooseTopicListVH(item);
            }
        };
        commonRecyclerVHAdapter.setShowBottom(false);
        commonRecyclerVHAdapter.setLoadMore(false);
        commonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onItemClick(View v, int position) {
                // Guards against a stale position past the end of the list. Position 0 is the
                // fixed entry and returns id "0".
                if (datas.size() > position) {
                    ActivityDataBean.VariablesBean.DataBean.ListBean bean = datas.get(position);
                    String id = bean.getCtid();
                    String name = bean.getCtname();
                    Bundle bundle = new Bundle();
                    bundle.putString("data", name);
                    bundle.putString("id", id);
                    jumpActivitySetResult(bundle);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
        recycler.setAdapter(commonRecyclerVHAdapter);
    }

    private void loadTopicList() {
        ActivityDataBean activityDataBean = LocalDataManager.getInstance().readDataFromKey("key_activity_list", ActivityDataBean.class);
        // With no cached data the method returns before the fixed first entry is added, so the
        // screen stays empty.
        if (activityDataBean == null) return;
        try {
            // Cleared first so a second call does not stack a second fixed entry and duplicate
            // topics.
            datas.clear();
            /** 默认添加 不显示话题 条目 */
            ActivityDataBean.VariablesBean.DataBean.ListBean listBean = new ActivityDataBean.VariablesBean.DataBean.ListBean();
            listBean.setCtid("0");
            listBean.setCtname("不显示话题");
            datas.add(listBean);

            // If any link in getVariables().getData().getList() is null, the resulting exception
            // is caught below. The list then keeps only the fixed first entry, because it was
            // added before this line.
            datas.addAll(activityDataBean.getVariables().getData().getList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
