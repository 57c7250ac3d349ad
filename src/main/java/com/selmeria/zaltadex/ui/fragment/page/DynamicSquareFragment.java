/*
 * Shows a two-column staggered grid of posts that refreshes on a swipe and loads the next page
 * when a downward scroll comes to rest on the last item. Every load goes through
 * loadDynamicSquareData, which fills listBeans (cleared only for page 1), records whether more
 * pages exist and notifies the adapter. The scroll listener reads page, hesnext and isLoading,
 * which that callback also writes, to decide whether to call loadMore. Tapping an item opens
 * ImageThreadActivity with the ids of all loaded threads. The sub-click inside an item toggles a
 * flower on its post through one of two POST requests and updates that row on success.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.DynamicSquareVH;
import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.DynamicSquareBean;
import com.selmeria.zaltadex.model.ListThreadType;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.model.thread.DynamicSquareDataBean;
import com.selmeria.zaltadex.ui.activity.thread.ImageThreadActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicSquareFragment extends BaseFragment {

    /**
     * Both views are assigned in initView from onCreateView, so they are null until the view
     * exists, which is why refreshing() checks swipeRefreshLayout first.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    /**
     * Built over listBeans in initView; the code changes listBeans and then calls
     * notifyDataSetChanged or notifyItemChanged on this adapter.
     */
    CommonRecyclerVHAdapter<DynamicSquareBean> commonRecyclerVHAdapter;

    List<DynamicSquareBean> listBeans = new ArrayList<>();

    /**
     * Number of the most recently requested page: loadRefresh resets it to 1, loadMore raises it,
     * and a failed later request lowers it again.
     */
    private int page = 1;
    /**
     * Taken from the hasnext field of each successful response; while false, the scroll listener
     * never calls loadMore, until a later response says more pages exist.
     */
    private boolean hesnext = true;

    /**
     * 首个可见item
     */
    private int firstVisibleItem = 0;
    /**
     * 最后可见item
     */
    private int lastVisibleItem = 0;

    /**
     * 可见item总数
     */
    private int visibleCount = 0;

    /**
     * 是否正在刷新数据
     */
    private boolean isLoading = true;

    /**
     * Inflates the layout and wires the views and adapter through initView before returning it;
     * the first load starts afterwards in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_dynamic_square, container, false);
        initView(layoutView);
        return layoutView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // isLoading starts as true, so the scroll listener cannot call loadMore before this first
        // request has finished.
        loadRefresh();
    }

    /**
     * Shows the refresh spinner and reloads page 1; does nothing if the view has not been created
     * yet.
     */
    public void refreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.measure(0, 0);
            swipeRefreshLayout.setRefreshing(true);
            loadRefresh();
        }
    }

    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        recyclerView = view.findViewById(R.id.recyclerView);

        // A pull gesture reloads from page 1, and the list is replaced once that response arrives.
        swipeRefreshLayout.setOnRefreshListener(this::loadRefresh);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Direction of the latest onScrolled call; a dy of 0 counts as not sliding toward the
            // end, so the idle check below passes only after a downward scroll.
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy>0 ,则向下滑动,dy<0，则向上滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The cast holds because the layout manager set below is a
                // StaggeredGridLayoutManager.
                StaggeredGridLayoutManager sm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                switch (newState) {
                    //滑动停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //获得每个 item布局边界上的位置
                        int[] into = new int[sm.getSpanCount()];
                        // Fills one entry per column with the last visible adapter position; the
                        // columns end at different positions, so their maximum is taken.
                        sm.findLastVisibleItemPositions(into);
                        int maxPosition = getMaxElem(into);
                        // Only the very last adapter position counts; for example with 10 items,
                        // columns ending at 8 and 9 give max 9 == 10 - 1 and trigger loadMore.
                        // Nothing is requested past the last page or while a request is in flight.
                        if (maxPosition == sm.getItemCount() - 1 && isSlidingToLast && hesnext && !isLoading) {
                            loadMore();
                        }
                        break;

                }
            }
        });

        // Two vertical columns, so getSpanCount is 2 and the idle check compares two last
        // positions.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        commonRecyclerVHAdapter = new CommonRecyclerVHAdapter<DynamicSquareBean>(listBeans, R.layout.item_rc_dynamic_square) {
            @Override
            public BaseRecyclerVH<DynamicSquareBean> getVH(View view) {

                DynamicSquareVH squareVH = new DynamicSquareVH(view);
                // The sub-click inside an item view toggles a flower on that post through
                // clickFllower.
                squareVH.setOnItemSubClickListener((view1, position) -> clickFllower(position));
                return squareVH;
            }
        };

        commonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a position past the end of the loaded list.
                if (listBeans.size() > position) {
                    DynamicSquareBean dynamicSquareBean = listBeans.get(position);
                    if (dynamicSquareBean == null) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    // The activity gets the tapped position, the current page and a type of 2; the
                    // thread list goes through the static ImageThreadActivity.mListThread field,
                    // set just before the launch.
                    bundle.putInt("position", position);
                    bundle.putInt("page", page);
                    bundle.putInt("type",2);
                    ImageThreadActivity.mListThread = tidArr();
                    jumpActivity(ImageThreadActivity.class,bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        recyclerView.setAdapter(commonRecyclerVHAdapter);
    }

    /**
     * Builds one ListThreadType of type 2 from the tid of each non-null loaded post, in list
     * order.
     */
    private List<ListThreadType> tidArr() {
        List<ListThreadType> list = new ArrayList<>();
        for (DynamicSquareBean bean : listBeans) {
            if (bean == null) continue;
            list.add(new ListThreadType(bean.getTid(),2));
        }
        return list;
    }

    /**
     * Needs a logged-in user, otherwise a login dialog tagged "flower" is shown; on the user's own
     * post it shows a toast and sends nothing. Only a successful response changes the bean and
     * refreshes row pos.
     */
    final void clickFllower(final int pos) {
        if (UserManager.isLogin()) {
            if (listBeans.size() <= pos) return;

            DynamicSquareBean dynamicSquareBean = listBeans.get(pos);
            if (dynamicSquareBean == null) return;

            if (UserManager.getUserInfo().getMember_uid().equals(dynamicSquareBean.getAuthorid())) {
                ToastUtils.showToast("不能自己给自己送花");
                return;
            }
            // A post whose isflower is "1" goes to the delflower request, which on success sets it
            // to "0"; any other value goes to the send request below, which on success sets it to
            // "1".
            if (TextUtils.equals(dynamicSquareBean.getIsflower(), "1")) {
                final FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=threadoper&version=6&action=delflower");
                params.addBodyParameter("tid", dynamicSquareBean.getTid());
                params.addBodyParameter("touid", dynamicSquareBean.getAuthorid());
                params.addBodyParameter("pid", dynamicSquareBean.getFirstpid());
                XutilsHttp.Post(params, new StringCallback() {

                    @Override
                    public void flySuccess(String result) {
                        final BaseBean baseBean = JsonUtils.jsonToBaseBean(result);
                        if (baseBean.isSuccessEquals1()) {
                            int flowers = DataTools.getInteger(dynamicSquareBean.getFlowers());
                            flowers = flowers - 1;
                            // Keeps the count from going negative: a count of "0" becomes -1 here
                            // and is clamped back to 0.
                            if (flowers < 0) {
                                flowers = 0;
                            }
                            dynamicSquareBean.setIsflower("0");
                            dynamicSquareBean.setFlowers(String.valueOf(flowers));
                            if (commonRecyclerVHAdapter != null) {
                                commonRecyclerVHAdapter.notifyItemChanged(pos);
                            }

                        } else {
                            ToastUtils.showToast(baseBean.getMessage());
                        }
                    }
                });
            } else {
                final FlyRequestParams params = new FlyRequestParams("/plugin.php?check2=check&appcan=appcan&id=floweregg:fegg&do=sendflower&feggsubmit=true&feggsubmit_btn=true&handlekey=sendlove");
                params.addBodyParameter("tid", dynamicSquareBean.getTid());
                params.addBodyParameter("uid", dynamicSquareBean.getAuthorid());
                params.addBodyParameter("pid", dynamicSquareBean.getFirstpid());
                // Unlike the removal request, this one also sends the user's formhash and passes
                // the author as uid instead of touid.
                params.addBodyParameter("formhash", UserManager.getFormhash());
                XutilsHttp.Post(params, new StringCallback() {

                    @Override
                    public void flySuccess(String result) {
                        final BaseBean baseBean = JsonAnalysis.jsonToSendFlower(result);
                        // Success here means a code of "success" from jsonToSendFlower; the count
                        // and isflower change only while the adapter exists, e.g. "4" flowers
                        // becomes "5".
                        if ("success".equals(baseBean.getCode())) {
                            ToastUtils.showToast("送花成功");
                            if (commonRecyclerVHAdapter != null) {
                                int flowers = DataTools.getInteger(dynamicSquareBean.getFlowers());
                                flowers += 1;
                                dynamicSquareBean.setIsflower("1");
                                dynamicSquareBean.setFlowers(String.valueOf(flowers));
                                commonRecyclerVHAdapter.notifyItemChanged(pos);
                            }
                            // The same raw response is read again as a flat map to decide whether
                            // an extra dialog is shown.
                            isSendFlowerThreeHander(result);
                        } else {
                            ToastUtils.showToast(baseBean.getMessage());
                        }
                    }
                });
            }
        } else {
            DialogUtils.showLoginDialog(this, "flower");
        }
    }

    /**
     * 送花第三种情况弹框
     */

    private boolean isSendFlowerThreeHander(String s) {
        Map<String, String> flowerThreeHander = GsonTools.getMap(s);
        if (flowerThreeHander != null && TextUtils.equals(flowerThreeHander.get("code"), "0")) {
            DialogUtils.textDialog(getActivity(), flowerThreeHander.get("msg"), flowerThreeHander.get("appcanstr2"), true, "", "", null, null);
            return true;
        }
        return false;
    }

    /**
     * @param arr
     * @return 获取最大的值
     */
    private int getMaxElem(int[] arr) {
        // Linear scan for the largest entry, e.g. {8, 9} gives 9; an empty array gives
        // Integer.MIN_VALUE.
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }
        return maxVal;
    }


    /**
     * Starting over at page 1 makes the response clear listBeans before adding, so a refresh
     * replaces the list rather than appending to it.
     */
    private void loadRefresh() {
        page = 1;
        loadDynamicSquareData(page);
    }

    /**
     * The parameter page shadows the field; the callbacks use the requested page and reach the
     * field through DynamicSquareFragment.this.page.
     */
    private void loadDynamicSquareData(final int page) {
        // Cleared only in flyFinished, so loadMore is blocked while any request is outstanding.
        isLoading = true;
        UserInfoManager.getInstance().requestDynamicSquareData(page, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                DynamicSquareDataBean dynamicSquareDataBean = GsonTools.jsonToBaseDataBean(result, DynamicSquareDataBean.class);
                if (dynamicSquareDataBean != null) {
                    List<DynamicSquareBean> forum_threadlist = dynamicSquareDataBean.getForum_threadlist();
                    // hesnext is updated before the page-1 check, so even an empty page records
                    // whether more pages exist.
                    hesnext = StringTools.isExistTrue(dynamicSquareDataBean.getHasnext());
                    if (page == 1) listBeans.clear();
                    if (forum_threadlist != null)
                        listBeans.addAll(forum_threadlist);
                    if (commonRecyclerVHAdapter != null) {
                        // Once the last page is reached, false is passed to the adapter's
                        // setLoadMore.
                        if (!hesnext) {
                            commonRecyclerVHAdapter.setLoadMore(false);
                        }
                        commonRecyclerVHAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void flyFinished() {
                super.flyFinished();
                // Clearing the flag and stopping the spinner here ends both a pull refresh and a
                // loadMore request.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void flyError() {
                super.flyError();
                // Rolls back only if the field still holds the failed page number, so a refresh
                // that reset it to 1 meanwhile is left alone; e.g. loadMore moves 2 to 3, page 3
                // fails, and page returns to 2.
                if (page > 1 && DynamicSquareFragment.this.page == page) {
                    DynamicSquareFragment.this.page = page - 1;
                }
                if (commonRecyclerVHAdapter != null) {
                    commonRecyclerVHAdapter.setLoadMore(false);
                    commonRecyclerVHAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Incremented before the request and rolled back on failure, so a failed page is requested
     * again on the next scroll.
     */
    private void loadMore() {
        page++;
        loadDynamicSquareData(page);
    }
}
