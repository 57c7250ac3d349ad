/*
 * Builds a two-level picker of foreign cities from a city list cached locally as JSON, then hands
 * the chosen city back to the calling screen. initData keeps only entries whose international flag
 * is set and groups them into areas (by top name), then countries, then cities, filling menuBeans.
 * The left list shows the areas, and the right list shows the countries and cities of the selected
 * area, copied into mData. Tapping a city adds its id to a comma-separated history record and
 * returns the city through jumpActivitySetResult. initView runs in onCreateView and initData in
 * onViewCreated, so both adapters exist before initData calls notifyDataSetChanged on mAdapter.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.NonContinentalAdapter;
import com.selmeria.zaltadex.adapters.NonContinentalCityAdapter;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.model.CityBaseBean;
import com.selmeria.zaltadex.model.MainlandCityResultBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.entity.AreaBean;
import com.selmeria.zaltadex.model.entity.NonContinentalCityBean;
import com.selmeria.zaltadex.model.entity.NonContinentalMenuBean;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.DividerDecoration;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 其他城市碎片类
 */

public class NonContinentalCityFragment extends BaseFragment {
    private RecyclerView menuRecyclerView;
    private RecyclerView cityRecyclerView;
    /**
     * Backing list of the city adapter. It is only changed in place with clear and addAll, so the
     * adapter keeps the same reference and sees every update after notifyDataSetChanged.
     */
    private List<NonContinentalCityBean> mData = new ArrayList();
    private NonContinentalCityAdapter mAdapter;
    private NonContinentalAdapter menuAdapter;

    /**
     * Area menu items shared with menuAdapter; a click position indexes straight into this list.
     * Filled once by initData.
     */
    List<NonContinentalMenuBean> menuBeans = new ArrayList<>();
    /**
     * Intermediate area list from initData, where each entry holds an area name and the country
     * names split from a comma-joined string.
     */
    List<AreaBean> menu = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noncontinental_city, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView(View rootView) {
        menuRecyclerView = rootView.findViewById(R.id.menuRecyclerView);
        cityRecyclerView = rootView.findViewById(R.id.cityRecyclerView);

        menuRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        menuAdapter = new NonContinentalAdapter(menuBeans);
        // Selecting an area moves the highlight to it and swaps that area's countries into mData,
        // so the city list is always the selected area's content.
        menuAdapter.setOnItemClickListener((position, childPosition, model) -> {
            menuAdapter.setIndex(position);
            menuAdapter.notifyDataSetChanged();
            mData.clear();
            mData.addAll(menuBeans.get(position).getNonContinentalCityBean());
            mAdapter.notifyDataSetChanged();
        });
        menuRecyclerView.setAdapter(menuAdapter);

        mAdapter = new NonContinentalCityAdapter(mData);
        mAdapter.setOnItemClickListener((position, childPosition, model) -> {
            try {
                // The click model is cast to CityBaseBean; a ClassCastException or any other
                // exception is caught and printed, so that tap does nothing.
                CityBaseBean item = (CityBaseBean) model;
                if (item != null) {
                    // History is written before the result is sent, so the pick is recorded even
                    // though the screen closes afterwards.
                    saveHistory(item.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("city_info", item);
                    jumpActivitySetResult(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        cityRecyclerView.setAdapter(mAdapter);

        // Only the area menu gets the divider; the city list has none.
        DividerDecoration decoration = new DividerDecoration();
        decoration.setDivider(getResources().getColor(R.color.dividing_line_main));
        menuRecyclerView.addItemDecoration(decoration);
    }

    /**
     * The history is one comma-separated id string under "key_map_city_history". Example: stored
     * "12,34" and id "56" gives "12,34,56"; id "34" returns without writing. Tokens are compared
     * exactly, so "3" does not match "34". If there is no record or the stored string is empty,
     * the id is stored alone.
     */
    private void saveHistory(String id) {
        if (TextUtils.isEmpty(id)) return;
        FlyLocalData flyLocalData = FlyDaoManager.load("key_map_city_history");
        if (flyLocalData != null) {
            String json = flyLocalData.getData();
            if (!TextUtils.isEmpty(json)) {
                boolean isHas = false;
                String[] storedIds = json.split(",");
                for (String storedId : storedIds) {
                    if (TextUtils.equals(storedId, id)) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    id = json + "," + id;
                } else {
                    return;
                }
            }
            FlyDaoManager.addData("key_map_city_history", id);
        } else {
            FlyDaoManager.addData("key_map_city_history", id);
        }
    }

    private void initData() {
        // With no cached city data both lists stay empty and nothing is notified.
        FlyLocalData flyLocalData = FlyDaoManager.load("key_mainland_city");
        if (flyLocalData == null) {
            return;
        }
        String json = flyLocalData.getData();
        ResultBaseListBean<MainlandCityResultBean> result = new Gson().fromJson(json, new TypeToken<ResultBaseListBean<MainlandCityResultBean>>() {
        }.getType());
        List<MainlandCityResultBean> mainlandCity = result.getVariables().getData();
        List<MainlandCityResultBean> mainlandInCity = new ArrayList<>();

        if (mainlandCity != null) {
            // Collects distinct top names of international entries, joined by commas. The comma
            // goes in before the presence check, so a repeat leaves an empty slot. Example: Asia,
            // Asia, Europe gives "Asia,,Europe", which splits into "Asia", "", "Europe". The empty
            // name is dropped at the area loop below.
            StringBuilder areaNames = new StringBuilder();
            for (MainlandCityResultBean bean : mainlandCity) {
                if (StringTools.isExistTrue(bean.getInternational())) {
                    if (areaNames.length() > 0) {
                        areaNames.append(",");
                    }
                    String topName = bean.getTopname();
                    if (areaNames.indexOf(topName) < 0) {
                        areaNames.append(topName);
                    }
                    mainlandInCity.add(bean);
                }
            }

            try {
                // One AreaBean is made per split token, empty tokens included. Any exception ends
                // the loop, and the areas built so far are kept.
                for (String name : Arrays.asList(areaNames.toString().split(","))) {
                    AreaBean areaBean = new AreaBean();
                    areaBean.setAreaName(name);
                    // Countries of this area are joined the same way. Each is checked against the
                    // split tokens, so it matches by whole name. Repeats leave empty tokens, which
                    // are skipped when the cities are built.
                    StringBuilder countryNames = new StringBuilder();
                    for (MainlandCityResultBean bean : mainlandInCity) {
                        if (TextUtils.equals(name, bean.getTopname())) {
                            if (countryNames.length() > 0) {
                                countryNames.append(",");
                            }
                            String countryname = bean.getCountryname();
                            if (!Arrays.asList(countryNames.toString().split(",")).contains(countryname)) {
                                countryNames.append(countryname);
                            }
                        }
                    }
                    areaBean.setCountrys(Arrays.asList(countryNames.toString().split(",")));
                    menu.add(areaBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (AreaBean item : menu) {
                // Skips areas with an empty name, such as those left by repeated top names.
                if (!TextUtils.isEmpty(item.getAreaName()) && item != null) {
                    NonContinentalMenuBean menuBean = new NonContinentalMenuBean();
                    menuBean.setName(item.getAreaName());
                    List<NonContinentalCityBean> nonContinentalCityBeans = new ArrayList<>();
                    if (item.getCountrys() != null) {
                        for (String countryname : item.getCountrys()) {
                            if (TextUtils.isEmpty(countryname)) {
                                continue;
                            }
                            NonContinentalCityBean countryBean = null;
                            List<CityBaseBean> cityBases = new ArrayList<>();
                            countryBean = new NonContinentalCityBean();
                            countryBean.setCountryname(countryname);
                            // A city must match both the country and the area, so a country name
                            // found under two top names only gets this area's cities in each.
                            for (MainlandCityResultBean bean : mainlandInCity) {
                                if (TextUtils.equals(countryname, bean.getCountryname())) {
                                    if (TextUtils.equals(item.getAreaName(), bean.getTopname())) {
                                        CityBaseBean cityBase = new CityBaseBean();
                                        cityBase.setId(bean.getId());
                                        cityBase.setKindname(bean.getKindname());
                                        cityBase.setLatitude(bean.getLatitude());
                                        cityBase.setLongitude(bean.getLongitude());
                                        // Every city built here is flagged foreign, because only
                                        // international entries reach this loop.
                                        cityBase.setForeign(true);
                                        cityBases.add(cityBase);
                                    }
                                }
                            }
                            countryBean.setCitys(cityBases);
                            nonContinentalCityBeans.add(countryBean);
                            menuBean.setNonContinentalCityBean(nonContinentalCityBeans);
                        }
                    }
                    menuBeans.add(menuBean);
                }
            }
        }

        // The first area's countries are shown at start, matching menuBeans index 0.
        mData.clear();
        if (menuBeans != null && menuBeans.size() > 0) {
            List<NonContinentalCityBean> nonContinentalCityBeans = menuBeans.get(0).getNonContinentalCityBean();
            mData.addAll(nonContinentalCityBeans);
            mAdapter.notifyDataSetChanged();
        }

    }

}
