/*
 * Lists each forum module as a name row holding a non-scrolling grid of its columns. Every row
 * gets a new inner adapter over that module's dataList. A tap in the grid calls back with the
 * row's module index and the tapped column index.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.interfaces.ISubScriptionFavforumOnclick;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;

import java.util.List;

/**
 * Forum modules with the columns one can still subscribe to; a tap on a column asks to subscribe
 * it (module index, column index).
 */
public class SubScriptionListviewAdapter extends BaseAdapter {

    private final Context context;
    private final List<ForumModuleBean> list;
    private final ISubScriptionFavforumOnclick onclick;

    public SubScriptionListviewAdapter(Context context, List<ForumModuleBean> list, ISubScriptionFavforumOnclick onclick) {
        this.context = context;
        this.list = list;
        this.onclick = onclick;
    }

    @Override
    public int getCount() {
        // A null module list shows an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its name and its grid are bound again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_subscription_item, parent, false);
        }
        ForumModuleBean module = list.get(position);
        ((TextView) convertView.findViewById(R.id.subscription_item_name)).setText(module.getName());
        NoScrollGridView grid = convertView.findViewById(R.id.subscription_item_gridview);
        // Final, so the inner adapter and the click listener, which outlive this call, capture
        // this module's columns.
        final List<ForumSubModuleBean> subs = module.getDataList();
        // A new grid adapter is set each time the row is bound, so a recycled row never keeps the
        // columns of the module it showed before.
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return subs == null ? 0 : subs.size();
            }

            @Override
            public Object getItem(int i) {
                return subs.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // The grid's own recycled view is reused when it is a TextView; otherwise a plain
                // TextView is built in code and styled on each bind.
                TextView tv = view instanceof TextView ? (TextView) view : new TextView(context);
                tv.setText("+ " + subs.get(i).getName());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
                // Converts 8 dp to pixels for the current screen: at density 2.0 the vertical
                // padding is 16 px.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
                tv.setPadding(0, pad, 0, pad);
                return tv;
            }
        });
        // The row's position is captured from the outer getView, so the callback gets (module
        // index, column index). For example, the third column of the second module sends (1, 2).
        // Nothing happens when no listener was given.
        grid.setOnItemClickListener((p, view, i, id) -> {
            if (onclick != null) onclick.getFavforumOnclickItem(position, i);
        });
        return convertView;
    }
}
