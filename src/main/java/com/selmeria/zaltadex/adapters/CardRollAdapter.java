/*
 * Lists CardRollBean entries, followed by one footer row while loadMore is true. getItemCount adds
 * the footer slot, getItemViewType marks the last position as the footer, and onCreateViewHolder
 * inflates either the footer layout or a card row. For card rows, setData fills title, usage text,
 * value and state images from the bean, and taps and long presses are forwarded to the
 * OnItemClickListener with the row's position at the time of the tap.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.adapters.vh.FootViewHolder;
import com.selmeria.zaltadex.model.CardRollBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

public class CardRollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1000;
    private OnItemClickListener onItemClickListener;
    /**
     * Changing it changes getItemCount, so the adapter has to be notified afterwards for the
     * RecyclerView to redraw.
     */
    public boolean loadMore = true;

    List<CardRollBean> list;

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }


    public CardRollAdapter(List<CardRollBean> list) {
        this.list = list;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        if (loadMore) {
            // A null list gives zero rows even with loadMore on, so no footer appears.
            return list != null ? list.size() + 1 : 0;
        } else {
            return list != null ? list.size() : 0;
        }
    }

    /**
     * With 10 entries and loadMore on, positions 0 to 9 are entries and 10 is the footer; with
     * loadMore off every position is an entry.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount() && loadMore) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checking loadMore again means a footer type requested after loadMore turned off gets a
        // card holder instead.
        if (viewType == TYPE_FOOTER && loadMore) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_item_rc_foot, parent, false);
            return new FootViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_card_roll_view, parent, false);
            return new CardRollVH(inflate);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders receive no data. position is a valid list index here because the footer
        // is always last.
        if (holder instanceof CardRollVH) {
            CardRollVH cardRollVH = (CardRollVH) holder;
            CardRollBean cardRollBean = list.get(position);
            cardRollVH.setData(cardRollBean);
            // Handlers are attached only while a listener is set at bind time; a recycled holder
            // keeps the handlers from its earlier bind.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int position1 = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position1);
                });

                holder.itemView.setOnLongClickListener(v -> {
                    int position1 = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, position1);
                    // Returning false leaves the long press unconsumed, so the click handler also
                    // fires when the press is released.
                    return false;
                });
            }
        }
    }

    public class CardRollVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.status)
        ImageView status;
        @BindView(R.id.headImage)
        ImageView headImage;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvAmountDes)
        TextView tvAmountDes;
        @BindView(R.id.tvRebate)
        TextView tvRebate;
        @BindView(R.id.ll_rebate)
        LinearLayout llRebate;
        @BindView(R.id.ll_amount)
        LinearLayout llAmount;
        @BindView(R.id.card_denomination_layout)
        FrameLayout cardDenominationLayout;

        public CardRollVH(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }

        public void setData(CardRollBean cardRollBean) {
            tvTitle.setText(cardRollBean.getIt618_bz());
            // A missing or non-numeric score limit leaves 0, which selects the branches without
            // the minimum-spend prefix.
            int score = 0;
            try {
                score = Integer.parseInt(cardRollBean.getScorelimit());
            } catch (Exception e) {

            }

            String usageText;

            // Four cases in order: limit and intro, limit only, intro only, else validproduct
            // passed with the "无限制" default to StringTools.filterTextEmpty. Example: limit "200"
            // with intro "A" gives "部分商品满200可用,A".
            if (score > 0 && !TextUtils.isEmpty(cardRollBean.getValidproduct_intro())) {
                usageText = "部分商品满" + score + "可用," + cardRollBean.getValidproduct_intro();
            } else if (score > 0) {
                usageText = "部分商品满" + score + "可用";
            } else if (!TextUtils.isEmpty(cardRollBean.getValidproduct_intro())) {
                usageText = cardRollBean.getValidproduct_intro();
            } else {
                usageText = StringTools.filterTextEmpty(cardRollBean.getValidproduct(), "无限制");
            }
            tvDesc.setText(usageText);
            if (cardRollBean.getIsRebate()) {//返点卷
                WidgetUtils.setVisible(llRebate, true);
                WidgetUtils.setVisible(llAmount, false);
                int amount = 50;
                try {
                    amount = Integer.valueOf(cardRollBean.getIt618_score());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The score is shown divided by 10: "85" shows 8.5, and an unparsable or null
                // score keeps the default 50, shown as 5.0.
                float v = amount / 10.0F;
                tvRebate.setText(String.valueOf(v));
            } else {
                WidgetUtils.setVisible(llRebate, false);
                WidgetUtils.setVisible(llAmount, true);
                //折扣卷
                if (TextUtils.equals(cardRollBean.getIt618_type(), "5")) {
                    // Type "5" shows the score with a percent sign and hides the description
                    // label; any other type shows the raw score with the label.
                    tvAmount.setText(cardRollBean.getIt618_score() + "%");
                    WidgetUtils.setVisible(tvAmountDes, false);
                } else {
                    tvAmount.setText(cardRollBean.getIt618_score());
                    WidgetUtils.setVisible(tvAmountDes, true);
                }
            }


            // State "2" replaces the usage text set above with the ordered goods name and shows
            // the use date; states "3" and "1" differ only in their images.
            if (TextUtils.equals("2", cardRollBean.getQuanstate())) {//已使用
                status.setImageResource(R.drawable.ic_crad_roll_type_use);
                headImage.setImageResource(R.drawable.ic_crad_roll_head_use);
                tvTime.setText(String.format("使用日期：%s", DateTimeUtil.getDatetime5(cardRollBean.getIt618_usetime())));
                tvDesc.setText(cardRollBean.getIt618_order_goodsname());
            } else if (TextUtils.equals("3", cardRollBean.getQuanstate())) {//已过期
                headImage.setImageResource(R.drawable.ic_crad_roll_head_use);
                status.setImageResource(R.drawable.ic_crad_roll_type_expired);
                if (StringTools.isExist(cardRollBean.getUser_expiretime())) {
                    tvTime.setText(String.format("有效期：%s",
                            DateTimeUtil.getDatetime5(cardRollBean.getUser_expiretime())));
                } else {
                    tvTime.setText("有效期：无限制");
                }

            } else if (TextUtils.equals("1", cardRollBean.getQuanstate())) {//正常
                headImage.setImageResource(R.drawable.ic_crad_roll_head_normal);
                status.setImageResource(R.drawable.ic_crad_roll_type_normal);
                if (StringTools.isExist(cardRollBean.getUser_expiretime())) {
                    tvTime.setText(String.format("有效期：%s",
                            DateTimeUtil.getDatetime5(cardRollBean.getUser_expiretime())));
                } else {
                    tvTime.setText("有效期：无限制");
                }
            } else {
                headImage.setImageResource(R.drawable.ic_crad_roll_head_normal);
                status.setImageResource(R.drawable.ic_crad_roll_type_normal);
                // Every branch sets both images and the time text because holders are recycled and
                // would otherwise keep an earlier row's values.
                tvTime.setText("");
            }
        }
    }
}
