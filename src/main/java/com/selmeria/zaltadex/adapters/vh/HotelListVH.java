/*
 * Fills a hotel list row with a rounded cover image, the name, three counters and up to three
 * review tags. setData returns early on null and writes every ButterKnife-bound view on each bind.
 * Empty counts show as "0", and reviews after the third are ignored.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.HotelListBean;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

public class HotelListVH extends BaseRecyclerVH<HotelListBean> {

    @BindView(R.id.hotelImage)
    ImageView hotelImage;
    @BindView(R.id.hotelName)
    TextView hotelName;
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.tvQuestionAndAnswer)
    TextView tvQuestionAndAnswer;
    @BindView(R.id.tvImages)
    TextView tvImages;
    @BindView(R.id.tagOne)
    TextView tagOne;
    @BindView(R.id.tagTwo)
    TextView tagTwo;
    @BindView(R.id.tagThree)
    TextView tagThree;

    public HotelListVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(HotelListBean data) {
        if (data == null) {
            return;
        }
        String pushedaid;
        //图片
        try {
            // Any failure reading the first picture yields an empty URL instead of failing the
            // bind. That covers a null list, an empty list and a null entry.
            pushedaid = data.getPic().get(0).getPic();
        } catch (Exception e) {
            pushedaid = "";
            e.printStackTrace();
        }
        GlideAppUtils.roundImage(hotelImage, pushedaid, hotelImage);
        //名称
        hotelName.setText(data.getTitle());

        // Null or empty counts render as 0. For example, a null report number shows 报告0篇.
        String reportNum = TextUtils.isEmpty(data.getReportnum()) ? "0" : data.getReportnum(); //报告数量
        String questionNum = TextUtils.isEmpty(data.getQuestionnum()) ? "0" : data.getQuestionnum(); //问答数量
        String attachNum = TextUtils.isEmpty(data.getAttachnum()) ? "0" : data.getAttachnum(); //图片
        // The counts are inserted as strings, so the bean's text is shown exactly as it comes,
        // without parsing.
        tvReport.setText(String.format("报告%s篇", reportNum));
        tvQuestionAndAnswer.setText(String.format("问答%s条", questionNum));
        tvImages.setText(String.format("图片%s张", attachNum));

        tagOne.setText("");
        tagTwo.setText("");
        tagThree.setText("");
        if (data.getReview() != null) {
            // Only indices 0 to 2 map to a tag, so a list of five reviews fills three tags and the
            // loop skips the rest. Each tag reads value(count), for example clean(12).
            for (int i = 0; i < data.getReview().size(); i++) {
                HotelListBean.ReviewBean bean = data.getReview().get(i);
                if (i == 0) {
                    tagOne.setText(String.format("%s(%s)", bean.getValue(), bean.getCount()));
                } else if (i == 1) {
                    tagTwo.setText(String.format("%s(%s)", bean.getValue(), bean.getCount()));
                } else if (i == 2) {
                    tagThree.setText(String.format("%s(%s)", bean.getValue(), bean.getCount()));
                }
            }

        }

        // Visibility is derived from the tag text after filling, so a tag with no matching review
        // stays hidden. Tags are cleared before filling, so a recycled row shows only this item's
        // tags.
        if (TextUtils.isEmpty(tagOne.getText())) {
            tagOne.setVisibility(View.GONE);
        } else {
            tagOne.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tagTwo.getText())) {
            tagTwo.setVisibility(View.GONE);
        } else {
            tagTwo.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tagThree.getText())) {
            tagThree.setVisibility(View.GONE);
        } else {
            tagThree.setVisibility(View.VISIBLE);
        }
    }
}
