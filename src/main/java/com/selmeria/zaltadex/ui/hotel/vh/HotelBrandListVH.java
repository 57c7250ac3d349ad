/*
 * Binds one row of a hotel brand list from a HotelListBean: cover pictures, name, heat value, a
 * count line, up to five tags, up to two offers and a price block for the hotel's own discounted
 * room. setData resets the covers, tags, offers and price block before filling them, so binding
 * the holder to a second bean does not carry over pictures, tags or prices from the first. Offer
 * lines get a small leading icon from setTitleText, chosen by offer type. Tapping the price block
 * or its pay button starts SystemWebActivity.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.view.CenterAlignImageSpan;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.StringTools;

import java.util.List;

/**
 * 酒店品牌
 */
public class HotelBrandListVH extends BaseRecyclerVH<HotelListBean> {

    @BindView(R.id.iv_cover_1)
    ImageView ivCover1;
    @BindView(R.id.iv_cover_2)
    ImageView ivCover2;
    @BindView(R.id.iv_cover_3)
    ImageView ivCover3;
    @BindView(R.id.iv_cover_4)
    ImageView ivCover4;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_tag_1)
    TextView tvTag1;
    @BindView(R.id.tv_tag_2)
    TextView tvTag2;
    @BindView(R.id.tv_tag_3)
    TextView tvTag3;
    @BindView(R.id.tv_tag_4)
    TextView tvTag4;
    @BindView(R.id.tv_tag_5)
    TextView tvTag5;
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    @BindView(R.id.tv_sale1)
    TextView tvSale1;
    @BindView(R.id.tv_sale2)
    TextView tvSale2;
    @BindView(R.id.ll_hotel_price)
    ConstraintLayout llHotelPrice;
    @BindView(R.id.tv_hr_price)
    TextView tvHrPrice;
    @BindView(R.id.tv_hr_price_origin)
    TextView tvHrPriceOrigin;
    @BindView(R.id.tv_hr_discount)
    TextView tvHrDiscount;
    @BindView(R.id.tv_hr_des)
    TextView tvHrDes;
    @BindView(R.id.tv_hr_pay)
    TextView tvHrPay;
    @BindView(R.id.view_line_bottom)
    View viewLineBottom;

    public HotelBrandListVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(HotelListBean totalItemEntity) {
        // All image loads and clears below use the context of the first cover view.
        Context context = ivCover1.getContext();
        // Rows with isIsjia "1" or isAccor set show a single picture in ivCover4. All other rows
        // spread up to three pictures over ivCover1 to ivCover3 and hide ivCover4.
        if ("1".equals(totalItemEntity.isIsjia()) || totalItemEntity.isAccor()) {
            ivCover4.setVisibility(View.VISIBLE);
            // A null or empty picture list leaves ivCover4 visible and empty.
            if (totalItemEntity.getNewpic()!=null && totalItemEntity.getNewpic().size()>0) {
                String picUrl = totalItemEntity.getNewpic().get(0);
                GlideAppUtils.displayImage(context, picUrl, ivCover4);
            } else {
                // Cancelling the pending load before nulling the drawable stops a picture
                // requested for an earlier bean from landing in this cover later.
                GlideApp.with(context).clear(ivCover4);
                ivCover4.setImageDrawable(null);
            }
        } else {
            ivCover4.setVisibility(View.GONE);
            GlideApp.with(context).clear(ivCover1);
            GlideApp.with(context).clear(ivCover2);
            GlideApp.with(context).clear(ivCover3);
            ivCover1.setImageDrawable(null);
            ivCover2.setImageDrawable(null);
            ivCover3.setImageDrawable(null);

            if (totalItemEntity.getNewpic()!=null) {
                // Pictures beyond the third are ignored, and covers with no matching picture are
                // left empty; an earlier hotel's loads still pending for them are cancelled first.
                for (int i = 0; i < totalItemEntity.getNewpic().size(); i++) {
                    String picUrl = totalItemEntity.getNewpic().get(i);
                    if (i==0) {
                        GlideAppUtils.displayImage(context, picUrl, ivCover1);
                    } else  if (i==1) {
                        GlideAppUtils.displayImage(context, picUrl, ivCover2);
                    } else if (i==2) {
                        GlideAppUtils.displayImage(context, picUrl, ivCover3);
                    }

                }
            }
        }

        tvName.setText(totalItemEntity.getTitle());

        // A null or empty heats value is shown as 0, and the three counts below follow the same
        // rule.
        tvHot.setText(TextUtils.isEmpty(totalItemEntity.getHeats())? "0" : totalItemEntity.getHeats());

        String strReport = TextUtils.isEmpty(totalItemEntity.getReportnum())? "0" : totalItemEntity.getReportnum();
        String strQuesion = TextUtils.isEmpty(totalItemEntity.getQuestionnum())? "0" : totalItemEntity.getQuestionnum();
        String strPic = TextUtils.isEmpty(totalItemEntity.getAttachnum())? "0" : totalItemEntity.getAttachnum();
        // For example, reportnum "12", an empty questionnum and attachnum "3" give 报告12篇  |  问答0条
        // |  图片3张.
        String strCount ="报告"+strReport+"篇  |  问答"+strQuesion+"条  |  图片"+strPic+"张";
        tvCount.setText(strCount);

        //标签
        llTag.setVisibility(View.GONE);
        tvTag1.setVisibility(View.GONE);
        tvTag2.setVisibility(View.GONE);
        tvTag3.setVisibility(View.GONE);
        tvTag4.setVisibility(View.GONE);
        tvTag5.setVisibility(View.GONE);

        // The tag row appears only for a non-empty attriddata list. Entries map in order to tvTag1
        // to tvTag5, and any from the sixth on are not shown.
        if (totalItemEntity.getAttriddata()!=null && totalItemEntity.getAttriddata().size()>0) {
            llTag.setVisibility(View.VISIBLE);
            for (int i=0; i<totalItemEntity.getAttriddata().size(); i++) {
                if(i==0) {
                    tvTag1.setVisibility(View.VISIBLE);
                    tvTag1.setText(totalItemEntity.getAttriddata().get(i).getAttrname());
                }else if(i==1) {
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag2.setText(totalItemEntity.getAttriddata().get(i).getAttrname());
                }else if(i==2) {
                    tvTag3.setVisibility(View.VISIBLE);
                    tvTag3.setText(totalItemEntity.getAttriddata().get(i).getAttrname());
                }else if(i==3) {
                    tvTag4.setVisibility(View.VISIBLE);
                    tvTag4.setText(totalItemEntity.getAttriddata().get(i).getAttrname());
                }else if(i==4) {
                    tvTag5.setVisibility(View.VISIBLE);
                    tvTag5.setText(totalItemEntity.getAttriddata().get(i).getAttrname());
                }

            }
        }

        //优惠
        tvSale1.setVisibility(View.GONE);
        tvSale2.setVisibility(View.GONE);
        // Offers use two slots in the same way: the first two youhuilist entries go to tvSale1 and
        // tvSale2 through setTitleText, and tvSale2 stays hidden when there is a single entry.
        if (totalItemEntity.getYouhuilist()!=null && !totalItemEntity.getYouhuilist().isEmpty()) {
            for (int i = 0; i < totalItemEntity.getYouhuilist().size(); i++) {
                if(i==0) {
                    tvSale1.setVisibility(View.VISIBLE);
                    setTitleText(tvSale1,totalItemEntity.getYouhuilist().get(i));
                }else if (i==1) {
                    tvSale2.setVisibility(View.VISIBLE);
                    setTitleText(tvSale2,totalItemEntity.getYouhuilist().get(i));
                }
            }
        }

        // The price block, the pay button and the bottom line start hidden. The line uses
        // INVISIBLE rather than GONE, so it keeps its space in the layout while hidden.
        llHotelPrice.setVisibility(View.GONE);
        tvHrPay.setVisibility(View.GONE);
        viewLineBottom.setVisibility(View.INVISIBLE);

        if (totalItemEntity.getHotel_price()!=null) {
            List<HotelListBean.RoomListBean> roomListBeans = totalItemEntity.getHotel_price().getRoom_list();
            if (roomListBeans!=null && roomListBeans.size()>0) {
                HotelListBean.RoomListBean apolloRoomBean = null;
                HotelListBean.RoomListBean thirdRoomBean = null;
                // The scan keeps the last room with is_ota "1" as the third-party room and the
                // last other room with discount_type "1" as the own discounted room; other rooms
                // are not picked. For example, rooms A (is_ota 1), B (discount_type 1) and C
                // (is_ota 1) give C as the third-party room and B as the own room.
                for (int i = 0; i < roomListBeans.size(); i++) {
                    HotelListBean.RoomListBean roomBean = roomListBeans.get(i);
                    if (TextUtils.equals(roomBean.getIs_ota(), "1")) {
                        thirdRoomBean = roomBean;
                    } else {
                        if (TextUtils.equals(roomBean.getDiscount_type(),"1")) {
                            apolloRoomBean = roomBean;
                        } else if(TextUtils.equals(roomBean.getDiscount_type(),"2")) {

                        }
                    }
                }

                // Without an own discounted room the whole price block stays hidden, even when a
                // third-party room exists.
                if (apolloRoomBean!=null) {
                    llHotelPrice.setVisibility(View.VISIBLE);
                    tvHrPay.setVisibility(View.VISIBLE);
                    viewLineBottom.setVisibility(View.VISIBLE);
                    tvHrPrice.setText(apolloRoomBean.getPrice());
                    tvHrPriceOrigin.setText(apolloRoomBean.getOrigin_price());
                    tvHrDiscount.setText(apolloRoomBean.getDiscount_desc());
                    // setFlags replaces the paint's whole flag set, so strike-through and
                    // anti-aliasing are the only flags left on the original price's paint.
                    tvHrPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

                    // The third-party line shows only when a third-party room exists and
                    // StringTools.compareString returns true for its price against the own price.
                    // Otherwise it is hidden, including when no third-party room was found.
                    if (thirdRoomBean!=null && StringTools.compareString(thirdRoomBean.getPrice(),apolloRoomBean.getPrice())) {
                        // The text is the third-party platform price label, the ¥ sign and that
                        // room's price.
                        tvHrDes.setText("第三方平台价格"+"\u00a5"+thirdRoomBean.getPrice());
                        tvHrDes.setVisibility(View.VISIBLE);
                    } else {
                        tvHrDes.setVisibility(View.GONE);
                    }
                }
            }

            // Both listeners are attached whenever hotel_price is non-null, even when no own room
            // was found and the block is hidden. The address goes in a Bundle under the key url.
            llHotelPrice.setOnClickListener(v->{
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.hotelforum.example/gourl-3269.html");
                Intent intent = new Intent(llHotelPrice.getContext(), SystemWebActivity.class);
                intent.putExtras(bundle);
                llHotelPrice.getContext().startActivity(intent);
            });

            // The pay button builds the same intent and starts it from the price block's context.
            tvHrPay.setOnClickListener(v->{
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.hotelforum.example/gourl-3269.html");
                Intent intent = new Intent(llHotelPrice.getContext(), SystemWebActivity.class);
                intent.putExtras(bundle);
                llHotelPrice.getContext().startActivity(intent);
            });
        }

    }

    /**
     * Prefixes the offer's yhname with an icon. The text starts with the five-character
     * placeholder {img} and a space, and the span over characters 0 to 5 draws a bitmap in place
     * of the placeholder.
     */
    public void setTitleText(TextView tvDetailTitle, HotelListBean.YouHui yuohuiBean) {
        // The icon is scaled to 16 by 14 dp, converted to pixels through DensityUtil.
        int imgWidth = DensityUtil.dip2px(16);
        int imgHeight = DensityUtil.dip2px(14);

        SpannableStringBuilder spannableString = new SpannableStringBuilder("{img} " + yuohuiBean.getYhname());

        // Offer types "4" and "5" get the ticket icon; every other type, including null, gets the
        // hui icon.
        if (("5".equals(yuohuiBean.getType())) || ("4".equals(yuohuiBean.getType()))) {
            Bitmap srcBmp = BitmapFactory.decodeResource(tvDetailTitle.getContext().getResources(), R.drawable.icon_hotel_brand_ticket);
            Bitmap dstBmp = BitmapTools.imageScale(srcBmp, imgWidth, imgHeight);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the image from spreading over text inserted at either
            // edge of the placeholder.
            spannableString.setSpan(new CenterAlignImageSpan(tvDetailTitle.getContext(), dstBmp), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Bitmap srcBmp = BitmapFactory.decodeResource(tvDetailTitle.getContext().getResources(), R.drawable.icon_hotel_brand_hui);
            Bitmap dstBmp = BitmapTools.imageScale(srcBmp, imgWidth, imgHeight);
            spannableString.setSpan(new CenterAlignImageSpan(tvDetailTitle.getContext(), dstBmp), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvDetailTitle.setText(spannableString);
    }
}
