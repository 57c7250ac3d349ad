/*
 * Shows declare options as icon and label rows whose look follows each bean's select flag. The
 * icon comes from a bundled drawable chosen by the bean's numeric value, and from the bean's on or
 * off image URL through xUtils when no drawable matches. Taps and long presses go to one listener
 * with the row's position at the time of the tap.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.entity.DeclareItemBean;

import java.util.List;

import org.xutils.x;

public class DeclareItemAdapter extends RecyclerView.Adapter<DeclareItemAdapter.DeclareItmeVH> {

    /**
     * Handed out as is by getList, so callers can change the select flags that onBindViewHolder
     * reads.
     */
    List<DeclareItemBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DeclareItemAdapter(List<DeclareItemBean> list) {
        this.list = list;
    }

    public List<DeclareItemBean> getList() {
        return list;
    }

    @Override
    public DeclareItmeVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_declare, parent, false);
        return new DeclareItmeVH(inflate);
    }

    @Override
    public void onBindViewHolder(DeclareItmeVH holder, int position) {
        DeclareItemBean bean = list.get(position);
        final DeclareItmeVH vh = holder;
        // Selected rows use the "on" icon and dark label colour, the others the "off" icon and
        // grey colour.
        if (bean.isSelect()) {
            int id = imageResID(bean, true);
            if (id != -1) {
                vh.image.setImageResource(id);
            } else {
                // No bundled drawable matched, so the image is loaded from the bean's "on" URL.
                x.image().bind(vh.image, bean.getOn());
            }
            vh.text.setTextColor(Color.parseColor("#051039"));
        } else {
            int id = imageResID(bean, false);
            if (id != -1) {
                vh.image.setImageResource(id);
            } else {
                x.image().bind(vh.image, bean.getOff());
            }
            vh.text.setTextColor(Color.parseColor("#959FA9"));
        }
        vh.text.setText(bean.getName());
        // Handlers are attached only when a listener is already set at bind time; rows bound
        // earlier get none until they are rebound.
        if (onItemClickListener != null) {
            vh.itemView.setOnClickListener(v -> {
                // Reads the position at tap time, so it stays right after items move without a
                // rebind.
                int pos = vh.getLayoutPosition();
                onItemClickListener.onItemClick(vh.itemView, pos);
            });
            vh.itemView.setOnLongClickListener(v -> {
                int pos = vh.getLayoutPosition();
                onItemClickListener.onItemLongClick(vh.itemView, pos);
                return false;
            });
        }
    }

    /**
     * Maps the value to a drawable, negating it for the off state: value "3" gives 3 and
     * declare_on3 when on, -3 and declare_off3 when off. Values outside 1 to 8, or text that does
     * not parse (caught and printed), leave -1, which sends the caller to the URL.
     */
    private int imageResID(DeclareItemBean bean, boolean isOn) {
        int image = -1;
        if (bean != null) {
            try {
                int value = 0;
                if (isOn) {
                    value = Integer.parseInt(bean.getValue());
                } else {
                    value = -Integer.parseInt(bean.getValue());
                }
                switch (value) {
                    case 1:
                        image = R.drawable.declare_on1;
                        break;
                    case 2:
                        image = R.drawable.declare_on2;
                        break;
                    case 3:
                        image = R.drawable.declare_on3;
                        break;
                    case 4:
                        image = R.drawable.declare_on4;
                        break;
                    case 5:
                        image = R.drawable.declare_on5;
                        break;
                    case 6:
                        image = R.drawable.declare_on6;
                        break;
                    case 7:
                        image = R.drawable.declare_on7;
                        break;
                    case 8:
                        image = R.drawable.declare_on8;
                        break;
                    case -1:
                        image = R.drawable.declare_off1;
                        break;
                    case -2:
                        image = R.drawable.declare_off2;
                        break;
                    case -3:
                        image = R.drawable.declare_off3;
                        break;
                    case -4:
                        image = R.drawable.declare_off4;
                        break;
                    case -5:
                        image = R.drawable.declare_off5;
                        break;
                    case -6:
                        image = R.drawable.declare_off6;
                        break;
                    case -7:
                        image = R.drawable.declare_off7;
                        break;
                    case -8:
                        image = R.drawable.declare_off8;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return image;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class DeclareItmeVH extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        public DeclareItmeVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
        }
    }
}
