/*
 * Lists the user's columns, with an optional add tile in first place, on top of
 * CommonRecyclerVHAdapter, which holds the rows in mDatas and binds them through the holder that
 * getVH returns. getItemViewType marks position 0 as ADD_COLUMN when the first bean reports isAdd,
 * and onCreateViewHolder then inflates the add layout for it. Every other type goes to the base
 * class, which builds a MyColumnVH.
 */
package com.selmeria.zaltadex.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.ColumnBean;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.List;

public class MyColumnListAdpater extends CommonRecyclerVHAdapter<ColumnBean> {

    public MyColumnListAdpater(List<ColumnBean> list) {
        super(list, R.layout.item_rc_column_layout);
    }

    /**
     * View type for the add tile; any other type reaching onCreateViewHolder is handled by the
     * base class.
     */
    private static final int ADD_COLUMN = 100;

    @Override
    public BaseRecyclerVH<ColumnBean> getVH(View itemView) {
        return new MyColumnVH(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ADD_COLUMN == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_column_add, parent, false);
            return new AddColumnVH(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.initBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the add tile, so an isAdd bean anywhere else is shown as an
        // ordinary column. The size check keeps get(0) from running on an empty list.
        if (position == 0 && mDatas.size() > 0 && mDatas.get(0).isAdd()) {
            return ADD_COLUMN;
        } else {
            return super.getItemViewType(position);
        }
    }

    public class MyColumnVH extends BaseRecyclerVH<ColumnBean> {
        ImageView cover;
        TextView title;
        TextView desc;
        ImageView edit;
        ImageView del;

        public MyColumnVH(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);

            edit = itemView.findViewById(R.id.edit);
            del = itemView.findViewById(R.id.del);
        }

        @Override
        public void setData(ColumnBean bean) {
            // A null bean leaves the row's earlier text in place.
            if (null == bean) {
                return;
            }
            WidgetUtils.setText(title, bean.getName());
            // The second text line shows the column's count, not a description.
            WidgetUtils.setText(desc, bean.getCount());
        }
    }

     public class AddColumnVH extends BaseRecyclerVH<ColumnBean> {
        public AddColumnVH(View itemView) {
            super(itemView);

        }

        /**
         * The add tile has fixed content, so binding writes nothing.
         */
        @Override
        public void setData(ColumnBean bean) {

        }
    }
}
