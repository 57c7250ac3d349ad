/*
 * Shows cover images in a grid and lets the user pick up to three of them, numbering each pick by
 * its order. selects holds the picked positions in the order they were picked, and getSelectIndex
 * turns that order into the number shown on each row. A row tap only notifies the listener, which
 * is expected to call select; selectAids then turns the picks into a comma-joined list of
 * attachment ids.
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
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.ImageInfoBean;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.ArrayList;

public class CoverPictureAdapter extends RecyclerView.Adapter<CoverPictureAdapter.CoverPictureViewHolder> {

    private ArrayList<ImageInfoBean> data;
    /**
     * Adapter positions in pick order, with no duplicates, since select removes a position instead
     * of adding it twice.
     */
    private ArrayList<Integer> selects = new ArrayList<>();

    private OnItemClickListener onItemClickListener = null;
    private final int SELECT_MAX = 3;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CoverPictureAdapter(ArrayList<ImageInfoBean> data) {
        this.data = data;
    }

    /**
     * Toggles the position: the scan finds whether it is already picked and at which index i of
     * selects.
     */
    public void select(int position) {
        boolean isSelect = false;

        int i = 0;
        for (Integer selectIdx : selects) {
            if (position == selectIdx) {
                isSelect = true;
                break;
            }
            i++;
        }

        if (!isSelect) {//添加
            if (selects.size() >= SELECT_MAX) {
                // A fourth pick is silently ignored while three are held.
                return;
            }
            selects.add(position);
            // Adding changes only this row's number, since the new pick goes last.
            notifyItemChanged(position);
        } else {
            // i is an int, so this removes by index; then every row is rebound because later picks
            // move up one number, for example picks [4,1,7] with 4 removed become 1 numbered 1 and
            // 7 numbered 2.
            selects.remove(i);
            notifyDataSetChanged();
        }
    }

    public int getSelectSize() {
        return selects.size();
    }

    /**
     * Joins the aids of the picked images in pick order, skipping positions past the end of data;
     * picks [2,0] give "aid of 2,aid of 0", and no picks give "".
     */
    public String selectAids() {
        if (data == null || data.size() == 0 || selects.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int selectIdx : selects) {
            if (data.size() > selectIdx) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(data.get(selectIdx).getAid());
            }
        }
        return builder.toString();
    }

    /**
     * Returns the 1-based pick number, or 0 when the position is not picked; picks [4,1] give 2
     * for position 1.
     */
    private int getSelectIndex(int position) {
        int i = 1;
        for (Integer selectIdx : selects) {
            if (position == selectIdx) {
                return i;
            }
            i++;
        }
        return 0;
    }

    @NonNull
    @Override
    public CoverPictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_image_cover, parent, false);
        return new CoverPictureViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CoverPictureViewHolder holder, final int position) {
        holder.setData(data.get(position), getSelectIndex(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Passes the position captured at bind time, which is kept right by the full
                // rebind after each removal.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CoverPictureViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvStatus;

        public CoverPictureViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }

        public void setData(ImageInfoBean imageInfoBean, int status) {
            if (imageInfoBean == null) {
                return;
            }
            GlideApp.with(ivCover).load(StringTools.notHostImage(imageInfoBean.getKimageurl())).error(R.drawable.def_logo).into(ivCover);
            // Any positive number marks the row as picked and shows its pick order.
            if (status > 0) {
                tvStatus.setText(String.valueOf(status));
                tvStatus.setSelected(true);
            } else {
                tvStatus.setText("");
                tvStatus.setSelected(false);
            }
        }
    }
}
