/*
 * Builds report rows by reusing HotelAdapter.ReportVH. The key given at construction selects the
 * label placed in front of the tag text. That label is fixed for the adapter's lifetime and is
 * passed to every holder it creates.
 */
package com.selmeria.zaltadex.adapters;

import android.view.View;

import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;

import java.util.List;

/**
 * Report rows of the lounge, restaurant and travel-notes lists; the key says what the tag is
 * ("lounge_airport" the airport, "hotel_city" the city, "travel_type" the kind of trip).
 */
public class LoungeAdapter extends CommonRecyclerVHAdapter<ArticleTabBean> {

    private final String key;

    public LoungeAdapter(List<ArticleTabBean> datas, int layoutID, String key) {
        super(datas, layoutID);
        this.key = key;
    }

    @Override
    public BaseRecyclerVH<ArticleTabBean> getVH(View itemView) {
        String label;
        // A null key is mapped to an empty string because switching on a null String throws a
        // NullPointerException.
        switch (key == null ? "" : key) {
            case "lounge_airport":
                label = "机场";
                break;
            case "hotel_city":
                label = "城市";
                break;
            case "travel_type":
                label = "类型";
                break;
            default:
                // Any other key gives an empty label, so the tag shows the sort title alone.
                label = "";
                break;
        }
        return new HotelAdapter.ReportVH(itemView, label);
    }
}
