/*
 * Renders a user's asset cards, picking the label, icon, colors and background by bean type, then
 * filling in the number, progress bar, description and button text for every type. Day or night
 * styling comes from FlyerApplication.isThemeNight. Type 2 cards may show an expiry tip. Tapping
 * the number, type label or tip clears the bean's remind flag and stores today's date under
 * "mine_expire_feimi". setData compares that stored date with today, so the tip stays hidden for
 * the rest of that day. Taps are reported through OnItemClikeListener with two flags that separate
 * tip-related taps from description taps.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.MineAssetBean;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.ShapeDrawableUtil;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

import java.util.List;

public class MineAssetsAdapter extends RecyclerView.Adapter<MineAssetsAdapter.MineAssetsVH> {
    List<MineAssetBean> list;
    private OnItemClikeListener onItemClikeListener = null;
    public MineAssetsAdapter(List<MineAssetBean> list) {
        this.list = list;
    }

    public void setOnItemClikeListener(OnItemClikeListener onItemClikeListener) {
        this.onItemClikeListener = onItemClikeListener;
    }

    @NonNull
    @Override
    public MineAssetsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_assets, parent, false);
        return new MineAssetsVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineAssetsVH holder, final int position) {
        if (list.size() < position) {
            return;
        }
        holder.setData(list.get(position));
        // A tap on the row body reports neither flag.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClikeListener != null) {
                onItemClikeListener.onClike(list.get(position), false,false);
            }
        });
        // A description tap sets only the isTextDesc flag.
        holder.tvDesc.setOnClickListener(v -> {
            if (onItemClikeListener != null) {
                onItemClikeListener.onClike(list.get(position), false,true);
            }
        });
        holder.tvNumber.setOnClickListener(v -> {
            if (onItemClikeListener != null) {
                // The tip is dismissed only when a listener is set; with no listener the tap does
                // nothing and the tip stays.
                closeFeimiTip(position);
                onItemClikeListener.onClike(list.get(position), true,false);
            }
        });
        holder.tvType.setOnClickListener(v -> {
            if (onItemClikeListener != null) {
                closeFeimiTip(position);
                onItemClikeListener.onClike(list.get(position), true,false);
            }
        });
        holder.tvFimiTip.setOnClickListener(v -> {
            if (onItemClikeListener != null) {
                closeFeimiTip(position);
                onItemClikeListener.onClike(list.get(position), true,false);
            }
        });
    }

    /**
     * Setting the flag to "0" lets the rebind from notifyItemChanged hide the tip at once. The
     * stored date keeps it hidden on later binds that same day, even if the bean is reloaded with
     * the flag at "1". The date pattern must match the one setData uses for today, or the
     * comparison never matches.
     */
    private void closeFeimiTip(int position) {
        list.get(position).setIs_remind_feimi("0");
        notifyItemChanged(position);
        SharedPreferencesString.getInstances().savaToString("mine_expire_feimi", DateTimeUtil.getDatetime("yyyy-MM-dd"));
        SharedPreferencesString.getInstances().commit();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class MineAssetsVH extends RecyclerView.ViewHolder {
        ImageView ivType;
        TextView tvNumber;
        TextView tvType;
        ProgressBar proBar;
        TextView tvDesc;
        TextView tvGoto;
        View flBg;
        FrameLayout llContainer;
        TextView tvFimiTip;

        public MineAssetsVH(@NonNull View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.iv_type);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvType = itemView.findViewById(R.id.tv_type);
            proBar = itemView.findViewById(R.id.pro_bar);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvGoto = itemView.findViewById(R.id.tv_goto);
            flBg = itemView.findViewById(R.id.fl_bg);
            llContainer = itemView.findViewById(R.id.ll_container);
            tvFimiTip = itemView.findViewById(R.id.tv_fimi_tip);

        }

        public void setData(MineAssetBean bean) {
            if (bean == null) {
                return;
            }
            //1 威望 2 里程 3 贡献值
            if (bean.getType() == 2) {
                WidgetUtils.setText(tvType, "飞客里程");
                WidgetUtils.setTextColor(tvDesc, FlyerApplication.isThemeNight ? Color.parseColor("#DBE0E8") : Color.parseColor("#8792A3"));
                WidgetUtils.setImageResource(ivType, R.drawable.ic_mine_assets_licheng);
                flBg.setBackground(ShapeDrawableUtil.getShapeDrawable(DensityUtil.dip2px(2), Color.parseColor(FlyerApplication.isThemeNight ? "#33D3E6FF" : "#99D3E6FF")));
                // If these two strings are equal, the tip was dismissed today.
                String dismissedDate = SharedPreferencesString.getInstances().getStringToKey("mine_expire_feimi");
                String today = DateTimeUtil.getDatetime("yyyy-MM-dd");
                int num = 0;
                // A null, empty or non-numeric value leaves num at 0, which hides the tip. For
                // example, "120" gives 120 and shows "120即将过期", while "abc" gives 0.
                try {
                    num = Integer.parseInt(bean.getExpire_feimi());
                } catch (Exception e) {

                }
                // All three conditions must hold: a positive count, a remind flag of "1", and no
                // dismissal stored for today.
                if (num > 0 && TextUtils.equals(bean.getIs_remind_feimi(), "1") && !TextUtils.equals(dismissedDate, today)) {
                    tvFimiTip.setVisibility(View.VISIBLE);
                    tvFimiTip.setText(num + "即将过期");
                } else {
                    tvFimiTip.setVisibility(View.GONE);
                }
            } else if (bean.getType() == 3) {
                WidgetUtils.setText(tvType, "贡献值");
                WidgetUtils.setImageResource(ivType, R.drawable.ic_mine_assets_gongxianzhi);
                WidgetUtils.setTextColor(tvDesc, FlyerApplication.isThemeNight ? Color.parseColor("#DBE0E8") : Color.parseColor("#B6AB98"));
                flBg.setBackground(ShapeDrawableUtil.getShapeDrawable(DensityUtil.dip2px(2), Color.parseColor(FlyerApplication.isThemeNight ? "#33F5EFE5" : "#99F5EFE5")));
                // Each branch sets the tip's visibility because holders are reused; otherwise a
                // recycled type 2 row could keep a visible tip on this card.
                tvFimiTip.setVisibility(View.GONE);
            } else {
                WidgetUtils.setText(tvType, "威望");
                WidgetUtils.setTextColor(tvDesc, FlyerApplication.isThemeNight ? Color.parseColor("#DBE0E8") : Color.parseColor("#9A8E76"));
                WidgetUtils.setImageResource(ivType, R.drawable.ic_mine_assets_weiwang);
                flBg.setBackground(ShapeDrawableUtil.getShapeDrawable(DensityUtil.dip2px(2), Color.parseColor(FlyerApplication.isThemeNight ? "#33FFE8C6" : "#99FFE8C6")));
                tvFimiTip.setVisibility(View.GONE);
            }
            // From here on the fields are filled the same way for every type.
            WidgetUtils.setText(tvNumber, bean.getNum());
            // The max is set before the progress because ProgressBar clamps progress to the
            // current max. For example, a reused bar with max 10 given pos 50 and then max 100
            // would show 10 out of 100.
            proBar.setMax(bean.getMax());
            proBar.setProgress(bean.getPos());
            WidgetUtils.setText(tvDesc, bean.getDesc());
            WidgetUtils.setTextHtml(tvGoto, bean.getBtnStr());
            // The whole card is dimmed in the night theme.
            llContainer.setAlpha(FlyerApplication.isThemeNight ? 0.6f : 1.0f);
        }

    }

    public interface OnItemClikeListener {
        /**
         * isTip is true for taps on the number, type label or tip; isTextDesc is true only for
         * taps on the description.
         */
        void onClike(MineAssetBean bean, boolean isTip, boolean isTextDesc);
    }
}
