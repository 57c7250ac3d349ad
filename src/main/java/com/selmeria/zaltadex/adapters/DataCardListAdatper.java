/*
 * Shows data cards in one of two row layouts, chosen once by isHotel, with a trailing "more" row
 * added whenever the list is not empty. The footer sits at position datas.size(), which
 * getItemViewType maps to VIEWTYPE_MORE and onCreateViewHolder turns into the footer holder. Every
 * row, the footer included, reports taps to one listener with its position and bean, and the
 * footer's bean is null.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.DataCardItemBean;
import com.selmeria.zaltadex.ui.view.DataCardView;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;

import java.util.List;

public class DataCardListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<DataCardItemBean> datas;
    private boolean isHotel = true;
    /**
     * View type reserved for the footer; data rows use the default type returned by the
     * superclass.
     */
    private int VIEWTYPE_MORE = 100;

    private DataCardView.ItemOnClickListener mItemOnClickListener = null;

    public void setItemOnClickListener(DataCardView.ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    public DataCardListAdatper(List<DataCardItemBean> datas, boolean isHotel) {
        this.datas = datas;
        this.isHotel = isHotel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_MORE) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_card_list_more, parent, false);
            return new DataCardListMoreVH(inflate);
        } else {
            // isHotel is fixed at construction, so every data row in one adapter uses the same
            // layout.
            if (isHotel) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_card_list_item, parent, false);
                return new DataCardListVH(inflate);
            } else {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_card_list_item_card, parent, false);
                return new DataCardListCardVH(inflate);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The footer sits at position datas.size(), so its bean stays null.
        DataCardItemBean bean = null;
        if (datas.size() > position) {
            bean = datas.get(position);
        }

        if (holder instanceof DataCardListMoreVH) {
            StringBuilder sb = new StringBuilder();
            // Logged-out users see a "log in" prompt on its own line above the "view all" text,
            // which names memberships or credit cards depending on isHotel.
            if (!UserManager.isLogin()) {
                sb.append("登录后");
                sb.append("\n");
            }
            if (isHotel) {
                sb.append("查看全部会籍");
            } else {
                sb.append("查看全部信用卡");
            }
            ((DataCardListMoreVH) holder).setText(sb.toString());
        } else if (holder instanceof DataCardListCardVH) {
            DataCardListCardVH cardVH = (DataCardListCardVH) holder;
            cardVH.setData(bean);
        } else {

            DataCardListVH listVH = (DataCardListVH) holder;
            listVH.setData(bean);
        }
        // The footer tap reaches the listener with a null bean, so listeners must tell it apart by
        // that or by position.
        final DataCardItemBean finalBean = bean;
        holder.itemView.setOnClickListener(v -> {
            if (mItemOnClickListener != null) {
                mItemOnClickListener.itemClick(v, position, finalBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        int dataSize = datas == null ? 0 : datas.size();
        // The footer is added only when there is data: 5 items give 6 rows, while 0 items or a
        // null list give 0.
        return dataSize > 0 ? dataSize + 1 : dataSize;
    }

    public int getItemViewType(int position) {
        // With 5 items, position 5 is the footer and positions 0 to 4 use the default type.
        if (datas == null || position != datas.size()) {
            return super.getItemViewType(position);
        } else {
            return VIEWTYPE_MORE;
        }
    }

    public class DataCardListMoreVH extends RecyclerView.ViewHolder {
        public TextView text;

        public DataCardListMoreVH(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }

        public void setText(String text) {
            if (this.text != null) {
                this.text.setText(text);
            }
        }
    }

    public class DataCardListVH extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView desc;

        public DataCardListVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
        }

        public void setData(DataCardItemBean d) {
            if (d == null) {
                return;
            }
            title.setText(d.getTitle());
            GlideApp.with(image).load(d.getIcon())
                    .error(R.drawable.post_def).into(image);
            // The card count is drawn as HTML with the number in a highlight colour, followed by
            // the "membership cards" label.
            WidgetUtils.setTextHtml(desc, String.format("<font color=\"#FF7800\">%d</font>张会员卡", d.getCardSize()));
        }
    }

    public class DataCardListCardVH extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView score;
        private TextView evaluation;

        public DataCardListCardVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            score = itemView.findViewById(R.id.score);
            evaluation = itemView.findViewById(R.id.evaluation);
        }

        public void setData(DataCardItemBean d) {
            if (d == null) {
                return;
            }
            title.setText(d.getTitle());
            GlideApp.with(image).load(d.getIcon())
                    .error(R.drawable.post_def).into(image);
            // Score is formatted with %s, so it accepts whatever getScore returns, while the
            // review count uses %d and needs an integer type.
            WidgetUtils.setTextHtml(score, String.format("<font color=\"#FF7800\">%s</font>分", d.getScore()));
            WidgetUtils.setTextHtml(evaluation, String.format("<font color=\"#FF7800\">%d</font>人评价", d.getCount()));
        }
    }
}
