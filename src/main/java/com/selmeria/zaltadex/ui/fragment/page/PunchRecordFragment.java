/*
 * Shows punch records, fetched page by page through UserInfoManager, in a pull-to-refresh list,
 * and sends taps on a record to hotel photo upload, hotel report posting or hotel details.
 * onCreateView binds the views and wires the listeners, and onViewCreated asks for page 1. After
 * that, a pull restarts from page 1 and scrolling to the bottom asks for the next page. Each
 * response replaces the list (page 1) or appends to it, marks which records start a new year, and
 * updates the empty view and the host PunchRecordActivity. The page, hasNext and isLoading fields
 * are shared by the scroll listener and the load callbacks, so no next page is requested while a
 * load is running or after the server reports no more.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PunchRecordAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.model.entity.PunchRecordBean;
import com.selmeria.zaltadex.model.entity.PunchRecordResultBean;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.activity.user.PunchRecordActivity;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPostActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PunchRecordFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.emptyBtn)
    View emptyBtn;

    /**
     * Last requested page, starting at 1: load-more raises it, a refresh resets it to 1, and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    PunchRecordAdapter punchRecordAdapter;
    /**
     * Handed to the adapter at creation and changed in place by the load callback, which then
     * calls notifyDataSetChanged.
     */
    List<PunchRecordBean> punchRecordBeans = new ArrayList<>();
    /**
     * Copied from the server's hasnext flag on each successful response; while false, the scroll
     * listener requests no further pages.
     */
    public boolean hasNext = true;
    public boolean isLoading;//加载更多状态标识
    /**
     * Recomputed from the merged list after every successful response and exposed through
     * isEmpty/setEmpty.
     */
    private boolean isEmpty = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_punch_record, container, false);
        // Binding must come before init, because init sets listeners and the adapter on the bound
        // views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load starts once the view exists, since its callback touches the swipe layout and
        // empty view.
        loadPunchRecord(page);
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    private void init() {
        // The empty-state button hands control to the host activity's uploadImage and does nothing
        // if the fragment is detached.
        emptyBtn.setOnClickListener((View v) -> {
            MobclickAgent.onEvent(getActivity(), "record_sign_click");
            PunchRecordActivity recordActivity = (PunchRecordActivity) getActivity();
            if (recordActivity != null) {
                recordActivity.uploadImage();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        punchRecordAdapter = new PunchRecordAdapter(punchRecordBeans);
        punchRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops a click whose position is no longer in the list, for example after a
                // refresh cleared it.
                if (punchRecordBeans == null || punchRecordBeans.size() <= position) {
                    return;
                }
                PunchRecordBean recordBean = punchRecordBeans.get(position);
                Bundle bundle = new Bundle();
                // The clicked child view picks the target: the image opens photo upload, report
                // opens post creation, and any other view opens hotel details.
                if (view.getId() == R.id.image) {
                    MobclickAgent.onEvent(getActivity(), "record_photo_click");
                    MapHotelBean hotelBean = new MapHotelBean();
                    hotelBean.setTitle(recordBean.getHotelname());
                    hotelBean.setId(recordBean.getHid());
                    bundle.putSerializable("data_hotel", hotelBean);
                    bundle.putString("type", "image");
                    jumpActivity(HotelUploadPictureActivity.class, bundle);
                } else if (view.getId() == R.id.report) {
                    MobclickAgent.onEvent(getActivity(), "record_report_click");
                    MapHotelBean hotelBean = new MapHotelBean();
                    hotelBean.setTitle(recordBean.getHotelname());
                    hotelBean.setId(recordBean.getHid());
                    // Only the report branch passes coordinates, along with hotel_type set to
                    // true.
                    hotelBean.setLatitude(recordBean.getLatitude());
                    hotelBean.setLongitude(recordBean.getLongitude());
                    Bundle extras = new Bundle();
                    extras.putSerializable("hotel", hotelBean);
                    extras.putBoolean("hotel_type", true);
                    jumpActivity(TabPostActivity.class, extras);
                } else {
                    bundle.putString("hotelId", recordBean.getHid());
                    jumpActivity(HotelInfoDetailsActivity.class, bundle);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(punchRecordAdapter);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Resetting to 1 makes the response clear the list before adding, so a refresh
            // replaces the list rather than appending.
            page = 1;
            loadPunchRecord(page);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll delta, so bottom-of-list loads fire only after a
            // downward scroll.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的ItemPosition
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                        int lastVisibleItem = linearManager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = linearManager.getItemCount();
                        // 判断是否滚动到底部
                        if (lastVisibleItem == (totalItemCount - 1)) {
                            if (punchRecordBeans == null || punchRecordBeans.size() <= 0) {
                                return;
                            }
                            // 加载更多功能的代码
                            if (isSlidingToLast && hasNext && !isLoading) {
                                page++;
                                loadPunchRecord(page);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 大于0表示正在向下滚动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request was made for.
     */
    private void loadPunchRecord(int page) {
        isLoading = true;
        UserInfoManager.getInstance().punchRecord(page, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                swipeRefreshLayout.setRefreshing(false);
                // isLoading is cleared before parsing, so a parse failure does not block later
                // load-more requests.
                isLoading = false;
                try {
                    Gson gson = new Gson();
                    PunchRecordResultBean resultBean = gson.fromJson(result, PunchRecordResultBean.class);
                    List<PunchRecordBean> data = resultBean.getVariables().getData();

                    // A page-1 response replaces the list, whether it comes from the first load or
                    // a refresh.
                    if (page == 1) {
                        punchRecordBeans.clear();
                    }

                    if (data != null) {
                        // preTime restarts at 0 for each response, so the first record of every
                        // page is compared with 0 rather than with the previous page's last
                        // record.
                        long preTime = 0;
                        for (PunchRecordBean bean : data) {
                            // 是否显示年
                            if (DateTimeUtil.isSameYear(preTime, DateTimeUtil.fillInTimeMillis(bean.getAddtime()))) {
                                bean.setShowYear(false);
                            } else {
                                bean.setShowYear(true);
                            }
                            preTime = DateTimeUtil.fillInTimeMillis(bean.getAddtime());

                            punchRecordBeans.add(bean);
                        }
                    }
                    // Once hasNext is false the adapter's load-more footer is turned off.
                    hasNext = StringTools.isExistTrue(resultBean.getVariables().getHasnext());
                    if (punchRecordAdapter != null) {
                        if (!hasNext) {
                            punchRecordAdapter.setLoadMore(false);
                        }
                        punchRecordAdapter.notifyDataSetChanged();
                    }

                    // The empty view follows the merged list, not just this response, so an empty
                    // later page keeps existing records visible.
                    if (punchRecordBeans == null || punchRecordBeans.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        isEmpty = true;
                        // Only a fragment currently visible to the user toggles the host's bottom
                        // button.
                        if (getUserVisibleHint()) {
                            ((PunchRecordActivity) getActivity()).showBottomBtn(false);
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                        isEmpty = false;
                        if (getUserVisibleHint()) {
                            ((PunchRecordActivity) getActivity()).showBottomBtn(true);
                        }
                    }

                    ((PunchRecordActivity) getActivity()).upDataTop(resultBean.getVariables().getTotaldata());
                } catch (Exception e) {
                    // Any exception while parsing or updating views is printed and otherwise
                    // ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // Rolls back only if the field still holds the failed page. If page 3 fails, the
                // field goes back to 2 so the next bottom scroll asks for 3 again; if a refresh
                // has since reset the field to 1, it is left alone.
                if (page > 1 && PunchRecordFragment.this.page == page) {
                    PunchRecordFragment.this.page--;
                }
            }
        });
    }
}
