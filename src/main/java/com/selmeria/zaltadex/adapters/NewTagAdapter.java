/*
 * Shows a list of tag beans as rows, each with an icon picked by the bean's type and the bean's
 * name, and reports a tapped row to one registered callback. The list is held by reference as
 * given, and a null list counts as zero rows. The callback can be set at any time, because the
 * click handler reads the field when the row is tapped, not when it is bound.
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
import com.selmeria.zaltadex.model.ThreadDetalisTagBean;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.List;

/**
 * 新版的话题/酒店标签
 */
public class NewTagAdapter extends RecyclerView.Adapter<NewTagAdapter.NewTagVH> {
    private List<ThreadDetalisTagBean> list;
    private OnItemClick mOnItemClick;

    public NewTagAdapter(List<ThreadDetalisTagBean> list) {
        this.list = list;
    }

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @NonNull
    @Override
    public NewTagAdapter.NewTagVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ic_thread_new_tag, parent, false);
        return new NewTagVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewTagAdapter.NewTagVH holder, int position) {
        final ThreadDetalisTagBean bean = list.get(position);
        holder.setData(bean);
        // A new listener is set on every bind, so a recycled row reports the bean it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no callback is set or the row's bean is null.
                if (null != mOnItemClick && null != bean) {
                    mOnItemClick.onClick(bean.getName(), bean.getId(), bean.getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class NewTagVH extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView image;

        public NewTagVH(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            image = itemView.findViewById(R.id.image);
        }

        /**
         * Does nothing for a null bean, so the recycled view keeps the icon and text it last
         * showed.
         */
        public void setData(ThreadDetalisTagBean bean) {
            if (bean == null) {
                return;
            }
            // Only type 1 gets the first icon; every other value, including 0 or an unknown type,
            // goes to the else branch.
            if (bean.getType() == 1) {//话题
                image.setImageResource(R.drawable.ic_small_topic);
            } else {//酒店
                image.setImageResource(R.drawable.ic_small_jiudian);
            }
            WidgetUtils.setText(text, bean.getName());
        }
    }

    public interface OnItemClick {
        void onClick(String name, String id, int type);
    }

}
