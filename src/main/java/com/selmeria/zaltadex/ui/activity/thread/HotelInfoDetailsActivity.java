/*
 * Builds a hotel page with four tabs in a ViewPager under a tab strip. The page then asks
 * HotelInfoManager for the hotel's details to fill the title, name and address. Each tab fragment
 * gets the hotel id and its tab key as arguments from tabFragment, so hotelId must be read from
 * the Intent before the tabs are built.
 */
package com.selmeria.zaltadex.ui.activity.thread;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.manager.HotelInfoManager;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.HotelAnswerListFragment;
import com.selmeria.zaltadex.ui.fragment.page.HotelImageListFragment;
import com.selmeria.zaltadex.ui.fragment.page.HotelReportListFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.ui.view.ToolBar;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情: the hotel's name and address, with its threads, reports, pictures and questions in
 * tabs. Extra "hotelId".
 */
public class HotelInfoDetailsActivity extends BaseActivity {

    private String hotelId;
    private ToolBar toolBar;
    private TextView tvHotelName;
    private TextView tvHotelAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_info_details);
        // May be null when the extra is absent; it is passed through to the tabs and the request
        // unchanged.
        hotelId = getIntent().getStringExtra("hotelId");
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setLeftClickListener(v -> finish());
        tvHotelName = findViewById(R.id.tv_hotel_name);
        tvHotelAddress = findViewById(R.id.tv_hotel_address);

        List<Fragment> fragments = new ArrayList<>();
        List<TypeMode> modes = new ArrayList<>();
        // The "all" and "report" tabs use the same list fragment class and differ only in the tab
        // key they receive.
        fragments.add(tabFragment(new HotelReportListFragment(), HotelInfoManager.HOTEL_PLATE_TAB_ALL));
        modes.add(new TypeMode("全部", HotelInfoManager.HOTEL_PLATE_TAB_ALL));
        fragments.add(tabFragment(new HotelReportListFragment(), HotelInfoManager.HOTEL_PLATE_TAB_REPORT));
        modes.add(new TypeMode("报告", HotelInfoManager.HOTEL_PLATE_TAB_REPORT));
        fragments.add(tabFragment(new HotelImageListFragment(), HotelInfoManager.HOTEL_PLATE_TAB_IMAGE));
        modes.add(new TypeMode("图片", HotelInfoManager.HOTEL_PLATE_TAB_IMAGE));
        fragments.add(tabFragment(new HotelAnswerListFragment(), HotelInfoManager.HOTEL_PLATE_TAB_QUESTION));
        modes.add(new TypeMode("问答", HotelInfoManager.HOTEL_PLATE_TAB_QUESTION));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // All four tabs are kept alive, so each loads its list once.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new PagerIndicatorAdapter(getSupportFragmentManager(), fragments, modes));
        PagerSlidingTabStrip tabStrip = findViewById(R.id.task_tabstrip);
        tabStrip.setViewPager(viewPager);

        // Called after the views are found, since the reply writes into them.
        loadHotelInfo();
    }

    /**
     * Reads hotelId from the field, so it relies on onCreate having set it first.
     */
    private Fragment tabFragment(Fragment fragment, String tab) {
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", hotelId);
        bundle.putString("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadHotelInfo() {
        HotelInfoManager.getInstance().getHotelInfo(hotelId, new CallBack() {
            @Override
            public void success(String json) {
                JSONObject data = null;
                try {
                    JSONObject root = JSONObject.parseObject(json);
                    // Accepts both reply shapes: {"Variables":{"data":{...}}} and a top-level
                    // {"data":{...}}.
                    data = root.getJSONObject("Variables") != null ? root.getJSONObject("Variables").getJSONObject("data")
                            : root.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unreadable JSON or no data object leaves the header as laid out.
                if (data == null) {
                    return;
                }
                String name = data.getString("name");
                toolBar.setTitle(name);
                WidgetUtils.setText(tvHotelName, name);
                WidgetUtils.setText(tvHotelAddress, data.getString("address"));
            }

            // A failed request is ignored, and the header stays empty.
            @Override
            public void onErr() {
            }
        });
    }
}
