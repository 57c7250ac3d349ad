package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.SearchThreadBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.LanguageConversionUtil;
import com.selmeria.zaltadex.utils.WidgetUtils;

/**
 * 搜索帖子 子条目vh
 */
public class SearchThreadVH extends BaseRecyclerVH<SearchThreadBean> {
    private TextView tvSubject;
    private TextView tvForumName;//发布板块名
    private TextView tvTime;//发布时间
    private TextView tvCommentNum;//浏览量，回复量
    private TextView tvFlowerNum;//赞数量
    private String searchKey;

    public SearchThreadVH(View itemView) {
        super(itemView);
        tvSubject = itemView.findViewById(R.id.tv_subject);
        tvForumName = itemView.findViewById(R.id.tv_forum_name);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
        tvFlowerNum = itemView.findViewById(R.id.tv_flower_num);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }


    @Override
    public void setData(SearchThreadBean mData) {
        // The subject is passed through setTextHtml, so it may carry markup from the server.
        String subject = mData.getSubject();
        // 繁简转换
        if (FlyerApplication.isTraditional) {
            subject = LanguageConversionUtil.convert(subject, !FlyerApplication.isTraditional);
        }
        WidgetUtils.setTextHtml(tvSubject, subject);
        WidgetUtils.setText(tvForumName, mData.getForumname());
        WidgetUtils.setText(tvTime, DataUtils.conversionTime(mData.getDbdateline()));
        WidgetUtils.setText(tvCommentNum, mData.getReplies());
        WidgetUtils.setText(tvFlowerNum, mData.getFlowers());
        // Both views are made visible when both counts are present. With no replies, the comment
        // view is hidden and the flower view follows its own count. With replies but no flowers,
        // the flower view is hidden and the comment view is shown. Both views are set on every bind.
        if (TextUtils.isEmpty(mData.getReplies()) || TextUtils.isEmpty(mData.getFlowers())) {
            if (TextUtils.isEmpty(mData.getReplies())) {
                WidgetUtils.setVisible(tvCommentNum, false);
                WidgetUtils.setVisible(tvFlowerNum, !TextUtils.isEmpty(mData.getFlowers()));
            } else {
                WidgetUtils.setVisible(tvFlowerNum, false);
                WidgetUtils.setVisible(tvCommentNum, true);
            }
        } else {
            WidgetUtils.setVisible(tvFlowerNum, true);
            WidgetUtils.setVisible(tvCommentNum, true);
        }
    }
}
