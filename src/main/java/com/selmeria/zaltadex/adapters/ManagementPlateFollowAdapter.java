/*
 * Shows a reorderable list of followed plate entries, each row with a title and one icon whose
 * meaning depends on the isTouch mode. With isTouch off, every row shows a subtract icon whose
 * click asks the listener to unfollow that entry. With it on, rows show a drag icon and clicks are
 * ignored. onItemMove swaps entries inside the caller's own list, so the caller sees the new order
 * directly.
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
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.Collections;
import java.util.List;

public class ManagementPlateFollowAdapter extends RecyclerView.Adapter<ManagementPlateFollowAdapter.ManagementPlateFollowVH> {
    /**
     * Held by reference, not copied: onItemMove reorders this same list object. A null list is
     * allowed and simply counts as zero rows.
     */
    private List<MyFavoriteBean> list;
    private boolean isTouch = false;
    private ManagementPlateClickListener managementPlateClickListener = null;

    public ManagementPlateFollowAdapter(List<MyFavoriteBean> list) {
        this.list = list;
    }

    public void setManagementPlateClickListener(ManagementPlateClickListener managementPlateClickListener) {
        this.managementPlateClickListener = managementPlateClickListener;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
        // Each row's icon is picked at bind time in setData, so all rows must be rebound; without
        // this, rows already on screen would keep the icon of the previous mode.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ManagementPlateFollowAdapter.ManagementPlateFollowVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plate_all_child, parent, false);
        return new ManagementPlateFollowVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ManagementPlateFollowAdapter.ManagementPlateFollowVH holder, int position) {
        MyFavoriteBean t = list.get(position);
        if (t == null) {
            return;
        }
        holder.setData(t);
        if (managementPlateClickListener != null) {
            // The click handler is attached only if a listener exists at bind time, so a listener
            // set after rows are bound reaches them only once they are rebound. isTouch is read
            // when the click happens, not when the row is bound.
            holder.ivSelect.setOnClickListener(v -> {
                        if (isTouch) {
                            return;
                        }
                        managementPlateClickListener.cancleFollow(t);
                    }
            );
        }
    }

    /**
     * Collections.swap exchanges exactly two entries. For example, moving from 0 to 2 on [A, B, C]
     * gives [C, B, A], not [B, C, A], so callers that want a shift must report one-step moves.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ManagementPlateFollowVH extends RecyclerView.ViewHolder {

        TextView tvPlateName;
        ImageView ivSelect;

        ManagementPlateFollowVH(@NonNull View itemView) {
            super(itemView);
            tvPlateName = itemView.findViewById(R.id.item_plate_all_child_name);
            ivSelect = itemView.findViewById(R.id.item_plate_all_child_select_img);
        }

        public void setData(MyFavoriteBean t) {
            if (t == null) {
                return;
            }
            tvPlateName.setText(StringTools.empty(t.getTitle()));
            // The mode is read from the outer adapter, which is why this holder is an inner,
            // non-static class.
            if(isTouch) {
                ivSelect.setImageResource(R.drawable.icon_list_darg);
            }else {
                ivSelect.setImageResource(R.drawable.plate_subtract);
            }
        }
    }

    public interface ManagementPlateClickListener {
        void cancleFollow(MyFavoriteBean t);
    }

}
