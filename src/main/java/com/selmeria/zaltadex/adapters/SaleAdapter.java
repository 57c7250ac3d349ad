/*
 * Supplies the views for a bulletin-style ad rotator. For each position, getView inflates
 * item_adv_view, reads the AdvertBean from the base class's mData, and fills in the title, the
 * icon and an optional hot tag. Nothing is filled when the bean or its params is null, so such an
 * entry shows the bare inflated layout.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

import me.bakumon.library.adapter.BulletinAdapter;

public class SaleAdapter extends BulletinAdapter<AdvertBean> {

    public SaleAdapter(Context context, List<AdvertBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position){
        View convertView = getRootView(R.layout.item_adv_view);
        ImageView ivAnnouncement = (ImageView) convertView.findViewById(R.id.iv_announcement);
        TextView tvAnnouncement = (TextView) convertView.findViewById(R.id.tv_announcement);
        ImageView ivTag = (ImageView) convertView.findViewById(R.id.tv_tag);

        AdvertBean advertBean = mData.get(position);

        if (null != advertBean) {
            AdvertBean.ParamsBean paramsBean = advertBean.getParams();
            if (null != paramsBean) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The title is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                builder.append(Html.fromHtml(advertBean.getParams().getTitle()));
                tvAnnouncement.setText(builder);
                GlideAppUtils.displayImage(ivAnnouncement, advertBean.getHomeicon(), R.drawable.ic_dujia);
                // An empty or null hot value hides the tag; otherwise the hot value is loaded as
                // the tag image and the tag is shown.
                if (TextUtils.isEmpty(paramsBean.getHot())) {
                    ivTag.setVisibility(View.GONE);
                } else {
                    GlideAppUtils.displayImage(ivTag, paramsBean.getHot(), -1);
                    ivTag.setVisibility(View.VISIBLE);
                }
            }

        }
        return convertView;
    }

}
