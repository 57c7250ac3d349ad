/*
 * Builds a picker from the airports, hotels and lounges in the "data" LocationListBean, each shown
 * with its type label, and on a tap returns the chosen place with the current star rating. Two
 * parallel lists hold the place objects and their display strings at the same index, which the
 * click handler relies on.
 */
package com.selmeria.zaltadex.ui.activity.map;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.LocationListBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择机场/酒店/贵宾室: picks one of the nearby places of "data" (LocationListBean) with a star
 * rating. Result: "data" (the LocationBean) and "star".
 */
public class MyLocationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("选择位置");
        toolBar.setLeftClickListener(v -> finish());
        RatingBar ratingBar = findViewById(R.id.ratingbar);

        LocationListBean listBean = (LocationListBean) getIntent().getSerializableExtra("data");
        List<LocationListBean.LocationBean> places = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // A missing extra leaves both lists empty, so the list view shows nothing.
        if (listBean != null) {
            add(places, names, listBean.getAirports(), "机场");
            add(places, names, listBean.getHotels(), "酒店");
            add(places, names, listBean.getLounges(), "贵宾室");
        }
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", places.get(position));
            // The rating is read at tap time, so the stars set before tapping are what is
            // returned.
            bundle.putFloat("star", ratingBar.getRating());
            jumpActivitySetResult(bundle);
        });
    }

    /**
     * Appends each place and its label in the same order, e.g. a hotel named X shows as 酒店  X with
     * two spaces; a null group adds nothing.
     */
    private void add(List<LocationListBean.LocationBean> places, List<String> names,
                     List<LocationListBean.LocationBean> list, String type) {
        if (list == null) {
            return;
        }
        for (LocationListBean.LocationBean bean : list) {
            places.add(bean);
            names.add(type + "  " + bean.getName());
        }
    }
}
