/*
 * Lists a theme's hotels for one brand board and loads further pages as the user scrolls near the
 * end. onCreateView reads the theme and fid from the arguments, builds the adapter over listBeans
 * and requests page 1. The scroll listener advances page and loads again while hasNext is true and
 * no request is in flight. The response callback replaces the list on page 1, appends later pages
 * and notifies the adapter. Tapping a row opens HotelInfoDetailsActivity with that hotel's id.
 */
package com.selmeria.zaltadex.ui.hotel.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.hotel.HotelBrandThemeBean;
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.model.ResultBaseListBean;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.hotel.adapter.ThemeListAdapter;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;
import java.util.List;

/**
 * One theme page of a hotel brand: the theme's hotels, a page at a time as the list reaches its
 * end; a tap opens the hotel.
 */
public class HotelBrandThemeFragment extends BaseFragment {

    private HotelBrandThemeBean theme;
    private String fid;
    /**
     * The list passed to the adapter; the callback clears and appends to this same instance and
     * then calls notifyDataSetChanged.
     */
    private final List<HotelListBean> listBeans = new ArrayList<>();
    private ThemeListAdapter adapter;
    private int page = 1;
    /**
     * Starts false, so scrolling cannot request page 2 before the first response reports that more
     * pages exist.
     */
    private boolean hasNext = false;
    /**
     * True while a request is in flight, so the many onScrolled calls during one fling do not
     * request the same page repeatedly.
     */
    private boolean loading = false;

    public static HotelBrandThemeFragment newInstance(HotelBrandThemeBean theme, String fid) {
        Bundle b = new Bundle();
        b.putSerializable("theme", theme);
        b.putString("fid", fid);
        HotelBrandThemeFragment fragment = new HotelBrandThemeFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_brand_theme, container, false);
        if (getArguments() != null) {
            theme = (HotelBrandThemeBean) getArguments().getSerializable("theme");
            fid = getArguments().getString("fid");
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThemeListAdapter(listBeans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Positions outside the list are ignored, so a tap that arrives during a data
                // change cannot index past the end.
                if (position >= 0 && position < listBeans.size()) {
                    Bundle b = new Bundle();
                    b.putString("hotelId", listBeans.get(position).getId());
                    jumpActivity(HotelInfoDetailsActivity.class, b);
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires once the last visible row is within the final two; for example, with 20
                // hotels loaded, row 18 becoming visible (18 >= 18) requests page 2.
                if (hasNext && !loading && layoutManager.findLastVisibleItemPosition() >= listBeans.size() - 2) {
                    // page is advanced before the request, and flyError steps it back if the
                    // request fails.
                    page++;
                    loadListData();
                }
            }
        });
        loadListData();
        return view;
    }

    /**
     * The theme's hotels (tab list of the brand board, narrowed to the theme).
     */
    private void loadListData() {
        // Without a theme nothing is requested and loading is left unchanged, so the list stays
        // empty.
        if (theme == null) return;
        loading = true;
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=hotel&mod=hotel&do=getlistbytab&version=6");
        params.addQueryStringParameter("fid", fid);
        params.addQueryStringParameter("ztid", theme.getId());
        params.addQueryStringParameter("page", String.valueOf(page));
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Cleared before parsing, so a parse failure below does not block later loads.
                loading = false;
                try {
                    ResultBaseListBean<HotelListBean> baseBean = new Gson().fromJson(result,
                            new TypeToken<ResultBaseListBean<HotelListBean>>() {
                            }.getType());
                    hasNext = StringTools.isExistTrue(baseBean.getVariables().getHasnext());
                    // Page 1 replaces the list, which keeps a reload from duplicating rows; later
                    // pages append.
                    if (page == 1) {
                        listBeans.clear();
                    }
                    if (baseBean.getVariables().getData() != null) {
                        listBeans.addAll(baseBean.getVariables().getData());
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                loading = false;
                // A failed later page is stepped back while hasNext stays true, so the next scroll
                // retries that page; page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
