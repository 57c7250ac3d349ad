/*
 * Shows a hotel sale offer row whose layout switches on the offer type. Types "4" and "5" show the
 * cover and a price. All other types show an icon-prefixed title and a discount number block,
 * unless no discount data exists, in which case the cover shows instead. setData first fills the
 * button text, date range and cover image for every type, then picks a branch. setTitleText builds
 * the prefixed title for the non-price branch.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.FlyTextView;
import com.selmeria.zaltadex.model.HotelSaleBean;
import com.selmeria.zaltadex.ui.view.CenterAlignImageSpan;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.DensityUtil;

public class HotelSaleVH extends BaseRecyclerVH<HotelSaleBean> {

    @BindView(R.id.tv_num)
    TextView ivNum;
    @BindView(R.id.tv_num_unit)
    TextView ivNumUnit;
    @BindView(R.id.tv_des)
    TextView ivDes;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_ok)
    FlyTextView tvOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    public HotelSaleVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(HotelSaleBean data) {
        if (data == null) {
            return;
        }
        tvOk.setText(data.getBtn_text());
        // The start and end times are each formatted with the yyyy.MM.dd pattern and joined by a
        // spaced dash.
        tvTime.setText(DateTimeUtil.getDatetime(data.getStart_time(), "yyyy.MM.dd") + " - " + DateTimeUtil.getDatetime(data.getEnd_time(), "yyyy.MM.dd"));

        //图片
        if (!TextUtils.isEmpty(data.getCoversimage())) {
            // The cover image is used when its URL is non-empty. Otherwise the background image is
            // loaded into the same view.
            GlideAppUtils.roundImage(ivCover.getContext(), data.getCoversimage(), ivCover);
        } else {
            GlideAppUtils.roundImage(ivCover.getContext(), data.getBgimage(), ivCover);
        }
        //类型4、5显示价格
        if ("4".equals(data.getType()) || "5".equals(data.getType())) {
            tvTitle.setText(data.getYhname());
            ivCover.setVisibility(View.VISIBLE);
            ivNum.setVisibility(View.GONE);
            ivDes.setVisibility(View.GONE);
            tvMoney.setVisibility(View.VISIBLE);
            float price;
            // An unparsable or null price counts as 0, which hides tvMoney even though its text
            // was set. For example "0.00" or "free" hides it, while "99" shows ￥99.
            try {
                price = Float.parseFloat(data.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
                price = 0;
            }
            tvMoney.setText("￥" + data.getPrice());
            tvMoney.setVisibility(price > 0 ? View.VISIBLE : View.GONE);
        } else {
            setTitleText(tvTitle, data.getType(), data.getYhname());
            ivCover.setVisibility(View.GONE);
            ivNum.setVisibility(View.VISIBLE);
            ivDes.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.GONE);

            if (TextUtils.isEmpty(data.getTehui()) && data.getType_tehui_data() == null) { //没有数字区
                // This branch runs when tehui is empty and the type data is null. The cover comes
                // back in place of the number block, overriding the visibility set just above.
                ivCover.setVisibility(View.VISIBLE);
                ivNum.setVisibility(View.GONE);
                ivDes.setVisibility(View.GONE);
            } else {
                // This branch is also reached when tehui is set but type_tehui_data is null, and
                // the name is then taken as null.
                String typeStr = data.getType_tehui_data() == null ? null : data.getType_tehui_data().getName();
                // The type name chooses the label and the unit. For example, 积分加倍 with tehui "2"
                // shows 奖励积分 and 2倍, and 现金折扣 with "8" shows 限时折扣 and 8折. 固定积分 hides the unit. Any
                // other name, including null, is itself shown as the label.
                if ("积分加倍".equals(typeStr)) {
                    ivDes.setText("奖励积分");
                    ivNum.setText(data.getTehui());
                    ivNumUnit.setVisibility(View.VISIBLE);
                    ivNumUnit.setText("倍");
                } else if ("现金折扣".equals(typeStr)) {
                    ivDes.setText("限时折扣");
                    ivNum.setText(data.getTehui());
                    ivNumUnit.setVisibility(View.VISIBLE);
                    ivNumUnit.setText("折");
                } else if ("固定积分".equals(typeStr)) {
                    ivDes.setText("积分奖励");
                    ivNum.setText(data.getTehui());
                    ivNumUnit.setVisibility(View.GONE);
                } else {
                    ivNum.setText(data.getTehui());
                    ivDes.setText(typeStr);
                    ivNumUnit.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Puts a 14dp icon before the content: type "2" uses one drawable and every other type uses
     * another. The five-character placeholder "{img}" fills span range 0 to 5, which the image
     * span draws over, and the space after it separates the icon from the text.
     */
    private void setTitleText(TextView view, String type, String content) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder("{img} " + content);
        if ("2".equals(type)) {
            Bitmap bitmap = BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.icon_hotel_sale_zhu);
            // The decoded resource is scaled to a square whose sides are 14dp converted to pixels
            // by dip2px.
            Bitmap scaledBitmap = BitmapTools.imageScale(bitmap, DensityUtil.dip2px(14), DensityUtil.dip2px(14));
            CenterAlignImageSpan iconSpan = new CenterAlignImageSpan(view.getContext(), scaledBitmap);
            spannableString.setSpan(iconSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.icon_hotel_sale_shi);
            Bitmap scaledBitmap = BitmapTools.imageScale(bitmap, DensityUtil.dip2px(14), DensityUtil.dip2px(14));
            CenterAlignImageSpan iconSpan = new CenterAlignImageSpan(view.getContext(), scaledBitmap);
            spannableString.setSpan(iconSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannableString);
    }
}
