/*
 * Builds a city picker page. When the fragment is created, it reads a cached city list and a
 * comma-separated history of picked city ids from local storage. It turns them into one flat list
 * of rows and shows that list in a RecyclerView with sticky headers, dividers and a side index
 * bar. Rows run in this order: a location/history row, then a hot-cities row, then every city
 * whose international flag is "0", sorted by pinyin initial. Picking a city appends its id to the
 * stored history and hands the city back in a bundle under "city_info".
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
import com.selmeria.zaltadex.adapters.MainlandCityAdapter;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.manager.BaiduLocationManager;
import com.selmeria.zaltadex.model.CityBaseBean;
import com.selmeria.zaltadex.model.MainlandCityBean;
import com.selmeria.zaltadex.model.MainlandCityResultBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.DividerDecoration;
import com.selmeria.zaltadex.ui.view.ZSideBar;
import com.selmeria.zaltadex.ui.view.choose.StickyRecyclerHeadersDecoration;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类描述：国内城市列表
 */

public class MainlandCityFragment extends BaseFragment {

    private View emptyView;
    private RecyclerView mRecyclerView;
    private MainlandCityAdapter mAdapter;
    /**
     * Row list handed to the adapter in initRecycler. It must be filled in onCreate before the
     * view exists, because nothing here tells the adapter about later changes.
     */
    private List<MainlandCityBean> mData = new ArrayList<>();
    private ZSideBar sideBar;
    /**
     * Cities flagged hot. This list object becomes the payload of the single hot-cities header
     * row.
     */
    private List<CityBaseBean> hotList = new ArrayList<>();
    /**
     * Location entry plus recently picked cities, carried by the single history header row.
     */
    private List<CityBaseBean> historyList = new ArrayList<>();


    public MainlandCityFragment()
    { }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Any failure while reading or parsing, such as malformed JSON or a missing variables
        // object, is only printed. The page still opens with whatever rows were added before the
        // exception, possibly none.
        try {
            initLocalData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocalData() throws Exception {
        //历史
        List<String> historyIdList = new ArrayList<>();
        FlyLocalData historyLocalData = FlyDaoManager.load("key_map_city_history");
        if(historyLocalData != null) {
            String historyData = historyLocalData.getData();
            if(!TextUtils.isEmpty(historyData)) {
                // Ids are stored oldest first because saveHistory appends. The next step keeps
                // only the last five, so "1,2,3,4,5,6,7" yields 3,4,5,6,7.
                List<String> historyIds = Arrays.asList( historyData.split( "," ) );
                if(historyIds != null) {
                    //最多取5个
                    historyIdList.addAll(historyIds.size() > 5 ? historyIds.subList( historyIds.size() - 5 , historyIds.size() )  : historyIds);
                }
            }
        }

        FlyLocalData localData = FlyDaoManager.load("key_mainland_city");
        // Without a cached city list the method stops here and mData stays empty, so not even the
        // location and hot rows are added.
        if(localData == null) {
            return ;
        }
        String cityData = localData.getData();
        ResultBaseListBean<MainlandCityResultBean> baseBean = new Gson().fromJson( cityData
                , new TypeToken<ResultBaseListBean<MainlandCityResultBean>>() {}.getType() );
        List<MainlandCityResultBean> singleBeanList = baseBean.getVariables().getData();

        if(singleBeanList != null) {
            for(MainlandCityResultBean singleBean : singleBeanList) {
                if(singleBean == null) {
                    continue;
                }

                //历史
                for(String id : historyIdList) {
                    // History entries are matched inside the city loop, so they come out in
                    // city-list order rather than pick order. They are checked before the domestic
                    // filter, so foreign cities can appear in history. An id listed twice in the
                    // history string produces two entries.
                    if(TextUtils.equals( id , singleBean.getId() )) {
                        CityBaseBean city = new CityBaseBean();
                        city.setId( singleBean.getId() );
                        city.setKindname( singleBean.getKindname() );
                        city.setPid( singleBean.getPid() );
                        city.setPinyin( singleBean.getPinyin() );
                        city.setRegionType( singleBean.getRegionType() );
                        city.setLatitude( singleBean.getLatitude() );
                        city.setLongitude( singleBean.getLongitude() );
                        city.setForeign( StringTools.isExistTrue( singleBean.getInternational() ) );

                        historyList.add( city );
                    }
                }

                //0 表示国内
                if(!TextUtils.equals("0",singleBean.getInternational() )) {
                    // Cities that are not domestic stop here, so they never reach the hot row or
                    // the alphabetical list.
                    continue;
                }

                //热门
                if(StringTools.isExistTrue( singleBean.getIshot() )) {
                    // Unlike history entries, hot entries are built without latitude and
                    // longitude. The click handler passes them on exactly as built.
                    CityBaseBean city = new CityBaseBean();
                    city.setId( singleBean.getId() );
                    city.setKindname( singleBean.getKindname() );
                    city.setPid( singleBean.getPid() );
                    city.setPinyin( singleBean.getPinyin() );
                    city.setForeign( false );
                    city.setRegionType( singleBean.getRegionType() );

                    hotList.add( city );
                }

                //全部城市
                MainlandCityBean cityBean = new MainlandCityBean();
                cityBean.setCityName( singleBean.getKindname() );
                cityBean.setId(  singleBean.getId());
                cityBean.setCountryname( singleBean.getCountryname() );
                cityBean.setLatitude( singleBean.getLatitude() );
                cityBean.setLongitude( singleBean.getLongitude() );
                cityBean.setInternational( singleBean.getInternational() );

                cityBean.setPid( singleBean.getPid() );
                cityBean.setKindname( singleBean.getKindname() );
                cityBean.setRegionType( singleBean.getRegionType() );
                cityBean.setPinyin( singleBean.getPinyin() );
                // Type 1001 marks a plain alphabetical row. The click handler checks 1001 and 1003
                // and treats any other type as a hot pick.
                cityBean.setCityType( 1001 );

                // The key is the capitalised first pinyin character; for example, pinyin "beijing"
                // gives the capitalised form of "b". An empty pinyin gives "*", which
                // String.compareTo places before letters.
                cityBean.setSortLetters(!TextUtils.isEmpty( singleBean.getPinyin())
                        ? StringTools.capitalStr( singleBean.getPinyin().substring(0,1) )
                        : "*" );//设置首字母

                mData.add( cityBean );
            }
            //排序
            Collections.sort( mData,new PinyinComparator() );

            //定位城市
            CityBaseBean location = new CityBaseBean();
            // The location entry gets only a name and the location flag, with no id. Clicking it
            // therefore skips saveHistory in effect and returns a city without coordinates.
            if(!TextUtils.isEmpty( BaiduLocationManager.city )) {
                location.setKindname( BaiduLocationManager.city );

            } else {
                location.setKindname( "定位失败" );

            }
            location.setLocation( true );
            // Index 0 keeps the location entry ahead of the history cities.
            historyList.add( 0, location );

            //热门
            MainlandCityBean headerCityBean = new MainlandCityBean();
            headerCityBean.setCityName( "" );
            headerCityBean.setHot( hotList );
            headerCityBean.setCityType( 1002 );
            headerCityBean.setSortLetters( "热门城市" );
            // Both headers are inserted at index 0, so the history row added next ends up first
            // and this hot row second. They go in after sorting, so the comparator never sees
            // their labels.
            mData.add( 0, headerCityBean );

            //历史
            MainlandCityBean historyCityBean = new MainlandCityBean();
            historyCityBean.setCityName( "" );
            historyCityBean.setHistory( historyList );
            historyCityBean.setCityType( 1003 );
            historyCityBean.setSortLetters( "定位/最近访问" );
            mData.add( 0, historyCityBean );
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_mainland_city, container, false );
        // The rows were already built in onCreate, so the list is populated as soon as the adapter
        // is attached.
        init( view );
        return view;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

    }

    private void init( View view ) {
        sideBar = (ZSideBar) view.findViewById(R.id.sideBar);
        emptyView = view.findViewById(R.id.empty_view);
        mRecyclerView =  (RecyclerView) view.findViewById( R.id.recyclerView );
        initRecycler();
    }

    private void initRecycler() {
        mAdapter = new MainlandCityAdapter( mData );

        // The listener branches on row type. 1001 is an alphabetical row whose object is a
        // MainlandCityBean; 1003 is a history or location entry; any other type is handled as a
        // hot entry, and the last two arrive as CityBaseBean. Each branch logs an analytics event,
        // stores the id, then passes the bundle to jumpActivitySetResult.
        mAdapter.setOnItemClickListener( (position, cityType, object) ->
        {
            if(cityType == 1001) {
                MobclickAgent.onEvent( getActivity(), "city_alphabet_click" );

                MainlandCityBean cityBean = (MainlandCityBean) object;
                if(cityBean != null) {
                    saveHistory(cityBean.getId());
                    Bundle bundle=new Bundle();
                    // Only name, foreign flag, coordinates and id are copied into the result. Pid,
                    // pinyin and region type are therefore not passed back for alphabetical picks.
                    CityBaseBean city = new CityBaseBean();
                    city.setKindname( cityBean.getKindname() );
                    city.setForeign( StringTools.isExistTrue( cityBean.getInternational() )  );
                    city.setLatitude( cityBean.getLatitude() );
                    city.setLongitude( cityBean.getLongitude() );
                    city.setId( cityBean.getId() );
                    bundle.putSerializable("city_info",city);
                    jumpActivitySetResult(bundle);
                }
            } else if(cityType == 1003) {
                MobclickAgent.onEvent( getActivity(), "city_recent_click" );
                // History and location picks return the same objects that initLocalData built.
                CityBaseBean cityBaseBean = (CityBaseBean) object;
                if(cityBaseBean != null) {
                    saveHistory(cityBaseBean.getId());
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("city_info",cityBaseBean);
                    jumpActivitySetResult(bundle);
                }
            } else {
                MobclickAgent.onEvent( getActivity(), "city_hot_click" );
                CityBaseBean cityBaseBean = (CityBaseBean) object;
                if(cityBaseBean != null) {
                    saveHistory(cityBaseBean.getId());
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("city_info",cityBaseBean);
                    jumpActivitySetResult(bundle);
                }
            }
        } );


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity()
                , LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter( mAdapter );
        // The sticky header decoration takes its header data from the same adapter that supplies
        // the rows.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        DividerDecoration divider = new DividerDecoration();
        divider.setDivider( getResources().getColor( R.color.dividing_line_main ) );
        mRecyclerView.addItemDecoration(divider);

        sideBar.setupWithRecycler( mRecyclerView );
    }

    /**
     * Orders rows by sort key, forcing "@" keys to the front and "#" keys to the end. All other
     * keys compare as plain strings, so "*" precedes "A", which precedes "B". The city rows built
     * here only use capitalised initials or "*".
     */
    public class PinyinComparator implements Comparator<MainlandCityBean> {

        @Override
        public int compare(MainlandCityBean o1, MainlandCityBean o2) {
            if ("@".equals( o1.getSortLetters() ) || "#".equals( o2.getSortLetters() ) ) {
                return -1;
            } else if ("#".equals( o1.getSortLetters() ) || "@".equals( o2.getSortLetters() )) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo( o2.getSortLetters() );
            }
        }
    }

    /**
     * Appends an id to the comma-separated history under key_map_city_history. An id already
     * present leaves the string unchanged, so re-picking a city does not move it to the newest
     * end. The string is never trimmed; only initLocalData limits reading to the last five. For
     * example, with "12,34" stored, id 56 stores "12,34,56", while id 34 stores nothing new.
     */
    private void saveHistory(String id) {
        //没有id数据不插入数据库
        if(TextUtils.isEmpty( id )) {
            return ;
        }

        FlyLocalData historyData = FlyDaoManager.load("key_map_city_history");
        if(historyData != null) {
            String historyCityData = historyData.getData();
            if(!TextUtils.isEmpty( historyCityData )) {
                String[] hisIds = historyCityData.split( "," );
                for(String historyId : hisIds) {
                    if(TextUtils.equals( historyId,id )) {
                        return ;
                    }
                }

                // id is reused to hold the full joined string written below.
                historyCityData += ( "," + id );
                id = historyCityData;
            }
            // Writes the joined string, or just the plain id when the stored record exists but its
            // data is empty.
            FlyDaoManager.addData( "key_map_city_history", id );
        } else {
            FlyDaoManager.addData( "key_map_city_history", id );
        }
    }
}
