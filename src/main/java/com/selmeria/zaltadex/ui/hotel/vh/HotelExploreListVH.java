/*
 * Binds one thread row of the hotel explore list from a ThreadSubjectBean. The row shows the
 * author's avatar, name and time, a cleaned-up subject line, reply and flower counts, a hotel
 * name, up to six attachment thumbnails and an optional hotel price panel. setData first parses
 * the counts, then fills in text and images, then sets the price panel's visibility from the
 * isAccor flag. As its last step it re-anchors the comment counter to whichever row stays visible.
 * The flag is read only while binding, so setAccor has to be called before setData for it to take
 * effect.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.hotel.adapter.ImageAdapter;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.vdurmont.emoji.EmojiParser;

import java.util.List;

public class HotelExploreListVH extends BaseRecyclerVH<ThreadSubjectBean> {
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hotel_name)
    public TextView tvHotelName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_flower)
    TextView tvFlower;
    @BindView(R.id.ll_hotel_price)
    ConstraintLayout llHotelPrice;
    @BindView(R.id.tv_hp_hotel_name)
    public TextView tvHpHotelName;
    @BindView(R.id.tv_hr_unit)
    TextView tvHrUnit;
    @BindView(R.id.tv_hr_price)
    TextView tvHrPrice;
    @BindView(R.id.tv_hr_price_origin)
    TextView tvHrPriceOrigin;
    @BindView(R.id.tv_hr_pay)
    TextView tvHrPay;
    /**
     * Set by setAccor. When it is true, the price panel is shown on the next setData even if no
     * price deal is found.
     */
    private boolean isAccor;

    public HotelExploreListVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setAccor(boolean accor) {
        isAccor = accor;
    }

    @Override
    public void setData(ThreadSubjectBean dat) {
        // The counts stay 0 unless they are parsed below. A parse failure ends the try block:
        // values set before it keep their result and later ones stay 0. Example: replies "12" and
        // flowers "x" give 12 replies, 0 flowers and 0 attachments.
        int replies = 0;
        int attachnum = 0;
        int flower = 0;
        try {
            if (dat != null) {
                if (!TextUtils.isEmpty(dat.getReplies())) {
                    replies = Integer.parseInt(dat.getReplies());
                } else {
                    replies = 0;
                }
                // attachnum is parsed only in this branch, so a null flowers value leaves it at 0.
                if (dat.getFlowers() != null) {
                    flower = Integer.parseInt(dat.getFlowers());

                    attachnum = Integer.parseInt(dat.getAttachnum());
                } else {
                    flower = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlideAppUtils.displayCircleImage(ivAvatar, dat.getAvatar(), R.drawable.def_face);
        String subject = dat.getSubject();
        // The subject goes through the converter only when the app-wide traditional flag is set,
        // and the negated flag is passed as the second argument.
        if (FlyerApplication.isTraditional) {
            subject = LanguageConversionUtil.convert(subject, !FlyerApplication.isTraditional);
        }
        // HTML tags and entities are stripped first, then emoji aliases in the remaining text are
        // turned into Unicode characters.
        tvTitle.setText(EmojiParser.parseToUnicode(Html.fromHtml(subject).toString()));
        tvName.setText(dat.getAuthor());
        tvTime.setText(DataUtils.conversionTime(dat.getDateline()));
        tvComment.setText(String.valueOf(replies));
        tvFlower.setText(String.valueOf(flower));
        // The title is used before shorttitle. With neither, the inline name becomes INVISIBLE, so
        // it keeps its space, and the price panel's name is blanked.
        if (!TextUtils.isEmpty(dat.getTitle())) {
            tvHotelName.setText(dat.getTitle());
            tvHpHotelName.setText(dat.getTitle());
            tvHotelName.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(dat.getShorttitle())) {
            tvHotelName.setText(dat.getShorttitle());
            tvHpHotelName.setText(dat.getShorttitle());
            tvHotelName.setVisibility(View.VISIBLE);
        } else {
            tvHpHotelName.setText("");
            tvHotelName.setVisibility(View.INVISIBLE);
        }
        if (dat.getAttachments() != null && !dat.getAttachments().isEmpty()) {
            // At most six thumbnails are shown, in a three-column grid: nine attachments give the
            // first six, in two rows. subList is a view of the bean's list, not a copy.
            List<String> list = dat.getAttachments().size() > 6 ? dat.getAttachments().subList(0, 6)
                    : dat.getAttachments();
            rvImage.setNestedScrollingEnabled(false);
            rvImage.setVisibility(View.VISIBLE);
            rvImage.setLayoutManager(new GridLayoutManager(rvImage.getContext(), 3));
            // attachnum is passed to the adapter along with the capped list.
            ImageAdapter imageAdapter = new ImageAdapter(list, attachnum);
            rvImage.setAdapter(imageAdapter);
        } else {
            rvImage.setVisibility(View.GONE);
        }

        // Every price field starts hidden, so a recycled row shows none from an earlier bean
        // unless a deal is found below.
        llHotelPrice.setVisibility(isAccor ? View.VISIBLE : View.GONE);
        tvHrUnit.setVisibility(View.GONE);
        tvHrPrice.setVisibility(View.GONE);
        tvHrPriceOrigin.setVisibility(View.GONE);
        tvHrPay.setVisibility(View.GONE);
        if (dat.getHotel_price() != null) {
            List<ThreadSubjectBean.RoomListBean> roomList = dat.getHotel_price().getRoom_list();
            if (roomList != null && roomList.size() > 0) {
                ThreadSubjectBean.RoomListBean effPriceDeal = null;
                // The loop keeps the last room whose is_ota is not "1" and whose discount_type is
                // "1". If rooms A and B both match, in that order, B's prices are shown.
                for (int i = 0; i < roomList.size(); i++) {
                    ThreadSubjectBean.RoomListBean room = roomList.get(i);
                    if (!TextUtils.equals(room.getIs_ota(), "1")) {
                        if (TextUtils.equals(room.getDiscount_type(), "1")) {
                            effPriceDeal = room;
                        } else if (TextUtils.equals(room.getDiscount_type(), "2")) {

                        }
                    }
                }
                if (effPriceDeal != null) {
                    tvHrPrice.setText(effPriceDeal.getPrice());
                    tvHrPriceOrigin.setText(effPriceDeal.getOrigin_price());
                    // setFlags replaces the paint's flags with strike-through plus anti-aliasing,
                    // so the origin price is drawn crossed out.
                    tvHrPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tvHrUnit.setVisibility(View.VISIBLE);
                    tvHrPrice.setVisibility(View.VISIBLE);
                    tvHrPriceOrigin.setVisibility(View.VISIBLE);
                    tvHrPay.setVisibility(View.VISIBLE);
                }
            }
            // The panel and the pay button both open the same fixed page in SystemWebActivity,
            // passed under the "url" key. These listeners are set only when hotel_price is
            // non-null.
            llHotelPrice.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.hotel-deals.example/gourl-3269.html");
                Intent intent = new Intent(llHotelPrice.getContext(), SystemWebActivity.class);
                intent.putExtras(bundle);
                llHotelPrice.getContext().startActivity(intent);
            });
            tvHrPay.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.hotel-deals.example/gourl-3269.html");
                Intent intent = new Intent(llHotelPrice.getContext(), SystemWebActivity.class);
                intent.putExtras(bundle);
                llHotelPrice.getContext().startActivity(intent);
            });
        }
        // This reads the visibility set from isAccor above. When the panel is shown, the comment
        // count is centred vertically on the avatar, and the inline hotel name is removed,
        // overriding the choice made from the title.
        if (llHotelPrice.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topToTop = ivAvatar.getId();
            layoutParams.bottomToBottom = ivAvatar.getId();
            layoutParams.endToStart = tvFlower.getId();
            layoutParams.setMarginEnd(DensityUtil.dip2px(14));
            tvComment.setLayoutParams(layoutParams);
            tvHotelName.setVisibility(View.GONE);
        } else {
            // Otherwise the comment count lines up with the inline hotel name. In both branches it
            // sits to the left of the flower count, with a 14 dp end margin converted to pixels.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topToTop = tvHotelName.getId();
            layoutParams.bottomToBottom = tvHotelName.getId();
            layoutParams.endToStart = tvFlower.getId();
            layoutParams.setMarginEnd(DensityUtil.dip2px(14));
            tvComment.setLayoutParams(layoutParams);
        }

    }
}
