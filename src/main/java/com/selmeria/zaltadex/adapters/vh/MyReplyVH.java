/*
 * Shows one of the user's replies: the subject as the title, and a second line that joins the
 * forum name with the converted dateline or falls back to either part alone.
 */
package com.selmeria.zaltadex.adapters.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.model.entity.MyPostBean;
import com.selmeria.zaltadex.ui.controls.NoScrollGridView;
import com.selmeria.zaltadex.utils.DataUtils;

public class MyReplyVH extends BaseRecyclerVH<MyPostBean> {


    @BindView(R.id.item_my_thread_img)
    NoScrollGridView itemMyThreadImg;
    @BindView(R.id.item_my_reply_time)
    TextView itemMyReplyTime;
    @BindView(R.id.item_my_reply_title)
    TextView itemMyReplyTitle;


    public MyReplyVH(View itemView) {
        super(itemView);
        // ButterKnife.bind fills the @BindView fields from itemView through MyReplyVH_ViewBinding,
        // so they must not be read before this call.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(MyPostBean bean) {
        // Unlike MyReadsLocalVH there is no null check here; a null bean throws on this line.
        itemMyReplyTitle.setText(bean.getSubject());
        String dbdateline = bean.getDbdateline();
        // Forum name plus dateline gives 'forum · time'; a name with no dateline gives the name
        // alone; no name gives only the converted dateline.
        if (!TextUtils.isEmpty(bean.getForumname())) {
            if(!TextUtils.isEmpty(dbdateline)){
                itemMyReplyTime.setText(String.format("%s · %s", bean.getForumname(), DataUtils.conversionTime(bean.getDbdateline())));
            }else {
                itemMyReplyTime.setText(bean.getForumname());
            }
        } else {
            itemMyReplyTime.setText(DataUtils.conversionTime(dbdateline));
        }

    }
}
