/*
 * Shows one page of smiley images in a grid, one cell per SmileyBean, and reuses recycled cells.
 * getView chooses where each picture comes from by looking at the bean's path. An empty path shows
 * nothing and "close" shows the platform delete icon. A path containing a smiley/ segment that
 * isn't an http link is loaded from the bundled assets, and any other path is loaded as given
 * through GlideApp.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.SmileyBean;
import com.selmeria.zaltadex.utils.glide.GlideApp;

import java.util.List;

/**
 * One page of the smiley keyboard; the "close" entry is the delete key. Smiley pictures come
 * from the app's assets (template/smiley/...), others from the network.
 */
public class GridviewBiaoQingAdapter extends BaseAdapter {

    private final Context context;
    private final List<SmileyBean> smileyList;

    public GridviewBiaoQingAdapter(Context context, List<SmileyBean> smileyList) {
        this.context = context;
        this.smileyList = smileyList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so the grid can be built before the data arrives.
        return smileyList == null ? 0 : smileyList.size();
    }

    @Override
    public Object getItem(int position) {
        return smileyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new cell must be inflated; otherwise the recycled cell is
        // refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_biaoqing_item, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.gridview_biaoqing_img);
        String path = smileyList.get(position).getImage();
        if (TextUtils.isEmpty(path)) {
            // The image is cleared explicitly because a recycled cell may still hold the previous
            // item's picture.
            image.setImageDrawable(null);
        } else if (TextUtils.equals(path, "close")) {
            image.setImageResource(android.R.drawable.ic_input_delete);
        } else {
            int smiley = path.indexOf("smiley/");
            String url = smiley >= 0 && !path.startsWith("http")
                    ? "file:///android_asset/template/" + path.substring(smiley) : path;
            GlideApp.with(context).load(url).into(image);
        }
        return convertView;
    }
}
