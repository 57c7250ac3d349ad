/*
 * Fills a search result row: the thread subject with the first occurrence of the search key shown
 * in red and the rest in grey, then the forum name, the converted post time, and a line of flower
 * and reply counts.
 */
package com.selmeria.zaltadex.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.base.CommonAdapter;
import com.selmeria.zaltadex.adapters.base.ViewHolder;
import com.selmeria.zaltadex.model.entity.ThreadSearchBean;
import com.selmeria.zaltadex.model.loca.SegmentedStringMode;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.DataTools;

import java.util.ArrayList;
import java.util.List;

public class ThreadSearchAdapter extends CommonAdapter<ThreadSearchBean> {
    /**
     * Read on every convert; setSearchKey changes it without refreshing, so rows already shown
     * keep their old highlight until they are rebound.
     */
    private String searchKey;

    public ThreadSearchAdapter(Context context, List<ThreadSearchBean> datas, int layoutId,
                               String searchKey) {
        super(context, datas, layoutId);
        this.searchKey = searchKey;
    }

    @Override
    public void convert(ViewHolder holder, ThreadSearchBean threadSearchBean, int position) {
        // Highlighting needs both a non-empty subject and a non-empty key; otherwise the subject
        // is set as plain text.
        if(!TextUtils.isEmpty(threadSearchBean.getSubject()) && !TextUtils.isEmpty(searchKey)){
            String subjectStr = threadSearchBean.getSubject();
            // indexOf is case-sensitive and finds only the first match. For subject "abcKEYx" and
            // key "KEY" the index is 3, giving "abc" in grey, "KEY" in red and "x" in grey; an
            // empty before or after part is not added as a segment.
            int index = subjectStr.indexOf(searchKey);
            if(index == -1){
                holder.setText(R.id.item_thread_search_title, threadSearchBean.getSubject());
            }else{
                String textBefore = subjectStr.substring(0,index);
                String keyText = searchKey;
                String textAfter = subjectStr.substring(index+searchKey.length());

                List<SegmentedStringMode> list = new ArrayList<>();
                if(!TextUtils.isEmpty(textBefore)){
                    list.add(new SegmentedStringMode(textBefore,R.dimen.app_body_size_1,R.color.app_body_grey,null));
                }
                list.add(new SegmentedStringMode(keyText,R.dimen.app_body_size_1,R.color.red,null));
                if(!TextUtils.isEmpty(textAfter)){
                    list.add(new SegmentedStringMode(textAfter,R.dimen.app_body_size_1,R.color.app_body_grey,null));
                }
                holder.setText(R.id.item_thread_search_title, DataUtils.getSegmentedDisplaySs(list,true));
            }
        }else{
            holder.setText(R.id.item_thread_search_title, threadSearchBean.getSubject());
        }

        holder.setText(R.id.item_thread_search_forumname, threadSearchBean.getForumname());
        holder.setText(R.id.item_thread_search_time, DataUtils.conversionTime(threadSearchBean.getDbdateline()));

        // Counts that DataTools.getInteger does not read as above zero are left out: flowers 3 and
        // replies 5 give "3鲜花.5评论", replies 5 alone give "5评论", and neither gives an empty line.
        StringBuilder stringBuilder = new StringBuilder();
        if(DataTools.getInteger(threadSearchBean.getFlowers()) > 0){
            stringBuilder.append(threadSearchBean.getFlowers())
                    .append("鲜花")
                    .append(".");
        }
        if(DataTools.getInteger(threadSearchBean.getReplies()) > 0){
            stringBuilder.append(threadSearchBean.getReplies())
                    .append("评论");
        }
        holder.setText(R.id.item_thread_search_comment_num, stringBuilder.toString());
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
