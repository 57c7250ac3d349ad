/*
 * Shows the user's cards as a paged list and lets them redeem a code typed into the edit field.
 * Both refreshData and moreData request a page through UserInfoManager and share cardListCallback.
 * That callback reads the shared page field to decide whether to replace or append to list, then
 * updates hasNext and the empty view. Pull-to-refresh restarts at page 1, and stopping a downward
 * scroll on the last item loads the next page while hasNext is true. A redemption reported as
 * successful triggers a refresh, and tapping a row opens CardRollInfoActivity with that row's
 * bean.
 */
package com.selmeria.zaltadex.ui.activity.card;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.CardRollAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.CardRollBean;
import com.selmeria.zaltadex.model.entity.ActivateCardBean;
import com.selmeria.zaltadex.model.entity.CardRollResultBean;
import com.selmeria.zaltadex.model.loca.DataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardRollActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.editConvert)
    EditText editConvert;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.sl_card_tips)
    View slCardTips;

    /**
     * The adapter holds this same list object, so the callback edits it in place and then calls
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    List<CardRollBean> list = new ArrayList<>();
    CardRollAdapter adapter = new CardRollAdapter(list);
    /**
     * Set from the server's hasnext flag after each page arrives; it starts false, so no further
     * page can be requested before the first response.
     */
    public boolean hasNext = false;
    /**
     * One-based number of the page most recently requested; the callback reads it to choose
     * between clearing and appending, so it must be set before each request is sent.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_roll);
        ButterKnife.bind(this);
        // A missing "status" extra counts as false, which keeps the tips view hidden.
        showCardTips = getIntent().getBooleanExtra("status", false);
        toolbar.setLeftClickListener(v -> finish());
        toolbar.setRightClickListener(v -> openRulePage());
        // The first page is requested right after binding, because the callback touches
        // swipeRefreshLayout and emptyView.
        refreshData();
        initRecycler();
        WidgetUtils.setVisible(slCardTips, showCardTips);
    }

    private void openRulePage() {
        jumpWebActivity(HttpUrlUtils.HtmlUrl.CARD_RULE);
    }

    @OnClick({R.id.btnConvert, R.id.sl_card_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConvert:
                activateCard();
                break;
            case R.id.sl_card_tips:
                FinalUtils.statisticalEvent(CardRollActivity.this, "benefit_quanlist_getMore_click");
                jumpWebActivity(HttpUrlUtils.HtmlUrl.EXCLUSIVE_MILEAGE_DISCOUNT_COUPON);
                break;
        }
    }

    /**
     * An empty code only shows a toast and sends nothing; otherwise the reply is parsed into a
     * DataBean whose inner bean, read from "list", is an ActivateCardBean.
     */
    private void activateCard() {
        String code = editConvert.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入有效兑换码");
            return;
        }
        UserInfoManager.getInstance().activateCard(code, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    DataBean dataBean = JsonUtils.jsonToDataBean(result, "list", ActivateCardBean.class);
                    ActivateCardBean data = (ActivateCardBean) dataBean.getDataBean();
                    // The list is refreshed only when the success flag is true, but the server's
                    // message is shown as a toast in both cases.
                    if (data != null && StringTools.isExistTrue(data.getSuccess())) {
                        refreshData();
                    }
                    ToastUtils.showToast(dataBean.getMessagestr());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("兑换失败");
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                ToastUtils.showToast("未知错误");
            }
        });
    }

    /**
     * Resetting page to 1 makes the shared callback clear the list before adding the new rows, so
     * a refresh never duplicates entries.
     */
    private void refreshData() {
        page = 1;
        // The success, error and finished paths of the callback each dismiss this dialog.
        proDialogShow();
        UserInfoManager.getInstance().getCardList(page, cardListCallback);
    }

    /**
     * Returns at once once the server has reported no further page.
     */
    private void moreData() {
        if (!hasNext) {
            return;
        }
        // The page is advanced before the request and is stepped back if the request fails.
        page++;
        proDialogShow();
        UserInfoManager.getInstance().getCardList(page, cardListCallback);
    }

    private void initRecycler() {
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // The size check guards against a position left over after a refresh has shrunk
                // the list.
                if (list != null && list.size() > position) {
                    Bundle bundle = new Bundle();
                    // The bean is passed under the key "data", which CardRollInfoActivity reads
                    // back with getSerializableExtra.
                    bundle.putSerializable("data", list.get(position));
                    jumpActivity(CardRollInfoActivity.class, bundle);
                }
            }
        });
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the most recent scroll step moved the content down; only then does
            // reaching the bottom load more.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling stops. For example, with 10 rows, a last fully
                // visible index of 9 equals the count minus 1, so moreData runs if the list is
                // non-empty and the last step was downward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager recyclerLayoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerLayoutManager);
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1)) {
                            if (list != null && list.size() > 0 && isSlidingToLast) {
                                moreData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero counts as not moving down, so a scroll that ends with no movement
                // does not load more.
                if (dy > 0) {//向下滑动
                    isSlidingToLast = true;
                } else {//向上滑动
                    isSlidingToLast = false;
                }

            }
        });
    }

    boolean showCardTips = false;
    /**
     * One callback instance serves both first-page and next-page requests; it tells them apart
     * only by the current value of page.
     */
    StringCallback cardListCallback = new StringCallback() {
        @Override
        public void flySuccess(String result) {
            proDialogDissmiss();
            swipeRefreshLayout.setRefreshing(false);
            try {
                // The reply must hold an object "Variables" whose "list" entry is read as a string
                // and then parsed by Gson into CardRollResultBean.
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.getJSONObject("Variables");
                CardRollResultBean cardBean = new Gson().fromJson(jsonObject.getString("list"), CardRollResultBean.class);
                List<CardRollBean> data = cardBean.getData();
                // Page 1 replaces the rows, while later pages are appended after them.
                if (page == 1) {
                    list.clear();
                }
                if (data != null) {
                    list.addAll(data);
                }

                hasNext = StringTools.isExistTrue(cardBean.getHasnext());
                // When no further page exists, the adapter is told to leave its load-more state.
                if (!hasNext) {
                    //不是加载更多了
                    adapter.setLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                // The empty view depends on the merged list, so a later page that returns nothing
                // leaves the earlier rows visible.
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // A malformed reply leaves the list and the views unchanged; the dialog and the
                // refresh indicator were already cleared above.
                e.printStackTrace();
            }
        }

        @Override
        public void flyError() {
            super.flyError();
            proDialogDissmiss();
            // Undoes the increment made in moreData, so the next scroll to the bottom retries the
            // same page; page 1 is never lowered.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void flyFinished() {
            super.flyFinished();
            proDialogDissmiss();
        }
    };
}
