/*
 * Shows an advertisement row in a hotel list. setData takes the advBean of a HotelListBean, loads
 * its image into the cover through GlideAppUtils and shows its title, hiding the title view when
 * there is none.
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
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class HotelBrandAdvVH extends BaseRecyclerVH<HotelListBean> {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public HotelBrandAdvVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(HotelListBean totalBean) {
        // A null advBean leaves both views as they were.
        if (totalBean.getAdvBean()!=null) {
            GlideAppUtils.displayImage(ivCover.getContext(),
                    totalBean.getAdvBean().getImageurl(),ivCover);
            // Null and empty titles both end up as an empty string, which then hides the title
            // view.
            String title = "";
            if (!TextUtils.isEmpty(totalBean.getAdvBean().getTitle())) {
               title = totalBean.getAdvBean().getTitle();
            }
            tvTitle.setText(title);
            tvTitle.setVisibility((TextUtils.isEmpty(title)? View.GONE : View.VISIBLE));
        }

    }
}
