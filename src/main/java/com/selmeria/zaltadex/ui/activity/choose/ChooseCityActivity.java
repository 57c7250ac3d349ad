/*
 * Lets the user pick a city, either from two tabbed page fragments or by typing in a search box
 * that filters cities loaded from local storage. onCreate binds the views, fills listLocalData and
 * the overseas flag from stored JSON, then builds the pager, tabs and search list. Each text
 * change runs search, which rebuilds searchCityItems from listLocalData and refreshes the adapter.
 * Tapping a result packs that city into a bundle handed to jumpActivitySetResult.
 */
package com.selmeria.zaltadex.ui.activity.choose;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.adapters.SearchCityItemAdapter;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.model.CityBaseBean;
import com.selmeria.zaltadex.model.MainlandCityResultBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.model.SearchCityItem;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.MainlandCityFragment;
import com.selmeria.zaltadex.ui.fragment.page.NonContinentalCityFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.task_tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.searchRecycler)
    RecyclerView searchRecycler;

    private PagerIndicatorAdapter2 mViewPagerAdapter;

    private ArrayList<Fragment> mListFragments;
    private List<TypeMode> typeModeList;

    /**
     * Holds every city parsed from local storage, and search scans it; it stays empty if nothing
     * is stored or parsing fails.
     */
    List<MainlandCityResultBean> listLocalData = new ArrayList<>();
    /**
     * Holds the current search matches; it is given to the adapter once, then cleared and refilled
     * in place by search.
     */
    List<SearchCityItem> searchCityItems = new ArrayList<>();
    private SearchCityItemAdapter searchCityItemAdapter;
    /**
     * 是否有海外地区
     */
    private boolean isExistOverseas = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        ButterKnife.bind(this);

        // Failures while loading or parsing are only printed, so initPage still runs and the
        // screen opens with no searchable cities and isExistOverseas left false.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPage();
    }

    private void initPage() {
        typeModeList = new ArrayList<>();
        mListFragments = new ArrayList<>();

        // Tab titles and fragments are paired by index: 0 is the mainland page and 1 the
        // international page.
        typeModeList.add(new TypeMode().setName("国内"));
        typeModeList.add(new TypeMode().setName("国际/港澳台"));

        mListFragments.add(new MainlandCityFragment());
        mListFragments.add(new NonContinentalCityFragment());

        mViewPagerAdapter = new PagerIndicatorAdapter2(getSupportFragmentManager(), mListFragments, typeModeList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mTabStrip.setShouldExpand(true);
        mTabStrip.setViewPager(mViewPager);

        // Clicks on tab 0 just return true; for any other tab, when no stored city was
        // international the listener shows a toast and returns false, otherwise it switches the
        // pager to that tab and returns true.
        mTabStrip.setOnTabClickListener(position -> {
                    if (position != 0) {
                        if (!isExistOverseas) {
                            ToastUtils.showToast("暂未开放，敬请期待");
                            return false;
                        } else {
                            mViewPager.setCurrentItem(position);
                        }
                    }
                    return true;
                }
        );

        searchEdit.addTextChangedListener(this);

        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchCityItemAdapter = new SearchCityItemAdapter(searchCityItems);
        // A null item is ignored; otherwise its id, name, foreign flag and coordinates are copied
        // into a CityBaseBean stored under the key city_info.
        searchCityItemAdapter.setOnItemClickListener((position, viewType, data) -> {
            SearchCityItem searchCityItem = (SearchCityItem) data;
            if (searchCityItem != null) {
                Bundle bundle = new Bundle();
                CityBaseBean city_info = new CityBaseBean();
                city_info.setId(searchCityItem.getId());
                city_info.setKindname(searchCityItem.getCity());
                city_info.setForeign(searchCityItem.isForeign());
                city_info.setLatitude(searchCityItem.getLatitude());
                city_info.setLongitude(searchCityItem.getLongitude());
                bundle.putSerializable("city_info", city_info);
                jumpActivitySetResult(bundle);
            }
        });
        searchRecycler.setAdapter(searchCityItemAdapter);
    }

    private void initData() throws Exception {
        // Returns quietly when nothing is stored under key_mainland_city, leaving listLocalData
        // empty.
        final FlyLocalData localData = FlyDaoManager.load("key_mainland_city");
        if (localData == null) {
            return;
        }
        String data = localData.getData();
        final Gson gson = new Gson();
        // The TypeToken keeps the generic element type so Gson builds MainlandCityResultBean
        // items; a null result or null variables would throw on the next line and be caught in
        // onCreate.
        ResultBaseListBean<MainlandCityResultBean> baseListResultBean = gson.fromJson(data, new TypeToken<ResultBaseListBean<MainlandCityResultBean>>() {
        }.getType());
        List<MainlandCityResultBean> list = baseListResultBean.getVariables().getData();

        if (list != null) {
            listLocalData.addAll(list);
            //获取是否存在海外地区
            for (MainlandCityResultBean bean : listLocalData) {
                // The scan stops at the first city whose international value
                // StringTools.isExistTrue accepts.
                if (StringTools.isExistTrue(bean.getInternational())) {
                    isExistOverseas = true;
                    break;
                }
            }

        }
    }


    @OnClick(R.id.tvCancel)
    public void onClick() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    private void search(String key) {
        if (null == listLocalData) {
            return;
        }
        // Dropping the old matches first means each call shows only results for the current key.
        searchCityItems.clear();
        // An empty key hides the list, but the loop below still runs; since String.contains("") is
        // true, every city with a non-empty name is added to the hidden list.
        if (TextUtils.isEmpty(key)) {
            searchRecycler.setVisibility(View.GONE);
        } else {
            if (searchRecycler.getVisibility() != View.VISIBLE) {
                searchRecycler.setVisibility(View.VISIBLE);
            }
        }

        for (MainlandCityResultBean bean : listLocalData) {
            if (null == bean) {
                continue;
            }
            final String cityId = bean.getId();
            final String city = bean.getKindname();
            final String cityPinyin = bean.getPinyin();
            final String countryname = bean.getCountryname();
            final String cityLatitude = bean.getLatitude();
            final String cityLongitude = bean.getLongitude();
            final boolean isForeign = StringTools.isExistTrue(bean.getInternational());
            // && binds tighter than ||, so a city matches when its name contains the key or its
            // non-empty pinyin passes isStrInString; for example key 北 matches the name 北京.
            if (!TextUtils.isEmpty(city) && city.contains(key) || !TextUtils.isEmpty(cityPinyin) && StringTools.isStrInString(cityPinyin, key)) {
                SearchCityItem searchCityItem = new SearchCityItem(cityId, city, cityPinyin, countryname, cityLatitude, cityLongitude, isForeign);
                searchCityItems.add(searchCityItem);
            }
        }

        // The key is set before the refresh so the redrawn rows use the new key.
        searchCityItemAdapter.setKey(key);
        searchCityItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Searches on every edit with the whole current text, not just the changed range.
        search(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
