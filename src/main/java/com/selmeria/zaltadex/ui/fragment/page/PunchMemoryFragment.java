/*
 * Shows the user's past punch records as a paged list from UserInfoManager.punchRecordImage:
 * pull-to-refresh reloads page 1, and scrolling to the fully visible last item loads the next
 * page. The fields page, isLoading and hasNext tie the two paths together: each request sets
 * isLoading, either callback clears it, and a success replaces or appends mData and refreshes
 * hasNext and the empty state. If a later page fails, page moves back by one. Tapping an item
 * opens the punch viewer with every tid, and tapping an image opens ThreadPictureActivity with
 * rewritten filenames. Views are bound in onCreateView and released in onDestroyView.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PunchMemoryAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnMultipleItemClickListener;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.model.ListThreadType;
import com.selmeria.zaltadex.model.PunchMemoryBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.ui.activity.thread.ThreadPictureActivity;
import com.selmeria.zaltadex.ui.activity.user.PunchRecordActivity;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.JumpUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 曾经去过的打卡页面
 *
 */
public class PunchMemoryFragment extends BaseFragment{

    /**
     * Holds the binding created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * Last page requested: it starts at 1, is reset to 1 on refresh, is raised before a load-more
     * request and is lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Set when a request starts and cleared by either callback; load more does not start while it
     * is true.
     */
    public boolean isLoading;
    /**
     * Overwritten from the response's has-next value after each success; load more stops once it
     * is false.
     */
    public boolean hasNext = true;
    /**
     * The same list instance the adapter holds, so changing it and calling notifyDataSetChanged is
     * how the rows update.
     */
    private List<PunchMemoryBean> mData = new ArrayList<>();
    PunchMemoryAdapter punchMemoryAdapter = new PunchMemoryAdapter(mData);
    /**
     * Becomes true when a successful response leaves mData empty.
     */
    private boolean isEmpty = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_punch_memory,container,false);
        // Binding here lets onViewCreated use the @BindView fields.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Loads page 1 only after initView has set the adapter and listeners.
        loadImageData(page);
    }

    @OnClick({R.id.emptyShow})
    public void onClicke(View view) {
        switch (view.getId()) {
            case R.id.emptyShow:
                // Records an analytics event, then opens the upload screen with type "video".
                MobclickAgent.onEvent(getActivity(),"record_photo_click");
                Bundle bundle = new Bundle();
                bundle.putString("type","video");
                jumpActivity(HotelUploadPictureActivity.class,bundle);
                break;
        }
    }

    /**
     * Builds one entry per non-null bean, in mData order, each with the bean's tid and the
     * constant 2.
     */
    private List<ListThreadType> tidArr(){
        List<ListThreadType> tids = new ArrayList<>();
        if(mData != null) {
            for (PunchMemoryBean bean : mData) {
                if(bean == null)continue;
                tids.add(new ListThreadType(bean.getTid(),2));
            }
        }
        return tids;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        punchMemoryAdapter.setOnItemClickListener(new OnMultipleItemClickListener() {
            @Override
            public void onSuperClickLister(View view, int position) {
                try {
                    String tid = mData.get(position).getTid();
                    List<ListThreadType> tids = tidArr();
                    // Index of the tapped tid in the list. The last match wins, and with no match
                    // it stays 0; for example, tids [a, b, a] with a tapped gives 2.
                    int select = 0;
                    for (int i = 0; i < tids.size(); i++) {
                        ListThreadType listThreadType = tids.get(i);
                        if(listThreadType == null)continue;
                        String tempTid = listThreadType.getTid();
                        if(TextUtils.equals(tid,tempTid))select = i;
                    }
                    JumpUtils.jumpNewPuchActivity(getActivity(),tid,select,1,0,tids);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubClickLister(View view, int position, int subPosition) {
               try {
                   List<PunchMemoryBean.AttachmentsBean> attachments = mData.get(position).getAttachments();
                   ArrayList<String> strings = new ArrayList<>();
                   // For names ending in "!k", "!s" or "!t", every occurrence of that marker
                   // becomes "!o"; other names are kept. Example: "a.jpg!s" becomes "a.jpg!o".
                   for (PunchMemoryBean.AttachmentsBean bean : attachments) {
                       String filename = bean.getFilename();
                       if(filename.endsWith("!k")){
                           filename = filename.replace("!k","!o");
                       }else if(filename.endsWith("!o")){
                           filename = filename.replace("!o","!o");
                       }else if(filename.endsWith("!s")){
                           filename = filename.replace("!s","!o");
                       }else if(filename.endsWith("!t")){
                           filename = filename.replace("!t","!o");
                       }
                       strings.add(filename);
                   }
                   Bundle bundle = new Bundle();
                   bundle.putStringArrayList("urlList", strings);
                   // The index of the tapped image within the same attachments list.
                   bundle.putInt("pos", subPosition);
                   jumpActivity(ThreadPictureActivity.class, bundle);
               }catch (Exception e){
                   e.printStackTrace();
               }

            }
        });
        recyclerView.setAdapter(punchMemoryAdapter);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh always restarts at page 1, and its success clears mData before adding the
            // new items.
            page = 1;
            loadImageData(page);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the latest scroll step had dy > 0; a drag that ends without such a step
            // does not load more.
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling comes to rest, once per stop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // 获取最后一个完全显示的ItemPosition
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        // Example: with 20 items, item 19 fully visible passes the position check;
                        // a non-empty list, a positive last scroll, hasNext and no running request
                        // are also required.
                        int totalItemCount = manager.getItemCount();
                        // 判断是否滚动到底部，并且是向下滚动
                        if (lastVisibleItem == (totalItemCount - 1) && mData!=null && mData.size()>0) {
                            //加载更多功能的代码
                            if (isSlidingToLast && hasNext && !isLoading) {
                                // The page goes up before the request, and a failed request
                                // takes it back, so a retry asks for the same page again.
                                page++;
                                loadImageData(page);
                            }
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0){
                    //大于0表示正在向上滚动
                    isSlidingToLast = true;
                }else {
                    //小于等于0 表示停止或向下滚动
                    isSlidingToLast = false;
                }
            }
        });

    }

    /**
     * 请求曾经打卡过的图片
     * @param page 页码
     */
    public void loadImageData(final int page){
        isLoading = true;
        UserInfoManager.getInstance().punchRecordImage(page, new StringCallback() {
            @Override
            public void flySuccess(String content) {
                // Cleared before parsing, so a later load more can still start if the parsing
                // below throws.
                isLoading = false;
                try {
                    swipeRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    // A response without Variables or its data ends in the catch with an error
                    // toast, and mData stays unchanged.
                    ResultBaseListBean<PunchMemoryBean> baseBean =
                            gson.fromJson(content, new TypeToken<ResultBaseListBean<PunchMemoryBean>>() {}.getType());
                    List<PunchMemoryBean> data = baseBean.getVariables().getData();
                    // The page captured by this request, not the current field, decides whether
                    // the list is replaced.
                    if(page == 1){
                        mData.clear();
                    }
                    if(data != null) {
                        mData.addAll(data);
                    }
                    hasNext = StringTools.isExistTrue(baseBean.getVariables().getHasnext());
                    if(punchMemoryAdapter!=null) {
                        // Turns off the adapter's load-more state when no pages remain.
                        if (!hasNext) punchMemoryAdapter.setLoadMore(false);
                        punchMemoryAdapter.notifyDataSetChanged();
                    }

                    // The empty view and the host's bottom button follow whether mData is empty
                    // after this response; the host is cast to PunchRecordActivity only while this
                    // fragment is marked visible.
                    if (mData == null || mData.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        isEmpty = true;
                        if (PunchMemoryFragment.this.getUserVisibleHint()) {
                            ((PunchRecordActivity) getActivity()).showBottomBtn(false);
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                        isEmpty = false;
                        if (PunchMemoryFragment.this.getUserVisibleHint()) {
                            ((PunchRecordActivity) getActivity()).showBottomBtn(true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.onErr();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                isLoading = false;
                // Rolls back only a failed later page, and only if no newer request has moved page
                // since. Example: page 3 fails while page is still 3, so it becomes 2; a failed
                // page 1 changes nothing.
                if (page > 1 && PunchMemoryFragment.this.page == page) {
                    PunchMemoryFragment.this.page = page - 1;
                }
                // Guards against a response that arrives after onDestroyView has cleared the bound
                // views.
                if(swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtils.onErr();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Afterwards recyclerView, swipeRefreshLayout and emptyView are null and the emptyShow
        // click listener is removed.
        unbinder.unbind();
    }
}
