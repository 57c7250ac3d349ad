/*
 * Binds one ReadMustBean.DatalistBean.DataBean into a row with a picture, an HTML title and a
 * description line. The constructor looks up the three views once. setData then builds the title
 * from the item's desc and content, runs the title and the description through
 * LanguageConversionUtil when FlyerApplication.isTraditional is on, and takes the picture from
 * getPic, falling back to getFristImage.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.ReadMustBean;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;

/**
 * 必读文章 普通新闻
 */
public class ReadMustNormalVH extends BaseRecyclerVH<ReadMustBean.DatalistBean.DataBean> {
    private ImageView image;
    private TextView tvTitle;
    private TextView tvDesc;

    public ReadMustNormalVH(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDesc = itemView.findViewById(R.id.tv_desc);
    }

    @Override
    public void setData(ReadMustBean.DatalistBean.DataBean mData) {
        if (mData == null) {
            return;
        }
        // With desc "X" and content "Y" the title becomes <font color="#FF6900">【X】</font>Y; an
        // empty desc leaves just the content.
        StringBuilder titleBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mData.getDesc())) {
            titleBuilder.append("<font color=\"#FF6900\">").append("【").append(mData.getDesc()).append("】").append("</font>");
        }
        titleBuilder.append(mData.getContent());
        String title = titleBuilder.toString();
        String searchInfo = mData.getDescText();
        // Inside this branch the flag passed to convert is always false, because isTraditional is
        // true here.
        if (FlyerApplication.isTraditional) {
            title = LanguageConversionUtil.convert(title, !FlyerApplication.isTraditional);
            searchInfo = LanguageConversionUtil.convert(searchInfo, !FlyerApplication.isTraditional);
        }
        WidgetUtils.setTextHtml(tvTitle, title);
        WidgetUtils.setTextHtml(tvDesc, searchInfo);
        //如果描述为空 则隐藏
        WidgetUtils.setVisible(tvDesc, !TextUtils.isEmpty(searchInfo));

        String img_url = mData.getPic();
        if (TextUtils.isEmpty(img_url)) {
            img_url = mData.getFristImage();
        }
        // Both branches set visibility, so a reused row never keeps the previous item's image
        // state; a failed load shows post_def.
        if (TextUtils.isEmpty(img_url)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            GlideApp.with(image).load(img_url).error(R.drawable.post_def).into(image);
        }
    }
}
