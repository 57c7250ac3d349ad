/*
 * Lets the user pick a hotel from a locally cached hotel list, narrowed by the typed text, or move
 * on to a place list and pass its result back. On creation the cached list under "key_hotel_all"
 * is parsed into mDataAll. The rows shown, mData, are cut down to hotels with coordinates and
 * sorted when a device location is known. Typing filters mDataAll by title into mData. A tap on a
 * row, or a successful result from LocationHotelListActivity, ends this screen through
 * jumpActivitySetResult with the chosen hotel, or with the place name and city.
 */
package com.selmeria.zaltadex.ui.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.adapters.vh.LocationHotelVH;
import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.model.entity.MapHotelBean;
import com.selmeria.zaltadex.model.loca.ListDataBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.HotelComparator;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationHotelAllActivity extends BaseActivity {

    @BindView(R.id.hotel_search_et)
    EditText hotelSearchEt;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.see_more_btn)
    TextView seeMoreBtn;
    @BindView(R.id.tool_bar)
    ToolBar toolBar;
    /**
     * Rows shown by the adapter. They are refilled in place with clear and addAll, followed by
     * notifyDataSetChanged.
     */
    List<MapHotelBean> mData = new ArrayList<>();
    /**
     * Every hotel parsed from the cache, unfiltered. Searches read from here rather than from
     * mData, so a shorter query can bring back hotels that an earlier search hid.
     */
    List<MapHotelBean> mDataAll = new ArrayList<>();
    CommonRecyclerVHAdapter<MapHotelBean> commonRecyclerVHAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_hotel_all);
        ButterKnife.bind(this);
        toolBar.setLeftClickListener(view -> {
            finish();
        });

        // initRecycler has to run before loadHotelData, because loadHotelData only notifies the
        // adapter when it is non-null.
        initView();
        initRecycler();
        loadHotelData();

    }

    private void initView()
    {
        hotelSearchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        hotelSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search key or Enter runs the search on the trimmed text and consumes the event.
        // Other actions return false, so their default handling goes on.
        hotelSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                locationSearch(hotelSearchEt.getText().toString().trim());
                return true;
            }
            return false;
        });
        hotelSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    locationSearch(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Keeps hotels whose title contains the trimmed key (String.contains, case-sensitive). An
     * empty key matches every hotel with a non-null title. When a device location is known, hotels
     * missing a latitude or longitude are skipped, the same rule loadHotelData uses. Each match
     * stores the key through setSearchKey. With no match the method returns early and the previous
     * rows stay on screen; for example, typing "xyz" after "Inn" leaves the "Inn" results visible.
     * Otherwise the matches replace mData and are sorted with HotelComparator.
     */
    private void locationSearch(String key) {
        key = key.trim();
        List<MapHotelBean> matches = new ArrayList<>();
        // A location counts as known only when longitude and latitude are both non-zero. If either
        // is 0, the branch without the coordinate filter runs.
        if (BaiduLocationManager.mLongitude != 0 && BaiduLocationManager.mLatitude != 0) {
            for (MapHotelBean hotel : mDataAll) {
                if (hotel != null && !TextUtils.isEmpty(hotel.getLatitude()) && !TextUtils.isEmpty(hotel.getLongitude())) {
                    if (hotel.getTitle() != null && hotel.getTitle().contains(key)) {
                        try {
                            hotel.setSearchKey(key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        matches.add(hotel);
                    }
                }
            }
        } else {
            for (MapHotelBean hotel : mDataAll) {
                if (hotel != null) {
                    if (hotel.getTitle() != null && hotel.getTitle().contains(key)) {
                        hotel.setSearchKey(key);
                        matches.add(hotel);
                    }
                }
            }
        }

        if (matches.size() == 0) {
            return;
        }
        if (commonRecyclerVHAdapter != null) {
            mData.clear();
            mData.addAll(matches);
            Collections.sort(mData, new HotelComparator());
            commonRecyclerVHAdapter.notifyDataSetChanged();
        }

    }

    private void initRecycler()
    {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        commonRecyclerVHAdapter = new CommonRecyclerVHAdapter<MapHotelBean>(mData, R.layout.listview_selection_item) {

            @Override
            public BaseRecyclerVH getVH(View v) {
                return new LocationHotelVH(v);
            }
        };
        commonRecyclerVHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int po) {
                // Bounds check on po before reading mData. The chosen hotel goes back as the
                // serializable extra "hotel".
                if (mData != null && mData.size() > po) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hotel", mData.get(po));
                    jumpActivitySetResult(bundle);
                }
            }

            @Override
            public void onItemLongClick(View v, int po) {

            }
        });
        recycler.setAdapter(commonRecyclerVHAdapter);
    }

    private void loadHotelData() {
        // Reads the cached JSON and parses its "data" array into MapHotelBean items. An empty
        // cache or a null parse result leaves both lists as they were, which at start-up means the
        // empty-data toast is shown.
        String json = FlyDaoManager.loadData("key_hotel_all");
        if (!TextUtils.isEmpty(json)) {
            ListDataBean<MapHotelBean> listdata = JsonUtils.jsonToListData(json, "data", MapHotelBean.class);
            if (listdata != null && listdata.getDataList() != null) {
                List<MapHotelBean> hotels = listdata.getDataList();
                mData.clear();
                mDataAll.clear();
                // With a known location, only hotels with both coordinates are listed, sorted by
                // HotelComparator. Without one, every parsed hotel is listed in cache order.
                if (BaiduLocationManager.mLongitude != 0 && BaiduLocationManager.mLatitude != 0) {
                    for (MapHotelBean hotel : hotels) {
                        if (hotel != null && !TextUtils.isEmpty(hotel.getLatitude()) && !TextUtils.isEmpty(hotel.getLongitude())) {
                            mData.add(hotel);
                        }
                    }
                    Collections.sort(mData, new HotelComparator());
                } else {
                    if (null != hotels) {
                        mData.addAll(hotels);
                    }
                }
                // mDataAll keeps every parsed hotel, whatever the location state.
                if (null != hotels) {
                    mDataAll.addAll(hotels);
                }
            }
        }
        if (commonRecyclerVHAdapter != null) {
            commonRecyclerVHAdapter.notifyDataSetChanged();
        }
        if (mData.size() == 0) {
            ToastUtils.showToast("暂无酒店数据");
        }
    }

    @OnClick(R.id.see_more_btn)
    public void onViewClicke(View view) {
        switch (view.getId()) {
            case R.id.see_more_btn:
                MobclickAgent.onEvent(this, "post_moreHotel_click");
                // Request code 1 is the value onActivityResult checks for.
                jumpActivityForResult(LocationHotelListActivity.class, null, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the place list is forwarded. Its "cityname" and "location"
        // extras become this screen's result unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putString("cityname", data.getStringExtra("cityname"));
            bundle.putString("location", data.getStringExtra("location"));
            jumpActivitySetResult(bundle);
        }
    }
}
