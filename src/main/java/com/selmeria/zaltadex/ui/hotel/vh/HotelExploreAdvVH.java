/*
 * Shows an advertisement card in the hotel explore list from the advBean of a HotelExploreWonBean.
 * The card has a rounded cover image, a title and a link label, and the title and link label
 * appear or hide together.
 */
package com.selmeria.zaltadex.ui.hotel.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.hotel.HotelExploreWonBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class HotelExploreAdvVH extends BaseRecyclerVH<HotelExploreWonBean> {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_link)
    TextView tvLink;

    public HotelExploreAdvVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(HotelExploreWonBean totalBean) {
        // A null advBean changes none of the views.
        if (totalBean.getAdvBean()!=null) {
            GlideAppUtils.roundImage(ivCover.getContext(), totalBean.getAdvBean().getImageurl(),ivCover);
            // The title falls back from title to dbtitle to an empty string. For example, an empty
            // title with dbtitle set shows dbtitle, and when both are empty the title and link
            // label are hidden.
            String title = "";
            if (!TextUtils.isEmpty(totalBean.getAdvBean().getTitle())) {
                title = totalBean.getAdvBean().getTitle();
            } else if (!TextUtils.isEmpty(totalBean.getAdvBean().getDbtitle())) {
                title = totalBean.getAdvBean().getDbtitle();
            }
            tvTitle.setText(title);
            tvTitle.setVisibility((TextUtils.isEmpty(title)? View.GONE : View.VISIBLE));
            tvLink.setVisibility((TextUtils.isEmpty(title)? View.GONE : View.VISIBLE));
        }

    }
}
