/*
 * Binds a SearchReportBean into a search-result row: the subject with searchKey highlighted, the
 * forum name, a converted post time and the reply count. The key is kept in a field across binds,
 * so setSearchKey must run before setData for the highlight to use the current key.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.SearchReportBean;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

/**
 * 搜索汇报贴 子条目vh
 */

public class SearchReportVH extends BaseRecyclerVH<SearchReportBean> {
    private TextView tvSubject;
    private TextView tvForumName;//发布板块名
    private TextView tvTime;//发布时间
    private TextView tvCommentNum;//浏览量，回复量
    private TextView tvFlowerNum;//赞数量
    private String searchKey;

    public SearchReportVH(View itemView) {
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
    public void setData(SearchReportBean mData) {
        if (null == mData) return;
        WidgetUtils.setHighLightKey(tvSubject, mData.getSubject(), searchKey);
        tvForumName.setText(mData.getForumname());
        // The raw dateline is shown only after DataUtils.conversionTime turns it into display
        // text.
        tvTime.setText(DataUtils.conversionTime(mData.getDbdateline()));
        // Empty replies hide the comment view and leave the flower view as it was; non-empty
        // replies show the comment view and always hide the flower view.
        tvCommentNum.setText(mData.getReplies());
        if (TextUtils.isEmpty(mData.getReplies())) {
            WidgetUtils.setVisible(tvCommentNum, false);
        } else {
            WidgetUtils.setVisible(tvCommentNum, true);
            WidgetUtils.setVisible(tvFlowerNum, false);
        }
    }
}
