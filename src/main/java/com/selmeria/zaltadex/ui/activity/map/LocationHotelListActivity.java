/*
 * Shows a swipe-refreshable, paged list of LocationInfo places. It returns the tapped place's
 * title and city to the caller as "location" and "cityname", the extras LocationHotelAllActivity
 * reads and forwards. Paging is driven by the page field. Pull to refresh and the search key reset
 * it to 0, and a downward scroll that ends on the last row raises it by one; each then calls
 * loadNearbySearch. loadNearbySearch sets isLoadMore to true, and loadComplete hides the refresh
 * spinner.
 */
package com.selmeria.zaltadex.ui.activity.map;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.LocationInfoVH;
import com.selmeria.zaltadex.model.loca.LocationInfo;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class LocationHotelListActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    ToolBar toolBar;

    @BindView(R.id.hotel_search_et)
    EditText hotelSearchEt;
    @BindView(R.id.search_edittext)
    LinearLayout searchEdittext;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    List<LocationInfo> locaList = new ArrayList<>();
    CommonRecyclerVHAdapter<LocationInfo> adapter;
    /**
     * Zero-based page index. It is reset to 0 by refresh and search, and increased by the
     * end-of-list scroll check.
     */
    int page = 0;

    private String searhcKey = "";
    /**
     * Gate for loading the next page on scroll. loadNearbySearch sets it to true.
     */
    private boolean isLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search_map_list);
        ButterKnife.bind(this);

        initView();
        initRecycler();

        loadNearbySearch();
    }

    private void initView()
    {
        hotelSearchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        hotelSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        hotelSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        toolBar.setLeftClickListener(view -> finish());
    }

    private void initRecycler()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only once scrolling stops. Example: with 20 rows and a last fully
                // visible position of 19, 19 equals 20 - 1, so page goes up by one. This needs a
                // non-empty list, a last scroll that moved down, and isLoadMore set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();
                        if (lastVisibleItem == (totalItemCount - 1) && locaList != null && locaList.size() > 0) {
                            if (isSlidingToLast && isLoadMore) {
                                page++;
                                loadNearbySearch();
                            }
                        }
                    }
                }
            }

            // Direction of the latest onScrolled call: true for dy > 0, false for upward or zero
            // movement. Reaching the end any other way loads no page.
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        adapter = new CommonRecyclerVHAdapter<LocationInfo>(locaList, R.layout.listview_selection_item) {

            @Override
            public BaseRecyclerVH<LocationInfo> getVH(View v) {
                return new LocationInfoVH(v);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int po) {
                // Bounds check on po. The place's title and city name become the result extras.
                if (locaList.size() > po) {
                    LocationInfo info = locaList.get(po);
                    Bundle bundle = new Bundle();
                    bundle.putString("location", info.getTitle());
                    bundle.putString("cityname", info.getCityName());
                    jumpActivitySetResult(bundle);
                }
            }

            @Override
            public void onItemLongClick(View v, int po) {

            }
        });
        recycler.setAdapter(adapter);

        // Pull to refresh restarts from page 0.
        swipe.setOnRefreshListener(() -> {
            page = 0;
            loadNearbySearch();
        });
    }

    private void search() {
        // A search restarts from page 0 with the refresh spinner showing. Nothing happens while
        // swipe is null.
        if (swipe != null) {
            swipe.measure(0, 0);
            swipe.setRefreshing(true);
            page = 0;
            loadNearbySearch();
        }
    }

    private void loadNearbySearch()
    {
        isLoadMore = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Hides the refresh spinner. Does nothing when swipe is null.
     */
    private void loadComplete() {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }
}
