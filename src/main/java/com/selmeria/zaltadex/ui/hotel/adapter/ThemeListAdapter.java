/*
 * Binds HotelListBean hotels into cards showing a cover image, a title, up to three attribute
 * tags, a row of offer lines and an optional price block. For the price block it picks one non-OTA
 * room with discount type "1" and one OTA room from the room list. It shows the non-OTA room's
 * price, struck-through original price and discount text, and adds a third-party price note when
 * StringTools.compareString accepts the OTA price against it. setTitleText builds each offer line,
 * putting a small ticket or discount icon in front of the offer name. Clicks go through the shared
 * OnItemClickListener with the row view and its current layout position.
 */
package com.selmeria.zaltadex.ui.hotel.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.interfaces.OnItemClickListener;
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.view.CenterAlignImageSpan;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HotelListBean> datas;
    private OnItemClickListener onItemClickListener;

    public ThemeListAdapter(List<HotelListBean> datas) {
        this.datas = datas;
    }

    public List<HotelListBean> getDatas() {
        return datas;
    }

    public void setNewData(List<HotelListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_brand_theme_list, parent, false);
        return new ThemeListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThemeListVH) {
            ThemeListVH viewHolder = (ThemeListVH) holder;
            HotelListBean bean = datas.get(position);
            viewHolder.setData(bean);
            // The listener is attached only if it is set before binding. The position is read when
            // the row is tapped rather than at bind time, so it follows later moves of the row.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(view -> {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ThemeListVH extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        LinearLayout llTag;
        LinearLayout llSale;
        ConstraintLayout llHotelPrice;
        TextView tvHrPrice;
        TextView tvHrPriceOrigin;
        TextView tvHrDiscount;
        TextView tvHrDes;

        public ThemeListVH(View view) {
            super(view);
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            llTag = (LinearLayout) view.findViewById(R.id.ll_tab);
            llSale = (LinearLayout) view.findViewById(R.id.ll_sale);
            llHotelPrice = (ConstraintLayout) view.findViewById(R.id.ll_hotel_price);
            tvHrPrice = (TextView) view.findViewById(R.id.tv_hr_price);
            tvHrPriceOrigin = (TextView) view.findViewById(R.id.tv_hr_price_origin);
            tvHrDiscount = (TextView) view.findViewById(R.id.tv_hr_discount);
            tvHrDes = (TextView) view.findViewById(R.id.tv_hr_des);
        }

        public void setData(HotelListBean bean) {
            GlideAppUtils.displayImage(ivCover.getContext(), bean.getPiclist(), ivCover);
            tvName.setText(bean.getTitle());
            // Recycled holders still hold the previous hotel's tags, so they are cleared before
            // the new ones are added; the offer rows below are cleared the same way.
            llTag.removeAllViews();
            if (bean.getAttriddata() != null && !bean.getAttriddata().isEmpty()) {
                for (int i = 0; i < bean.getAttriddata().size(); i++) {
                    // Only indices 0 to 2 get a view, so a hotel with five attributes shows the
                    // first three.
                    if (i < 3) {
                        View view = LayoutInflater.from(llTag.getContext()).inflate(R.layout.item_hotel_brand_tag, llTag, false);
                        TextView tv = (TextView) view.findViewById(R.id.tv_name);
                        tv.setText(bean.getAttriddata().get(i).getAttrname());
                        llTag.addView(view);
                    }
                }
            }
            llSale.removeAllViews();
            if (bean.getYouhuilist() != null && !bean.getYouhuilist().isEmpty()) {
                for (int i = 0; i < bean.getYouhuilist().size(); i++) {
                    // Every offer gets its own line; unlike the tags, there is no cap.
                    View view = LayoutInflater.from(llSale.getContext()).inflate(R.layout.item_hotel_brand_sale, llSale, false);
                    TextView tv = (TextView) view.findViewById(R.id.tv_name);
                    setTitleText(tv, bean.getYouhuilist().get(i));
                    llSale.addView(view);
                }
            }

            // Hidden first so a recycled card never keeps another hotel's price block; it becomes
            // visible only when a qualifying room is found.
            llHotelPrice.setVisibility(View.GONE);
            if (bean.getHotel_price() != null) {
                List<HotelListBean.RoomListBean> list = bean.getHotel_price().getRoom_list();
                if (list != null && list.size() > 0) {
                    HotelListBean.RoomListBean uhcBean = null;
                    HotelListBean.RoomListBean otaBean = null;
                    // Scans every room, keeping the last OTA room (is_ota "1") and the last
                    // non-OTA room with discount_type "1"; all other rooms are ignored. For
                    // example, rooms [OTA, type 1, type 2, type 1] leave otaBean at the first and
                    // uhcBean at the fourth.
                    for (int i = 0; i < list.size(); i++) {
                        HotelListBean.RoomListBean b = list.get(i);
                        if (TextUtils.equals(b.getIs_ota(), "1")) {
                            otaBean = b;
                        } else {
                            if (TextUtils.equals(b.getDiscount_type(), "1")) {
                                uhcBean = b;
                            } else if (TextUtils.equals(b.getDiscount_type(), "2")) {
                            }
                        }
                    }
                    if (uhcBean != null) {
                        llHotelPrice.setVisibility(View.VISIBLE);
                        tvHrPrice.setText(uhcBean.getPrice());
                        tvHrPriceOrigin.setText(uhcBean.getOrigin_price());
                        tvHrDiscount.setText(uhcBean.getDiscount_desc());
                        // setFlags replaces any flags already on the paint, leaving only
                        // strike-through and anti-aliasing.
                        tvHrPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        //比較
                        if (otaBean != null && StringTools.compareString(otaBean.getPrice(), uhcBean.getPrice())) {
                            tvHrDes.setText("第三方平台价格¥" + otaBean.getPrice());
                            tvHrDes.setVisibility(View.VISIBLE);
                        } else {
                            tvHrDes.setVisibility(View.GONE);
                        }
                    }
                }
                // Set whenever hotel_price is present. It opens SystemWebActivity with a fixed
                // page passed under the "url" key.
                llHotelPrice.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://www.hotelforum.example/gourl-3269.html");
                    Intent intent = new Intent(llHotelPrice.getContext(), SystemWebActivity.class);
                    intent.putExtras(bundle);
                    llHotelPrice.getContext().startActivity(intent);
                });
            }
        }
    }

    /**
     * Builds "{img} " followed by the offer name, then covers the "{img}" placeholder with a
     * centred icon, leaving the space between icon and name. Types "4" and "5" get the ticket
     * icon; any other type, including null, gets the discount icon. Both icons are decoded and
     * scaled with imageScale to dip2px(16) by dip2px(14) on every call. A null name would appear
     * as the text "null".
     */
    public void setTitleText(TextView tv, HotelListBean.YouHui bean) {
        String s = "{img} " + bean.getYhname();
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        Bitmap bitmap;
        if ("5".equals(bean.getType()) || "4".equals(bean.getType())) {
            //票券
            bitmap = BitmapFactory.decodeResource(tv.getContext().getResources(), R.drawable.icon_hotel_brand_ticket);
            bitmap = BitmapTools.imageScale(bitmap, DensityUtil.dip2px(16), DensityUtil.dip2px(14));
        } else {
            bitmap = BitmapFactory.decodeResource(tv.getContext().getResources(), R.drawable.icon_hotel_brand_hui);
            bitmap = BitmapTools.imageScale(bitmap, DensityUtil.dip2px(16), DensityUtil.dip2px(14));
        }
        ImageSpan imageSpan = new CenterAlignImageSpan(tv.getContext(), bitmap);
        // End index 5 is exclusive, so the span covers indices 0 to 4, exactly the five characters
        // of the placeholder.
        builder.setSpan(imageSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }
}
