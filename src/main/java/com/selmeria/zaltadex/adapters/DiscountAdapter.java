/*
 * Binds article-style discount entries into rows of a RecyclerView built on
 * CommonRecyclerVHAdapter. The adapter creates one PlateNewOfferVH per row view. Its setData loads
 * the rounded background image and shows an end-date line. It then sets the title: an optional
 * coloured category tag, followed by the title rendered from HTML.
 */
package com.selmeria.zaltadex.adapters;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonRecyclerVHAdapter;
import com.selmeria.zaltadex.adapters.vh.BaseRecyclerVH;
import com.selmeria.zaltadex.model.entity.ArticleTabBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DateTimeUtil;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import java.util.List;

public class DiscountAdapter extends CommonRecyclerVHAdapter<ArticleTabBean> {


    private boolean isPlate =false;

    public void setPlate(boolean plate) {
        isPlate = plate;
    }

    public DiscountAdapter(List<ArticleTabBean> datas, int layout) {
        super(datas, layout);
    }

    @Override
    public BaseRecyclerVH<ArticleTabBean> getVH(View itemView) {
        // Every row gets the same holder type; the layout resource passed to the constructor must
        // contain tv_title, tv_hot, iv_bg and tv_time.
        return new PlateNewOfferVH(itemView);
    }


    public class PlateNewOfferVH extends BaseRecyclerVH<ArticleTabBean> {

        public TextView title;
        public TextView hot;
        public ImageView ivBg;
        public TextView tvTime ;


        public PlateNewOfferVH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            hot = itemView.findViewById(R.id.tv_hot);
            ivBg = itemView.findViewById(R.id.iv_bg);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void setData(ArticleTabBean item) {
            // A null item leaves the row showing whatever the recycled views already held.
            if (item == null) return;

            // Relative picture paths are resolved against the image host
            if (!TextUtils.isEmpty(item.getPic()) && !item.getPic().contains("http")) {
                // The prefixed path is written back into the bean, so later rebinds of the same
                // item see "http" and are not prefixed twice.
                item.setPic("https://static.example/" + item.getPic());
            }

            GlideAppUtils.roundImage(ivBg, item.getPic(), ivBg);
            WidgetUtils.setImageNight(ivBg);
            String type = "";
            String timeText = "";
            SpannableStringBuilder ss = new SpannableStringBuilder();

            try {
                if (!DataUtils.isEmpty(item.getSortoptions())) {
                    ArticleTabBean.SortoptionsBean sortoptionsBean = item.getSortoptions().get(0);
                    if (sortoptionsBean != null &&
                            !TextUtils.isEmpty(
                                    sortoptionsBean.getSorttitle())) {
                        // Only the first sort option is used; a sort title of "Food" gives the tag
                        // "[Food]  ", with two trailing spaces before the title text.
                        type = String.format("[%s]  ",
                                sortoptionsBean.getSorttitle());
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the sort options just leaves the tag empty.
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(type)) {
                SpannableString types = new SpannableString(type);

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6900"));
                // The span covers the whole tag, brackets and spaces included; exclusive bounds
                // keep the colour from spreading onto the appended title.
                types.setSpan(foregroundColorSpan, 0, type.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.append(types);
            }

            // A result of 0 is the only case shown with no end time; it is checked after the
            // future-date test.
            long until = DateTimeUtil.fillInTimeMillis(item.getEnddateline());
            if(System.currentTimeMillis()< until){
                timeText = "截至 "+ DateTimeUtil.getDatetime61(item.getEnddateline());
            }else if(until == 0){
                // An end time already in the past matches neither branch, so timeText stays empty.
                timeText = "长期有效";
            }
            WidgetUtils.setText(tvTime,timeText);

            // The view count is still written into the hidden view.
            WidgetUtils.setVisible(hot, false);
            hot.setText(item.getViews());

            String title = item.getTitle();

            // When FlyerApplication.isTraditional is set, the raw title goes through
            // LanguageConversionUtil.convert before HTML parsing.
            ss.append(Html.fromHtml(FlyerApplication.isTraditional ? LanguageConversionUtil.convert
                    (title, false) : title));
            this.title.setText(ss);
        }
    }
}
