/*
 * Shows flyer-choice entries in a RecyclerView, one inflated row per ListBean. Two flags shape
 * each row: isHome picks the row size and margins when a holder is created, and isDaily is copied
 * into each new holder. Each holder then uses that copy on every bind. In setData, the copied mode
 * decides whether the row shows the day or the week number. A click listener is attached at bind
 * time, and only if one was already set.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerAdapter;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.entity.FlyerChoiceBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.ShapeDrawableUtil;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;
import java.util.Random;

public class FlyerChoiceAdapter extends CommonRecyclerAdapter<FlyerChoiceBean.ListBean> {

    /**
     * Read only in initViewHolder, so a change affects holders created afterwards; recycled
     * holders keep the value they were built with.
     */
    private boolean isDaily = true;
    private boolean isHome  = false;//来自首页

    public FlyerChoiceAdapter(List<FlyerChoiceBean.ListBean> datas) {
        init(datas);
    }

    private boolean isDaily() {
        return isDaily;
    }

    public void setDaily(boolean daily) {
        isDaily = daily;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flyer_choice_list, parent, false);
        // Home rows get a fixed 300dp width and 5dp side margins only; list rows keep the layout's
        // width and get 16dp side and 6dp vertical margins.
        if (isHome) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) inflate.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(300);
            layoutParams.setMargins(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5), 0);
            inflate.requestLayout();
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) inflate.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(6), DensityUtil.dip2px(16), DensityUtil.dip2px(6));
            inflate.requestLayout();
        }
        // The daily mode is passed into the holder here rather than read at bind time, which is
        // why setDaily does not restyle holders that already exist.
        return new FlyerChoiceVH(inflate, isDaily());
    }

    @Override
    public void initBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FlyerChoiceVH) {
            ((FlyerChoiceVH) holder).setData(mDatas.get(position));
            // The listener is checked at bind time, so one set after rows are bound is missing
            // from those rows until they are bound again. getLayoutPosition is read at click time,
            // so the reported position follows later moves.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.getLayoutPosition()));
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener = null;


    public void setHome(boolean home) {
        isHome = home;
    }


    public static class FlyerChoiceVH extends RecyclerView.ViewHolder {

        @BindView(R.id.bg)
        ImageView       bg;
        @BindView(R.id.tvOne)
        TextView        tvOne;
        @BindView(R.id.count)
        TextView        count;
        @BindView(R.id.tvTwo)
        TextView        tvTwo;
        @BindView(R.id.countTime)
        TextView        countTime;
        @BindView(R.id.timeBox)
        LinearLayout    timeBox;
        @BindView(R.id.desc)
        TextView        desc;
        @BindView(R.id.author)
        TextView        author;
        @BindView(R.id.rl_marks)
        View            rlMarks;
        /**
         * Four #AARRGGBB strings for the badge background; setData picks one with nextInt(4), so
         * the bound there must match this array's length.
         */
        String[]        colors = new String[]{"#99243852", "#993B2452", "#99524224", "#99245227",};
        private boolean isDaily;

        FlyerChoiceVH(View itemView, boolean isDaily) {
            super(itemView);
            this.isDaily = isDaily;
            ButterKnife.bind(this, itemView);
        }

        public void setData(FlyerChoiceBean.ListBean bean) {
            // Daily mode shows the day of the date and hides the two side labels; otherwise the
            // week number is shown with both labels visible. Both modes show the month and year as
            // "MM/yyyy".
            if (isDaily) {
                count.setText(String.valueOf(DateTimeUtil.getDay(bean.getDailydate())));
                tvOne.setVisibility(View.GONE);
                tvTwo.setVisibility(View.GONE);
                countTime.setText(DateTimeUtil.getDatetime(bean.getDailydate(), "MM/yyyy"));
            } else {
                count.setText(String.valueOf(DateTimeUtil.getWeek(bean.getDailydate())));
                countTime.setText(DateTimeUtil.getDatetime(bean.getDailydate(), "MM/yyyy"));
                tvOne.setVisibility(View.VISIBLE);
                tvTwo.setVisibility(View.VISIBLE);
            }
            desc.setText(bean.getEditordesc());
            author.setText(String.format("—  %s", bean.getEditor()));

            // A non-empty picname is loaded with "!k" appended; null or empty falls back to the
            // bundled header drawable.
            if (!TextUtils.isEmpty(bean.getPicname())) {
                GlideAppUtils.roundTransformationImage(bg.getContext(), bean.getPicname() + "!k", bg);
            } else {
                bg.setImageResource(R.drawable.topic_header_bg);
            }

            // A fresh random index on every bind, so the same row can change its badge color each
            // time it scrolls back into view.
            int nextInt = new Random().nextInt(4);
            rlMarks.setBackground(ShapeDrawableUtil.getShapeDrawable(6, Color.parseColor(colors[nextInt])));


        }
    }
}
